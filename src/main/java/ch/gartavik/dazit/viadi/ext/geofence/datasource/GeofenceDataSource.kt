package ch.gartavik.dazit.viadi.ext.geofence.datasource

import android.content.Context
import ch.gartavik.dazit.viadi.DataSourceType
import ch.gartavik.dazit.viadi.geofence.Geofence
import kotlinx.serialization.json.Json

/**
 * Implementations of this interface give the repository access to geofence data.
 */
interface GeofenceDataSource {
    /**
     * The file name and Json are passed in so the network source can write the same file that the
     * disk source reads.
     */
    suspend fun getAll(context: Context, file: String, json: Json): List<Geofence>

    fun getDataSourceType(): DataSourceType
}
