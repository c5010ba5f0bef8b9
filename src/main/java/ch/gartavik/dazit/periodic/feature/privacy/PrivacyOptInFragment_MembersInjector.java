package ch.gartavik.dazit.periodic.feature.privacy;

import ch.gartavik.dazit.periodic.domain.settings.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Gives the privacy opt-in fragment its AppSettings by direct field assignment, so that field must not
 * be private.
 */
public final class PrivacyOptInFragment_MembersInjector implements MembersInjector<PrivacyOptInFragment> {
  private final Provider<AppSettings> appSettingsProvider;

  public PrivacyOptInFragment_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<PrivacyOptInFragment> create(Provider<AppSettings> appSettingsProvider) {
    return new PrivacyOptInFragment_MembersInjector(appSettingsProvider);
 }

  @Override
  public void injectMembers(PrivacyOptInFragment instance) {
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectAppSettings(PrivacyOptInFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
