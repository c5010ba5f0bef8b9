/*
 * Supplies a ShownNotificationArchive by resolving a Json and an Application and passing them,
 * with the held ViadiModule, to the module's shownNotificationArchive method. Its parameters run
 * Json first, then Application, the reverse of the other ViadiModule suppliers here, so the two
 * providers must be given to create in that order.
 */
package ch.gartavik.dazit.periodic.di;

import android.app.Application;

import ch.gartavik.dazit.viadi.ext.notification.ShownNotificationArchive;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class ViadiModule_ShownNotificationArchiveFactory implements Factory<ShownNotificationArchive> {
  private final ViadiModule module;

  private final Provider<Json> jsonProvider;

  private final Provider<Application> applicationProvider;

  public ViadiModule_ShownNotificationArchiveFactory(ViadiModule module,
      Provider<Json> jsonProvider, Provider<Application> applicationProvider) {
    this.module = module;
    this.jsonProvider = jsonProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The Json is resolved before the Application, and both are resolved again on each call since
   * nothing is kept.
   */
  @Override
  public ShownNotificationArchive get() {
    return shownNotificationArchive(module, jsonProvider.get(), applicationProvider.get());
  }

  public static ViadiModule_ShownNotificationArchiveFactory create(ViadiModule module,
      Provider<Json> jsonProvider, Provider<Application> applicationProvider) {
    return new ViadiModule_ShownNotificationArchiveFactory(module, jsonProvider, applicationProvider);
  }

  /**
   * A null from the module becomes a NullPointerException with the message below.
   */
  public static ShownNotificationArchive shownNotificationArchive(ViadiModule instance, Json json,
      Application application) {
    return Preconditions.checkNotNull(instance.shownNotificationArchive(json, application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
