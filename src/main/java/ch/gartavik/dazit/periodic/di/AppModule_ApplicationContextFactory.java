/*
 * Supplies a Context to Dagger by passing the Application from its provider to
 * AppModule.applicationContext. Whatever Context that method returns is handed on as is; this
 * factory adds only the null check.
 */
package ch.gartavik.dazit.periodic.di;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ApplicationContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  public AppModule_ApplicationContextFactory(AppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    // The Application is fetched from the provider on every get call, not stored.
    return applicationContext(module, applicationProvider.get());
  }

  public static AppModule_ApplicationContextFactory create(AppModule module,
      Provider<Application> applicationProvider) {
    return new AppModule_ApplicationContextFactory(module, applicationProvider);
  }

  public static Context applicationContext(AppModule instance, Application application) {
    // A null result throws NullPointerException here.
    return Preconditions.checkNotNull(instance.applicationContext(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
