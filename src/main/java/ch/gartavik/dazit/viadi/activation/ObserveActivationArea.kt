package ch.gartavik.dazit.viadi.activation

import ch.gartavik.dazit.viadi.journey.Journey

import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun ActivationProcess.observeActivationArea(transitDirection: Area.TransitDirection) {
    ActivationProcess.logger.trace(ObserveActivationAreaTransitLog(transitDirection))
    // Waits at most ACTIVATION_WINDOW; both a timeout and an empty flow give null.
    val areaAccess = withTimeoutOrNull(ActivationProcess.ACTIVATION_WINDOW) {
        areaAccessFor(transitDirection)
    }
    if (areaAccess != null) {
        activationAreaEntered(areaAccess)
        // Returning here keeps the timeout path from running after an entry.
        return
    }
    // No activation area reached in time: mark the journey as started and continue with the last step
    ActivationProcess.logger.trace(ActivationWindowExpiredLog)
    val journey = journeyRepository.get().copy(state = Journey.State.STARTED)
    // The STARTED copy is stored before reporting and the last step run.
    journeyRepository.set(journey)
    reporting?.reportTrackingTimeout(journey)
    executeLastJourneyStep(transitDirection)
}
