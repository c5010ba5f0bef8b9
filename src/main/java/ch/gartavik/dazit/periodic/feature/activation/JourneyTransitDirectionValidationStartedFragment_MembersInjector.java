/*
 * Wires an ActivationViewModel.Factory into a JourneyTransitDirectionValidationStartedFragment.
 * create builds the injector around a Provider, and injectMembers obtains one factory from it and
 * passes it to injectViewModelFactory to write the field.
 */
package ch.gartavik.dazit.periodic.feature.activation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JourneyTransitDirectionValidationStartedFragment_MembersInjector implements MembersInjector<JourneyTransitDirectionValidationStartedFragment> {
  private final Provider<ActivationViewModel.Factory> viewModelFactoryProvider;

  public JourneyTransitDirectionValidationStartedFragment_MembersInjector(
      Provider<ActivationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<JourneyTransitDirectionValidationStartedFragment> create(
      Provider<ActivationViewModel.Factory> viewModelFactoryProvider) {
    return new JourneyTransitDirectionValidationStartedFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JourneyTransitDirectionValidationStartedFragment instance) {
    // The Provider is queried here rather than at construction, so its binding is resolved once
    // for each injected fragment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(
      JourneyTransitDirectionValidationStartedFragment instance,
      ActivationViewModel.Factory viewModelFactory) {
    // Overwrites any earlier value of the field.
    instance.viewModelFactory = viewModelFactory;
  }
}
