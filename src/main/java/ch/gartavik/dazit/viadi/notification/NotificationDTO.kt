/*
 * Holds one notification record as kotlinx-serializable data: IDs, a type number, title,
 * description and link texts for each of the DE, FR, IT and EN suffixes, and maintenance and
 * display date ranges.
 */
package ch.gartavik.dazit.viadi.notification

import ch.gartavik.dazit.viadi.serialization.NotificationDateSerializer
import kotlinx.serialization.Serializable
import java.util.Date

/**
 * Titles, links and maintenance dates default to null, so decoding accepts input that lacks them.
 * IDs, descriptions and display dates have no default and must be present. Every Date field is
 * read and written through NotificationDateSerializer.
 */
@Serializable
data class NotificationDTO (
    val infoID: Int,
    val applicationID: Int,
    val announcementType: Int,
    val titleDE: String? = null,
    val titleFR: String? = null,
    val titleIT: String? = null,
    val titleEN: String? = null,
    val descriptionDE: String,
    val descriptionFR: String,
    val descriptionIT: String,
    val descriptionEN: String,
    val linkDE: String? = null,
    val linkFR: String? = null,
    val linkIT: String? = null,
    val linkEN: String? = null,
    @Serializable(with = NotificationDateSerializer::class)
    val maintenanceFrom: Date? = null,
    @Serializable(with = NotificationDateSerializer::class)
    val maintenanceTo: Date? = null,
    @Serializable(with = NotificationDateSerializer::class)
    val displayFrom: Date,
    @Serializable(with = NotificationDateSerializer::class)
    val displayTo: Date
)
