/*
 * Reads the app-private file written by the network source and decodes it as a GeoJSON feature
 * collection, returning the customs offices it holds.
 */
package ch.gartavik.dazit.viadi.ext.customs.datasource

import android.content.Context
import ch.gartavik.dazit.viadi.DataSourceType
import ch.gartavik.dazit.viadi.customs.CustomsOffice
import ch.gartavik.dazit.viadi.ext.geojson.FeatureCollection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlin.text.Charsets

internal class DiskCustomsOfficeDataSource: CustomsOfficeDataSource {
    override val dataSourceType: DataSourceType = DataSourceType.DISK

    override suspend fun getAll(context: Context, file: String, json: Json): List<CustomsOffice> =
        withContext(Dispatchers.IO) { // raw file i/o
            // openFileInput throws FileNotFoundException if the file does not exist yet; use
            // closes the reader on success and failure alike.
            context.openFileInput(file).bufferedReader(Charsets.UTF_8).use { reader ->
                reader.readText().let {
                    json.decodeFromString(FeatureCollection.serializer(), it).customsOffices
                }
            }
        }
}
