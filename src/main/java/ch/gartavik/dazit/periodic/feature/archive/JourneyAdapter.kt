/*
 * Splits journeys into current-month, last-month and earlier groups by activation time and shows
 * them as expandable group rows with journey child rows. update rebuilds mExpandableList from a
 * fresh list and re-expands the groups whose indices are kept in expandedPositionsList, which
 * onExpandableClick maintains. Selection lives in selectedJourneyList: child rows toggle single
 * journeys through selectedJourney, and group rows toggle whole groups through
 * selectedJourneyGroup. Both report whether anything is selected to the
 * onAtLeastOneJourneySelected listener, and group rows derive a tri-state checkbox from that list
 * on each bind.
 */
package ch.gartavik.dazit.periodic.feature.archive

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.util.ui.ExpandableRecyclerViewAdapter
import ch.gartavik.dazit.viadi.journey.Journey
import java.util.Calendar
import java.util.Date
import timber.log.Timber

internal class JourneyAdapter :
    ExpandableRecyclerViewAdapter<Journey, JourneyGroup, JourneyGroupViewHolder, JourneyViewHolder>(
        ExpandableRecyclerViewAdapter.ExpandingDirection.VERTICAL
    ) {
    /**
     * Start of the current month at 00:00:00, computed once when the adapter is created;
     * milliseconds are left as they were at that moment.
     */
    private val currentMonth: Date = Calendar.getInstance().apply {
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }.time

    private val lastMonth: Date = Calendar.getInstance().apply {
        // Calendar months are zero-based, so in January (MONTH 0) the year is decremented and the
        // month set to 11, December; otherwise the month just drops by one.
        if (get(Calendar.MONTH) == 0) {
            set(Calendar.YEAR, get(Calendar.YEAR) - 1)
            set(Calendar.MONTH, 11)
        } else {
            set(Calendar.MONTH, get(Calendar.MONTH) - 1)
        }
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
    }.time

    var areCheckboxesVisible: Boolean = false
        set(value) {
            // Switching checkbox mode drops the selection and rebinds every row.
            field = value
            selectedJourneyList.clear()
            atLeastOneJourneySelectedListener(false)
            notifyDataSetChanged()
        }

    /**
     * Set in onAttachedToRecyclerView and read by selectedJourneyGroup, so a group toggle before
     * attachment throws UninitializedPropertyAccessException.
     */
    private lateinit var recyclerView: RecyclerView

    private var journeyClickListener: (Journey) -> Unit = {}
    private var atLeastOneJourneySelectedListener: (Boolean) -> Unit = {}

    /**
     * Indices into mExpandableList of groups to keep expanded across update calls; starts with 0
     * so the current-month group opens first.
     */
    private val expandedPositionsList: MutableList<Int> = mutableListOf(0)

    val selectedJourneyList = mutableListOf<Journey>()

    fun update(journeys: List<Journey>) {
        mExpandableList = initJourneyGroups(journeys)
        notifyDataSetChanged()
        // Expansion is restored after the new groups are set; a remembered group that is now empty
        // is not expanded and its index is forgotten.
        mExpandableList.forEachIndexed { index, group ->
            if (expandedPositionsList.contains(index)) {
                if (group.expandingItems.isNotEmpty()) {
                    handleExpansion(group, index)
                } else {
                    expandedPositionsList.remove(index)
                }
            }
        }
    }

    private fun initJourneyGroups(journeys: List<Journey>): ArrayList<JourneyGroup> {
        val currentMonthJourneys = ArrayList<Journey>()
        val lastMonthJourneys = ArrayList<Journey>()
        val otherMonthJourneys = ArrayList<Journey>()
        journeys.forEach {
            when {
                // after is strict and a missing activation or timestamp yields null, so e.g. a
                // journey without activation ends up in EARLIER.
                it.activation?.timestamp?.after(currentMonth) == true -> {
                    currentMonthJourneys.add(it)
                }
                it.activation?.timestamp?.after(lastMonth) == true -> {
                    lastMonthJourneys.add(it)
                }
                else -> {
                    otherMonthJourneys.add(it)
                }
            }
        }
        // Always three groups in this fixed order, even when some are empty.
        return arrayListOf(
            JourneyGroup(type = JourneyGroupType.CURRENT_MONTH, journeys = currentMonthJourneys),
            JourneyGroup(type = JourneyGroupType.LAST_MONTH, journeys = lastMonthJourneys),
            JourneyGroup(type = JourneyGroupType.EARLIER, journeys = otherMonthJourneys)
        )
    }

    fun onJourneyClicked(listener: (Journey) -> Unit) {
        journeyClickListener = listener
    }

    fun onAtLeastOneJourneySelected(listener: (Boolean) -> Unit) {
        atLeastOneJourneySelectedListener = listener
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onCreateParentViewHolder(parent: ViewGroup, viewType: Int): JourneyGroupViewHolder {
        return JourneyGroupViewHolder.create(parent, ::selectedJourneyGroup)
    }

    override fun onBindParentViewHolder(
        parentViewHolder: JourneyGroupViewHolder,
        expandableType: JourneyGroup,
        position: Int
    ) {
        parentViewHolder.bind(
            expandableType, areCheckboxesVisible,
            when {
                // containsAll is true for an empty group, so it shows as checked; with 2 of 3
                // journeys selected the second case gives null, the partial state.
                selectedJourneyList.containsAll(expandableType.expandingItems) -> true
                selectedJourneyList.intersect(expandableType.expandingItems).isNotEmpty() -> null
                else -> false
            }
        )
    }

    override fun onCreateChildViewHolder(child: ViewGroup, viewType: Int): JourneyViewHolder {
        // journeyClickListener is passed by its current value, so onJourneyClicked must run before
        // view holders are created for them to see it.
        return JourneyViewHolder.create(
            child,
            journeyClickListener,
            ::selectedJourney
        )
    }

    override fun onBindChildViewHolder(
        childViewHolder: JourneyViewHolder,
        expandedType: Journey,
        expandableType: JourneyGroup,
        position: Int
    ) {
        childViewHolder.bind(expandedType, areCheckboxesVisible, selectedJourneyList.contains(expandedType))
    }

    override fun onExpandableClick(expandableViewHolder: JourneyGroupViewHolder, expandableType: JourneyGroup) {
        mExpandableList.indexOf(expandableType).let {
            // Reads isExpanded as the group's state when the base class calls back, then stores or
            // drops its index.
            if (expandableType.isExpanded) {
                expandedPositionsList.add(it)
            } else {
                expandedPositionsList.remove(it)
            }
        }
    }

    override fun onExpandedClick(
        expandableViewHolder: JourneyGroupViewHolder,
        expandedViewHolder: JourneyViewHolder,
        expandedType: Journey,
        expandableType: JourneyGroup
    ) {
        Timber.d("onExpandedClick")
    }

    private fun selectedJourney(journey: Journey, isChecked: Boolean) {
        when {
            isChecked -> selectedJourneyList.add(journey)
            else -> selectedJourneyList.remove(journey)
        }
        atLeastOneJourneySelectedListener(selectedJourneyList.isNotEmpty())
        // Asks for a rebind at the index of the group holding the journey so its tri-state
        // checkbox can follow; indexOfFirst gives -1 if none holds it.
        notifyItemChanged(mExpandableList.indexOfFirst { it.expandingItems.contains(journey) })
    }

    private fun selectedJourneyGroup(journeyGroup: JourneyGroup, isChecked: Boolean?) {
        when {
            // Checking adds only the missing journeys: with 1 of 3 selected, the other 2 are added
            // and the first is not duplicated.
            isChecked == true -> {
                if (!selectedJourneyList.containsAll(journeyGroup.expandingItems)) {
                    selectedJourneyList.addAll(journeyGroup.expandingItems.filterNot { it in selectedJourneyList })
                    atLeastOneJourneySelectedListener(selectedJourneyList.isNotEmpty())
                    // don't call notifyDataSetChanged() while RecyclerView is computing a layout
                    if (!recyclerView.isComputingLayout) {
                        notifyDataSetChanged()
                    }
                }
            }
            // Unchecked or null input clears the group only when it is fully selected; with 1 of 3
            // selected nothing changes.
            selectedJourneyList.containsAll(journeyGroup.expandingItems) -> {
                selectedJourneyList.removeAll(journeyGroup.expandingItems)
                atLeastOneJourneySelectedListener(selectedJourneyList.isNotEmpty())
                if (!recyclerView.isComputingLayout) {
                    notifyDataSetChanged()
                }
            }
        }
    }
}
