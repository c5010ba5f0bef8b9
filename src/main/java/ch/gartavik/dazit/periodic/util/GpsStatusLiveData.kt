/*
 * Emits GpsStatus only while the LiveData has active observers. Becoming active registers a
 * receiver for provider-change broadcasts and checks the state at once. Each broadcast repeats the
 * check, and becoming inactive unregisters the receiver.
 */
package ch.gartavik.dazit.periodic.util

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import androidx.lifecycle.LiveData

class GpsStatusLiveData(
  private val context: Context
) : LiveData<GpsStatus>() {

  private val gpsSwitchStateReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      checkGps()
    }
  }

  override fun onInactive() {
    unregisterReceiver()
  }

  override fun onActive() {
    registerReceiver()
    // No broadcast arrives until a provider changes, so this check gives new observers a current
    // value.
    checkGps()
  }

  private fun checkGps() {
    if (isLocationEnabled()) {
      // postValue hands the value to the main thread; several quick posts may collapse into the
      // last one.
      postValue(GpsStatus.Enabled())
    } else {
      postValue(GpsStatus.Disabled())
    }
  }

  @Suppress("DEPRECATION")
  private fun isLocationEnabled(): Boolean {
    val locationManager = context.getSystemService(LocationManager::class.java)
    val gpsEnabled: Boolean? = locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER)
    val networkEnabled: Boolean? = locationManager?.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    // Both providers must be on: GPS on with network off gives false, and a missing
    // LocationManager counts as off.
    return (gpsEnabled != null && gpsEnabled) && (networkEnabled != null && networkEnabled)
  }

  private fun registerReceiver() = context.registerReceiver(
      gpsSwitchStateReceiver,
      IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
    )

  private fun unregisterReceiver() {
    context.unregisterReceiver(gpsSwitchStateReceiver)
  }
}
