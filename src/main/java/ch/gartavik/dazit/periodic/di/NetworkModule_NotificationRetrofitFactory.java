/*
 * Builds a Retrofit on demand: get() pulls an OkHttpClient and a Json from their providers and
 * passes them, with the held NetworkModule, to the module's notificationRetrofit method through
 * the static helper.
 */
package ch.gartavik.dazit.periodic.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_NotificationRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Json> jsonProvider;

  public NetworkModule_NotificationRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonProvider = jsonProvider;
  }

  /**
   * Keeps no result, so each call resolves both providers again and repeats the module call; the
   * client is fetched before the Json because Java evaluates arguments left to right.
   */
  @Override
  public Retrofit get() {
    return notificationRetrofit(module, okHttpClientProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_NotificationRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonProvider) {
    return new NetworkModule_NotificationRetrofitFactory(module, okHttpClientProvider, jsonProvider);
  }

  /**
   * A null from the module method becomes a NullPointerException carrying the message below, so
   * callers never receive null.
   */
  public static Retrofit notificationRetrofit(NetworkModule instance,
      OkHttpClient okHttpClient, Json json) {
    return Preconditions.checkNotNull(instance.notificationRetrofit(okHttpClient, json),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
