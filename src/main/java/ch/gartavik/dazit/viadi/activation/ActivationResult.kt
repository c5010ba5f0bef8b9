/*
 * Pairs an activated journey with a count of requests.
 */
package ch.gartavik.dazit.viadi.activation

import ch.gartavik.dazit.viadi.journey.Journey

data class ActivationResult(
    val activatedJourney: Journey,
    val numberOfRequests: Int
)
