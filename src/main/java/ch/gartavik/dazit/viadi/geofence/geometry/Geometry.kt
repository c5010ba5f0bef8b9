/*
 * Shared contract that lets geofence shapes test whether a location lies inside.
 */
package ch.gartavik.dazit.viadi.geofence.geometry

import ch.gartavik.dazit.viadi.location.Location

interface Geometry {
    fun isInside(location: Location): Boolean
}
