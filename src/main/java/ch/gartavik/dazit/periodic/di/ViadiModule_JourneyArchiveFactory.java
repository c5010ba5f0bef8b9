/*
 * Supplies a JourneyArchive by resolving an Application and a Json and passing them with the held
 * ViadiModule to the module's journeyArchive method; unlike the repository suppliers beside it, it
 * needs no Retrofit.
 */
package ch.gartavik.dazit.periodic.di;

import android.app.Application;

import ch.gartavik.dazit.viadi.journey.JourneyArchive;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class ViadiModule_JourneyArchiveFactory implements Factory<JourneyArchive> {
  private final ViadiModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Json> jsonProvider;

  public ViadiModule_JourneyArchiveFactory(ViadiModule module,
      Provider<Application> applicationProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.jsonProvider = jsonProvider;
  }

  /**
   * Resolves the Application before the Json and calls the module on every invocation, since no
   * archive is stored.
   */
  @Override
  public JourneyArchive get() {
    return journeyArchive(module, applicationProvider.get(), jsonProvider.get());
  }

  public static ViadiModule_JourneyArchiveFactory create(ViadiModule module,
      Provider<Application> applicationProvider, Provider<Json> jsonProvider) {
    return new ViadiModule_JourneyArchiveFactory(module, applicationProvider, jsonProvider);
  }

  /**
   * Null from the module triggers a NullPointerException with the message below.
   */
  public static JourneyArchive journeyArchive(ViadiModule instance, Application application,
      Json json) {
    return Preconditions.checkNotNull(instance.journeyArchive(application, json),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
