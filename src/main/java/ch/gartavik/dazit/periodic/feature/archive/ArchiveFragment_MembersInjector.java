/*
 * Sets two fields on an ArchiveFragment: a kotlinx Json instance and an ArchiveViewModel.Factory.
 * create stores a separate Provider for each, and injectMembers resolves them and calls the
 * matching static inject method for each one.
 */
package ch.gartavik.dazit.periodic.feature.archive;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class ArchiveFragment_MembersInjector implements MembersInjector<ArchiveFragment> {
  private final Provider<Json> jsonProvider;

  private final Provider<ArchiveViewModel.Factory> viewModelFactoryProvider;

  public ArchiveFragment_MembersInjector(Provider<Json> jsonProvider,
      Provider<ArchiveViewModel.Factory> viewModelFactoryProvider) {
    this.jsonProvider = jsonProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ArchiveFragment> create(Provider<Json> jsonProvider,
      Provider<ArchiveViewModel.Factory> viewModelFactoryProvider) {
    return new ArchiveFragment_MembersInjector(jsonProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ArchiveFragment instance) {
    // Json is injected before the view-model factory. The two assignments are independent, so the
    // order only decides which Provider is queried first.
    injectJson(instance, jsonProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectJson(ArchiveFragment instance, Json json) {
    instance.json = json;
  }

  public static void injectViewModelFactory(ArchiveFragment instance,
      ArchiveViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
