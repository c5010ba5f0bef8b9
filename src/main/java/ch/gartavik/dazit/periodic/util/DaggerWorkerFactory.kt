/*
 * Lets WorkManager build two worker classes that need outside dependencies. For either known class
 * name it creates the worker by reflection through its (Context, WorkerParameters) constructor. It
 * then assigns the shared Retrofit and Json, or the NotificationManager, to the worker's
 * properties. Any other name returns null, so WorkManager's default creation takes over.
 */
package ch.gartavik.dazit.periodic.util

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import ch.gartavik.dazit.periodic.service.PeriodicActivationWorker
import ch.gartavik.dazit.periodic.service.notification.MaintenanceNotificationWorker
import ch.gartavik.dazit.viadi.ext.notification.NotificationManager
import kotlinx.serialization.json.Json
import retrofit2.Retrofit

class DaggerWorkerFactory(
  private val retrofit: Retrofit,
  private val json: Json,
  private val notificationManager: NotificationManager
) : WorkerFactory() {
  override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
    return if (PeriodicActivationWorker::class.java.name == workerClassName) {
      // asSubclass throws if the class is not a Worker, and getDeclaredConstructor throws if the
      // two-argument constructor is missing.
      val worker = Class.forName(workerClassName)
        .asSubclass(Worker::class.java)
        .getDeclaredConstructor(
          Context::class.java,
          WorkerParameters::class.java
        ).newInstance(appContext, workerParameters)

      (worker as PeriodicActivationWorker).also {
        // The dependencies are set after construction, so the worker cannot use them in its
        // constructor; they are in place before the factory hands the worker back.
        it.retrofit = retrofit
        it.json = json
      }
    } else if (MaintenanceNotificationWorker::class.java.name == workerClassName) {
      val worker = Class.forName(workerClassName)
        .asSubclass(CoroutineWorker::class.java)
        .getDeclaredConstructor(
          Context::class.java,
          WorkerParameters::class.java
        ).newInstance(appContext, workerParameters)

      (worker as MaintenanceNotificationWorker).also {
        // MaintenanceNotificationWorker is built as a CoroutineWorker, unlike the branch above.
        it.notificationManager = notificationManager
      }
    } else {
      null
    }
  }
}
