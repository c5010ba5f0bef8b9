/*
 * Binds one archived journey row shown under an expanded group. The row shows the activation date
 * and customs office, the plate with the country's short name, the permit goods, the transit
 * direction, and a go or stop icon from the activation result. A tap on the row toggles the
 * checkbox in selection mode and otherwise passes the journey to the click callback. Checkbox
 * changes reach the selection callback with the journey. create inflates the row layout and hands
 * both callbacks in. bind resets views and listeners on each call because holders are recycled.
 */
package ch.gartavik.dazit.periodic.feature.archive

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.ArchiveJourneyListItemBinding
import ch.gartavik.dazit.periodic.domain.CETStandardTimeFormatter
import ch.gartavik.dazit.periodic.domain.permit
import ch.gartavik.dazit.periodic.util.ui.ExpandableRecyclerViewAdapter
import ch.gartavik.dazit.viadi.journey.Activation
import ch.gartavik.dazit.viadi.journey.Journey

class JourneyViewHolder constructor(
    itemView: View,
    val clickListener: (Journey) -> Unit,
    private val onSelectionChangedListener: (Journey, Boolean) -> Unit
) : ExpandableRecyclerViewAdapter.ExpandedViewHolder(itemView) {

    /**
     * Taken once per holder and reused for every journey this holder binds.
     */
    private val dateFormat = CETStandardTimeFormatter.formatter

    fun bind(
        journey: Journey,
        isCheckboxVisible: Boolean,
        isCheckboxSelected: Boolean,
    ) {
        val binding = ArchiveJourneyListItemBinding.bind(itemView)
        // Only archived journeys may be bound; anything else throws IllegalStateException. A
        // journey stopped before its activation has none: its date and customs office stay empty.
        check(journey.state == Journey.State.ARCHIVED) { "Journey must be archived. $journey" }
        val activation = journey.activation
        binding.apply {
            mainLayout.setOnClickListener {
                // In selection mode the tap toggles the checkbox, which fires the checked listener
                // set below, so taps and direct checkbox clicks report selection through the same
                // callback.
                if (isCheckboxVisible) {
                    checkbox.toggle()
                } else {
                    clickListener(journey)
                }
            }
            date.text = activation?.let { dateFormat.format(it.timestamp) }
            customsOffice.text = activation?.customsOffice?.name
            licensePlateAndCountry.text = itemView.context.getString(
                R.string.result_licensePlateAndCountry,
                journey.vehicle.licensePlate,
                journey.vehicle.country!!.shortName,
            )
            // A journey without a permit or transit direction leaves these fields empty.
            goods.text = journey.permit?.goods
            transitDirection.text = journey.transitDirection?.name
            // Only a GO result shows the go icon; a missing or any other result shows stop
            activationResult.setImageResource(
                if (activation?.result == Activation.Result.GO) {
                    R.drawable.ic_activation_go_24dp
                } else {
                    R.drawable.ic_activation_stop_24dp
                }
            )
            // Unlike the group header, this checkbox depends only on selection mode, since a
            // single journey is always selectable.
            checkbox.visibility = if (isCheckboxVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // The previous bind's listener goes first, so setting the state does not report it
            // for the journey this recycled holder showed before.
            checkbox.setOnCheckedChangeListener(null)
            checkbox.isChecked = isCheckboxSelected
            checkbox.setOnCheckedChangeListener { _, isChecked ->
                onSelectionChangedListener(journey, isChecked)
            }
        }
    }

    companion object {
        fun create(
            parent: ViewGroup,
            clickListener: (Journey) -> Unit,
            onSelectionChangedListener: (Journey, Boolean) -> Unit
        ): JourneyViewHolder {
            // attachToRoot is false because the RecyclerView attaches the row itself.
            return JourneyViewHolder(LayoutInflater.from(parent.context).inflate(
                LAYOUT_ID,
                parent,
                false
            ), clickListener, onSelectionChangedListener)
        }

        private val LAYOUT_ID = R.layout.archive__journey_list_item
    }
}
