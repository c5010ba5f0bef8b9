// Local stand-in for the device the app runs on, under Robolectric (the host here): whether Google
// Play services are there and whether the device is rooted. Named as shadows in
// src/test/resources/robolectric.properties, so every test and the start command see a healthy
// device; a test sets the fields to take the other branch.
package ch.gartavik.dazit.stubs.device

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.scottyab.rootbeer.RootBeer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = availability

    companion object {
        /** A [ConnectionResult] code; SUCCESS while Play services are installed and current. */
        @JvmStatic
        var availability = ConnectionResult.SUCCESS

        @Resetter
        @JvmStatic
        fun reset() {
            availability = ConnectionResult.SUCCESS
        }
    }
}

@Implements(RootBeer::class)
class ShadowRootBeer {
    @Implementation
    fun isRooted(): Boolean = rooted

    companion object {
        @JvmStatic
        var rooted = false

        @Resetter
        @JvmStatic
        fun reset() {
            rooted = false
        }
    }
}
