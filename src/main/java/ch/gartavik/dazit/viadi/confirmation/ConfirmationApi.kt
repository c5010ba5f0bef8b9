/*
 * Confirms a journey by its activation id and returns a Boolean result.
 */
package ch.gartavik.dazit.viadi.confirmation

interface ConfirmationApi {
    suspend fun confirmJourney(journeyActivationId: String): Boolean
}
