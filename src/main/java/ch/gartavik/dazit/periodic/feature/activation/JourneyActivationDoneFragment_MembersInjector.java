/*
 * Supplies a JourneyActivationDoneFragment with its ActivationViewModel.Factory. injectMembers
 * takes one value from the stored Provider and passes it to injectViewModelFactory, which assigns
 * the fragment's viewModelFactory field.
 */
package ch.gartavik.dazit.periodic.feature.activation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JourneyActivationDoneFragment_MembersInjector implements MembersInjector<JourneyActivationDoneFragment> {
  private final Provider<ActivationViewModel.Factory> viewModelFactoryProvider;

  public JourneyActivationDoneFragment_MembersInjector(
      Provider<ActivationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<JourneyActivationDoneFragment> create(
      Provider<ActivationViewModel.Factory> viewModelFactoryProvider) {
    return new JourneyActivationDoneFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(JourneyActivationDoneFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Static, so a caller that already holds a factory can set the field without a Provider. There
   * is no null check, so a null argument is stored as given.
   */
  public static void injectViewModelFactory(JourneyActivationDoneFragment instance,
      ActivationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
