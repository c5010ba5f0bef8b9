package ch.gartavik.dazit.viadi.location

import kotlinx.serialization.Serializable
import org.locationtech.jts.geom.Coordinate
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

private const val EARTH_RADIUS_IN_METERS = 6_371_008.8

@Serializable
data class Location(
    val latitude: Double,
    val longitude: Double
) {
    /**
     * Great-circle (haversine) distance in metres on a sphere of the mean earth radius.
     */
    fun distance(other: Location): Double {
        val dLat = Math.toRadians(other.latitude - latitude)
        val dLon = Math.toRadians(other.longitude - longitude)
        val a = sin(dLat / 2).pow(2) +
            cos(Math.toRadians(latitude)) * cos(Math.toRadians(other.latitude)) * sin(dLon / 2).pow(2)
        return 2 * EARTH_RADIUS_IN_METERS * asin(sqrt(a))
    }

    /**
     * JTS Coordinate takes x before y, so longitude goes first, as in the GeoJSON geometries.
     */
    fun toCoordinate() = Coordinate(longitude, latitude)
}
