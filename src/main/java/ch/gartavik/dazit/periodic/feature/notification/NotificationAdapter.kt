/*
 * Feeds a RecyclerView with Notification items, letting ListAdapter work out list changes through
 * NotificationDiffCallback, while NotificationViewHolder builds each row and fills it in.
 */
package ch.gartavik.dazit.periodic.feature.notification

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter

import ch.gartavik.dazit.viadi.notification.Notification
import ch.gartavik.dazit.viadi.notification.NotificationDiffCallback

/**
 * Displays a simple list of the notifications.
 */
class NotificationAdapter(context: Context) :
    ListAdapter<Notification, NotificationViewHolder>(NotificationDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder.create(parent)
    }

    /**
     * getItem reads from the list last passed to submitList, so position must lie within that
     * list's current size.
     */
    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val current = getItem(position)
        holder.bind(current)
    }
}
