/*
 * Sets the view-model factory field on an ActivationFragment. create wraps a Provider, and
 * injectMembers takes one ActivationViewModel.Factory from it and hands it to the static
 * injectViewModelFactory, which writes the field directly.
 */
package ch.gartavik.dazit.periodic.feature.activation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivationFragment_MembersInjector implements MembersInjector<ActivationFragment> {
  private final Provider<ActivationViewModel.Factory> viewModelFactoryProvider;

  public ActivationFragment_MembersInjector(
      Provider<ActivationViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ActivationFragment> create(
      Provider<ActivationViewModel.Factory> viewModelFactoryProvider) {
    return new ActivationFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ActivationFragment instance) {
    // A new get() happens on each injectMembers call, so whether fragments share one factory
    // depends on how the supplied Provider is bound.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(ActivationFragment instance,
      ActivationViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
