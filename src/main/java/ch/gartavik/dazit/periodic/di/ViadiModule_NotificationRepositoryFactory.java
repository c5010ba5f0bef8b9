/*
 * Supplies a NotificationRepository by resolving a Retrofit from its provider and passing it with
 * the held ViadiModule to the module's notificationRepository method; which Retrofit arrives
 * depends only on the provider passed to create.
 */
package ch.gartavik.dazit.periodic.di;

import ch.gartavik.dazit.viadi.ext.notification.NotificationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ViadiModule_NotificationRepositoryFactory implements Factory<NotificationRepository> {
  private final ViadiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ViadiModule_NotificationRepositoryFactory(ViadiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * No repository is stored, so each call resolves the Retrofit again and calls the module again.
   */
  @Override
  public NotificationRepository get() {
    return notificationRepository(module, retrofitProvider.get());
  }

  public static ViadiModule_NotificationRepositoryFactory create(ViadiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ViadiModule_NotificationRepositoryFactory(module, retrofitProvider);
  }

  /**
   * Throws NullPointerException with the message below instead of returning null.
   */
  public static NotificationRepository notificationRepository(ViadiModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.notificationRepository(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
