/*
 * Fills five fields of an existing MainActivity: app settings, remote settings, the journey
 * repository, the view-model factory and the Weblate service. injectMembers resolves the five
 * providers one at a time and assigns each result through its own static setter, in that order.
 * Each setter can also be called alone with a ready value.
 */
package ch.gartavik.dazit.periodic.feature.main;

import ch.gartavik.dazit.periodic.data.rtt.WeblateService;
import ch.gartavik.dazit.periodic.domain.settings.AppSettings;
import ch.gartavik.dazit.periodic.domain.settings.RemoteSettings;
import ch.gartavik.dazit.viadi.journey.JourneyRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * All five providers are stored unresolved, so constructing the injector triggers no lookups.
   */
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<RemoteSettings> remoteSettingsProvider;

  private final Provider<JourneyRepository> journeyRepositoryProvider;

  private final Provider<MainViewModel.Factory> viewModelFactoryProvider;

  private final Provider<WeblateService> weblateServiceProvider;

  public MainActivity_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<MainViewModel.Factory> viewModelFactoryProvider,
      Provider<WeblateService> weblateServiceProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.remoteSettingsProvider = remoteSettingsProvider;
    this.journeyRepositoryProvider = journeyRepositoryProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.weblateServiceProvider = weblateServiceProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<RemoteSettings> remoteSettingsProvider,
      Provider<JourneyRepository> journeyRepositoryProvider,
      Provider<MainViewModel.Factory> viewModelFactoryProvider,
      Provider<WeblateService> weblateServiceProvider) {
    return new MainActivity_MembersInjector(appSettingsProvider, remoteSettingsProvider, journeyRepositoryProvider, viewModelFactoryProvider, weblateServiceProvider);
 }

  /**
   * Fields are assigned in this order, each right after its provider is asked. If, for example,
   * the journey repository provider throws, appSettings and remoteSettings are already set but
   * viewModelFactory and weblateService are not. Repeated calls fetch fresh values from every
   * provider again.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectRemoteSettings(instance, remoteSettingsProvider.get());
    injectJourneyRepository(instance, journeyRepositoryProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectWeblateService(instance, weblateServiceProvider.get());
  }

  public static void injectAppSettings(MainActivity instance, AppSettings appSettings) {
    // Each setter writes its field directly, so all five MainActivity fields must stay visible
    // from this package.
    instance.appSettings = appSettings;
  }

  public static void injectRemoteSettings(MainActivity instance, RemoteSettings remoteSettings) {
    instance.remoteSettings = remoteSettings;
  }

  public static void injectJourneyRepository(MainActivity instance,
      JourneyRepository journeyRepository) {
    instance.journeyRepository = journeyRepository;
  }

  public static void injectViewModelFactory(MainActivity instance,
      MainViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectWeblateService(MainActivity instance, WeblateService weblateService) {
    instance.weblateService = weblateService;
  }
}
