/*
 * Reads geofences from an app asset on the IO dispatcher: it opens the named file, reads all of
 * its text and decodes that text as a FeatureCollection, returning the collection's geofences.
 */
package ch.gartavik.dazit.viadi.ext.transitdirection.datasource

import android.content.Context

import ch.gartavik.dazit.viadi.DataSourceType
import ch.gartavik.dazit.viadi.ext.geojson.FeatureCollection
import ch.gartavik.dazit.viadi.geofence.Geofence

import java.io.InputStream

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class DiskTransitDirectionGeofenceDataSource : TransitDirectionGeofenceDataSource {
    override val dataSourceType = DataSourceType.DISK

    override suspend fun getAll(context: Context, file: String, json: Json): List<Geofence> {
        return withContext(Dispatchers.IO) {
            // Opening a missing asset throws an IOException, which reaches the caller.
            val inputStream: InputStream = context.assets.open(file)
            // use closes the reader, and with it the asset stream, even when reading fails.
            val jsonData = inputStream.bufferedReader().use { it.readText() }
            json.decodeFromString<FeatureCollection>(jsonData).geofences
        }
    }

}
