package ch.gartavik.dazit.viadi.network

/**
 * A request answered with a status that is not a success; 5xx statuses are a [ServerError].
 */
open class NetworkException(val responseCode: Int, message: String) : Exception(message) {

    class ServerError(responseCode: Int, message: String) : NetworkException(responseCode, message)

    companion object {
        fun fromResponseCode(code: Int): NetworkException =
            if (code in 500..599) ServerError(code, "ServerError") else NetworkException(code, "HTTP $code")
    }
}
