/*
 * Builds the notifications shown over a journey's activation lifecycle, all on one channel created
 * by createNotificationChannel. Each builder titles the notification with the journey vehicle's
 * license plate. Every state except archived is ongoing, opens the activation screen through a
 * deep link and carries a stop action aimed at ActivationService. archived is dismissible, has no
 * stop action and opens journey creation instead. On Android O and above the channel must exist
 * before these notifications are posted, or the system will not show them.
 */
package ch.gartavik.dazit.periodic.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.navigation.NavDeepLinkBuilder
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.viadi.journey.Activation
import ch.gartavik.dazit.viadi.journey.Journey

object ActivationNotification {

    /**
     * Shared by every builder and by createNotificationChannel, so the two must keep using the
     * same value.
     */
    private const val NOTIFICATION_CHANNEL_ID = "activation_notification_channel"

    /**
     * Ongoing means the user cannot swipe it away while validation runs; the stop action is their
     * way to cancel.
     */
    fun transitDirectionValidationStarted(context: Context, journey: Journey): Notification {
        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(journey.vehicle.licensePlate)
            .setContentText(context.getString(R.string.trip_transit_direction_validation_started_message))
            .setContentIntent(createContentIntent(context))
            .setOngoing(true)
            .setSmallIcon(R.drawable.logo_24dp)
            .addAction(R.drawable.ic_stop_black_24dp, context.getString(R.string.geofencingNotification_cancelAction), createStopActivationPendingIntent(context))
            .build()
    }

    /**
     * Kept ongoing with a stop action even after the error, so the user still has to cancel
     * explicitly.
     */
    fun transitDirectionValidationDoneError(context: Context, journey: Journey): Notification {
        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(journey.vehicle.licensePlate)
            .setContentText(context.getString(R.string.trip_transit_direction_validation_done_error_title))
            .setContentIntent(createContentIntent(context))
            .setOngoing(true)
            .setSmallIcon(R.drawable.logo_24dp)
            .addAction(R.drawable.ic_stop_black_24dp, context.getString(R.string.geofencingNotification_cancelAction), createStopActivationPendingIntent(context))
            .build()
    }

    fun started(context: Context, journey: Journey): Notification {
        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(journey.vehicle.licensePlate)
            .setContentText(context.getString(R.string.trip_started_title))
            .setContentIntent(createContentIntent(context))
            .setOngoing(true)
            .setSmallIcon(R.drawable.logo_24dp)
            .addAction(R.drawable.ic_stop_black_24dp, context.getString(R.string.geofencingNotification_cancelAction), createStopActivationPendingIntent(context))
            .build()
    }

    /**
     * The only state with a progress bar, which marks the activation as still running.
     */
    fun activationStarted(context: Context, journey: Journey): Notification {
        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(journey.vehicle.licensePlate)
            .setContentText(context.getString(R.string.activation_title))
            .setContentIntent(createContentIntent(context))
            .setProgress(100, 50, true)
            .setOngoing(true)
            .setSmallIcon(R.drawable.logo_24dp)
            .addAction(R.drawable.ic_stop_black_24dp, context.getString(R.string.geofencingNotification_cancelAction), createStopActivationPendingIntent(context))
            .build()
    }

    fun activationDone(context: Context, journey: Journey): Notification {
        // Only an explicit GO result shows the go text; a null activation, a null result or any
        // other result all fall to the stop text.
        val contentText = context.getString(when (journey.activation?.result) {
            Activation.Result.GO -> R.string.result_go_title
            else -> R.string.result_stop_title
        })

        // Picks the icon with the same rule as the text, so the large icon always matches the
        // message.
        val drawable = ContextCompat.getDrawable(
            context, when (journey.activation?.result) {
                Activation.Result.GO -> R.drawable.ic_activation_go_24dp
                else -> R.drawable.ic_activation_stop_24dp
            }
        )
        // If getDrawable returns null, bitmap stays null and the notification is built without a
        // large icon.
        val bitmap = drawable?.toBitmap()

        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(journey.vehicle.licensePlate)
            .setContentText(contentText)
            .setContentIntent(createContentIntent(context))
            .setLargeIcon(bitmap)
            .setOngoing(true)
            .setSmallIcon(R.drawable.logo_24dp)
            .addAction(R.drawable.ic_stop_black_24dp, context.getString(R.string.geofencingNotification_cancelAction), createStopActivationPendingIntent(context))
            .build()
    }

    /**
     * Replaces the ongoing notification once the journey is done, so it is the one state the user
     * can dismiss.
     */
    fun archived(context: Context, journey: Journey): Notification {
        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(journey.vehicle.licensePlate)
            .setContentText(context.getString(R.string.trip_done_title))
            .setContentIntent(createNewJourneyIntent(context))
            .setOngoing(false)
            .setSmallIcon(R.drawable.logo_24dp)
            .build()
    }

    /**
     * Opening the notification leads to the activation_nav_graph destination inside
     * main_navigation.
     */
    private fun createContentIntent(context: Context) =
        NavDeepLinkBuilder(context)
            .setGraph(R.xml.main_navigation)
            .setDestination(R.id.activation_nav_graph)
            .createPendingIntent()

    private fun createNewJourneyIntent(context: Context) =
        NavDeepLinkBuilder(context)
            .setGraph(R.xml.main_navigation)
            .setDestination(R.id.create_journey_nav_graph)
            .createPendingIntent()

    /**
     * Request code 0 and an identical intent on every call make the system hand back the same
     * PendingIntent, so all notifications share one stop action. FLAG_IMMUTABLE prevents whoever
     * fires the intent from changing its contents.
     */
    private fun createStopActivationPendingIntent(context: Context): PendingIntent {
        val stopIntent = Intent(context, ActivationService::class.java).apply {
            action = "stop"
        }

        return PendingIntent.getService(context, 0, stopIntent, PendingIntent.FLAG_IMMUTABLE)
    }

    /**
     * Creating a channel whose id already exists does not reset the importance the user chose, so
     * this can run on every start.
     */
    fun createNotificationChannel(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Creating notification channels is only necessary for Android O and above
            return
        }

        val notificationChannel =
            NotificationChannel(
                NOTIFICATION_CHANNEL_ID,
                context.getString(R.string.geofencingNotificationChannel_name),
                NotificationManager.IMPORTANCE_HIGH
            )

        // If the service lookup returns null, no channel is created and no error is raised.
        ContextCompat.getSystemService(context, NotificationManager::class.java)
            ?.createNotificationChannel(notificationChannel)
    }
}
