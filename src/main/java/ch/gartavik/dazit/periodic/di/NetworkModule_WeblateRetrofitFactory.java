/*
 * Supplies a Retrofit by resolving an OkHttpClient and a Json from the stored providers and
 * passing them with the held NetworkModule to its weblateRetrofit method, via a static helper that
 * other code can call directly with ready values.
 */
package ch.gartavik.dazit.periodic.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_WeblateRetrofitFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Json> jsonProvider;

  public NetworkModule_WeblateRetrofitFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public Retrofit get() {
    return weblateRetrofit(module, okHttpClientProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_WeblateRetrofitFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Json> jsonProvider) {
    return new NetworkModule_WeblateRetrofitFactory(module, okHttpClientProvider, jsonProvider);
  }

  /**
   * Returns the module's result unchanged unless it is null, in which case a NullPointerException
   * with the message below is thrown; no result is stored, so each get() goes through the module
   * again.
   */
  public static Retrofit weblateRetrofit(NetworkModule instance, OkHttpClient okHttpClient,
      Json json) {
    return Preconditions.checkNotNull(instance.weblateRetrofit(okHttpClient, json),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
