/*
 * Fetches the customs-office feature collection from a versioned REST endpoint via Retrofit, saves
 * it as JSON to the app-private file so the disk source can read it later, and returns its
 * offices. Responses with a failing HTTP status become a NetworkException built from the status
 * code.
 */
package ch.gartavik.dazit.viadi.ext.customs.datasource

import android.content.Context
import ch.gartavik.dazit.viadi.DataSourceType
import ch.gartavik.dazit.viadi.ext.geojson.FeatureCollection
import ch.gartavik.dazit.viadi.network.NetworkException
import kotlinx.coroutines.Deferred
import kotlinx.serialization.json.Json
import mu.KLogging
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

internal class NetworkCustomsOfficeDataSource(
    retrofit: Retrofit,
    private val apiVersion: String,
) : CustomsOfficeDataSource {
    override val dataSourceType: DataSourceType = DataSourceType.NETWORK
    private val service = retrofit.create(GetCustomsOfficesRequest::class.java)

    override suspend fun getAll(context: Context, file: String, json: Json) =
        with(logger) {
            trace { "Get customs offices from REST api" }
            // The request path is apiVersion followed by /customs-offices, so an apiVersion of v1
            // requests v1/customs-offices.
            with(service.executeAsync(apiVersion).await()) {
                if (this.isSuccessful) {
                    // A successful response with no body throws NullPointerException here.
                    with(body()!!) {
                        // The file is overwritten before the offices are returned, so a write
                        // failure fails the whole fetch.
                        updateFile(context, file, json, this)
                        customsOffices
                    }
                } else {
                    throw NetworkException.fromResponseCode(code())
                }
            }
        }

    private interface GetCustomsOfficesRequest {
        @GET("{apiVersion}/customs-offices")
        fun executeAsync(@Path("apiVersion") apiVersion: String): Deferred<Response<FeatureCollection>>
    }

    private fun updateFile(
        context: Context,
        file: String,
        json: Json,
        featureCollection: FeatureCollection
    ) {
        val jsonString = json.encodeToString(FeatureCollection.serializer(), featureCollection)
        // MODE_PRIVATE truncates any earlier content; toByteArray uses UTF-8 by default, matching
        // the charset of the disk reader.
        val output = context.openFileOutput(file, Context.MODE_PRIVATE)
        output.use { it.write(jsonString.toByteArray()) }
    }

    private companion object : KLogging()
}
