/*
 * Supplies the notification OkHttpClient by passing the context from its provider to
 * NetworkModule.notificationOkHttpClient on every get. It does no caching of its own;
 * DaggerAppComponent wraps it in DoubleCheck.
 */
package ch.gartavik.dazit.periodic.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_NotificationOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public NetworkModule_NotificationOkHttpClientFactory(NetworkModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return notificationOkHttpClient(module, contextProvider.get());
  }

  public static NetworkModule_NotificationOkHttpClientFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new NetworkModule_NotificationOkHttpClientFactory(module, contextProvider);
  }

  /**
   * A null result from the module raises a NullPointerException with the given message.
   */
  public static OkHttpClient notificationOkHttpClient(NetworkModule instance, Context context) {
    return Preconditions.checkNotNull(instance.notificationOkHttpClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
