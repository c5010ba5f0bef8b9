/*
 * Supplies the geofences that evaluation searches by direction and type.
 */
package ch.gartavik.dazit.viadi.transitdirection

import ch.gartavik.dazit.viadi.geofence.Geofence

interface TransitDirectionGeofenceRepository {
  suspend fun getAll(): List<Geofence>
}
