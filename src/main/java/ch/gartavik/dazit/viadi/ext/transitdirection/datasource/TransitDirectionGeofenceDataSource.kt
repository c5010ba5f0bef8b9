/*
 * Contract for geofence sources that report a DataSourceType, used for selection, and load
 * geofences from a named file.
 */
package ch.gartavik.dazit.viadi.ext.transitdirection.datasource

import android.content.Context

import ch.gartavik.dazit.viadi.DataSourceType
import ch.gartavik.dazit.viadi.geofence.Geofence

import kotlinx.serialization.json.Json

interface TransitDirectionGeofenceDataSource {

    val dataSourceType: DataSourceType

    suspend fun getAll(context: Context, file: String, json: Json): List<Geofence>

}
