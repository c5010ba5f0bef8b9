/*
 * A serializable wrapper whose data list holds the NotificationDTO entries.
 */
package ch.gartavik.dazit.viadi.notification

import kotlinx.serialization.Serializable

@Serializable
data class NotificationCollection(val data: List<NotificationDTO>)
