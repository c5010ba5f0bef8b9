/*
 * Binds one group header row of the archive list. The title comes from the group type, and the
 * chevron shows whether the group is expanded. The checkbox appears only in selection mode for
 * groups that hold journeys, and it reports each state change, with its group, to the callback
 * given at creation. create inflates the header layout and passes that callback to the holder.
 * bind runs for every position a recycled holder takes, so it resets each view and listener it
 * touches.
 */
package ch.gartavik.dazit.periodic.feature.archive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.ArchiveJourneyGroupListItemBinding
import ch.gartavik.dazit.periodic.util.ui.ExpandableRecyclerViewAdapter

class JourneyGroupViewHolder(
    itemView: View,
    private val onSelectionChangedListener: (JourneyGroup, Boolean?) -> Unit
) : ExpandableRecyclerViewAdapter.ExpandableViewHolder(itemView) {

    fun bind(journeyGroup: JourneyGroup, isCheckboxVisible: Boolean, isCheckboxSelected: Boolean?) {
        val context = itemView.context
        val binding = ArchiveJourneyGroupListItemBinding.bind(itemView)
        binding.apply {
            tvGroupTitle.text = when (journeyGroup.type) {
                JourneyGroupType.CURRENT_MONTH -> context.getString(R.string.history_journeys_current_month)
                JourneyGroupType.LAST_MONTH -> context.getString(R.string.history_journeys_previous_month)
                JourneyGroupType.EARLIER -> context.getString(R.string.history_journeys_older_journeys)
            }
            // A group without journeys has nothing to expand, so its chevron is removed from the
            // layout rather than hidden in place.
            ivChevron.visibility = if (journeyGroup.expandingItems.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            ivChevron.setImageResource(
                if (journeyGroup.isExpanded) {
                    R.drawable.ic_chevron_up_black_24
                } else {
                    R.drawable.ic_chevron_down_black_24
                }
            )
            // Selection is offered only in selection mode and only when the group has journeys
            // that could be selected with it.
            checkbox.visibility = if (isCheckboxVisible && journeyGroup.expandingItems.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The previous bind's listener goes first, so setting the state does not report it
            // for the group this recycled holder showed before.
            checkbox.setOnStateChangedListener(null)
            // The nullable state is handed to the checkbox as is, and the listener below passes
            // the reported state on unchanged, null included.
            checkbox.setState(isCheckboxSelected)
            checkbox.setOnStateChangedListener {
                _, isChecked -> onSelectionChangedListener(journeyGroup, isChecked)
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onSelectionChangedListener: (JourneyGroup, Boolean?) -> Unit
        ): JourneyGroupViewHolder {
            // attachToRoot is false because the RecyclerView attaches the view itself when it
            // places the holder.
            return JourneyGroupViewHolder(LayoutInflater.from(parent.context).inflate(
                LAYOUT_ID,
                parent,
                false
            ), onSelectionChangedListener)
        }

        private val LAYOUT_ID = R.layout.archive__journey_group_list_item
    }
}
