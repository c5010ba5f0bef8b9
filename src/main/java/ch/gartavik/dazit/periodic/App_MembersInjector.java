/*
 * Dagger members injector for App. It holds one Provider per dependency and calls none of them
 * until injectMembers runs. injectMembers then takes a value from each provider and hands it to a
 * static helper that assigns the matching App field. The helpers can also be called alone with a
 * value that is already resolved.
 */
package ch.gartavik.dazit.periodic;

import androidx.work.WorkerFactory;

import ch.gartavik.dazit.periodic.domain.settings.AppSettings;
import ch.gartavik.dazit.viadi.journey.JourneyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the three App fields by direct assignment. Each field must stay non-private.
 */
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<WorkerFactory> workerFactoryProvider;

  private final Provider<JourneyRepository> journeyRepositoryProvider;

  private final Provider<AppSettings> appSettingsProvider;

  /**
   * Only stores the providers, so no dependency is resolved when the injector is built.
   */
  public App_MembersInjector(Provider<WorkerFactory> workerFactoryProvider,
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<AppSettings> appSettingsProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
    this.journeyRepositoryProvider = journeyRepositoryProvider;
    this.appSettingsProvider = appSettingsProvider;
  }

  public static MembersInjector<App> create(Provider<WorkerFactory> workerFactoryProvider,
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<AppSettings> appSettingsProvider) {
    return new App_MembersInjector(workerFactoryProvider, journeyRepositoryProvider, appSettingsProvider);
 }

  @Override
  public void injectMembers(App instance) {
    // Fills the fields in a fixed order: worker factory, journey repository, then settings. If a
    // provider's get throws, the fields after it stay unset.
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectJourneyRepository(instance, journeyRepositoryProvider.get());
    injectAppSettings(instance, appSettingsProvider.get());
  }

  /**
   * Overwrites any value the field already holds, so calling it again replaces the earlier one.
   */
  public static void injectWorkerFactory(App instance, WorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectJourneyRepository(App instance, JourneyRepository journeyRepository) {
    instance.journeyRepository = journeyRepository;
  }

  public static void injectAppSettings(App instance, AppSettings appSettings) {
    instance.appSettings = appSettings;
  }
}
