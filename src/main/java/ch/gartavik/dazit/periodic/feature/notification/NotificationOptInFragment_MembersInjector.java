package ch.gartavik.dazit.periodic.feature.notification;

import ch.gartavik.dazit.periodic.domain.settings.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Gives the notification opt-in fragment its AppSettings by direct field assignment, so that field must not
 * be private.
 */
public final class NotificationOptInFragment_MembersInjector implements MembersInjector<NotificationOptInFragment> {
  private final Provider<AppSettings> appSettingsProvider;

  public NotificationOptInFragment_MembersInjector(Provider<AppSettings> appSettingsProvider) {
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<NotificationOptInFragment> create(Provider<AppSettings> appSettingsProvider) {
    return new NotificationOptInFragment_MembersInjector(appSettingsProvider);
 }

  @Override
  public void injectMembers(NotificationOptInFragment instance) {
    injectAppSettings(instance, appSettingsProvider.get());
  }

  public static void injectAppSettings(NotificationOptInFragment instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
