/*
 * Supplies AppSettings to a DisclaimerFragment that has already been created. injectMembers reads
 * the provider once per call and passes the result to the static setter, which callers can also
 * use directly.
 */
package ch.gartavik.dazit.periodic.feature.disclaimer;

import ch.gartavik.dazit.periodic.domain.settings.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisclaimerFragment_MembersInjector
    implements MembersInjector<DisclaimerFragment> {
  private final Provider<AppSettings> appSettingsProvider;

  public DisclaimerFragment_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<DisclaimerFragment> create(
      Provider<AppSettings> appSettingsProvider) {
    return new DisclaimerFragment_MembersInjector(appSettingsProvider);
 }

  @Override
  public void injectMembers(DisclaimerFragment instance) {
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectAppSettings(DisclaimerFragment instance, AppSettings appSettings) {
    // Writes the field without any check, so a null value from the provider is stored as null.
    instance.appSettings = appSettings;
  }
}
