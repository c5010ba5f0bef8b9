/*
 * Supplies a CustomsOfficeRepository: get() resolves an Application, a Retrofit and a Json, left
 * to right, and passes them with the held ViadiModule to customsOfficeRepository through the
 * static helper. Construction only stores the module and providers, so an exception from a
 * provider appears when get() runs, not when this object is made.
 */
package ch.gartavik.dazit.periodic.di;

import android.app.Application;

import ch.gartavik.dazit.viadi.customs.CustomsOfficeRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import retrofit2.Retrofit;

public final class ViadiModule_CustomsOfficeRepositoryFactory implements Factory<CustomsOfficeRepository> {
  private final ViadiModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Json> jsonProvider;

  public ViadiModule_CustomsOfficeRepositoryFactory(ViadiModule module,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider,
      Provider<Json> jsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.retrofitProvider = retrofitProvider;
    this.jsonProvider = jsonProvider;
  }

  /**
   * Stores nothing between calls, so each call resolves all three providers afresh and asks the
   * module again.
   */
  @Override
  public CustomsOfficeRepository get() {
    return customsOfficeRepository(module, applicationProvider.get(), retrofitProvider.get(), jsonProvider.get());
  }

  public static ViadiModule_CustomsOfficeRepositoryFactory create(ViadiModule module,
      Provider<Application> applicationProvider, Provider<Retrofit> retrofitProvider,
      Provider<Json> jsonProvider) {
    return new ViadiModule_CustomsOfficeRepositoryFactory(module, applicationProvider, retrofitProvider, jsonProvider);
  }

  /**
   * A null result from the module becomes a NullPointerException carrying the message below.
   */
  public static CustomsOfficeRepository customsOfficeRepository(ViadiModule instance,
      Application application, Retrofit retrofit, Json json) {
    return Preconditions.checkNotNull(instance.customsOfficeRepository(application, retrofit, json),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
