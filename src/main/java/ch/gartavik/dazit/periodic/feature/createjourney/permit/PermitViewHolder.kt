/*
 * Shows one permit as a row of a RecyclerView inside a swipe layout, and sends delete, edit and
 * select taps to callbacks given by the adapter. The companion's create inflates the row layout
 * and builds the holder. bind is then called for each permit shown: it sets new click listeners
 * and runs a chain of update steps that derive text, strike-through, colour, icons and swipe state
 * from the permit's validity state and its running check. Each visibility, paint flag, colour and
 * icon is set in both branches of its step, so a recycled row keeps none of these from the permit
 * it showed before.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.permit

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.CreatejourneyPermitListItemBinding
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.domain.permit.Permit.ValidityState.EXPIRED
import ch.gartavik.dazit.periodic.domain.permit.Permit.ValidityState.INVALID
import ch.gartavik.dazit.periodic.domain.permit.Permit.ValidityState.NOT_YET_VALID
import ch.gartavik.dazit.periodic.util.ui.DefaultSwipeLayoutListener
import ch.gartavik.dazit.periodic.util.ui.highlight
import ch.gartavik.dazit.viadi.activation.Area.TransitDirection.IN
import ch.gartavik.dazit.viadi.activation.Area.TransitDirection.OUT
import com.daimajia.swipe.SwipeLayout

/**
 * The three callbacks receive the permit passed to the most recent bind, not one fixed at
 * construction.
 */
class PermitViewHolder(
    itemView: View,
    private val deleteClickListener: (Permit) -> Unit,
    private val editClickListener: (Permit) -> Unit,
    private val selectClickListener: (Permit) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Bound once per inflated view and reused on every later bind of this holder.
     */
    val binding = CreatejourneyPermitListItemBinding.bind(itemView)

    /**
     * With the defaults the row shows as unselected and no text is highlighted.
     */
    fun bind(
        permit: Permit,
        isSelected: Boolean = false,
        searchQuery: String = ""
    ) {
        // Listeners are replaced on every bind and capture the current permit, so a recycled row
        // never reports the permit it showed earlier; each action first closes the swipe layout
        // and calls back only once it has closed.
        binding.ivDelete.setOnClickListener {
            closeSwipeLayout { deleteClickListener.invoke(permit) }
        }
        binding.ivEdit.setOnClickListener {
            closeSwipeLayout { editClickListener.invoke(permit) }
        }
        binding.ivSelect.setOnClickListener {
            closeSwipeLayout { selectClickListener.invoke(permit) }
        }
        // Tapping the row toggles the swipe actions, but does nothing while a check runs, matching
        // the disabled swipe set at the end of bind.
        binding.mainLayout.setOnClickListener {
            if (permit.isCheckRunning) return@setOnClickListener
            // Any status other than Open or Close, such as a half-open swipe, is treated as a
            // request to close.
            when (binding.swipeLayout.openStatus) {
                SwipeLayout.Status.Open -> binding.swipeLayout.close()
                SwipeLayout.Status.Close -> binding.swipeLayout.open()
                else -> binding.swipeLayout.close()
            }
        }

        updatePermitNumber(permit, searchQuery)
        updatePermitGoods(permit)
        updatePermitBorderCrossingDirection(permit)
        updateTextStyle(permit)
        updateTextColor(permit)
        updateRunningIndicator(permit)
        updateSelectedView(isSelected)
        updateErrorView(permit)
        updateSwipeLayout(permit, isSelected, !permit.isCheckRunning)
    }

    private fun updatePermitNumber(permit: Permit, searchQuery: String) {
        binding.permitNumber.text = permit.number
        // A blank or whitespace-only query skips highlighting; the number is assigned first so any
        // highlight applies to the current text.
        if (searchQuery.isNotBlank()) {
            binding.permitNumber.highlight(searchQuery, R.color.ripple_accent)
        }
    }

    private fun updatePermitGoods(permit: Permit) {
        // Blank goods only hide the view and leave its old text in place, which is not seen while
        // it is GONE.
        if (permit.goods.isNotBlank()) {
            binding.goods.text = permit.goods
            binding.goods.visibility = VISIBLE
        } else {
            binding.goods.visibility = GONE
        }
    }

    private fun updatePermitBorderCrossingDirection(permit: Permit) {
        // The row shows a fixed string for each of the IN and OUT directions.
        when (permit.borderCrossingDirection) {
            IN -> binding.borderCrossingDirection.setText(R.string.border_crossing_direction_in)
            OUT -> binding.borderCrossingDirection.setText(R.string.border_crossing_direction_out)
        }
    }

    private fun updateTextStyle(permit: Permit) {
        when (permit.validityState) {
            INVALID,
            EXPIRED -> {
                // This sets only the strike-through bit and keeps any other paint flags.
                binding.permitNumber.paintFlags = binding.permitNumber.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                binding.goods.paintFlags = binding.goods.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            else -> {
                // Clearing with the inverted flag removes only the strike-through bit; without
                // this a recycled row that once showed an expired permit would stay struck
                // through.
                binding.permitNumber.paintFlags =
                    binding.permitNumber.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
                binding.goods.paintFlags =
                    binding.goods.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        }
    }

    private fun updateTextColor(permit: Permit) {
        // Only NOT_YET_VALID is greyed out; INVALID and EXPIRED stay black and are marked by
        // strike-through instead.
        when (permit.validityState) {
            NOT_YET_VALID -> {
                binding.permitNumber.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.black_26_percent)
                )
                binding.goods.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.black_26_percent)
                )
            }
            else -> {
                binding.permitNumber.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.black)
                )
                binding.goods.setTextColor(
                    ContextCompat.getColor(itemView.context, R.color.black)
                )
            }
        }
    }

    private fun updateRunningIndicator(permit: Permit) {
        binding.checkRunningIndicator.visibility =
            if (permit.isCheckRunning) View.VISIBLE else View.GONE
    }

    private fun updateSelectedView(isSelected: Boolean) {
        binding.ivSelected.visibility = if (isSelected) VISIBLE else GONE
    }

    private fun updateErrorView(permit: Permit) {
        // INVALID and EXPIRED show the error icon, NOT_YET_VALID shows the clock icon, and any
        // other state hides the view.
        when (permit.validityState) {
            INVALID,
            EXPIRED -> {
                binding.ivError.visibility = VISIBLE
                binding.ivError.setImageResource(R.drawable.ic_validity_error_24dp)
            }
            NOT_YET_VALID -> {
                binding.ivError.visibility = VISIBLE
                binding.ivError.setImageResource(R.drawable.ic_clock_black_24dp)
            }
            else -> binding.ivError.visibility = GONE
        }
    }

    private fun updateSwipeLayout(
        permit: Permit,
        isSelected: Boolean,
        isSwipeEnabled: Boolean
    ) {
        // Swipe is turned off while a check runs, so neither swiping nor tapping opens the actions
        // then.
        binding.swipeLayout.setSwipeEnabled(isSwipeEnabled)
        // A selected permit hides the select action and its background, leaving only edit and
        // delete.
        binding.selectBackground.visibility = if (isSelected) GONE else VISIBLE
        binding.ivSelect.visibility = if (isSelected) GONE else VISIBLE
        // The select icon depends on isNotYetValid, not on validityState: not-yet-valid permits
        // get the refresh icon, all others the check icon.
        if (permit.isNotYetValid) {
            binding.ivSelect.setImageResource(R.drawable.ic_refresh_white_24dp)
        } else {
            binding.ivSelect.setImageResource(R.drawable.ic_check_white_24dp)
        }
    }

    private fun closeSwipeLayout(onClosedListener: () -> Unit) {
        // The listener removes itself on the first close, once the swipe layout has finished
        // telling its listeners, so the callback runs once for each click.
        binding.swipeLayout.addSwipeListener(object : DefaultSwipeLayoutListener {
            override fun onClose(layout: SwipeLayout) {
                onClosedListener.invoke()
                binding.swipeLayout.post { binding.swipeLayout.removeSwipeListener(this) }
            }
        })
        binding.swipeLayout.close()
    }

    companion object {

        private val LAYOUT_ID = R.layout.createjourney__permit_list_item

        fun create(
            parent: ViewGroup,
            deleteClickListener: (Permit) -> Unit,
            editClickListener: (Permit) -> Unit,
            selectClickListener: (Permit) -> Unit
        ): PermitViewHolder {
            // attachToRoot is false because the RecyclerView attaches item views itself; the
            // parent is passed so the layout's params are resolved against it.
            val view = LayoutInflater.from(parent.context)
                .inflate(LAYOUT_ID, parent, false)
            return PermitViewHolder(
                view,
                deleteClickListener,
                editClickListener,
                selectClickListener
            )
        }
    }
}
