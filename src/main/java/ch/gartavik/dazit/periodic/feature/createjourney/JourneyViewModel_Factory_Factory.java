/*
 * Produces JourneyViewModel.Factory objects for Dagger from eight dependencies, each held as a
 * provider. get() resolves every provider and hands the results to newInstance, which calls the
 * Factory constructor. create() is the static way to build this class from the providers, and
 * newInstance serves callers that already hold the values. The same eight dependencies appear in
 * one fixed order in the constructor, create(), get() and newInstance. Adding or removing a
 * dependency of JourneyViewModel.Factory means editing all four places together.
 */
package ch.gartavik.dazit.periodic.feature.createjourney;

import ch.gartavik.dazit.periodic.domain.permit.PermitHistory;
import ch.gartavik.dazit.periodic.domain.permit.PermitVerification;
import ch.gartavik.dazit.periodic.domain.settings.AppSettings;
import ch.gartavik.dazit.viadi.country.CountryRepository;
import ch.gartavik.dazit.viadi.customs.CustomsOfficeRepository;
import ch.gartavik.dazit.viadi.ext.notification.NotificationManager;
import ch.gartavik.dazit.viadi.geofence.GeofenceRepository;
import ch.gartavik.dazit.viadi.journey.JourneyRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class JourneyViewModel_Factory_Factory implements Factory<JourneyViewModel.Factory> {
  /**
   * Nothing is fetched while this class is being built, so constructing it does not touch any
   * repository, permit or notification object.
   */
  private final Provider<CountryRepository> countryRepositoryProvider;

  private final Provider<JourneyRepository> journeyRepositoryProvider;

  private final Provider<PermitVerification> permitVerificationProvider;

  private final Provider<PermitHistory> permitHistoryProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<CustomsOfficeRepository> customsOfficeRepositoryProvider;

  private final Provider<GeofenceRepository> geofenceRepositoryProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public JourneyViewModel_Factory_Factory(
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<PermitVerification> permitVerificationProvider,
      Provider<PermitHistory> permitHistoryProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<CustomsOfficeRepository> customsOfficeRepositoryProvider,
      Provider<GeofenceRepository> geofenceRepositoryProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.countryRepositoryProvider = countryRepositoryProvider;
    this.journeyRepositoryProvider = journeyRepositoryProvider;
    this.permitVerificationProvider = permitVerificationProvider;
    this.permitHistoryProvider = permitHistoryProvider;
    this.appSettingsProvider = appSettingsProvider;
    this.customsOfficeRepositoryProvider = customsOfficeRepositoryProvider;
    this.geofenceRepositoryProvider = geofenceRepositoryProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  /**
   * Each call asks all eight providers in the listed order and builds a new
   * JourneyViewModel.Factory with new. Two calls therefore give two distinct Factory objects, even
   * when the providers return the same repositories. If one provider's get() throws, the providers
   * after it are not asked and no Factory is built.
   */
  @Override
  public JourneyViewModel.Factory get() {
    return newInstance(countryRepositoryProvider.get(), journeyRepositoryProvider.get(), permitVerificationProvider.get(), permitHistoryProvider.get(), appSettingsProvider.get(), customsOfficeRepositoryProvider.get(), geofenceRepositoryProvider.get(), notificationManagerProvider.get());
  }

  /**
   * The static counterpart of the constructor: it only stores the providers and resolves none of
   * them, so the caller can defer all lookups until get().
   */
  public static JourneyViewModel_Factory_Factory create(
      Provider<CountryRepository> countryRepositoryProvider,
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<PermitVerification> permitVerificationProvider,
      Provider<PermitHistory> permitHistoryProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<CustomsOfficeRepository> customsOfficeRepositoryProvider,
      Provider<GeofenceRepository> geofenceRepositoryProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new JourneyViewModel_Factory_Factory(countryRepositoryProvider, journeyRepositoryProvider, permitVerificationProvider, permitHistoryProvider, appSettingsProvider, customsOfficeRepositoryProvider, geofenceRepositoryProvider, notificationManagerProvider);
  }

  /**
   * Builds a Factory directly from values already in hand, with no providers. get() delegates
   * here, so construction lives in one place. The parameter order follows the
   * JourneyViewModel.Factory constructor and must change with it.
   */
  public static JourneyViewModel.Factory newInstance(CountryRepository countryRepository,
      JourneyRepository journeyRepository, PermitVerification permitVerification,
      PermitHistory permitHistory, AppSettings appSettings,
      CustomsOfficeRepository customsOfficeRepository, GeofenceRepository geofenceRepository,
      NotificationManager notificationManager) {
    return new JourneyViewModel.Factory(countryRepository, journeyRepository, permitVerification, permitHistory, appSettings, customsOfficeRepository, geofenceRepository, notificationManager);
  }
}
