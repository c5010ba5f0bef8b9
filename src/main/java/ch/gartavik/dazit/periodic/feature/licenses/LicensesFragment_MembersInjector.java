/*
 * Hands an existing LicensesFragment its LicensesViewModel.Factory. injectMembers resolves the
 * stored provider on each call and passes the result to the static setter. Callers holding a
 * factory already can use that setter directly.
 */
package ch.gartavik.dazit.periodic.feature.licenses;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LicensesFragment_MembersInjector implements MembersInjector<LicensesFragment> {
  private final Provider<LicensesViewModel.Factory> viewModelFactoryProvider;

  public LicensesFragment_MembersInjector(
      Provider<LicensesViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<LicensesFragment> create(
      Provider<LicensesViewModel.Factory> viewModelFactoryProvider) {
    return new LicensesFragment_MembersInjector(viewModelFactoryProvider);
 }

  @Override
  public void injectMembers(LicensesFragment instance) {
    // If the provider's get() throws, the field keeps whatever value it held before.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(LicensesFragment instance,
      LicensesViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
