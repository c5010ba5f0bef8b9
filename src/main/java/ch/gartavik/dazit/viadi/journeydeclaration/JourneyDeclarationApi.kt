package ch.gartavik.dazit.viadi.journeydeclaration

import ch.gartavik.dazit.viadi.journey.Journey

/**
 * Both calls suspend, so callers must invoke them from a coroutine.
 */
interface JourneyDeclarationApi {

    /**
     * Starts the journey declaration for the provided Journey.
     */
    suspend fun startJourneyDeclaration(journey: Journey): JourneyDeclarationResult

    /**
     * Validates if the provided Journey contains valid declaration data.
     */
    suspend fun validateJourney(journey: Journey): JourneyValidationResult
}
