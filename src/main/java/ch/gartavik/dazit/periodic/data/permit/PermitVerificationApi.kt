/*
 * Looks up a permit by its number through a Retrofit GET endpoint and turns the JSON body into a
 * domain Permit. The request interface is created once from the given Retrofit instance. getPermit
 * awaits the Deferred call and returns null on a thrown call error, a non-2xx status or any
 * mapping exception, logging each exception with Timber.
 */
package ch.gartavik.dazit.periodic.data.permit

import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.domain.permit.PermitVerification
import ch.gartavik.dazit.viadi.activation.Area
import kotlinx.coroutines.Deferred
import kotlinx.serialization.Serializable
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import timber.log.Timber

class PermitVerificationApi(retrofit: Retrofit): PermitVerification {
    private val request = retrofit.create(PermitVerificationRequest::class.java)

    override suspend fun getPermit(permitNumber: String): Permit? {
        val response = try {
            request.executeAsync(permitNumber).await()
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
            return null
        }

        return try {
            if (response.isSuccessful) {
                // A successful response with an empty body makes the !! throw, and the outer catch
                // turns that into null.
                with (response.body()!!) {
                    // valueOf throws unless borderCrossingDirection exactly matches an enum
                    // constant name, which also yields null.
                    Permit(
                        number = this.permitNumber,
                        goods = this.goodsDescription,
                        validityState = Permit.ValidityState.fromString(this.validityStatus),
                        borderCrossingDirection = Area.TransitDirection.valueOf(borderCrossingDirection),
                    )
                }
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e.localizedMessage)
            null
        }
    }

    private interface PermitVerificationRequest {
        @GET("v2/permits/{permitNumber}/validate")
        fun executeAsync(@Path("permitNumber") permitNumber: String): Deferred<Response<ResponseBody>>

        @Serializable
        data class ResponseBody(
            val goodsDescription: String,
            val permitNumber: String,
            val validityStatus: String,
            val borderCrossingDirection: String
        )
    }
}
