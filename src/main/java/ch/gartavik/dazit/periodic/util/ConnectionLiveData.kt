/*
 * Publishes the device's connectivity as ConnectionInfo while it has active observers. On becoming
 * active it reads the current state once, then follows default-network callbacks: availability
 * rereads the state, and loss posts not connected and not roaming. Updates go through postValue,
 * so they can come from the callback thread, and a value equal to the current one is not posted
 * again.
 */
package ch.gartavik.dazit.periodic.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData

class ConnectionLiveData(private val context: Context): LiveData<ConnectionInfo>() {

    private val connectivityManager by lazy { ContextCompat.getSystemService(context, ConnectivityManager::class.java)!! }

    private val networkCallback =
            object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    updateConnection()
                }
                override fun onLost(network: Network) {
                    postConnectionInfo(ConnectionInfo(isConnected = false, isRoaming = false))
                }
            }

    override fun onActive() {
        super.onActive()

        updateConnection()

        // Reading the state first gives new observers a value before any callback arrives.
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
    }

    override fun onInactive() {
        super.onInactive()
        // Unregistering when the last observer leaves stops callbacks until onActive registers
        // again.
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    @Suppress("DEPRECATION")
    private fun updateConnection() {
        connectivityManager.activeNetworkInfo.also { networkInfo ->
            val isConnected:Boolean = networkInfo != null && networkInfo.isConnected
            val isRoaming:Boolean   = networkInfo != null && networkInfo.isRoaming
            postConnectionInfo(
                ConnectionInfo(isConnected = isConnected, isRoaming = isRoaming)
            )
        }
    }

    private fun postConnectionInfo(connectionInfo: ConnectionInfo) {
        if (value != connectionInfo)
            postValue(connectionInfo)
    }
}
