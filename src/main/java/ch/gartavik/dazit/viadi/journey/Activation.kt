/*
 * Serializable record of one activation: when and where it happened, at which customs office, and
 * whether the result was GO, STOP or ERROR.
 */
package ch.gartavik.dazit.viadi.journey

import ch.gartavik.dazit.viadi.customs.CustomsOffice
import ch.gartavik.dazit.viadi.location.Location
import ch.gartavik.dazit.viadi.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable

/**
 * Date needs DateSerializer because kotlinx.serialization has no built-in Date support;
 * hasJourneyEnded defaults to true but may be null.
 */
@Serializable
data class Activation(
        @Serializable(with = DateSerializer::class)
        val timestamp: Date,
        val location: Location,
        val customsOffice: CustomsOffice,
        val result: Result,
        val hasJourneyEnded: Boolean? = true,
        val id: String = ""
) {
    enum class Result {GO, STOP, ERROR}
}
