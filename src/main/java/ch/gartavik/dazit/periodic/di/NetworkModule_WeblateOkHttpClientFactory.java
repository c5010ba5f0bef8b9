/*
 * Supplies an OkHttpClient by handing a Context from its provider, together with the held
 * NetworkModule, to the module's weblateOkHttpClient method.
 */
package ch.gartavik.dazit.periodic.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_WeblateOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_WeblateOkHttpClientFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call resolves the Context again and repeats the module call, since no built client is
   * kept.
   */
  @Override
  public OkHttpClient get() {
    return weblateOkHttpClient(module, contextProvider.get());
  }

  public static NetworkModule_WeblateOkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_WeblateOkHttpClientFactory(module, contextProvider);
  }

  /**
   * A null from the module method turns into a NullPointerException with the message below.
   */
  public static OkHttpClient weblateOkHttpClient(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.weblateOkHttpClient(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
