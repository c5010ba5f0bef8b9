/*
 * Declares the reporting hooks that an implementation supplies for journey, activation, area
 * access, reload, timeout and plausibility events.
 */
package ch.gartavik.dazit.viadi

import ch.gartavik.dazit.viadi.activation.ActivationResult
import ch.gartavik.dazit.viadi.activation.AreaAccess
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.location.Location

interface Reporting {

    fun reportJourneyDeclaration(declarationResult: String, declarationTime: Long)

    fun reportActivation(activationResult: ActivationResult, journeyTime: Long, trackingTime: Long, activationTime: Long)

    fun reportAreaAccess(journey: Journey, areaAccess: AreaAccess)

    /**
     * Instead of reporting right away, this returns a function that takes a Boolean, and the
     * caller invokes it later; the geofences reload member below works the same way.
     */
    fun reportCustomsOfficesReload(): (Boolean) -> Unit

    fun reportGeofencesOfficesReload(): (Boolean) -> Unit

    fun reportTrackingTimeout(journey: Journey)

    fun reportPlausibilityCheck(plausibilityResult: String, checkingTime: Long)

    fun reportManualJourneyStop()

    /**
     * It has an empty default body, so implementations may leave geolocation reports unhandled.
     */
    fun reportGeoLocation(geolocation: Location) {}

}
