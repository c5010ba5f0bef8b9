/*
 * Fills the viewModelFactory field of a JourneyStartedFragment from a Provider of
 * ActivationViewModel.Factory. injectMembers does the lookup, and the static
 * injectViewModelFactory does the assignment.
 */
package ch.gartavik.dazit.periodic.feature.activation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JourneyStartedFragment_MembersInjector implements MembersInjector<JourneyStartedFragment> {
  /**
   * A Provider is kept instead of a factory instance, so the lookup is put off until injectMembers
   * runs.
   */
  private final Provider<ActivationViewModel.Factory> viewModelFactoryProvider;

  public JourneyStartedFragment_MembersInjector(
      Provider<ActivationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<JourneyStartedFragment> create(
      Provider<ActivationViewModel.Factory> viewModelFactoryProvider) {
    return new JourneyStartedFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JourneyStartedFragment instance) {
    // Calling this again replaces the field with whatever the Provider returns next.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(JourneyStartedFragment instance,
      ActivationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
