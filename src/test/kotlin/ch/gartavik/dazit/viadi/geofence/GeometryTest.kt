/*
 * Checks geofence containment: a circle tests its distance from the centre, and a polygon read
 * from the app's GeoJSON asset tests its ring.
 */
package ch.gartavik.dazit.viadi.geofence

import ch.gartavik.dazit.periodic.di.SerializationModule
import ch.gartavik.dazit.viadi.ext.geojson.FeatureCollection
import ch.gartavik.dazit.viadi.geofence.geometry.Circle
import ch.gartavik.dazit.viadi.location.Location
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GeometryTest {

    @Test
    fun aCircleHoldsTheLocationsWithinItsRadius() {
        // Radius 250 m around the activation point. 0.0015° of latitude, about 167 m, is inside;
        // 0.003°, about 334 m, is outside.
        val circle = Circle(Location(47.592, 7.604), 250.0)
        assertTrue(circle.isInside(Location(47.5935, 7.604))) // 167 m north
        assertFalse(circle.isInside(Location(47.595, 7.604))) // 334 m north
    }

    /** The Swiss side of the border at 47.59, read from GeoJSON as the app reads it ([longitude, latitude]). */
    @Test
    fun aPolygonHoldsTheLocationsWithinItsRing() {
        // The path is relative, so the test must run from the module's root directory.
        val json = File("src/main/assets/transit_direction_validation.json").readText()
        val polygon = SerializationModule().json().decodeFromString(FeatureCollection.serializer(), json).geofences.first()
        assertTrue(polygon.isInside(Location(47.585, 7.604)))
        assertFalse(polygon.isInside(Location(47.595, 7.604)))
        // Same latitude as the inside point but at longitude 7.70, east of the ring.
        assertFalse(polygon.isInside(Location(47.585, 7.70)))
    }
}
