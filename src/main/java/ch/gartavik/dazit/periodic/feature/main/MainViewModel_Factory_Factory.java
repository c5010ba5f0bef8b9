/*
 * Builds MainViewModel.Factory objects for Dagger from a PermitHistory provider. get() resolves
 * the provider and delegates to newInstance, while create() only stores the provider for later.
 */
package ch.gartavik.dazit.periodic.feature.main;

import ch.gartavik.dazit.periodic.domain.permit.PermitHistory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainViewModel_Factory_Factory implements Factory<MainViewModel.Factory> {
  private final Provider<PermitHistory> permitHistoryProvider;

  public MainViewModel_Factory_Factory(Provider<PermitHistory> permitHistoryProvider) {
    this.permitHistoryProvider = permitHistoryProvider;
  }

  @Override
  public MainViewModel.Factory get() {
    // A new Factory is constructed on every call; nothing here caches it.
    return newInstance(permitHistoryProvider.get());
  }

  public static MainViewModel_Factory_Factory create(
      Provider<PermitHistory> permitHistoryProvider) {
    return new MainViewModel_Factory_Factory(permitHistoryProvider);
  }

  public static MainViewModel.Factory newInstance(PermitHistory permitHistory) {
    return new MainViewModel.Factory(permitHistory);
  }
}
