/*
 * Tests the location-permission step of a first start. locationScreen builds MainActivity and
 * waits until the location destination and its view are up, and tapContinue clicks the button and
 * drains the main looper. answerPermissionRequest plays the system's permission activity: it
 * grants the permissions when the answer is a grant and feeds a result intent back to the
 * activity. The three tests cover a grant that leads to notification opt-in, a denial and then a
 * never-ask-again denial that turns the next tap into an app-settings intent, and an early grant
 * with onboarding done that starts ActivationService.
 */
package ch.gartavik.dazit.periodic.feature.location

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.feature.main.MainActivity
import ch.gartavik.dazit.periodic.service.ActivationService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class LocationPermissionFragmentTest : AppTest() {

    private val settings get() = PreferencesAppSettings(app)

    /** A first start: MainActivity opens the location screen. */
    private fun locationScreen(): FragmentActivity =
        Robolectric.buildActivity(MainActivity::class.java).setup().get().apply {
            // Reaching the destination does not mean the fragment's view exists yet; idling the
            // looper lets it come up before the continue button is looked up.
            waitFor { destination() == R.id.location_permission_fragment }
            shadowOf(Looper.getMainLooper()).idle()
        }

    private fun FragmentActivity.tapContinue() {
        findViewById<Button>(R.id.continue_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Answers the pending permission request as the system's dialog does, some time after the
     * user's choice (time enough for a garbage collection).
     */
    private fun FragmentActivity.answerPermissionRequest(result: Int) {
        System.gc()
        // The permission request goes out as an activity started for result, and its intent
        // carries the permission names the system dialog would show.
        val request = shadowOf(this).nextStartedActivityForResult.intent
        val permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        // The grant is recorded in the application shadow before the result arrives, so a check of
        // the permission while the result is handled sees it granted. A denial leaves the state
        // set at the start of the test.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app).grantPermissions(*permissions)
        // Every requested permission gets the same result code, packed with the names into a
        // RESULT_OK intent the way the system's dialog returns them.
        shadowOf(this).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, IntArray(permissions.size) { result }))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun continueRequestsFineLocationAndGrantedGoesToNotifications() {
        // The permission starts out denied, so the continue tap has to request it.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = locationScreen()
        activity.tapContinue()
        assertArrayEquals(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), shadowOf(activity).lastRequestedPermission.requestedPermissions)

        activity.answerPermissionRequest(PackageManager.PERMISSION_GRANTED)
        waitFor { activity.destination() == R.id.notification_opt_in_fragment }
    }

    @Test
    fun deniedStaysAndNeverAskAgainOpensAppSettingsOnTheNextTap() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = locationScreen()
        // While a rationale is to be shown, a denial counts as an ordinary refusal: the screen
        // stays and neverAskAgainLocationPermission remains false.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        activity.tapContinue()
        activity.answerPermissionRequest(PackageManager.PERMISSION_DENIED)
        assertEquals(R.id.location_permission_fragment, activity.destination())
        assertFalse(settings.neverAskAgainLocationPermission)

        // A denial that leaves no rationale to show is taken as permanent and sets
        // neverAskAgainLocationPermission.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, false)
        activity.tapContinue()
        activity.answerPermissionRequest(PackageManager.PERMISSION_DENIED)
        assertTrue(settings.neverAskAgainLocationPermission)

        // After that, the tap opens this app's details page in system settings instead of asking
        // again, and the destination does not change.
        activity.tapContinue()
        val settingsIntent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settingsIntent.action)
        assertEquals("package:${app.packageName}", settingsIntent.dataString)
        assertEquals(R.id.location_permission_fragment, activity.destination())
    }

    @Test
    fun grantedWithOnboardingDoneStartsTheJourney() {
        // Granted before launch, so continue goes on without a request. With the tutorial off and
        // the notification notice shown, no onboarding step is left before the journey starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = locationScreen()
        // Set after launch but before the tap, so only the tap's routing decision reads them.
        settings.showTutorial = false
        settings.notificationsNoticeShown = true
        activity.tapContinue()

        val service = shadowOf(app).nextStartedService
        assertEquals(ActivationService::class.java.name, service.component!!.className)
        assertEquals("start", service.action)
        waitFor { activity.destination() == R.id.activation }
    }
}
