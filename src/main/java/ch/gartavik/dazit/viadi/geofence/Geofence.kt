/*
 * Models a geofence as a geometry tagged with its purpose, an optional customs office ID and a
 * transit direction that defaults to IN; containment checks are left to the geometry.
 */
package ch.gartavik.dazit.viadi.geofence

import ch.gartavik.dazit.viadi.geofence.geometry.Geometry
import ch.gartavik.dazit.viadi.location.Location

data class Geofence(
    val type: Type,
    val geometry: Geometry,
    val customsOfficeId: String? = null,
    val transitDirection: TransitDirection = TransitDirection.IN
) {

    fun isInside(location: Location): Boolean = geometry.isInside(location)

    enum class Type {

        TRANSIT_DIRECTION_VALIDATION,
        TRACKING,
        ACTIVATION,
        CONFIRMATION

    }

    enum class TransitDirection {

        IN,
        OUT

    }

}
