// Local stand-in for the device's GPS (the fused location provider of Google Play services, read by
// viadi's FusedLocationProviderApiLocationClient): plays a route. Plugged in with
// FusedLocationProviderApiLocationClientProvider.fusedLocationProviderApiLocationClientClass = RouteLocationClient::class.
package ch.gartavik.dazit.stubs

import android.content.Context
import ch.gartavik.dazit.viadi.location.Location
import ch.gartavik.dazit.viadi.location.LocationClient
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Reports a fix at once and then one every updateInterval ms while collected. All clients share one
 * device: each fix any of them reports is the next point of [route], and the device stays at the
 * last point once it is reached.
 */
class RouteLocationClient(context: Context) : LocationClient {

    override fun start(updateInterval: Int): Flow<Location> = flow {
        while (true) {
            if (route.isNotEmpty()) {
                emit(route[position])
                position = minOf(position + 1, route.lastIndex)
            }
            delay(updateInterval.toLong())
        }
    }

    companion object {
        /** The points the device passes, in order; setting it puts the device at its first point. */
        var route: List<Location> = emptyList()
            set(value) {
                field = value
                position = 0
            }

        private var position = 0
    }
}
