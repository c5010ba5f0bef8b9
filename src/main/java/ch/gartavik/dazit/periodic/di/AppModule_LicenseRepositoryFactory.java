/*
 * Supplies a LicenseRepository to Dagger by taking a Context and a Json instance from their
 * providers and passing both to AppModule.licenseRepository. Construction is left entirely to the
 * module; this class only gathers the inputs and rejects a null result.
 */
package ch.gartavik.dazit.periodic.di;

import android.content.Context;

import ch.gartavik.dazit.periodic.domain.license.LicenseRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class AppModule_LicenseRepositoryFactory implements Factory<LicenseRepository> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Json> jsonProvider;

  public AppModule_LicenseRepositoryFactory(AppModule module, Provider<Context> contextProvider,
      Provider<Json> jsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public LicenseRepository get() {
    // Context is fetched before Json, matching the parameter order of licenseRepository; both
    // providers are asked on every call.
    return licenseRepository(module, contextProvider.get(), jsonProvider.get());
  }

  public static AppModule_LicenseRepositoryFactory create(AppModule module,
      Provider<Context> contextProvider, Provider<Json> jsonProvider) {
    return new AppModule_LicenseRepositoryFactory(module, contextProvider, jsonProvider);
  }

  public static LicenseRepository licenseRepository(AppModule instance, Context context, Json json) {
    // Null from the module becomes a NullPointerException.
    return Preconditions.checkNotNull(instance.licenseRepository(context, json), "Cannot return null from a non-@Nullable @Provides method");
  }
}
