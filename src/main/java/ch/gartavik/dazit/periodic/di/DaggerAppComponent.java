/*
 * Builds and holds the app's object graph. A Builder collects four modules and hands them to the
 * private constructor, and initialize wires every binding as a DoubleCheck provider that creates
 * its object on the first get and returns that same object afterwards. Each inject overload
 * forwards to a private helper. The helper reads the needed providers and passes the values to the
 * target's MembersInjector, so an activity, fragment, service or the App receives its dependencies
 * when it calls inject. View-model factories are not cached: each helper call builds a new
 * Factory, whose constructor arguments come from the shared cached providers.
 */
package ch.gartavik.dazit.periodic.di;

import android.app.Application;
import android.content.Context;

import androidx.work.WorkerFactory;

import ch.gartavik.dazit.periodic.App;
import ch.gartavik.dazit.periodic.App_MembersInjector;
import ch.gartavik.dazit.periodic.data.rtt.WeblateRepository;
import ch.gartavik.dazit.periodic.data.rtt.WeblateService;
import ch.gartavik.dazit.periodic.domain.license.LicenseRepository;
import ch.gartavik.dazit.periodic.domain.permit.PermitHistory;
import ch.gartavik.dazit.periodic.domain.permit.PermitVerification;
import ch.gartavik.dazit.periodic.domain.settings.AppSettings;
import ch.gartavik.dazit.periodic.domain.settings.RemoteSettings;
import ch.gartavik.dazit.periodic.feature.activation.ActivationFragment;
import ch.gartavik.dazit.periodic.feature.activation.ActivationFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.activation.ActivationViewModel;
import ch.gartavik.dazit.periodic.feature.activation.JourneyActivationDoneFragment;
import ch.gartavik.dazit.periodic.feature.activation.JourneyActivationDoneFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.activation.JourneyActivationStartedFragment;
import ch.gartavik.dazit.periodic.feature.activation.JourneyActivationStartedFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.activation.JourneyStartedFragment;
import ch.gartavik.dazit.periodic.feature.activation.JourneyStartedFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.activation.JourneyTransitDirectionValidationDoneErrorFragment;
import ch.gartavik.dazit.periodic.feature.activation.JourneyTransitDirectionValidationDoneErrorFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.activation.JourneyTransitDirectionValidationStartedFragment;
import ch.gartavik.dazit.periodic.feature.activation.JourneyTransitDirectionValidationStartedFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.archive.ArchiveFragment;
import ch.gartavik.dazit.periodic.feature.archive.ArchiveFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.archive.ArchiveViewModel;
import ch.gartavik.dazit.periodic.feature.archive.JourneyFragment;
import ch.gartavik.dazit.periodic.feature.archive.JourneyFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.createjourney.JourneyViewModel;
import ch.gartavik.dazit.periodic.feature.createjourney.country.CountriesFragment;
import ch.gartavik.dazit.periodic.feature.createjourney.country.CountriesFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.createjourney.permit.PermitsFragment;
import ch.gartavik.dazit.periodic.feature.createjourney.permit.PermitsFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.disclaimer.DisclaimerFragment;
import ch.gartavik.dazit.periodic.feature.disclaimer.DisclaimerFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.licenses.LicensesFragment;
import ch.gartavik.dazit.periodic.feature.licenses.LicensesFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.licenses.LicensesViewModel;
import ch.gartavik.dazit.periodic.feature.location.LocationPermissionFragment;
import ch.gartavik.dazit.periodic.feature.location.LocationPermissionFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.main.MainActivity;
import ch.gartavik.dazit.periodic.feature.main.MainActivity_MembersInjector;
import ch.gartavik.dazit.periodic.feature.main.MainViewModel;
import ch.gartavik.dazit.periodic.feature.notification.NotificationOptInFragment;
import ch.gartavik.dazit.periodic.feature.notification.NotificationOptInFragment_MembersInjector;
import ch.gartavik.dazit.periodic.feature.privacy.PrivacyOptInFragment;
import ch.gartavik.dazit.periodic.feature.privacy.PrivacyOptInFragment_MembersInjector;
import ch.gartavik.dazit.periodic.service.ActivationService;
import ch.gartavik.dazit.periodic.service.ActivationService_MembersInjector;
import ch.gartavik.dazit.viadi.activation.ActivationApi;
import ch.gartavik.dazit.viadi.confirmation.ConfirmationApi;
import ch.gartavik.dazit.viadi.country.CountryRepository;
import ch.gartavik.dazit.viadi.customs.CustomsOfficeRepository;
import ch.gartavik.dazit.viadi.ext.notification.NotificationManager;
import ch.gartavik.dazit.viadi.ext.notification.NotificationRepository;
import ch.gartavik.dazit.viadi.ext.notification.ShownNotificationArchive;
import ch.gartavik.dazit.viadi.geofence.GeofenceRepository;
import ch.gartavik.dazit.viadi.journey.JourneyArchive;
import ch.gartavik.dazit.viadi.journey.JourneyRepository;
import ch.gartavik.dazit.viadi.transitdirection.TransitDirectionGeofenceRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Every provider field is assigned once in initialize and wrapped by DoubleCheck.provider.
   * Objects therefore live as long as this component instance, and repeated injections share them.
   */
  private Provider<Application> applicationProvider;

  /**
   * The periodic, notification and weblate bindings each have their own OkHttpClient and Retrofit
   * pair. All three clients are built from the application context, and all three Retrofits use
   * jsonProvider.
   */
  private Provider<OkHttpClient> periodicOkHttpClientProvider;

  private Provider<Json> jsonProvider;

  private Provider<Retrofit> periodicRetrofitProvider;

  private Provider<ActivationApi> activationApiProvider;

  private Provider<PermitVerification> permitVerificationProvider;

  private Provider<Context> applicationContextProvider;

  private Provider<PermitHistory> permitHistoryProvider;

  /**
   * Read only by injectMainActivity.
   */
  private Provider<RemoteSettings> remoteSettingsProvider;

  private Provider<ShownNotificationArchive> shownNotificationArchiveProvider;

  private Provider<JourneyArchive> journeyArchiveProvider;

  private Provider<OkHttpClient> notificationOkHttpClientProvider;

  private Provider<Retrofit> notificationRetrofitProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  private Provider<NotificationManager> notificationManagerProvider;

  private Provider<AppSettings> appSettingsProvider;

  /**
   * Built from the periodic Retrofit, Json and the notification manager, and injected only into
   * App.
   */
  private Provider<WorkerFactory> workerFactoryProvider;

  private Provider<OkHttpClient> weblateOkHttpClientProvider;

  private Provider<Retrofit> weblateRetrofitProvider;

  private Provider<WeblateRepository> weblateRepositoryProvider;

  /**
   * Sits on WeblateRepository, which sits on the weblate Retrofit. MainActivity is the only target
   * that receives it.
   */
  private Provider<WeblateService> weblateServiceProvider;

  private Provider<GeofenceRepository> geofenceRepositoryProvider;

  private Provider<ConfirmationApi> confirmationApiProvider;

  private Provider<CountryRepository> countryRepositoryProvider;

  private Provider<JourneyRepository> journeyRepositoryProvider;

  private Provider<CustomsOfficeRepository> customsOfficeRepositoryProvider;

  /**
   * Unlike geofenceRepositoryProvider, this repository takes no Retrofit, only the application and
   * Json.
   */
  private Provider<TransitDirectionGeofenceRepository> transitDirectionGeofenceRepositoryProvider;

  private Provider<LicenseRepository> licenseRepositoryProvider;

  /**
   * Only Builder.build calls this, after filling in the optional modules, so all four arguments
   * are non-null here.
   */
  private DaggerAppComponent(AppModule appModuleParam, NetworkModule networkModuleParam,
      SerializationModule serializationModuleParam, ViadiModule viadiModuleParam) {

    initialize(appModuleParam, networkModuleParam, serializationModuleParam, viadiModuleParam);

  }

  /**
   * Callers must set appModule before build; the other three modules are optional.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new factory on each call, but the archive it wraps is the single cached instance.
   */
  private ArchiveViewModel.Factory getArchiveViewModelFactory() {
    return new ArchiveViewModel.Factory(journeyArchiveProvider.get());
  }

  /**
   * Takes eight cached dependencies. The createjourney JourneyFragment, CountriesFragment and
   * PermitsFragment each get a separate factory object, and all three share the same repositories,
   * settings and notification manager.
   */
  private JourneyViewModel.Factory getJourneyViewModelFactory() {
    return new JourneyViewModel.Factory(countryRepositoryProvider.get(), journeyRepositoryProvider.get(), permitVerificationProvider.get(), permitHistoryProvider.get(), appSettingsProvider.get(), customsOfficeRepositoryProvider.get(), geofenceRepositoryProvider.get(), notificationManagerProvider.get());
  }

  private MainViewModel.Factory getMainViewModelFactory() {
    return new MainViewModel.Factory(permitHistoryProvider.get());
  }

  /**
   * Used by all six activation-flow fragments. Each gets its own factory, and all of them see the
   * same JourneyRepository and application context.
   */
  private ActivationViewModel.Factory getActivationViewModelFactory() {
    return new ActivationViewModel.Factory(journeyRepositoryProvider.get(), applicationContextProvider.get());
  }

  private LicensesViewModel.Factory getLicensesViewModelFactory() {
    return new LicensesViewModel.Factory(licenseRepositoryProvider.get());
  }

  /**
   * Order matters because each create call captures the current value of the provider fields
   * passed to it. A provider must be assigned before any line that passes it. For example,
   * assigning periodicRetrofitProvider before periodicOkHttpClientProvider would store a null
   * client provider in the Retrofit factory, and that would fail on first use.
   */
  private void initialize(final AppModule appModuleParam,
      final NetworkModule networkModuleParam, final SerializationModule serializationModuleParam,
      final ViadiModule viadiModuleParam) {
    // Json and the application go first because most later bindings take one or both of them.
    this.jsonProvider = DoubleCheck.provider(SerializationModule_JsonFactory.create(serializationModuleParam));
    this.applicationProvider = DoubleCheck.provider(AppModule_ApplicationFactory.create(appModuleParam));
    this.journeyArchiveProvider = DoubleCheck.provider(ViadiModule_JourneyArchiveFactory.create(viadiModuleParam, applicationProvider, jsonProvider));
    // Depends on the module alone, so its position only matters for the later bindings that take
    // appSettingsProvider.
    this.appSettingsProvider = DoubleCheck.provider(AppModule_AppSettingsFactory.create(appModuleParam));
    // Must come before the three OkHttpClient bindings and the license repository, which all take
    // the application context.
    this.applicationContextProvider = DoubleCheck.provider(AppModule_ApplicationContextFactory.create(appModuleParam, applicationProvider));
    this.periodicOkHttpClientProvider = DoubleCheck.provider(NetworkModule_PeriodicOkHttpClientFactory.create(networkModuleParam, applicationContextProvider));
    this.periodicRetrofitProvider = DoubleCheck.provider(NetworkModule_PeriodicRetrofitFactory.create(networkModuleParam, periodicOkHttpClientProvider, jsonProvider));
    // The activation API combines the periodic Retrofit with the application and Json.
    this.activationApiProvider = DoubleCheck.provider(AppModule_ActivationApiFactory.create(appModuleParam, applicationProvider, periodicRetrofitProvider, jsonProvider));
    this.permitVerificationProvider = DoubleCheck.provider(AppModule_PermitVerificationFactory.create(appModuleParam, periodicRetrofitProvider));
    this.permitHistoryProvider = DoubleCheck.provider(AppModule_PermitHistoryFactory.create(appModuleParam, applicationProvider, jsonProvider));
    this.remoteSettingsProvider = DoubleCheck.provider(AppModule_RemoteSettingsFactory.create(appModuleParam, periodicRetrofitProvider));
    this.shownNotificationArchiveProvider = DoubleCheck.provider(ViadiModule_ShownNotificationArchiveFactory.create(viadiModuleParam, jsonProvider, applicationProvider));
    // The notification chain runs from client to Retrofit to repository to manager. Each step
    // wraps the previous provider, so the first get on the manager builds the whole chain once.
    this.notificationOkHttpClientProvider = DoubleCheck.provider(NetworkModule_NotificationOkHttpClientFactory.create(networkModuleParam, applicationContextProvider));
    this.notificationRetrofitProvider = DoubleCheck.provider(NetworkModule_NotificationRetrofitFactory.create(networkModuleParam, notificationOkHttpClientProvider, jsonProvider));
    this.notificationRepositoryProvider = DoubleCheck.provider(ViadiModule_NotificationRepositoryFactory.create(viadiModuleParam, notificationRetrofitProvider));
    this.notificationManagerProvider = DoubleCheck.provider(ViadiModule_NotificationManagerFactory.create(viadiModuleParam, notificationRepositoryProvider, shownNotificationArchiveProvider));
    // Getting the worker factory forces the periodic Retrofit and the whole notification chain to
    // be built if they are not cached yet.
    this.workerFactoryProvider = DoubleCheck.provider(AppModule_WorkerFactoryFactory.create(appModuleParam, periodicRetrofitProvider, jsonProvider, notificationManagerProvider));
    this.weblateOkHttpClientProvider = DoubleCheck.provider(NetworkModule_WeblateOkHttpClientFactory.create(networkModuleParam, applicationContextProvider));
    this.weblateRetrofitProvider = DoubleCheck.provider(NetworkModule_WeblateRetrofitFactory.create(networkModuleParam, weblateOkHttpClientProvider, jsonProvider));
    this.weblateRepositoryProvider = DoubleCheck.provider(AppModule_WeblateRepositoryFactory.create(appModuleParam, weblateRetrofitProvider));
    this.weblateServiceProvider = DoubleCheck.provider(AppModule_WeblateServiceFactory.create(appModuleParam, weblateRepositoryProvider));
    // Geofences, countries and customs offices use the application, the periodic Retrofit and
    // Json, while the journey repository uses only the application and Json.
    this.geofenceRepositoryProvider = DoubleCheck.provider(ViadiModule_GeofenceRepositoryFactory.create(viadiModuleParam, applicationProvider, periodicRetrofitProvider, jsonProvider));
    this.transitDirectionGeofenceRepositoryProvider = DoubleCheck.provider(ViadiModule_TransitDirectionGeofenceRepositoryFactory.create(viadiModuleParam, applicationProvider, jsonProvider));
    // The confirmation API is the only binding that combines the periodic Retrofit with app
    // settings.
    this.confirmationApiProvider = DoubleCheck.provider(ViadiModule_ConfirmationApiFactory.create(viadiModuleParam, periodicRetrofitProvider, appSettingsProvider));
    this.countryRepositoryProvider = DoubleCheck.provider(ViadiModule_CountryRepositoryFactory.create(viadiModuleParam, applicationProvider, periodicRetrofitProvider, jsonProvider));
    this.journeyRepositoryProvider = DoubleCheck.provider(ViadiModule_JourneyRepositoryFactory.create(viadiModuleParam, applicationProvider, jsonProvider));
    this.customsOfficeRepositoryProvider = DoubleCheck.provider(ViadiModule_CustomsOfficeRepositoryFactory.create(viadiModuleParam, applicationProvider, periodicRetrofitProvider, jsonProvider));
    // The license repository reads through the application context and Json, with no network
    // client.
    this.licenseRepositoryProvider = DoubleCheck.provider(AppModule_LicenseRepositoryFactory.create(appModuleParam, applicationContextProvider, jsonProvider));
  }

  /**
   * Each inject overload only forwards to its private helper and discards the instance the helper
   * returns.
   */
  @Override
  public void inject(ArchiveFragment fragment) {
    injectArchiveFragment(fragment);
  }

  @Override
  public void inject(JourneyFragment fragment) {
    injectJourneyFragment(fragment);
  }

  /**
   * Fully qualified because two JourneyFragment classes are injected here. This one, from
   * createjourney, gets settings and a JourneyViewModel factory, while the archive one gets only
   * Json.
   */
  @Override
  public void inject(ch.gartavik.dazit.periodic.feature.createjourney.JourneyFragment fragment) {
    injectJourneyFragment2(fragment);
  }

  @Override
  public void inject(CountriesFragment fragment) {
    injectCountriesFragment(fragment);
  }

  @Override
  public void inject(PermitsFragment fragment) {
    injectPermitsFragment(fragment);
  }

  /**
   * App receives the worker factory, the journey repository and settings; see injectApp.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public void inject(LocationPermissionFragment fragment) {
    injectLocationPermissionFragment(fragment);
  }

  @Override
  public void inject(PrivacyOptInFragment fragment) {
    injectPrivacyOptInFragment(fragment);
  }

  @Override
  public void inject(NotificationOptInFragment fragment) {
    injectNotificationOptInFragment(fragment);
  }

  @Override
  public void inject(MainActivity activity) {
    injectMainActivity(activity);
  }

  /**
   * The service receives seven dependencies; see injectActivationService.
   */
  @Override
  public void inject(ActivationService service) {
    injectActivationService(service);
  }

  @Override
  public void inject(ActivationFragment fragment) {
    injectActivationFragment(fragment);
  }

  @Override
  public void inject(JourneyTransitDirectionValidationStartedFragment fragment) {
    injectJourneyTransitDirectionValidationStartedFragment(fragment);
  }

  @Override
  public void inject(JourneyTransitDirectionValidationDoneErrorFragment fragment) {
    injectJourneyTransitDirectionValidationDoneErrorFragment(fragment);
  }

  @Override
  public void inject(JourneyStartedFragment fragment) {
    injectJourneyStartedFragment(fragment);
  }

  @Override
  public void inject(JourneyActivationStartedFragment fragment) {
    injectJourneyActivationStartedFragment(fragment);
  }

  @Override
  public void inject(JourneyActivationDoneFragment fragment) {
    injectJourneyActivationDoneFragment(fragment);
  }

  @Override
  public void inject(DisclaimerFragment fragment) {
    injectDisclaimerFragment(fragment);
  }

  @Override
  public void inject(LicensesFragment fragment) {
    injectLicensesFragment(fragment);
  }

  /**
   * Writes Json and then a fresh ArchiveViewModel factory into the fragment, and returns the same
   * instance it was given.
   */
  private ArchiveFragment injectArchiveFragment(ArchiveFragment instance) {
    ArchiveFragment_MembersInjector.injectJson(instance, jsonProvider.get());
    ArchiveFragment_MembersInjector.injectViewModelFactory(instance, getArchiveViewModelFactory());
    return instance;
  }

  /**
   * The archive JourneyFragment needs only Json, so no view-model factory is built for it.
   */
  private JourneyFragment injectJourneyFragment(JourneyFragment instance) {
    JourneyFragment_MembersInjector.injectJson(instance, jsonProvider.get());
    return instance;
  }

  /**
   * Helper for the createjourney JourneyFragment. It injects the shared AppSettings and a new
   * JourneyViewModel factory.
   */
  private ch.gartavik.dazit.periodic.feature.createjourney.JourneyFragment injectJourneyFragment2(
      ch.gartavik.dazit.periodic.feature.createjourney.JourneyFragment instance) {
    ch.gartavik.dazit.periodic.feature.createjourney.JourneyFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    ch.gartavik.dazit.periodic.feature.createjourney.JourneyFragment_MembersInjector.injectViewModelFactory(instance, getJourneyViewModelFactory());
    return instance;
  }

  /**
   * Gets its own JourneyViewModel factory, separate from the one given to PermitsFragment.
   */
  private CountriesFragment injectCountriesFragment(CountriesFragment instance) {
    CountriesFragment_MembersInjector.injectViewModelFactory(instance, getJourneyViewModelFactory());
    return instance;
  }

  private PermitsFragment injectPermitsFragment(PermitsFragment instance) {
    PermitsFragment_MembersInjector.injectViewModelFactory(instance, getJourneyViewModelFactory());
    return instance;
  }

  /**
   * The first call here may build the periodic and notification network chains through
   * workerFactoryProvider. Journey repository and settings follow, and they are the same objects
   * later given to MainActivity.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectWorkerFactory(instance, workerFactoryProvider.get());
    App_MembersInjector.injectJourneyRepository(instance, journeyRepositoryProvider.get());
    App_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * The location, privacy, notification opt-in and disclaimer fragments each receive only the
   * shared AppSettings.
   */
  private LocationPermissionFragment injectLocationPermissionFragment(
      LocationPermissionFragment instance) {
    LocationPermissionFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private PrivacyOptInFragment injectPrivacyOptInFragment(PrivacyOptInFragment instance) {
    PrivacyOptInFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  private NotificationOptInFragment injectNotificationOptInFragment(
      NotificationOptInFragment instance) {
    NotificationOptInFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * Injects five members. The first call to weblateServiceProvider.get builds the weblate client,
   * Retrofit and repository. remoteSettingsProvider is read only here.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivity_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    MainActivity_MembersInjector.injectRemoteSettings(instance, remoteSettingsProvider.get());
    MainActivity_MembersInjector.injectJourneyRepository(instance, journeyRepositoryProvider.get());
    MainActivity_MembersInjector.injectViewModelFactory(instance, getMainViewModelFactory());
    MainActivity_MembersInjector.injectWeblateService(instance, weblateServiceProvider.get());
    return instance;
  }

  /**
   * Injects seven members. The first get of activationApi, confirmationApi, geofence or
   * customs-office repository builds the periodic network chain if nothing has built it yet.
   */
  private ActivationService injectActivationService(ActivationService instance) {
    ActivationService_MembersInjector.injectTransitDirectionGeofenceRepository(instance, transitDirectionGeofenceRepositoryProvider.get());
    ActivationService_MembersInjector.injectGeofenceRepository(instance, geofenceRepositoryProvider.get());
    ActivationService_MembersInjector.injectJourneyRepository(instance, journeyRepositoryProvider.get());
    ActivationService_MembersInjector.injectJourneyArchive(instance, journeyArchiveProvider.get());
    ActivationService_MembersInjector.injectConfirmationApi(instance, confirmationApiProvider.get());
    ActivationService_MembersInjector.injectCustomsOfficeRepository(instance, customsOfficeRepositoryProvider.get());
    ActivationService_MembersInjector.injectActivationApi(instance, activationApiProvider.get());
    return instance;
  }

  /**
   * Each activation-flow fragment gets a newly built ActivationViewModel factory backed by the
   * shared repository and context.
   */
  private ActivationFragment injectActivationFragment(ActivationFragment instance) {
    ActivationFragment_MembersInjector.injectViewModelFactory(instance, getActivationViewModelFactory());
    return instance;
  }

  private JourneyTransitDirectionValidationStartedFragment injectJourneyTransitDirectionValidationStartedFragment(
      JourneyTransitDirectionValidationStartedFragment instance) {
    JourneyTransitDirectionValidationStartedFragment_MembersInjector.injectViewModelFactory(instance, getActivationViewModelFactory());
    return instance;
  }

  private JourneyTransitDirectionValidationDoneErrorFragment injectJourneyTransitDirectionValidationDoneErrorFragment(
      JourneyTransitDirectionValidationDoneErrorFragment instance) {
    JourneyTransitDirectionValidationDoneErrorFragment_MembersInjector.injectViewModelFactory(instance, getActivationViewModelFactory());
    return instance;
  }

  private JourneyStartedFragment injectJourneyStartedFragment(JourneyStartedFragment instance) {
    JourneyStartedFragment_MembersInjector.injectViewModelFactory(instance, getActivationViewModelFactory());
    return instance;
  }

  private JourneyActivationStartedFragment injectJourneyActivationStartedFragment(
      JourneyActivationStartedFragment instance) {
    JourneyActivationStartedFragment_MembersInjector.injectViewModelFactory(instance, getActivationViewModelFactory());
    return instance;
  }

  private JourneyActivationDoneFragment injectJourneyActivationDoneFragment(
      JourneyActivationDoneFragment instance) {
    JourneyActivationDoneFragment_MembersInjector.injectViewModelFactory(instance, getActivationViewModelFactory());
    return instance;
  }

  /**
   * Same shared AppSettings instance that MainActivity and App receive.
   */
  private DisclaimerFragment injectDisclaimerFragment(DisclaimerFragment instance) {
    DisclaimerFragment_MembersInjector.injectAppSettings(instance, appSettingsProvider.get());
    return instance;
  }

  /**
   * Gets a new LicensesViewModel factory over the cached license repository.
   */
  private LicensesFragment injectLicensesFragment(LicensesFragment instance) {
    LicensesFragment_MembersInjector.injectViewModelFactory(instance, getLicensesViewModelFactory());
    return instance;
  }

  /**
   * Collects the modules for one component. Each build returns a separate DaggerAppComponent with
   * its own cached objects.
   */
  public static final class Builder {
    private AppModule appModule;

    private NetworkModule networkModule;

    private SerializationModule serializationModule;

    private ViadiModule viadiModule;

    private Builder() {
    }

    /**
     * Each setter rejects null at once with a NullPointerException, instead of failing later in
     * build.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder serializationModule(SerializationModule serializationModule) {
      this.serializationModule = Preconditions.checkNotNull(serializationModule);
      return this;
    }

    public Builder viadiModule(ViadiModule viadiModule) {
      this.viadiModule = Preconditions.checkNotNull(viadiModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if appModule was never set. For
     * example, builder().appModule(m).build() creates new NetworkModule, SerializationModule and
     * ViadiModule instances and passes all four to the constructor.
     */
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (serializationModule == null) {
        this.serializationModule = new SerializationModule();
      }
      if (viadiModule == null) {
        this.viadiModule = new ViadiModule();
      }
      return new DaggerAppComponent(appModule, networkModule, serializationModule, viadiModule);
    }
  }
}
