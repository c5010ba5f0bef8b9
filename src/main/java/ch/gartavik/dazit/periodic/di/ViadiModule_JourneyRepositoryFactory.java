/*
 * Supplies a JourneyRepository from an Application and a Json, resolved through their providers
 * and passed with the held ViadiModule to the module's journeyRepository method; it takes the same
 * inputs as the JourneyArchive supplier but calls a different module method.
 */
package ch.gartavik.dazit.periodic.di;

import android.app.Application;

import ch.gartavik.dazit.viadi.journey.JourneyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class ViadiModule_JourneyRepositoryFactory implements Factory<JourneyRepository> {
  private final ViadiModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Json> jsonProvider;

  public ViadiModule_JourneyRepositoryFactory(ViadiModule module,
      Provider<Application> applicationProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.jsonProvider = jsonProvider;
  }

  /**
   * Each call resolves both providers again and repeats the module call, as nothing is cached
   * here.
   */
  @Override
  public JourneyRepository get() {
    return journeyRepository(module, applicationProvider.get(), jsonProvider.get());
  }

  public static ViadiModule_JourneyRepositoryFactory create(ViadiModule module,
      Provider<Application> applicationProvider, Provider<Json> jsonProvider) {
    return new ViadiModule_JourneyRepositoryFactory(module, applicationProvider, jsonProvider);
  }

  /**
   * The module's result is returned as is, or a NullPointerException with the message below is
   * thrown if it is null.
   */
  public static JourneyRepository journeyRepository(ViadiModule instance, Application application,
      Json json) {
    return Preconditions.checkNotNull(instance.journeyRepository(application, json),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
