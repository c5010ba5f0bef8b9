/*
 * Supplies the WorkManager WorkerFactory to Dagger by gathering a Retrofit, a Json instance and a
 * NotificationManager from their providers and passing them to AppModule.workerFactory. The
 * NotificationManager here is the type from the viadi ext notification package, not the Android
 * system service.
 */
package ch.gartavik.dazit.periodic.di;

import androidx.work.WorkerFactory;

import ch.gartavik.dazit.viadi.ext.notification.NotificationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlinx.serialization.json.Json;

import retrofit2.Retrofit;

public final class AppModule_WorkerFactoryFactory implements Factory<WorkerFactory> {
  private final AppModule module;

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<Json> jsonProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  public AppModule_WorkerFactoryFactory(AppModule module, Provider<Retrofit> retrofitProvider,
      Provider<Json> jsonProvider, Provider<NotificationManager> notificationManagerProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
    this.jsonProvider = jsonProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public WorkerFactory get() {
    // All three providers are read, in Retrofit, Json, NotificationManager order, each time get is
    // called and before the module method runs.
    return workerFactory(module, retrofitProvider.get(), jsonProvider.get(), notificationManagerProvider.get());
  }

  public static AppModule_WorkerFactoryFactory create(AppModule module,
      Provider<Retrofit> retrofitProvider, Provider<Json> jsonProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new AppModule_WorkerFactoryFactory(module, retrofitProvider, jsonProvider, notificationManagerProvider);
  }

  public static WorkerFactory workerFactory(AppModule instance, Retrofit retrofit, Json json,
      NotificationManager notificationManager) {
    // If the module returns null, the caller gets a NullPointerException with this message instead
    // of a null WorkerFactory.
    return Preconditions.checkNotNull(instance.workerFactory(retrofit, json, notificationManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
