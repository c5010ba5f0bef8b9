/*
 * Supplies geofences: getAll gives the list GeofenceEvaluator filters, and refreshData streams
 * reload status.
 */
package ch.gartavik.dazit.viadi.geofence

import ch.gartavik.dazit.viadi.network.RequestStatus
import kotlinx.coroutines.flow.Flow

interface GeofenceRepository {
    suspend fun getAll(): List<Geofence>
    suspend fun refreshData(): Flow<RequestStatus<List<Geofence>>>
}
