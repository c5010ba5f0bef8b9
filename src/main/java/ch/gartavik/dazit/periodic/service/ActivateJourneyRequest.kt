/*
 * Declares a Retrofit endpoint that POSTs an activation request and returns a deferred HTTP
 * response carrying a registration status and activation time.
 */
package ch.gartavik.dazit.periodic.service

import ch.gartavik.dazit.periodic.domain.DateSerializer
import java.util.Date
import kotlinx.coroutines.Deferred
import kotlinx.serialization.Serializable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface ActivateJourneyRequest {
    /**
     * Relative path, so it is resolved against the base URL of the Retrofit instance that creates
     * this interface.
     */
    @POST("v2/activations")
    fun executeAsync(@Body body: RequestBody): Deferred<Response<ResponseBody>>

    @Serializable
    data class RequestBody(
        val countryCode: Int,
        val customsOfficeId: String,
        val latitude: Double,
        val longitude: Double,
        val numberPlate: String,
        val permitNumber: String,
        val userToken: String,
        val activationTime: String,
        val borderCrossingDirection: String
    )

    /**
     * activationTime goes out as a String in RequestBody but comes back here parsed by
     * DateSerializer into a Date.
     */
    @Serializable
    data class ResponseBody(
        val registrationStatus: String,
        @Serializable(with = DateSerializer::class) val activationTime: Date
    )
}
