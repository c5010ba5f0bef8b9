/*
 * Fetches the geofence collection over Retrofit and saves it to the named app-private file before
 * returning its geofences. On failure it throws, and the saved copy stays unchanged.
 */
package ch.gartavik.dazit.viadi.ext.geofence.datasource

import android.content.Context
import ch.gartavik.dazit.viadi.DataSourceType
import ch.gartavik.dazit.viadi.ext.geojson.FeatureCollection
import ch.gartavik.dazit.viadi.geofence.Geofence
import ch.gartavik.dazit.viadi.network.NetworkException
import kotlinx.serialization.json.Json
import mu.KLogging
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import kotlinx.coroutines.Deferred

/**
 * This class can be used to get geofences from the network.
 */
class NetworkGeofenceDataSource(retrofit: Retrofit, private val apiVersion: String) :
    GeofenceDataSource {
    private companion object : KLogging()

    private interface GetGeofencesRequest {
        /**
         * apiVersion fills the path, so "v1" requests v1/geofences relative to the Retrofit base
         * URL.
         */
        @GET("{apiVersion}/geofences")
        fun executeAsync(@Path("apiVersion") apiVersion: String): Deferred<Response<FeatureCollection>>
    }

    private val request = retrofit.create(GetGeofencesRequest::class.java)

    override suspend fun getAll(context: Context, file: String, json: Json): List<Geofence> {
        logger.trace { "Get geofences from REST api" }

        val response = request.executeAsync(apiVersion).await()
        // Non-success codes become a NetworkException before anything is written.
        if (!response.isSuccessful) throw NetworkException.fromResponseCode(response.code())

        // A successful response without a body throws NullPointerException here.
        val featureCollection = response.body()!!

        // Saving happens before returning, so a write failure fails the whole call even though the
        // download succeeded.
        updateFile(context, file, json, featureCollection)

        return featureCollection.geofences
    }

    override fun getDataSourceType(): DataSourceType = DataSourceType.NETWORK

    private fun updateFile(
        context: Context,
        file: String,
        json: Json,
        featureCollection: FeatureCollection
    ) {
        val jsonString = json.encodeToString(FeatureCollection.serializer(), featureCollection)
        // MODE_PRIVATE replaces any earlier content of the file.
        context.openFileOutput(
            file,
            Context.MODE_PRIVATE
        ).use {
            it.write(jsonString.toByteArray())
        }
    }
}
