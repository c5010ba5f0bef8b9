package ch.gartavik.dazit.periodic.util.testing

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

/**
 * Object to create mocked Response out of a given [Request].
 * To add an additional response you have to:
 * 1. Add the mocked response as a new enum entry to [JsonRepository.ResponseKey]
 * 2. Add a check for the new response to [from] function
 * 3. Add the new json response to [JsonRepository.jsonResponseMap]
 */
object MockResponseBuilder {

    /**
     * supported call methods
     */
    enum class CallMethod {
        GET, POST, PUT
    }

    /**
     * Function to generate mocked response from [Request].
     * @param request request to mock
     */
    fun from(request: Request): Response {
        // The first matching branch wins. isCall matches by substring, so a path that contains an
        // earlier endpoint resolves to that earlier entry. Keep more specific endpoints above
        // broader ones.
        return when {
            request.isCall(CallMethod.GET, "/api/maintenance") -> buildJsonResponse(JsonRepository.ResponseKey.GET_MAINTENANCE_NOTIFICATIONS, request)
            // This endpoint has no leading slash, so it matches wherever the segment appears in
            // the path.
            request.isCall(CallMethod.GET, "api/translations/dazit_periodic/periodic-android/en/units") -> buildJsonResponse(JsonRepository.ResponseKey.GET_WEBLATE_STRINGS, request)
            request.isCall(CallMethod.GET, "/activation/api/v1/minimalAppVersions") -> buildJsonResponse(JsonRepository.ResponseKey.GET_MINIMAL_APP_VERSION, request)
            request.isCall(CallMethod.POST, "/activation/api/v1/accounts") -> buildJsonResponse(JsonRepository.ResponseKey.POST_ACCOUNT, request)
            request.isCall(CallMethod.GET, "/activation/api/v1/countries") -> buildJsonResponse(JsonRepository.ResponseKey.GET_ALL_COUNTRIES, request)
            request.isCall(CallMethod.GET, "/activation/api/v1/customs-offices") -> buildJsonResponse(JsonRepository.ResponseKey.GET_CUSTOMS_OFFICES, request)
            request.isCall(CallMethod.GET, "/activation/api/v2/geofences") -> buildJsonResponse(JsonRepository.ResponseKey.GET_GEOFENCES, request)
            request.isCall(CallMethod.GET, "/activation/api/v2/permits") -> buildJsonResponse(JsonRepository.ResponseKey.GET_PERMIT_VALIDATION, request)
            request.isCall(CallMethod.POST, "/activation/api/v2/activations") -> buildJsonResponse(JsonRepository.ResponseKey.POST_INIT_ACTIVATION, request)
            else -> throw EndpointNotMockedException(request.method, request.url.toUrl().path)
        }
    }

    /**
     * Function to build a 200 mocked [Response] out of a [JsonRepository.ResponseKey] enum and an original [Request]
     * @param key key of the response
     * @param request original request
     */
    private fun buildJsonResponse(key: JsonRepository.ResponseKey, request: Request): Response {
        // A key with no JSON entry waits 5000 ms and then throws MissingMockException on the next
        // line. The test caller sees a delayed failure rather than an instant one.
        if (!JsonRepository.jsonResponseMap.containsKey(key)) {
            // Wait 5 seconds before failing for a response without mock
            Thread.sleep(5000)
        }

        val jsonString = JsonRepository.jsonResponseMap[key] ?: throw MissingMockException(key)
        // Every mocked response has status 200 with a JSON body, whatever the key. Error responses
        // cannot be produced here.
        return Response.Builder().code(200)
                .body(ResponseBody.create("application/json".toMediaTypeOrNull(), jsonString))
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .message("Mocked Response")
                .build()
    }

    /**
     * Helper function to check if the called endpoint is a valid or not.
     * @param method one of the supported [CallMethod]
     * @param endpoint the endpoint to check for
     * @return true if endpoint has been called with the given [CallMethod], otherwise false
     */
    fun Request.isCall(method: CallMethod, endpoint: String): Boolean =
            (this.url.toUrl().path.contains(endpoint) && this.method == method.name)

    object JsonRepository {

        // Every key returned by from needs a matching entry in jsonResponseMap. Without one, the
        // call fails after the delay.
        enum class ResponseKey {
            GET_MAINTENANCE_NOTIFICATIONS,
            GET_MINIMAL_APP_VERSION,
            POST_ACCOUNT,
            GET_ALL_COUNTRIES,
            GET_CUSTOMS_OFFICES,
            GET_GEOFENCES,
            GET_PERMIT_VALIDATION,
            POST_INIT_ACTIVATION,
            GET_WEBLATE_STRINGS,
        }

        // The map starts empty and is replaced by assignment. Until tests set it, every matched
        // call sleeps and then throws MissingMockException.
        var jsonResponseMap = mapOf<ResponseKey, String>()

    }
}
