/*
 * Supplies an OkHttpClient to Dagger by fetching a Context from its provider on each get() call
 * and passing it, with the held NetworkModule, to the module's okHttpClient method.
 */
package ch.gartavik.dazit.periodic.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_OkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_OkHttpClientFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // Every call fetches the context again and asks the module again, so this factory caches no
    // client.
    return okHttpClient(module, contextProvider.get());
  }

  public static NetworkModule_OkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_OkHttpClientFactory(module, contextProvider);
  }

  public static OkHttpClient okHttpClient(NetworkModule instance, Context context) {
    // checkNotNullFromProvides throws if the module returns null, instead of handing null to
    // injection sites.
    return Preconditions.checkNotNullFromProvides(instance.okHttpClient(context));
  }
}
