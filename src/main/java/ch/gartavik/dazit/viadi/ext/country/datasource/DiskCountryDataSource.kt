package ch.gartavik.dazit.viadi.ext.country.datasource

import android.content.Context
import ch.gartavik.dazit.viadi.country.Country
import kotlinx.serialization.json.Json

// region Country disk cache

/**
 * Disk based country data source. The JSON input data must contain a serialized array containing [Country] instances.
 * This data source will read the file once and cache it in-memory if [getAll] is called for the first time.
 *
 * @param file Asset file of JSON coded countries
 * @param json Kotlinx Json serializer and deserializer
 */
class DiskCountryDataSource(
    private val context: Context,
    private val file: String,
    private val json: Json
) : CountryDataSource {
    /**
     * Kotlin lazy is synchronized and keeps only a successful result, so a failed read or decode
     * is retried on the next call.
     */
    private val countries: List<Country> by lazy {
        context.assets
            .open(file)
            .bufferedReader()
            .use { it.readText() }
            .let { json.decodeFromString<List<Country>>(it) }
    }

    override suspend fun getAll(): List<Country> = countries
}
// endregion
