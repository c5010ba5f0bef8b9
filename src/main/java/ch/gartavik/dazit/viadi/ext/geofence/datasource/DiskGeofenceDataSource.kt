/*
 * Reads geofences saved in the app-private file, decoding its whole text as a FeatureCollection on
 * the IO dispatcher.
 */
package ch.gartavik.dazit.viadi.ext.geofence.datasource

import android.content.Context
import ch.gartavik.dazit.viadi.DataSourceType
import ch.gartavik.dazit.viadi.ext.geojson.FeatureCollection
import ch.gartavik.dazit.viadi.geofence.Geofence
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

/**
 * This class can be used to get geofences from a file on the disk.
 */
class DiskGeofenceDataSource : GeofenceDataSource {
    override suspend fun getAll(context: Context, file: String, json: Json): List<Geofence> =
        withContext(Dispatchers.IO) {
            // A file that was never written makes openFileInput throw FileNotFoundException; use
            // closes the reader even when decoding fails.
            context.openFileInput(file)
                .bufferedReader()
                .use { json.decodeFromString(FeatureCollection.serializer(), it.readText()) }
                .geofences
        }

    override fun getDataSourceType(): DataSourceType = DataSourceType.DISK
}
