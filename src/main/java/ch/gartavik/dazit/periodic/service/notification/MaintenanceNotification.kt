/*
 * Builds the system notification for a maintenance message and registers the channel it is posted
 * on. The worker creates the channel first, then builds one notification per message. Each
 * notification uses the message's formatted timeframe as its title. Its body is the description
 * for the current app language, and tapping it opens the main navigation graph.
 */
package ch.gartavik.dazit.periodic.service.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavDeepLinkBuilder

import ch.gartavik.dazit.periodic.LanguageManager
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.viadi.notification.Notification

object MaintenanceNotification {

    /**
     * Used by both the builder and the channel, so both must keep the same id or notifications go
     * to a channel that was never created.
     */
    private const val NOTIFICATION_CHANNEL_ID = "maintenance_notification_channel"

    fun createMaintenanceNotification(
        context: Context,
        notification: Notification
    ): android.app.Notification {

        // Pending intent that opens the app at the main_nav_graph destination when the
        // notification is tapped.
        val intent = NavDeepLinkBuilder(context)
            .setGraph(R.xml.main_navigation)
            .setDestination(R.id.main_nav_graph)
            .createPendingIntent()

        // The description is set both as the collapsed text and as BigTextStyle text, so long text
        // can be read in full when the notification is expanded.
        return NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
            .setContentTitle(notification.getFormattedMaintenanceTimeframe())
            .setContentText(notification.determineText(LanguageManager.getCurrentLanguage(context)).description)
            .setStyle(
                NotificationCompat.BigTextStyle().bigText(
                    notification.determineText(LanguageManager.getCurrentLanguage(context)).description
                )
            )
            .setContentIntent(intent)
            .setSmallIcon(R.drawable.logo_24dp)
            .setDefaults(NotificationCompat.DEFAULT_ALL)
            .build()
    }

    fun createNotificationChannel(context: Context) {
        // Notification channels exist only from API 26, and older versions ignore the channel id.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }

        val mChannel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            context.getString(R.string.maintenanceNotificationChannel_name),
            NotificationManager.IMPORTANCE_HIGH
        )

        // If the service lookup returns null, no channel is created. Creating a channel that
        // already exists with the same id does not duplicate it.
        ContextCompat.getSystemService(context, NotificationManager::class.java)?.createNotificationChannel(mChannel)
    }
}
