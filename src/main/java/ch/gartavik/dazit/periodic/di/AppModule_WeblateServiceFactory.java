/*
 * Supplies a WeblateService to Dagger by taking a WeblateRepository from its provider and passing
 * it to AppModule.weblateService. It depends on a repository, not on Retrofit directly, so
 * building a service first needs a WeblateRepository from that provider.
 */
package ch.gartavik.dazit.periodic.di;

import ch.gartavik.dazit.periodic.data.rtt.WeblateRepository;
import ch.gartavik.dazit.periodic.data.rtt.WeblateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_WeblateServiceFactory implements Factory<WeblateService> {
  private final AppModule module;

  private final Provider<WeblateRepository> weblateRepositoryProvider;

  public AppModule_WeblateServiceFactory(AppModule module,
      Provider<WeblateRepository> weblateRepositoryProvider) {
    this.module = module;
    this.weblateRepositoryProvider = weblateRepositoryProvider;
  }

  @Override
  public WeblateService get() {
    // Each request for a service calls weblateRepositoryProvider.get, which may build a new
    // repository depending on how that provider is scoped.
    return weblateService(module, weblateRepositoryProvider.get());
  }

  public static AppModule_WeblateServiceFactory create(AppModule module,
      Provider<WeblateRepository> weblateRepositoryProvider) {
    return new AppModule_WeblateServiceFactory(module, weblateRepositoryProvider);
  }

  public static WeblateService weblateService(AppModule instance,
      WeblateRepository weblateRepository) {
    return Preconditions.checkNotNull(instance.weblateService(weblateRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
