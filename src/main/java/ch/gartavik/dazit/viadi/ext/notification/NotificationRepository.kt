/*
 * Fetches announcements for one application id through a Retrofit service and returns only the
 * entries whose applicationID matches that id.
 */
package ch.gartavik.dazit.viadi.ext.notification

import ch.gartavik.dazit.viadi.network.NetworkException
import ch.gartavik.dazit.viadi.notification.NotificationCollection
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

class NotificationRepository(
    retrofit: Retrofit,
    private val appID: Int,
) {

    private val request = retrofit.create(GetNotificationRequest::class.java)

    suspend fun loadAll(): NotificationCollection {
        val response = request.executeAsync(appID).await()
        // Any non-2xx status becomes a NetworkException chosen from the status code.
        if (!response.isSuccessful) throw NetworkException.fromResponseCode(response.code())

        val notificationCollection = response.body()!!
        // The request already passes appid as a query parameter, but entries are filtered again
        // here; copy keeps the collection's other fields.
        val data = notificationCollection.data.filter {
            it.applicationID == appID
        }

        return notificationCollection.copy(data = data)
    }

    private interface GetNotificationRequest {

        /**
         * The leading slash resolves this path against the host root, ignoring any path in the
         * base URL.
         */
        @GET("/api/announcement")
        fun executeAsync(@Query("appid") appID: Int): Deferred<Response<NotificationCollection>>
    }
}
