/*
 * Repository that chooses a geofence data source by its reported type: refreshData uses the first
 * NETWORK source and getAll uses the first DISK source. Both pass the same file name to the source
 * they pick. With the sources in this package, a successful refresh writes that file and getAll
 * later reads it back. refreshData reports progress through a flow and also reports the outcome to
 * the optional reporting callback.
 */
package ch.gartavik.dazit.viadi.ext.geofence

import android.content.Context
import ch.gartavik.dazit.viadi.DataSourceType
import ch.gartavik.dazit.viadi.Reporting
import ch.gartavik.dazit.viadi.ext.geofence.datasource.GeofenceDataSource
import ch.gartavik.dazit.viadi.geofence.Geofence
import ch.gartavik.dazit.viadi.geofence.GeofenceRepository
import ch.gartavik.dazit.viadi.network.NetworkException
import ch.gartavik.dazit.viadi.network.RequestStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.json.Json
import mu.KLogging

/**
 * This class implements the geofence repository with the capability to
 * retrieve data from multiple sources. The supported sources are
 * network and disk.
 *
 * Refreshing uses the network data source, reading all geofences uses the
 * disk data source.
 */
class MultipleDataSourcesGeofenceRepository(
    private val dataSources: List<GeofenceDataSource>,
    private val context: Context,
    private val json: Json,
    private val reporting: Reporting?,
) : GeofenceRepository {
    private companion object : KLogging()

    private val file = "geofences.geojson"

    override suspend fun refreshData(): Flow<RequestStatus<List<Geofence>>> = callbackFlow {
        trySend(RequestStatus.Loading)
        // first throws NoSuchElementException if no NETWORK source exists; because this is outside
        // the try, the flow fails instead of emitting Error.
        val dataSource = dataSources.first { it.getDataSourceType() == DataSourceType.NETWORK }
        val callback = reporting?.reportGeofencesOfficesReload()

        try {
            val geofences = dataSource.getAll(context, file, json)
            callback?.invoke(true)
            trySend(RequestStatus.Success(geofences))
        } catch (e: Throwable) {
            logger.warn(e) { "Get geofences from ${dataSource::class.java} failed." }
            callback?.invoke(false)
            // Only a NetworkException keeps its cause; any other failure, such as a decode error,
            // is sent as Error(null).
            trySend(RequestStatus.Error(e as? NetworkException))
        } finally {
            // callbackFlow requires awaitClose, so the flow stays open after its single result
            // until the collector cancels.
            awaitClose()
        }
    }

    override suspend fun getAll(): List<Geofence> {
        // With no DISK source this throws NoSuchElementException, and read or decode errors reach
        // the caller unwrapped.
        val dataSource = dataSources.first { it.getDataSourceType() == DataSourceType.DISK }
        return dataSource.getAll(context, file, json)
    }
}
