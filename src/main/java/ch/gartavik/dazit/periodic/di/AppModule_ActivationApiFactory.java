/*
 * Supplies an ActivationApi to Dagger by pulling an Application, a Retrofit and a Json instance
 * from their providers and passing them to AppModule.activationApi. The static activationApi
 * method does the same work for callers that already hold the three values.
 */
package ch.gartavik.dazit.periodic.di;

import android.app.Application;

import ch.gartavik.dazit.viadi.activation.ActivationApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import retrofit2.Retrofit;

public final class AppModule_ActivationApiFactory implements Factory<ActivationApi> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Json> jsonProvider;

  public AppModule_ActivationApiFactory(AppModule module, Provider<Application> applicationProvider,
      Provider<Retrofit> retrofitProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.retrofitProvider = retrofitProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ActivationApi get() {
    // Each call asks every provider again and calls the module again; any caching depends on the
    // providers and the module, not on this factory.
    return activationApi(module, applicationProvider.get(), retrofitProvider.get(), jsonProvider.get());
  }

  public static AppModule_ActivationApiFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider,
      Provider<Json> jsonProvider) {
    return new AppModule_ActivationApiFactory(module, applicationProvider, retrofitProvider, jsonProvider);
  }

  public static ActivationApi activationApi(AppModule instance, Application application,
      Retrofit retrofit, Json json) {
    // A null from the module method is turned into a NullPointerException with this message rather
    // than being returned.
    return Preconditions.checkNotNull(instance.activationApi(application, retrofit, json), "Cannot return null from a non-@Nullable @Provides method");
  }
}
