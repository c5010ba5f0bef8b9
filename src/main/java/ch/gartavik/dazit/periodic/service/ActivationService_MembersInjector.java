/*
 * Sets the seven dependencies of an ActivationService that already exists by writing each one
 * straight into its field. The injector holds seven providers and asks none of them for a value
 * until injectMembers runs. At that point it calls get on each provider and passes the result to
 * the matching public static inject method. The static methods need no provider, so any caller
 * with an ActivationService and a value can set a single field on its own.
 */
package ch.gartavik.dazit.periodic.service;

import ch.gartavik.dazit.viadi.activation.ActivationApi;
import ch.gartavik.dazit.viadi.confirmation.ConfirmationApi;
import ch.gartavik.dazit.viadi.customs.CustomsOfficeRepository;
import ch.gartavik.dazit.viadi.geofence.GeofenceRepository;
import ch.gartavik.dazit.viadi.journey.JourneyArchive;
import ch.gartavik.dazit.viadi.journey.JourneyRepository;
import ch.gartavik.dazit.viadi.transitdirection.TransitDirectionGeofenceRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the seven ActivationService fields by direct assignment. Each field must stay non-private.
 */
public final class ActivationService_MembersInjector implements MembersInjector<ActivationService> {
  /**
   * Each provider is asked once per injectMembers call. If a provider hands out a new object on
   * each get, every injected service gets its own instance.
   */
  private final Provider<TransitDirectionGeofenceRepository> transitDirectionGeofenceRepositoryProvider;

  private final Provider<GeofenceRepository> geofenceRepositoryProvider;

  private final Provider<JourneyRepository> journeyRepositoryProvider;

  private final Provider<JourneyArchive> journeyArchiveProvider;

  private final Provider<ConfirmationApi> confirmationApiProvider;

  private final Provider<CustomsOfficeRepository> customsOfficeRepositoryProvider;

  private final Provider<ActivationApi> activationApiProvider;

  /**
   * Only stores the providers. Building the injector resolves nothing, so the dependencies are not
   * needed until injectMembers is called.
   */
  public ActivationService_MembersInjector(
      Provider<TransitDirectionGeofenceRepository> transitDirectionGeofenceRepositoryProvider,
      Provider<GeofenceRepository> geofenceRepositoryProvider,
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<JourneyArchive> journeyArchiveProvider,
      Provider<ConfirmationApi> confirmationApiProvider,
      Provider<CustomsOfficeRepository> customsOfficeRepositoryProvider,
      Provider<ActivationApi> activationApiProvider) {
    this.transitDirectionGeofenceRepositoryProvider = transitDirectionGeofenceRepositoryProvider;
    this.geofenceRepositoryProvider = geofenceRepositoryProvider;
    this.journeyRepositoryProvider = journeyRepositoryProvider;
    this.journeyArchiveProvider = journeyArchiveProvider;
    this.confirmationApiProvider = confirmationApiProvider;
    this.customsOfficeRepositoryProvider = customsOfficeRepositoryProvider;
    this.activationApiProvider = activationApiProvider;
  }

  /**
   * Takes the same parameters in the same order as the constructor. Every provider has a different
   * type, so passing them in the wrong order fails to compile.
   */
  public static MembersInjector<ActivationService> create(
      Provider<TransitDirectionGeofenceRepository> transitDirectionGeofenceRepositoryProvider,
      Provider<GeofenceRepository> geofenceRepositoryProvider,
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<JourneyArchive> journeyArchiveProvider,
      Provider<ConfirmationApi> confirmationApiProvider,
      Provider<CustomsOfficeRepository> customsOfficeRepositoryProvider,
      Provider<ActivationApi> activationApiProvider) {
    return new ActivationService_MembersInjector(transitDirectionGeofenceRepositoryProvider, geofenceRepositoryProvider, journeyRepositoryProvider, journeyArchiveProvider, confirmationApiProvider, customsOfficeRepositoryProvider, activationApiProvider);
 }

  /**
   * Each field is assigned right after its own get. If a provider throws, the fields before it are
   * already set and the later ones keep their old values.
   */
  @Override
  public void injectMembers(ActivationService instance) {
    injectTransitDirectionGeofenceRepository(instance, transitDirectionGeofenceRepositoryProvider.get());
    injectGeofenceRepository(instance, geofenceRepositoryProvider.get());
    injectJourneyRepository(instance, journeyRepositoryProvider.get());
    injectJourneyArchive(instance, journeyArchiveProvider.get());
    injectConfirmationApi(instance, confirmationApiProvider.get());
    injectCustomsOfficeRepository(instance, customsOfficeRepositoryProvider.get());
    injectActivationApi(instance, activationApiProvider.get());
  }

  /**
   * A plain field write with no check. Passing null leaves the field null, and a second call
   * replaces the earlier value.
   */
  public static void injectTransitDirectionGeofenceRepository(ActivationService instance,
      TransitDirectionGeofenceRepository transitDirectionGeofenceRepository) {
    instance.transitDirectionGeofenceRepository = transitDirectionGeofenceRepository;
  }

  public static void injectGeofenceRepository(ActivationService instance,
      GeofenceRepository geofenceRepository) {
    instance.geofenceRepository = geofenceRepository;
  }

  public static void injectJourneyRepository(ActivationService instance,
      JourneyRepository journeyRepository) {
    instance.journeyRepository = journeyRepository;
  }

  public static void injectJourneyArchive(ActivationService instance,
      JourneyArchive journeyArchive) {
    instance.journeyArchive = journeyArchive;
  }

  public static void injectConfirmationApi(ActivationService instance,
      ConfirmationApi confirmationApi) {
    instance.confirmationApi = confirmationApi;
  }

  public static void injectCustomsOfficeRepository(ActivationService instance,
      CustomsOfficeRepository customsOfficeRepository) {
    instance.customsOfficeRepository = customsOfficeRepository;
  }

  public static void injectActivationApi(ActivationService instance, ActivationApi activationApi) {
    instance.activationApi = activationApi;
  }
}
