/*
 * Serializable journey record whose id is the jrn string and whose validity rests on plausibility
 * alone.
 */
package ch.gartavik.dazit.viadi.journey

import ch.gartavik.dazit.viadi.journeydeclaration.JourneyValidationPlates
import ch.gartavik.dazit.viadi.journeydeclaration.JourneyValidationState
import ch.gartavik.dazit.viadi.serialization.DateSerializer
import java.util.Date
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class JRNDocument(
    @Serializable(with = DateSerializer::class)
    val creationTimestamp: Date,
    val jrn: String,
    val plausibility: JourneyValidationState? = null,
    @Transient
    val numberPlates: Set<JourneyValidationPlates>? = setOf()
) {
    fun getId(): String {
        return jrn
    }

    /**
     * A null plausibility, like any state other than ACCEPTED, yields false.
     */
    fun isValid(): Boolean {
        return plausibility == JourneyValidationState.ACCEPTED
    }
}
