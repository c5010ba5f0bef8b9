/*
 * Supplies a WeblateRepository to Dagger from the Retrofit in its provider, through
 * AppModule.weblateRepository. Its result type is the input that AppModule_WeblateServiceFactory
 * requires.
 */
package ch.gartavik.dazit.periodic.di;

import ch.gartavik.dazit.periodic.data.rtt.WeblateRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_WeblateRepositoryFactory implements Factory<WeblateRepository> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_WeblateRepositoryFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WeblateRepository get() {
    // Retrofit is read only when get runs, then passed straight to the module.
    return weblateRepository(module, retrofitProvider.get());
  }

  public static AppModule_WeblateRepositoryFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_WeblateRepositoryFactory(module, retrofitProvider);
  }

  public static WeblateRepository weblateRepository(AppModule instance, Retrofit retrofit) {
    // Null from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.weblateRepository(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
