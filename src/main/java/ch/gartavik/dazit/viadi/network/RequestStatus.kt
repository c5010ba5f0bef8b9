package ch.gartavik.dazit.viadi.network

/**
 * State of a request: Loading until it ends in Success or Error. Error carries no exception when
 * the failure was not a [NetworkException].
 */
sealed class RequestStatus<out T> {
    object Loading : RequestStatus<Nothing>()
    data class Success<out T>(val data: T) : RequestStatus<T>()
    data class Error(val networkException: NetworkException?) : RequestStatus<Nothing>()
}
