/*
 * Fills the two injectable fields of a JourneyFragment that already exists, because member
 * injection works on an instance rather than constructing one. injectMembers pulls one value from
 * each provider and passes it to a static setter: settings first, then the view-model factory.
 */
package ch.gartavik.dazit.periodic.feature.createjourney;

import ch.gartavik.dazit.periodic.domain.settings.AppSettings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JourneyFragment_MembersInjector
    implements MembersInjector<JourneyFragment> {
  /**
   * The providers are kept unresolved, so each injectMembers call asks them again at that moment.
   */
  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<JourneyViewModel.Factory> viewModelFactoryProvider;

  public JourneyFragment_MembersInjector(Provider<AppSettings> appSettingsProvider,
      Provider<JourneyViewModel.Factory> viewModelFactoryProvider) {
    this.appSettingsProvider = appSettingsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<JourneyFragment> create(
      Provider<AppSettings> appSettingsProvider,
      Provider<JourneyViewModel.Factory> viewModelFactoryProvider) {
    return new JourneyFragment_MembersInjector(appSettingsProvider, viewModelFactoryProvider);
 }

  /**
   * Each value is fetched right before its assignment, so if the second get() throws, appSettings
   * is already set while viewModelFactory is not.
   */
  @Override
  public void injectMembers(JourneyFragment instance) {
    injectAppSettings(instance, appSettingsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAppSettings(JourneyFragment instance,
      AppSettings appSettings) {
    // The field is written directly, so it has to stay visible from this package.
    instance.appSettings = appSettings;
  }

  public static void injectViewModelFactory(JourneyFragment instance,
      JourneyViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
