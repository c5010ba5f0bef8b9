/*
 * Checks how MainActivity routes at start. A first start records 346 as the last-run version and
 * opens the location-permission screen, and the next start opens create journey. When
 * ShadowRootBeer reports the device as rooted, the activity shows an ErrorDialog, stays on
 * main_placeholder and finishes once the dialog is dismissed.
 */
package ch.gartavik.dazit.periodic.feature.main

import android.content.Context
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.ui.dialog.ErrorDialog
import ch.gartavik.dazit.stubs.device.ShadowRootBeer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class MainActivityTest : AppTest() {

    private val settings get() = PreferencesAppSettings(app)

    @Test
    fun firstStartOpensOnboardingAndLaterStartsCreateJourney() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { first.destination() == R.id.location_permission_fragment }
        // The second launch reads the version the first one stored, so the order of the two
        // launches in this test matters.
        assertEquals(346, settings.appVersionAtLastRun)

        val later = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { later.destination() == R.id.create_journey }
    }

    @Test
    fun rootedDeviceGetsTheJailbreakDialogAndTheAppEndsOnDismiss() {
        ShadowRootBeer.rooted = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var dialog: ErrorDialog? = null
        // The dialog fragment may be added only after setup returns, so the lookup by tag is
        // repeated inside the wait.
        waitFor {
            dialog = activity.supportFragmentManager.findFragmentByTag("error_dialog") as? ErrorDialog
            dialog != null
        }
        assertEquals(R.id.main_placeholder, activity.destination())
        dialog!!.dismiss()
        waitFor { activity.isFinishing }
    }
}
