/*
 * Stores shown notifications in SharedPreferences as JSON strings, one entry per infoID under the
 * key "notification-" plus that ID. addAll and removeAll collect their changes in one editor and
 * write them together with commit. getAll reads the matching entries back into a map keyed by
 * infoID.
 */
package ch.gartavik.dazit.viadi.ext.notification

import android.content.SharedPreferences

import ch.gartavik.dazit.viadi.notification.ShownNotificationDTO

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class ShownNotificationArchive(
    private val json: Json,
    private val prefs: SharedPreferences
) {

    /**
     * If two notifications share an infoID, they share a key, so the later one in the list
     * overwrites the earlier.
     */
    suspend fun addAll(notifications: List<ShownNotificationDTO>) {
        val writer = prefs.edit()

        notifications.forEach {
            val jsonData = json.encodeToString(it)
            writer.putString("notification-${it.infoID}", jsonData)
        }

        writer.commit()
    }

    /**
     * Any key that contains the marker matches, not only a prefix. A stored string that is not
     * valid DTO JSON makes decoding throw.
     */
    suspend fun getAll(): Map<String, ShownNotificationDTO> = prefs.all
        .filterKeys { it.contains("notification-") }
        .values.filterIsInstance<String>()
        .map { json.decodeFromString<ShownNotificationDTO>(it) }
        .associateBy { "${it.infoID}" }

    suspend fun removeAll(infoIDs: List<String>) {
        val writer = prefs.edit()

        infoIDs.forEach { id ->
            writer.remove("notification-$id")
        }

        writer.commit()
    }
}
