/*
 * Injects an ActivationViewModel.Factory into a JourneyActivationStartedFragment, the same factory
 * type the other activation fragments receive. create stores the Provider, and each injectMembers
 * call asks it for a value and writes that into viewModelFactory.
 */
package ch.gartavik.dazit.periodic.feature.activation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JourneyActivationStartedFragment_MembersInjector implements MembersInjector<JourneyActivationStartedFragment> {
  private final Provider<ActivationViewModel.Factory> viewModelFactoryProvider;

  public JourneyActivationStartedFragment_MembersInjector(
      Provider<ActivationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<JourneyActivationStartedFragment> create(
      Provider<ActivationViewModel.Factory> viewModelFactoryProvider) {
    return new JourneyActivationStartedFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JourneyActivationStartedFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(JourneyActivationStartedFragment instance,
      ActivationViewModel.Factory viewModelFactory) {
    // The field is written from outside the fragment class, so it must stay non-private and
    // visible within this package.
    instance.viewModelFactory = viewModelFactory;
  }
}
