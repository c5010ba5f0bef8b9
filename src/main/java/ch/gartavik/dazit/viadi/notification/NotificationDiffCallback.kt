package ch.gartavik.dazit.viadi.notification

import androidx.recyclerview.widget.DiffUtil

/**
 * Notifications are the same item when their ids match, and unchanged when everything a row
 * shows is equal.
 */
class NotificationDiffCallback : DiffUtil.ItemCallback<Notification>() {

    override fun areItemsTheSame(oldItem: Notification, newItem: Notification): Boolean =
        oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: Notification, newItem: Notification): Boolean =
        oldItem.escalation == newItem.escalation &&
            oldItem.infoType == newItem.infoType &&
            oldItem.maintenanceFrom == newItem.maintenanceFrom &&
            oldItem.maintenanceTo == newItem.maintenanceTo &&
            oldItem.localizedDE == newItem.localizedDE &&
            oldItem.localizedFR == newItem.localizedFR &&
            oldItem.localizedIT == newItem.localizedIT &&
            oldItem.localizedEN == newItem.localizedEN
}
