/*
 * Turns location updates into a stream of pass/fail results for one transit direction. The
 * matching validation geofence is looked up, location updates are started, and each location is
 * mapped to one result. Entering passes while the location is outside the geofence, and leaving
 * passes while it is inside.
 */
package ch.gartavik.dazit.viadi.transitdirection

import ch.gartavik.dazit.viadi.activation.Area
import ch.gartavik.dazit.viadi.geofence.Geofence
import ch.gartavik.dazit.viadi.location.Location
import ch.gartavik.dazit.viadi.location.LocationClient

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TransitDirectionEvaluator(
  private val transitDirectionGeofenceRepository: TransitDirectionGeofenceRepository,
  private val locationClient: LocationClient
) {
  suspend fun evaluateTransitDirection(
    transitDirection: Area.TransitDirection
  ): Flow<TransitDirectionValidationResult> {
    // first throws NoSuchElementException if no geofence has both the mapped direction and the
    // validation type, and if several match, the earliest in the list wins.
    val geofence = transitDirectionGeofenceRepository.getAll().first {
      it.transitDirection == getGeofenceTransitDirection(transitDirection) &&
        it.type == Geofence.Type.TRANSIT_DIRECTION_VALIDATION
    }

    // Location updates start here, before the result flow is returned, whether or not anyone
    // collects it.
    val locationUpdates = locationClient.start(30)

    return locationUpdates.transitDirectionValidation(transitDirection, geofence)
  }

  private fun getGeofenceTransitDirection(
    transitDirection: Area.TransitDirection
  ): Geofence.TransitDirection {
    return when (transitDirection) {
      Area.TransitDirection.IN -> Geofence.TransitDirection.IN
      Area.TransitDirection.OUT -> Geofence.TransitDirection.OUT
    }
  }

  private fun Flow<Location>.transitDirectionValidation(
    transitDirection: Area.TransitDirection,
    geofence: Geofence
  ) = object : Flow<TransitDirectionValidationResult> {
    override suspend fun collect(collector: FlowCollector<TransitDirectionValidationResult>) {
      // Each upstream location is forwarded downstream as exactly one result, in arrival order,
      // and nothing is filtered or buffered.
      this@transitDirectionValidation.collect(
        object : FlowCollector<Location> {
          override suspend fun emit(value: Location) {
            val validationResult = when (transitDirection) {
              Area.TransitDirection.IN -> {
                TransitDirectionValidationResult(
                  transitDirection = Area.TransitDirection.IN,
                  wasSuccessful = !geofence.isInside(value)
                )
              }
              Area.TransitDirection.OUT -> {
                TransitDirectionValidationResult(
                  transitDirection = Area.TransitDirection.OUT,
                  wasSuccessful = geofence.isInside(value)
                )
              }
            }

            collector.emit(validationResult)
          }
        }
      )
    }
  }
}
