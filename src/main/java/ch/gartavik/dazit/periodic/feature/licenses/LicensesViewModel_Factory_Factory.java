/*
 * Creates LicensesViewModel.Factory objects for Dagger from a LicenseRepository provider. get()
 * resolves the provider and delegates to newInstance, and create() only wraps the provider without
 * resolving it.
 */
package ch.gartavik.dazit.periodic.feature.licenses;

import ch.gartavik.dazit.periodic.domain.license.LicenseRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LicensesViewModel_Factory_Factory implements Factory<LicensesViewModel.Factory> {
  private final Provider<LicenseRepository> licenseRepositoryProvider;

  public LicensesViewModel_Factory_Factory(
      Provider<LicenseRepository> licenseRepositoryProvider) {
    this.licenseRepositoryProvider = licenseRepositoryProvider;
  }

  @Override
  public LicensesViewModel.Factory get() {
    // Every call builds a new Factory with new, even when the provider returns the same repository
    // each time.
    return newInstance(licenseRepositoryProvider.get());
  }

  public static LicensesViewModel_Factory_Factory create(
      Provider<LicenseRepository> licenseRepositoryProvider) {
    return new LicensesViewModel_Factory_Factory(licenseRepositoryProvider);
  }

  public static LicensesViewModel.Factory newInstance(LicenseRepository licenseRepository) {
    return new LicensesViewModel.Factory(licenseRepository);
  }
}
