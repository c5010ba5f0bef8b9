/*
 * Customs-office source contract: the repository picks an implementation by its DataSourceType,
 * then calls getAll with context, file name and JSON codec.
 */
package ch.gartavik.dazit.viadi.ext.customs.datasource

import android.content.Context
import ch.gartavik.dazit.viadi.DataSourceType
import ch.gartavik.dazit.viadi.customs.CustomsOffice
import kotlinx.serialization.json.Json

interface CustomsOfficeDataSource {
    val dataSourceType: DataSourceType
    suspend fun getAll(context: Context, file: String, json: Json): List<CustomsOffice>
}
