/*
 * Supplies a GeofenceRepository by resolving an Application, a Retrofit and a Json and handing
 * them, with the held ViadiModule, to the module's geofenceRepository method; create and the
 * constructor only store the references.
 */
package ch.gartavik.dazit.periodic.di;

import android.app.Application;

import ch.gartavik.dazit.viadi.geofence.GeofenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import retrofit2.Retrofit;

public final class ViadiModule_GeofenceRepositoryFactory implements Factory<GeofenceRepository> {
  private final ViadiModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Json> jsonProvider;

  public ViadiModule_GeofenceRepositoryFactory(ViadiModule module,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider,
      Provider<Json> jsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.retrofitProvider = retrofitProvider;
    this.jsonProvider = jsonProvider;
  }

  /**
   * No repository is kept, so every call resolves the three providers again, in argument order,
   * and repeats the module call; whether the same object comes back depends on the module.
   */
  @Override
  public GeofenceRepository get() {
    return geofenceRepository(module, applicationProvider.get(), retrofitProvider.get(), jsonProvider.get());
  }

  public static ViadiModule_GeofenceRepositoryFactory create(ViadiModule module,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider,
      Provider<Json> jsonProvider) {
    return new ViadiModule_GeofenceRepositoryFactory(module, applicationProvider, retrofitProvider, jsonProvider);
  }

  /**
   * Rejects a null from the module with a NullPointerException carrying the message below.
   */
  public static GeofenceRepository geofenceRepository(ViadiModule instance, Application application,
      Retrofit retrofit, Json json) {
    return Preconditions.checkNotNull(instance.geofenceRepository(application, retrofit, json),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
