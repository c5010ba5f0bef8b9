/*
 * Supplies a CountryRepository by resolving an Application, a Retrofit and a Json, in that order,
 * and passing them with the held ViadiModule to the module's countryRepository method. The
 * constructor and create only store references, so no dependency is touched until get() runs, and
 * each get() resolves all three again because no repository is kept.
 */
package ch.gartavik.dazit.periodic.di;

import android.app.Application;

import ch.gartavik.dazit.viadi.country.CountryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import retrofit2.Retrofit;

public final class ViadiModule_CountryRepositoryFactory implements Factory<CountryRepository> {
  private final ViadiModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Json> jsonProvider;

  public ViadiModule_CountryRepositoryFactory(ViadiModule module,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider,
      Provider<Json> jsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.retrofitProvider = retrofitProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public CountryRepository get() {
    return countryRepository(module, applicationProvider.get(), retrofitProvider.get(), jsonProvider.get());
  }

  public static ViadiModule_CountryRepositoryFactory create(ViadiModule module,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider,
      Provider<Json> jsonProvider) {
    return new ViadiModule_CountryRepositoryFactory(module, applicationProvider, retrofitProvider, jsonProvider);
  }

  /**
   * Lets code that already holds the three values build the repository directly; a null from the
   * module is turned into a NullPointerException with the message below.
   */
  public static CountryRepository countryRepository(ViadiModule instance, Application application,
      Retrofit retrofit, Json json) {
    return Preconditions.checkNotNull(instance.countryRepository(application, retrofit, json),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
