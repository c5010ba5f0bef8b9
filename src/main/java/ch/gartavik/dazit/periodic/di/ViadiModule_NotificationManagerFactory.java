/*
 * Supplies a NotificationManager by resolving a NotificationRepository and a
 * ShownNotificationArchive and passing them, with the held ViadiModule, to the module's
 * notificationManager method. The suppliers of those two inputs in this package need a Retrofit,
 * and a Json with an Application, so when the providers are wired to them one get() here runs them
 * in turn.
 */
package ch.gartavik.dazit.periodic.di;

import ch.gartavik.dazit.viadi.ext.notification.NotificationManager;
import ch.gartavik.dazit.viadi.ext.notification.NotificationRepository;
import ch.gartavik.dazit.viadi.ext.notification.ShownNotificationArchive;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViadiModule_NotificationManagerFactory implements Factory<NotificationManager> {
  private final ViadiModule module;

  private final Provider<NotificationRepository> notificationRepositoryProvider;

  private final Provider<ShownNotificationArchive> shownNotificationArchiveProvider;

  public ViadiModule_NotificationManagerFactory(ViadiModule module,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ShownNotificationArchive> shownNotificationArchiveProvider) {
    this.module = module;
    this.notificationRepositoryProvider = notificationRepositoryProvider;
    this.shownNotificationArchiveProvider = shownNotificationArchiveProvider;
  }

  /**
   * Resolves the repository before the archive and repeats both lookups on every call, because no
   * manager is kept.
   */
  @Override
  public NotificationManager get() {
    return notificationManager(module, notificationRepositoryProvider.get(), shownNotificationArchiveProvider.get());
  }

  public static ViadiModule_NotificationManagerFactory create(ViadiModule module,
      Provider<NotificationRepository> notificationRepositoryProvider,
      Provider<ShownNotificationArchive> shownNotificationArchiveProvider) {
    return new ViadiModule_NotificationManagerFactory(module, notificationRepositoryProvider, shownNotificationArchiveProvider);
  }

  /**
   * A null manager from the module throws NullPointerException with the message below.
   */
  public static NotificationManager notificationManager(ViadiModule instance,
      NotificationRepository notificationRepository,
      ShownNotificationArchive shownNotificationArchive) {
    return Preconditions.checkNotNull(instance.notificationManager(notificationRepository, shownNotificationArchive),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
