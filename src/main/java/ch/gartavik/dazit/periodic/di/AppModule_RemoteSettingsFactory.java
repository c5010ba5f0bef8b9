/*
 * Supplies RemoteSettings to Dagger by passing the Retrofit from its provider to
 * AppModule.remoteSettings and null-checking the result.
 */
package ch.gartavik.dazit.periodic.di;

import ch.gartavik.dazit.periodic.domain.settings.RemoteSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_RemoteSettingsFactory implements Factory<RemoteSettings> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AppModule_RemoteSettingsFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RemoteSettings get() {
    // The provider is queried on every call; this factory keeps no instance between calls.
    return remoteSettings(module, retrofitProvider.get());
  }

  public static AppModule_RemoteSettingsFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AppModule_RemoteSettingsFactory(module, retrofitProvider);
  }

  /**
   * The static form lets callers that already hold a Retrofit skip the provider; it still throws
   * NullPointerException if the module returns null.
   */
  public static RemoteSettings remoteSettings(AppModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.remoteSettings(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
