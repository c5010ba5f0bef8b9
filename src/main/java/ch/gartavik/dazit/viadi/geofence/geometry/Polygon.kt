/*
 * Polygon geofence that hands the containment test to the JTS polygon it wraps.
 */
package ch.gartavik.dazit.viadi.geofence.geometry

import ch.gartavik.dazit.viadi.location.Location
import org.locationtech.jts.geom.GeometryFactory

data class Polygon(val jtsPolygon: org.locationtech.jts.geom.Polygon) : Geometry {

    override fun isInside(location: Location): Boolean {
        // A new factory and point are made on each call; JTS contains treats a point on the
        // boundary as outside.
        val point = GeometryFactory().createPoint(location.toCoordinate())
        return jtsPolygon.contains(point)
    }

    override fun toString(): String = this::class.java.simpleName
}
