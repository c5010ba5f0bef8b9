/*
 * Holds the journeys of one group type and exposes them as the items the expandable list shows
 * under that group's header when expanded.
 */
package ch.gartavik.dazit.periodic.feature.archive

import ch.gartavik.dazit.periodic.util.ui.ExpandableRecyclerViewAdapter
import ch.gartavik.dazit.viadi.journey.Journey
import kotlinx.serialization.Serializable

@Serializable
class JourneyGroup(
    val type: JourneyGroupType,
    private val journeys: List<Journey>
) : ExpandableRecyclerViewAdapter.ExpandableGroup<Journey>() {

    override val expandingItems: List<Journey>
        get() = journeys
}
