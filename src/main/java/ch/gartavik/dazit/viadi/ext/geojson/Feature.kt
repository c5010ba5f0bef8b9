/*
 * Turns a deserialized GeoJSON feature into either a customs office or a geofence. The transient
 * flags classify the feature from `properties.type` and `properties.transitDirection`, and the two
 * converters rely on them. `toCustomsOffice` accepts only a feature with no type and a point
 * geometry. `toGeofence` resolves a type and a direction, then builds a circle from a point with a
 * radius or a JTS polygon with holes.
 */
package ch.gartavik.dazit.viadi.ext.geojson

import ch.gartavik.dazit.viadi.customs.CustomsOffice
import ch.gartavik.dazit.viadi.geofence.Geofence
import ch.gartavik.dazit.viadi.geofence.geometry.Circle
import ch.gartavik.dazit.viadi.location.Location
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.locationtech.jts.geom.GeometryFactory

@Serializable
data class Feature(
  val properties: Properties,
  val geometry: Geometry
) {

  /**
   * Transient flags are computed from the properties at construction and are left out of
   * serialization.
   */
  @Transient
  val isTrackingGeofence = properties.type == "tracking"

  @Transient
  val isActivationGeofence = properties.type == "activation"

  @Transient
  val isConfirmationGeofence = properties.type == "confirmation"

  @Transient
  val isTransitDirectionValidationGeofence = properties.type == "transitDirectionValidation"

  /**
   * A null type marks a customs office, while an unrecognised non-null type matches neither
   * converter, so both reject it.
   */
  @Transient
  val isCustomsOffice = properties.type == null

  @Transient
  val isTransitInGeofence = properties.transitDirection == "IN"

  @Transient
  val isTransitOutGeofence = properties.transitDirection == "OUT"

  fun toCustomsOffice(): CustomsOffice {
    // A failed check throws IllegalStateException, and a missing id or name throws
    // NullPointerException at the `!!`.
    check(isCustomsOffice) { "Feature is not a customs office" }
    // The check also smart-casts geometry to Point, which allows the latitude and longitude reads
    // below.
    check(geometry is Geometry.Point) { "Geometry is not a valid customs office geometry" }
    return CustomsOffice(
      id = properties.customsOfficeId!!,
      name = properties.name!!,
      location = Location(geometry.latitude, geometry.longitude),
      usedByApplication = properties.usedByApplication ?: emptyArray()
    )
  }

  fun toGeofence(): Geofence {
    val type: Geofence.Type = when {
      isTrackingGeofence -> Geofence.Type.TRACKING
      isActivationGeofence -> Geofence.Type.ACTIVATION
      isConfirmationGeofence -> Geofence.Type.CONFIRMATION
      isTransitDirectionValidationGeofence -> Geofence.Type.TRANSIT_DIRECTION_VALIDATION
      else -> error("Feature is not a geofence")
    }
    // A geofence must have IN or OUT, so any other value, including null, throws.
    val transitDirection = when {
      isTransitInGeofence -> Geofence.TransitDirection.IN
      isTransitOutGeofence -> Geofence.TransitDirection.OUT
      else -> error("Feature has no transitDirection")
    }
    return when {
      // A point with radius 0 or negative falls through to the error branch.
      geometry is Geometry.Point && properties.radius > 0 ->
        Geofence(
          type = type,
          geometry = Circle(
            center = Location(geometry.latitude, geometry.longitude),
            radiusInMeters = properties.radius.toDouble()
          ),
          customsOfficeId = properties.customsOfficeId,
          transitDirection = transitDirection
        )
      geometry is Geometry.Polygon -> {
        val geometryFactory = GeometryFactory()
        // JTS rejects a ring that is not closed or has fewer than four coordinates.
        val polygon = geometryFactory.createPolygon(
          // Shell
          geometryFactory.createLinearRing(geometry.shell.map { it.toCoordinate() }.toTypedArray()),
          // Holes (if any)
          geometry.holes.map {
            geometryFactory.createLinearRing(it.map { c -> c.toCoordinate() }.toTypedArray())
          }
            .toTypedArray()
        )
        Geofence(
          type = type,
          geometry = ch.gartavik.dazit.viadi.geofence.geometry.Polygon(polygon),
          customsOfficeId = properties.customsOfficeId,
          transitDirection = transitDirection
        )
      }
      else -> error("Geometry is not a valid geofence geometry")
    }
  }
}
