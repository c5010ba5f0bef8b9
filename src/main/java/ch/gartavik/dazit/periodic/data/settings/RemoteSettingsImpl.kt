/*
 * Fetches the minimum supported app version from a REST endpoint through Retrofit. The call
 * returns -1 when the request fails for any reason, whether a non-2xx status or an exception, and
 * logs the cause with Timber.
 */
package ch.gartavik.dazit.periodic.data.settings

import ch.gartavik.dazit.periodic.domain.settings.RemoteSettings
import kotlinx.coroutines.Deferred
import kotlinx.serialization.Serializable
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import timber.log.Timber

class RemoteSettingsImpl(retrofit: Retrofit) : RemoteSettings {

    /**
     * The proxy is built once per instance from the injected Retrofit, which supplies the base URL
     * and body decoding.
     */
    private val request = retrofit.create(GetMinAppVersionRequest::class.java)

    override suspend fun getMinAppVersion(): Int {
        // This sentinel is returned unless a successful response body is read.
        var version = -1

        Timber.v("Get min app version from REST api")

        try {
            val response = request.executeAsync().await()
            if (response.isSuccessful) {
                // An empty 2xx body makes !! throw, and the catch below absorbs it, leaving -1.
                version = response.body()!!.minimalVersion
            } else {
                Timber.e("getMinAppVersion RequestError:\n${response.code()}")
            }
        } catch (e: Exception) {
            Timber.e("getMinAppVersion NetworkException:\n${e.localizedMessage}")
        }

        return version
    }

    private interface GetMinAppVersionRequest {
        /**
         * With the default argument, the request is GET v1/minimalAppVersions?os=android, relative
         * to the base URL.
         */
        @GET("v1/minimalAppVersions")
        fun executeAsync(@Query("os") os: String = "android"): Deferred<Response<ResponseBody>>

        /**
         * The property name must match the JSON key minimalVersion for decoding to succeed.
         */
        @Serializable
        data class ResponseBody(
            val minimalVersion: Int
        )
    }
}
