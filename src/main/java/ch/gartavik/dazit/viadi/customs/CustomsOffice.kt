/*
 * Serializable customs office record; usedByApplication defaults to null when missing, which is
 * distinct from an empty array.
 */
package ch.gartavik.dazit.viadi.customs

import ch.gartavik.dazit.viadi.location.Location
import kotlinx.serialization.Serializable

@Serializable
data class CustomsOffice(
    val id: String,
    val name: String,
    val location: Location,
    val usedByApplication: Array<Application>? = null,
) {

    enum class Application {
        PERIODIC,
        ACTIV,
        TELEMATIK
    }

    fun distance(location: Location): Double {
        // Delegates to Location.distance, so units follow that method.
        return this.location.distance(location)
    }
}
