/*
 * Renders one Notification as a list row. The escalation level picks the colours and icon, the
 * info type picks how the title is built, and the body comes from the text for the device's first
 * locale. The companion's create inflates the row layout for the adapter. The binding is made once
 * per holder and reused on every bind, and the notification last bound is kept in a field.
 */
package ch.gartavik.dazit.periodic.feature.notification

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.os.ConfigurationCompat
import androidx.recyclerview.widget.RecyclerView

import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.NotificationNotificationListItemBinding
import ch.gartavik.dazit.viadi.notification.Notification

/**
 * A viewholder for each notification to be displayed in the particular list.
 */
class NotificationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Bound once from the inflated view and reused for every notification this recycled holder
     * shows, so bind writes into the same views each time.
     */
    val binding: NotificationNotificationListItemBinding = NotificationNotificationListItemBinding.bind(itemView)
    private var notification: Notification? = null

    fun bind(notification: Notification) {
        this.notification = notification
        setupNotificationType(notification.escalation)

        // INFO notifications take their title from the localized text. Any other info type gets
        // the maintenance_planned_title format string, filled in with the formatted maintenance
        // timeframe.
        if (notification.infoType == Notification.InfoType.INFO) {
            // getLocales()[0] is the first preferred locale. If it is null, the title is set to
            // null, which a TextView shows as empty text.
            binding.title.text = ConfigurationCompat.getLocales(itemView.resources.configuration)[0]
                ?.let { notification.determineText(it).title }
        } else {
            binding.title.text = String.format(
                itemView.resources.getText(R.string.maintenance_planned_title).toString(),
                notification.getFormattedMaintenanceTimeframe()
            )
        }
        // The body always uses the localized description, whatever the info type.
        binding.body.text = ConfigurationCompat.getLocales(itemView.resources.configuration)[0]
            ?.let { notification.determineText(it).description }
    }

    /**
     * Each known escalation uses one colour resource for both barriers and the title text, plus a
     * matching icon. For example, WARNING uses notification_warning_text and
     * ic_notification_warning. Any other value returns without touching the views.
     */
    private fun setupNotificationType(escalation: Notification.Escalation) {
        when (escalation) {
            Notification.Escalation.INFO -> {
                binding.barrierTop.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.notification_info_text))
                binding.barrierBottom.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.notification_info_text))

                binding.icon.setImageResource(R.drawable.ic_notification_info)
                binding.title.setTextColor(ContextCompat.getColor(itemView.context, R.color.notification_info_text))
            }
            Notification.Escalation.ERROR -> {
                binding.barrierTop.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.notification_error_text))
                binding.barrierBottom.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.notification_error_text))

                binding.icon.setImageResource(R.drawable.ic_notification_error)
                binding.title.setTextColor(ContextCompat.getColor(itemView.context, R.color.notification_error_text))
            }
            Notification.Escalation.WARNING -> {
                binding.barrierTop.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.notification_warning_text))
                binding.barrierBottom.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.notification_warning_text))

                binding.icon.setImageResource(R.drawable.ic_notification_warning)
                binding.title.setTextColor(ContextCompat.getColor(itemView.context, R.color.notification_warning_text))
            }
            else -> return
        }
    }

    companion object {

        private const val LAYOUT_ID = R.layout.notification__notification_list_item

        /**
         * attachToRoot is false because RecyclerView attaches the row itself. The parent is passed
         * so that the layout params of the row are resolved against it.
         */
        fun create(parent: ViewGroup): NotificationViewHolder {
            val view: View = LayoutInflater.from(parent.context).inflate(LAYOUT_ID, parent, false)
            return NotificationViewHolder(view)
        }
    }
}
