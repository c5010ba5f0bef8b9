/*
 * Gives an existing CountriesFragment its view-model factory. injectMembers asks the stored
 * provider for a fresh value on each call. The static setter assigns a value the caller already
 * holds, writing the field directly, so that field must not become private.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.country;

import ch.gartavik.dazit.periodic.feature.createjourney.JourneyViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountriesFragment_MembersInjector
    implements MembersInjector<CountriesFragment> {
  private final Provider<JourneyViewModel.Factory> viewModelFactoryProvider;

  public CountriesFragment_MembersInjector(
      Provider<JourneyViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CountriesFragment> create(
      Provider<JourneyViewModel.Factory> viewModelFactoryProvider) {
    return new CountriesFragment_MembersInjector(viewModelFactoryProvider);
 }

  @Override
  public void injectMembers(CountriesFragment instance) {
    // The provider is asked before the field is written, so a null instance fails with
    // NullPointerException only after get() has run.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(CountriesFragment instance,
      JourneyViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
