/*
 * Each test changes one start-up input before launching MainActivity: the Play services result
 * given by ShadowGoogleApiAvailability, the server's minimal-versions file, or the stored journey
 * state. errorDialog waits until the ErrorDialog fragment's dialog is actually showing and returns
 * it as an AlertDialog, so its message and buttons can be read. In the three cases that block the
 * start, the destination stays main_placeholder.
 */
package ch.gartavik.dazit.periodic.feature.main

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.ui.dialog.ErrorDialog
import ch.gartavik.dazit.stubs.device.ShadowGoogleApiAvailability
import ch.gartavik.dazit.viadi.journey.Journey
import com.google.android.gms.common.ConnectionResult
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The start-up branches of MainActivity that MainActivityTest leaves: Play services, app version, running journey. */
class StartupChecksTest : AppTest() {

    @get:Rule
    val temp = TemporaryFolder()

    private fun launch(): FragmentActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun FragmentActivity.errorDialog(): AlertDialog {
        var dialog: ErrorDialog? = null
        // The fragment can be found before its dialog exists or shows, so the wait ends only on
        // isShowing.
        waitFor {
            dialog = supportFragmentManager.findFragmentByTag("error_dialog") as? ErrorDialog
            dialog?.dialog?.isShowing == true
        }
        return dialog!!.dialog as AlertDialog
    }

    @Test
    fun missingPlayServicesShowTheirDialog() {
        ShadowGoogleApiAvailability.availability = ConnectionResult.SERVICE_MISSING
        val activity = launch()
        // Here any showing dialog counts; it is not looked up as the app's ErrorDialog, as it is
        // in the next test.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(R.id.main_placeholder, activity.destination())
    }

    @Test
    fun playServicesTheUserCannotMendMakeTheDeviceUnsupportedAndTheAppEndsOnDismiss() {
        ShadowGoogleApiAvailability.availability = ConnectionResult.API_UNAVAILABLE
        val activity = launch()
        val dialog = activity.errorDialog()
        assertEquals("Your device is not supported.", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals(R.id.main_placeholder, activity.destination())
        dialog.dismiss()
        waitFor { activity.isFinishing }
    }

    @Test
    fun serverMinimumAboveThisVersionAsksForTheUpdateAndTheAppEndsOnDismiss() {
        val data = temp.newFolder()
        // server is null when another sandbox serves the port; the test then fails with this
        // message.
        val running = checkNotNull(server) { "The port is served from another sandbox" }
        running.dataDir.copyRecursively(data)
        // 347 is one above the 346 this build records as its version, so the server's minimum is
        // not met.
        File(data, "minimal-app-versions.json").writeText("""{ "android": 347, "ios": 120 }""")
        running.dataDir = data
        try {
            val activity = launch()
            // The positive button must open the store listing, and the activity must then finish.
            activity.errorDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val store = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, store.action)
            assertEquals("market://details?id=ch.ezv.dazit.periodic", store.dataString)
            waitFor { activity.isFinishing }
            assertEquals(R.id.main_placeholder, activity.destination())
        } finally {
            // The server is pointed back to the shared data even when an assertion fails, so later
            // tests see the normal minimal versions.
            running.dataDir = File("stubs/data")
        }
    }

    @Test
    fun journeyInARunningStateReopensTheActivationScreen() {
        // Makes this a later start, so the routing is decided by the journey state rather than by
        // onboarding.
        PreferencesAppSettings(app).appVersionAtLastRun = 346
        // Reads the stored journey and writes it back in STARTED before launch, inside runBlocking
        // because the repository calls suspend.
        runBlocking { app.journeyRepository.set(app.journeyRepository.get().copy(state = Journey.State.STARTED)) }
        val activity = launch()
        waitFor { activity.destination() == R.id.journey_started }
    }
}
