/*
 * Gives a JourneyTransitDirectionValidationDoneErrorFragment its ActivationViewModel.Factory. The
 * injector keeps the Provider passed to create, and injectMembers resolves it and delegates to
 * injectViewModelFactory, which sets the fragment field.
 */
package ch.gartavik.dazit.periodic.feature.activation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JourneyTransitDirectionValidationDoneErrorFragment_MembersInjector implements MembersInjector<JourneyTransitDirectionValidationDoneErrorFragment> {
  /**
   * This is the injector's only dependency, and the fragment receives no other field from it.
   */
  private final Provider<ActivationViewModel.Factory> viewModelFactoryProvider;

  public JourneyTransitDirectionValidationDoneErrorFragment_MembersInjector(
      Provider<ActivationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<JourneyTransitDirectionValidationDoneErrorFragment> create(
      Provider<ActivationViewModel.Factory> viewModelFactoryProvider) {
    return new JourneyTransitDirectionValidationDoneErrorFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JourneyTransitDirectionValidationDoneErrorFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Can be used on its own to set the factory on an existing fragment without going through a
   * Provider.
   */
  public static void injectViewModelFactory(
      JourneyTransitDirectionValidationDoneErrorFragment instance,
      ActivationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
