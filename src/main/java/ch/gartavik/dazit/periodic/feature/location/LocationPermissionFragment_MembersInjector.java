/*
 * Sets AppSettings on a LocationPermissionFragment that already exists. injectMembers fetches the
 * value from the provider each time it runs. The static setter assigns a value given by the
 * caller.
 */
package ch.gartavik.dazit.periodic.feature.location;

import ch.gartavik.dazit.periodic.domain.settings.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationPermissionFragment_MembersInjector
    implements MembersInjector<LocationPermissionFragment> {
  private final Provider<AppSettings> appSettingsProvider;

  public LocationPermissionFragment_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<LocationPermissionFragment> create(
      Provider<AppSettings> appSettingsProvider) {
    return new LocationPermissionFragment_MembersInjector(appSettingsProvider);
 }

  @Override
  public void injectMembers(LocationPermissionFragment instance) {
    // A null instance throws NullPointerException only after the provider has been asked, because
    // get() is evaluated first as the argument.
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectAppSettings(LocationPermissionFragment instance,
      AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
