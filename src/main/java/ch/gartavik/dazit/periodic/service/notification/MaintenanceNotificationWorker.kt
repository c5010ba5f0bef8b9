/*
 * Runs a periodic background job that posts maintenance notifications. initialize creates the
 * notification channel and cancels any job with the same tag. It then enqueues a periodic request
 * that needs a network connection and first runs one interval after scheduling. Each run asks
 * NotificationManager for the notifications not yet shown and posts each one through
 * MaintenanceNotification.
 */
package ch.gartavik.dazit.periodic.service.notification

import android.content.Context

import androidx.core.app.NotificationManagerCompat
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import ch.gartavik.dazit.viadi.ext.notification.NotificationManager

import java.util.concurrent.TimeUnit

import timber.log.Timber

class MaintenanceNotificationWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    /**
     * Must be assigned before doWork runs, or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var notificationManager: NotificationManager

    override suspend fun doWork(): Result {
        val notificationsToShow = notificationManager.getNotShownNotificationsToDisplay()
        Timber.v("received ${notificationsToShow.size} notifications to display")
        // The system notification id is the hashCode of the message id. Posting the same message
        // again replaces its earlier notification, and two ids with equal hashes also replace each
        // other.
        notificationsToShow.forEach { notification ->
            NotificationManagerCompat.from(applicationContext).notify(
                notification.id.hashCode(),
                MaintenanceNotification.createMaintenanceNotification(
                    context = applicationContext,
                    notification = notification
                )
            )
        }

        // Reports success whether zero or many notifications were posted.
        return Result.success()
    }

    companion object {
        const val TAG = "MaintenanceNotificationWorker"
        fun initialize(context: Context, repeatInterval: Long) {
            // repeatInterval is always taken as minutes.
            Timber.v("initialize ${TAG} (repeatInterval = ${repeatInterval} ${TimeUnit.MINUTES})")
            MaintenanceNotification.createNotificationChannel(context)

            // The job only runs while a network connection is available.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // WorkManager raises periodic intervals below its 15 minute minimum, so 5 becomes 15.
            // The matching initial delay moves the first run one interval after scheduling.
            val workRequest = PeriodicWorkRequestBuilder<MaintenanceNotificationWorker>(
                repeatInterval,
                TimeUnit.MINUTES
            ).setConstraints(constraints)
                .setInitialDelay(repeatInterval, TimeUnit.MINUTES)
                .addTag(TAG)
                .build()

            // Cancelling by tag before enqueueing leaves one scheduled job per call. Calling with
            // 30 and then 60 keeps only the 60 minute job.
            WorkManager.getInstance(context).let { wm ->
                wm.cancelAllWorkByTag(TAG)
                wm.enqueue(workRequest)
            }
        }

        fun stop(context: Context) {
            WorkManager.getInstance(context).cancelAllWorkByTag(TAG)
        }
    }
}
