/*
 * Sets the viewModelFactory field on an existing PermitsFragment, using the same
 * JourneyViewModel.Factory type as the other journey screens. injectMembers fetches the value from
 * the provider on every call. The static setter takes a ready value instead.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.permit;

import ch.gartavik.dazit.periodic.feature.createjourney.JourneyViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PermitsFragment_MembersInjector
    implements MembersInjector<PermitsFragment> {
  private final Provider<JourneyViewModel.Factory> viewModelFactoryProvider;

  public PermitsFragment_MembersInjector(
      Provider<JourneyViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PermitsFragment> create(
      Provider<JourneyViewModel.Factory> viewModelFactoryProvider) {
    return new PermitsFragment_MembersInjector(viewModelFactoryProvider);
 }

  @Override
  public void injectMembers(PermitsFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PermitsFragment instance,
      JourneyViewModel.Factory viewModelFactory) {
    // The assignment reaches the fragment's field from another class, so that field needs package
    // visibility or wider.
    instance.viewModelFactory = viewModelFactory;
  }
}
