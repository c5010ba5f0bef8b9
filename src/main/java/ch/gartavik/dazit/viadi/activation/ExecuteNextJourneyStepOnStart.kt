package ch.gartavik.dazit.viadi.activation

/**
 * Hands control directly to executeNextJourneyStep, with no checks or extra steps before it.
 */
internal suspend fun ActivationProcess.executeNextJourneyStepOnStart() {
    executeNextJourneyStep()
}
