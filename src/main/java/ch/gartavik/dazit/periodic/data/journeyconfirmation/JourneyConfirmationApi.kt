/*
 * Sends a journey confirmation to the backend as a POST of the activation id, with the account id
 * from app settings as a header, and reports the outcome as a Boolean. confirmJourney builds the
 * body and awaits the Retrofit Deferred call. It turns every failed response into an exception, so
 * one catch block decides whether to try again, with at most three attempts in all.
 */
package ch.gartavik.dazit.periodic.data.journeyconfirmation

import ch.gartavik.dazit.periodic.domain.settings.AppSettings
import ch.gartavik.dazit.viadi.confirmation.ConfirmationApi
import ch.gartavik.dazit.viadi.network.NetworkException
import kotlinx.coroutines.Deferred
import kotlinx.serialization.Serializable
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import timber.log.Timber
import java.net.SocketTimeoutException

class JourneyConfirmationApi(
    retrofit: Retrofit,
    private val appSettings: AppSettings,
) : ConfirmationApi {

    companion object {
        /**
         * Counts all attempts, including the first, not extra retries after it.
         */
        const val MAX_CONFIRMATION_RETRIES = 3
    }

    private interface PostJourneyConfirmationRequest {
        @POST("v1/journey-confirmations")
        fun executeAsync(
            @Header("accountId") headerAccountId: String,
            @Body body: RequestBody
        ): Deferred<Response<ResponseBody>>

        @Serializable
        data class RequestBody(
            val journeyActivationId: String
        )
    }

    private val postJourneyConfirmationRequest = retrofit.create(PostJourneyConfirmationRequest::class.java)

    override suspend fun confirmJourney(journeyActivationId: String): Boolean {
        var retryCount = 0

        // An empty id returns false without sending any request.
        if (journeyActivationId.isEmpty()) return false

        while (retryCount < MAX_CONFIRMATION_RETRIES) {
            retryCount++

            try {
                val requestBody = PostJourneyConfirmationRequest.RequestBody(journeyActivationId)
                // The account id is read from settings again on each attempt.
                val response = postJourneyConfirmationRequest.executeAsync(appSettings.accountId, requestBody)
                    .await()
                if (response.isSuccessful) return true
                // A status from 500 to 599 becomes ServerError; any other failed status becomes a
                // plain Exception whose message is the error body text, or null if there is none.
                if (response.code() in 500..599) {
                    throw NetworkException.ServerError(response.code(), "ServerError")
                }
                throw Exception(response.errorBody()?.string())
            } catch (ex: Exception) {
                Timber.d(ex.message)

                // A timeout or server error before the last attempt is sent again. Any other
                // failure loops again too, until the attempt limit is reached.
                when {
                    (ex is SocketTimeoutException || ex is NetworkException.ServerError) &&
                            retryCount < MAX_CONFIRMATION_RETRIES -> {
                        Timber.d("SocketTimeoutException or ServerError - retryRequest")
                    }
                    // Example: three 503 replies in a row give attempts 1 and 2 another try; on
                    // attempt 3 retryCount is 3, so false is returned.
                    retryCount >= MAX_CONFIRMATION_RETRIES -> return false
                }
            }
        }

        return false
    }
}
