/*
 * A serializable record that pairs a notification's infoID with an expiration instant, which
 * DateSerializer encodes.
 */
package ch.gartavik.dazit.viadi.notification

import ch.gartavik.dazit.viadi.serialization.DateSerializer

import java.util.Date

import kotlinx.serialization.Serializable

@Serializable
data class ShownNotificationDTO(
    val infoID: Int,
    @Serializable(with = DateSerializer::class) val expiration: Date
)
