/*
 * Declares a suspending call that activates a journey at a given location and customs office and
 * yields an ActivationResult.
 */
package ch.gartavik.dazit.viadi.activation

import ch.gartavik.dazit.viadi.customs.CustomsOffice
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.location.Location

interface ActivationApi {

	suspend fun activateJourney(
		journey: Journey,
		location: Location,
		customsOffice: CustomsOffice,
		transitDirection: Area.TransitDirection? = null,
	): ActivationResult
}
