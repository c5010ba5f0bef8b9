/*
 * Supplies a Retrofit by resolving an OkHttpClient and a Json and passing them with the held
 * NetworkModule to its periodicRetrofit method; which client and Json arrive depends only on the
 * providers given to create.
 */
package ch.gartavik.dazit.periodic.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_PeriodicRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Json> jsonProvider;

  public NetworkModule_PeriodicRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonProvider = jsonProvider;
  }

  /**
   * Nothing is cached here, so every call resolves both providers anew and calls the module again,
   * client first and then Json, per Java's left-to-right argument order.
   */
  @Override
  public Retrofit get() {
    return periodicRetrofit(module, okHttpClientProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_PeriodicRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonProvider) {
    return new NetworkModule_PeriodicRetrofitFactory(module, okHttpClientProvider, jsonProvider);
  }

  /**
   * Throws NullPointerException with the message below when the module returns null.
   */
  public static Retrofit periodicRetrofit(NetworkModule instance, OkHttpClient okHttpClient,
      Json json) {
    return Preconditions.checkNotNull(instance.periodicRetrofit(okHttpClient, json),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
