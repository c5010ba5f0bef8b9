/*
 * Circular geofence: a location is inside when its distance from the center is at most the radius,
 * so the edge counts.
 */
package ch.gartavik.dazit.viadi.geofence.geometry

import ch.gartavik.dazit.viadi.location.Location

data class Circle(val center: Location, val radiusInMeters: Double) : Geometry {

    override fun isInside(location: Location): Boolean =
        center.distance(location) <= radiusInMeters

    override fun toString(): String = this::class.java.simpleName
}
