/*
 * Turns fused location updates from Google Play services into a Flow of the app's own Location
 * values. start asks for high-accuracy updates at the given interval in milliseconds and stops
 * them when collection ends. The companion checks whether the device's location settings allow the
 * same kind of request. If they do, it calls the listener. If a failure can be resolved, it opens
 * the system dialog instead.
 */
package ch.gartavik.dazit.viadi.ext.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Looper
import ch.gartavik.dazit.viadi.location.Location
import ch.gartavik.dazit.viadi.location.LocationClient
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.isActive
import mu.KLogging

class FusedLocationProviderApiLocationClient(context: Context) : LocationClient {
    private val locationClient: FusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(context)

    /**
     * No permission check is made here, so callers need location permission granted before
     * collecting this flow.
     */
    @SuppressLint("MissingPermission")
    override fun start(updateInterval: Int): Flow<Location> = callbackFlow {
        val locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                // Results that arrive after the flow has been cancelled are dropped instead of
                // sent to a closed channel.
                if (!isActive) return
                // A missing last location emits nothing.
                locationResult.lastLocation?.apply {
                    trySend(Location(this.latitude, this.longitude))
                }
            }
        }

        // Callbacks run on the main thread, and trySend there never suspends, so a full or closed
        // channel just loses that location.
        locationClient.requestLocationUpdates(
            createLocationRequest(updateInterval),
            locationCallback, Looper.getMainLooper()
        )

        // Removing the callback when collection ends or is cancelled stops the location updates.
        awaitClose {
            locationClient.removeLocationUpdates(locationCallback)
        }
    }

    companion object : KLogging() {
        /**
         * The listener runs only when the settings check succeeds. If the failure can't be
         * resolved, nothing happens and the listener is never called. A resolvable failure returns
         * its result to the activity under request code 1234, not through the listener.
         */
        fun checkLocationSettings(activity: Activity, listener: () -> Unit) {
            val locationSettingsRequest = LocationSettingsRequest.Builder()
                .addLocationRequest(createLocationRequest())
                .setAlwaysShow(true) // Location-Dialog immer anzeigen
                .build()

            val task = LocationServices.getSettingsClient(activity)
                .checkLocationSettings(locationSettingsRequest)

            task.addOnSuccessListener { listener() }

            task.addOnFailureListener { exception ->
                if (exception is ResolvableApiException) {
                    // Hier erlaubt uns Android, den Nutzer die Einstellungen ändern zu lassen
                    exception.startResolutionForResult(activity, 1234)
                }
            }
        }

        /**
         * The interval is in milliseconds. For example, the default of 1000 requests updates about
         * once per second. checkLocationSettings uses this default, while start passes its own
         * value.
         */
        private fun createLocationRequest(updateInterval: Int = 1000) =
            LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                interval = updateInterval.toLong()
            }
    }
}
