/*
 * Loads notifications from NotificationRepository, keeps those that should be displayed, and
 * records them in ShownNotificationArchive keyed by id with their display end date. One path
 * reports every displayable notification as a status flow; the other returns only those whose id
 * is not yet in the archive, as a plain list. After recording, both prune archive entries whose
 * expiration is more than a day in the past.
 */
package ch.gartavik.dazit.viadi.ext.notification

import ch.gartavik.dazit.viadi.network.NetworkException
import ch.gartavik.dazit.viadi.network.RequestStatus
import ch.gartavik.dazit.viadi.notification.Notification
import ch.gartavik.dazit.viadi.notification.ShownNotificationDTO
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import mu.KLogging
import java.util.Date

class NotificationManager(
    private val notificationRepository: NotificationRepository,
    private val shownNotificationArchive: ShownNotificationArchive,
) {

    private companion object : KLogging() {

        /**
         * When a shown notification must be removed from archive.
         */
        private const val DATE_THRESHOLD: Int = 1000 * 60 * 60 * 24 // a day
    }

    /**
     * Emits the notifications that should be displayed and records them as shown.
     */
    suspend fun getNotificationsToDisplay(): Flow<RequestStatus<List<Notification>>> = callbackFlow {
        // The flow emits Loading first, then one Success or Error, and then stays open in
        // awaitClose until the collector cancels it.
        trySend(RequestStatus.Loading)

        try {
            val response = notificationRepository.loadAll()
            val notifications = response.data
                .map(::Notification)
                .filter(Notification::shouldBeDisplayed)

            shownNotificationArchive.addAll(
                notifications.map { ShownNotificationDTO(it.id.toInt(), it.displayTo) }
            )

            cleanupOldShownNotifications()

            trySend(RequestStatus.Success(notifications))
        } catch (e: Throwable) {
            logger.trace { "getNotificationsToDisplay failed - $e" }
            // Errors that are not a NetworkException are sent as an Error carrying null.
            trySend(RequestStatus.Error(e as? NetworkException))
        } finally {
            awaitClose()
        }
    }

    /**
     * Returns the list of not shown notifications to display
     */
    suspend fun getNotShownNotificationsToDisplay(): List<Notification> {
        return try {
            val notificationCollection = notificationRepository.loadAll()
            val shownNotifications = shownNotificationArchive.getAll()

            val notifications = notificationCollection.data
                .map(::Notification)
                .filter {
                    !shownNotifications.containsKey(it.id) && it.shouldBeDisplayed()
                }

            shownNotificationArchive.addAll(
                notifications.map { ShownNotificationDTO(it.id.toInt(), it.displayTo) }
            )

            cleanupOldShownNotifications()

            notifications
        } catch (e: Throwable) {
            logger.trace { "getNotShownNotificationsToDisplay failed - $e" }
            // Any failure, network or otherwise, yields an empty list rather than an exception, so
            // callers cannot tell a failure apart from having no notifications.
            emptyList()
        }
    }

    private suspend fun cleanupOldShownNotifications() {
        val now = Date()
        // Entries are removed a day after they expire, so each stays archived for its whole display window.
        now.time -= DATE_THRESHOLD

        val shownNotifications = shownNotificationArchive.getAll()

        shownNotificationArchive.removeAll(
            shownNotifications
                .filterValues { it.expiration < now }
                .keys
                .toList()
        )
    }

}
