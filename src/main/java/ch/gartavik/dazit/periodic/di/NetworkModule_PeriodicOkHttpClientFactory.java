/*
 * Supplies an OkHttpClient by fetching a Context from its provider and passing it, with the held
 * NetworkModule, to the module's periodicOkHttpClient method; create and the constructor only
 * store these references.
 */
package ch.gartavik.dazit.periodic.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_PeriodicOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_PeriodicOkHttpClientFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return periodicOkHttpClient(module, contextProvider.get());
  }

  public static NetworkModule_PeriodicOkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_PeriodicOkHttpClientFactory(module, contextProvider);
  }

  /**
   * Usable without a provider when the Context is at hand; a null return from the module method
   * throws NullPointerException carrying the message below instead of reaching the caller.
   */
  public static OkHttpClient periodicOkHttpClient(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.periodicOkHttpClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
