/*
 * Turns a stream of device locations into area-access events. start filters the repository's
 * geofences by the requested area type and, if given, by direction, then starts location updates
 * at an interval set by the type. Each location inside a matching geofence becomes an AreaAccess.
 * Outside tracking, locations are also reported, throttled through lastGeoLocationReported, which
 * is shared by every flow this instance returns.
 */
package ch.gartavik.dazit.viadi.geofence

import ch.gartavik.dazit.viadi.Reporting
import ch.gartavik.dazit.viadi.activation.Area
import ch.gartavik.dazit.viadi.activation.AreaAccess
import ch.gartavik.dazit.viadi.activation.Evaluator
import ch.gartavik.dazit.viadi.location.LocationClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import java.util.Date

class GeofenceEvaluator(
    private val geofenceRepository: GeofenceRepository,
    private val locationClient: LocationClient,
    internal val reporting: Reporting? = null,
) : Evaluator {

    /**
     * Set to construction time, so outside tracking the first report waits until more than 10
     * seconds after construction.
     */
    var lastGeoLocationReported = Date()

    /**
     * The value goes straight to locationClient.start: tracking asks for 30000 and the other types
     * for 1000, in whatever unit LocationClient uses.
     */
    private fun getUpdateInterval(type: Area.Type): Int {
        return when (type) {
            Area.Type.TRACKING -> 30_000
            Area.Type.ACTIVATION -> 1_000
            Area.Type.CONFIRMATION -> 1_000
        }
    }

    private fun getGeofenceType(type: Area.Type): Geofence.Type {
        return when (type) {
            Area.Type.TRACKING -> Geofence.Type.TRACKING
            Area.Type.ACTIVATION -> Geofence.Type.ACTIVATION
            Area.Type.CONFIRMATION -> Geofence.Type.CONFIRMATION
        }
    }

    private fun getGeofenceTransitDirection(direction: Area.TransitDirection): Geofence.TransitDirection {
        return when (direction) {
            Area.TransitDirection.IN -> Geofence.TransitDirection.IN
            Area.TransitDirection.OUT -> Geofence.TransitDirection.OUT
        }
    }

    internal fun getAreaTransitDirection(direction: Geofence.TransitDirection): Area.TransitDirection {
        return when (direction) {
            Geofence.TransitDirection.IN -> Area.TransitDirection.IN
            Geofence.TransitDirection.OUT -> Area.TransitDirection.OUT
        }
    }

    override suspend fun start(type: Area.Type, transitDirection: Area.TransitDirection?): Flow<AreaAccess> {
        // The list is read once for each start call, so later repository changes never reach a
        // running flow.
        var geofences = geofenceRepository.getAll().filter { g -> g.type == getGeofenceType(type) }
        if (transitDirection != null) {
            geofences = geofences.filter { g -> g.transitDirection == getGeofenceTransitDirection(transitDirection) }
        }
        val updateInterval = getUpdateInterval(type)
        val locations = locationClient.start(updateInterval)
        return locations
            .mapNotNull {
                // Outside of tracking, report the location at most once every 10 seconds
                if (type != Area.Type.TRACKING && lastGeoLocationReported.time + 10_000 < Date().time) {
                    reporting?.reportGeoLocation(it)
                    lastGeoLocationReported = Date()
                }
                // If geofences overlap, the first one in the list wins; locations outside every
                // geofence are dropped by mapNotNull.
                val geofence = geofences.firstOrNull { g -> g.isInside(it) }
                if (geofence != null) {
                    Pair(it, geofence)
                } else null
            }
            .map {
                val direction = getAreaTransitDirection(it.second.transitDirection)
                val area = Area(it.second, type, direction)
                // The timestamp is the emission time, not a time taken from the location.
                AreaAccess(area, it.first, Date())
            }
    }
}
