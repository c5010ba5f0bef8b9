/*
 * Supplies AppSettings to Dagger by calling AppModule.appSettings with no further inputs, either
 * through get or through the static appSettings method.
 */
package ch.gartavik.dazit.periodic.di;

import ch.gartavik.dazit.periodic.domain.settings.AppSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_AppSettingsFactory implements Factory<AppSettings> {
  private final AppModule module;

  public AppModule_AppSettingsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public AppSettings get() {
    return appSettings(module);
  }

  public static AppModule_AppSettingsFactory create(AppModule module) {
    return new AppModule_AppSettingsFactory(module);
  }

  public static AppSettings appSettings(AppModule instance) {
    // Throws NullPointerException with the given message if the module returns null.
    return Preconditions.checkNotNull(instance.appSettings(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
