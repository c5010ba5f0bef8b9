/*
 * Supplies a PermitHistory to Dagger from an Application and a Json instance, both read from
 * providers and passed to AppModule.permitHistory. It asks for the Application itself rather than
 * a plain Context, unlike the license repository factory.
 */
package ch.gartavik.dazit.periodic.di;

import android.app.Application;

import ch.gartavik.dazit.periodic.domain.permit.PermitHistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

public final class AppModule_PermitHistoryFactory implements Factory<PermitHistory> {
  private final AppModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<Json> jsonProvider;

  public AppModule_PermitHistoryFactory(AppModule module,
      Provider<Application> applicationProvider, Provider<Json> jsonProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public PermitHistory get() {
    // Each get reads both providers afresh and calls the module again, so a new PermitHistory is
    // built per call unless the module returns a shared one.
    return permitHistory(module, applicationProvider.get(), jsonProvider.get());
  }

  public static AppModule_PermitHistoryFactory create(AppModule module,
      Provider<Application> applicationProvider, Provider<Json> jsonProvider) {
    return new AppModule_PermitHistoryFactory(module, applicationProvider, jsonProvider);
  }

  public static PermitHistory permitHistory(AppModule instance, Application application, Json json) {
    return Preconditions.checkNotNull(instance.permitHistory(application, json), "Cannot return null from a non-@Nullable @Provides method");
  }
}
