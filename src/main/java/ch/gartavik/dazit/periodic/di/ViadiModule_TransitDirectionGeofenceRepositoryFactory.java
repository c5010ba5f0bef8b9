/*
 * Supplies a TransitDirectionGeofenceRepository by resolving an Application and a Json and passing
 * them with the held ViadiModule to the module's transitDirectionGeofenceRepository method. Unlike
 * the GeofenceRepository supplier it takes no Retrofit, so this supplier itself resolves no
 * Retrofit provider.
 */
package ch.gartavik.dazit.periodic.di;

import android.app.Application;

import ch.gartavik.dazit.viadi.transitdirection.TransitDirectionGeofenceRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class ViadiModule_TransitDirectionGeofenceRepositoryFactory implements Factory<TransitDirectionGeofenceRepository> {
  private final ViadiModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Json> jsonProvider;

  public ViadiModule_TransitDirectionGeofenceRepositoryFactory(ViadiModule module,
      Provider<Application> applicationProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.jsonProvider = jsonProvider;
  }

  /**
   * No repository is cached, so every call resolves the Application, then the Json, and repeats
   * the module call.
   */
  @Override
  public TransitDirectionGeofenceRepository get() {
    return transitDirectionGeofenceRepository(module, applicationProvider.get(), jsonProvider.get());
  }

  public static ViadiModule_TransitDirectionGeofenceRepositoryFactory create(ViadiModule module,
      Provider<Application> applicationProvider, Provider<Json> jsonProvider) {
    return new ViadiModule_TransitDirectionGeofenceRepositoryFactory(module, applicationProvider, jsonProvider);
  }

  /**
   * Rejects a null module result with a NullPointerException carrying the message below.
   */
  public static TransitDirectionGeofenceRepository transitDirectionGeofenceRepository(
      ViadiModule instance, Application application, Json json) {
    return Preconditions.checkNotNull(instance.transitDirectionGeofenceRepository(application, json),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
