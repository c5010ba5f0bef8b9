package ch.gartavik.dazit.viadi.activation

import ch.gartavik.dazit.viadi.journey.Journey

/**
 * Builds the state-change message lazily, and because the transit direction is nullable, a null
 * direction shows as "null".
 */
internal class UpdateJourneyStateLog(
    private val state: Journey.State,
    private val transitDirection: Area.TransitDirection?,
) : () -> Any? {
    override fun invoke() = "Update journey state to $state and $transitDirection"
}
