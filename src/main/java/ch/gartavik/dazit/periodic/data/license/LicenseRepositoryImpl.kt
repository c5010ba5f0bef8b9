/*
 * Serves the licenses decoded from a JSON asset file, loaded on the first request and then kept in
 * memory.
 */
package ch.gartavik.dazit.periodic.data.license

import android.content.Context
import ch.gartavik.dazit.periodic.domain.license.License
import ch.gartavik.dazit.periodic.domain.license.LicenseRepository
import kotlinx.serialization.json.Json

internal class LicenseRepositoryImpl(
    private val context: Context,
    private val file: String,
    private val json: Json
) : LicenseRepository {

    /**
     * Decoded once under lazy's default lock; if opening or parsing throws, the error reaches
     * getAll's caller and the next call tries again.
     */
    private val licenses: List<License> by lazy {
        context.assets.open(file).bufferedReader().use { bufferedReader ->
            val jsonString = bufferedReader.readText()

            json.decodeFromString(jsonString)
        }
    }

    override suspend fun getAll(): List<License> = licenses
}
