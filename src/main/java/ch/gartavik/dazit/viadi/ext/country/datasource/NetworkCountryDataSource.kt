/*
 * Loads countries from a REST endpoint through a Retrofit-generated interface and turns each
 * response item into a Country. getAll calls the endpoint with the configured API version, waits
 * on the Deferred response, then maps the body or throws a NetworkException built from the HTTP
 * status code.
 */
package ch.gartavik.dazit.viadi.ext.country.datasource

import ch.gartavik.dazit.viadi.country.Country
import ch.gartavik.dazit.viadi.network.NetworkException
import kotlinx.coroutines.Deferred
import kotlinx.serialization.Serializable
import mu.KLogging
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

// region Country network data source

class NetworkCountryDataSource(
    retrofit: Retrofit,
    private val apiVersion: String
) : CountryDataSource {
    private companion object : KLogging()

    /**
     * Created once per instance and reused by every getAll call.
     */
    private val request: GetCountriesRequest = retrofit.create(GetCountriesRequest::class.java)

    override suspend fun getAll(): List<Country> {
        logger.trace { "Get countries from REST api" }
        return request
            .executeAsync(apiVersion)
            .await()
            .run {
                // Non-successful status codes are turned into a NetworkException by
                // fromResponseCode.
                if (isSuccessful) body()!!.map { it.country }
                else throw NetworkException.fromResponseCode(code())
            }
    }
    // endregion

    // region Raw REST DTOs
    private interface GetCountriesRequest {
        /**
         * The version is placed into the relative path, so an apiVersion of "x" requests
         * "x/countries" against the Retrofit base URL.
         */
        @GET("{apiVersion}/countries")
        fun executeAsync(
            @Path("apiVersion") apiVersion: String
        ): Deferred<Response<List<CountryResponseDto>>>
    }

    @Serializable
    data class CountryResponseDto(val code: String, val codtxt: Map<String, String>) {
        /**
         * Only code and codtxt come from the response; the other Country arguments are fixed at 0
         * and an empty string.
         */
        val country get() = Country(0, code, "", codtxt)
    }
    // endregion
}
