/*
 * Decodes GeoJSON Point and Polygon geometries with kotlinx.serialization, picking the subclass by
 * its SerialName, and exposes their positions as Points. A Polygon turns each of its rings into
 * Points, and a Point converts to a JTS Coordinate.
 */
package ch.gartavik.dazit.viadi.ext.geojson

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.SerializersModule
import org.locationtech.jts.geom.Coordinate

@Serializable
sealed class Geometry {
    @Serializable
    @SerialName("Point")
    data class Point(private val coordinates: List<Double>) : Geometry() {
        // GeoJSON positions are ordered [longitude, latitude]
        val latitude = coordinates[1]
        val longitude = coordinates[0]

        /**
         * JTS takes x before y, so longitude goes first.
         */
        fun toCoordinate() = Coordinate(longitude, latitude)
    }

    @Serializable
    @SerialName("Polygon")
    data class Polygon(private val coordinates: List<List<List<Double>>>) : Geometry() {
        // The first ring is the outer boundary, any further rings are holes
        val shell = coordinates[0].map { Point(it) }
        /**
         * A polygon with only an outer ring gets an empty hole list.
         */
        val holes = if (coordinates.size > 1)
            coordinates.subList(1, coordinates.size).map { it.map { point -> Point(point) } } else emptyList()
    }

    companion object {
        /**
         * Registers both subclasses as Geometry subtypes for formats built with this module.
         */
        val serializersModule = SerializersModule {
            polymorphic(Geometry::class, Point::class, Point.serializer())
            polymorphic(Geometry::class, Polygon::class, Polygon.serializer())
        }
    }
}
