/*
 * Covers the privacy opt-in step from two entries: a full first start with both permissions
 * granted, and a later start that follows the nav-graph action from create journey to the privacy
 * screen. Accept and reject are checked through the stored settings and the Dynatrace privacy
 * options. Where the flow goes next depends on the rest of onboarding: with the notification
 * notice not shown it goes back to location, and with it shown it starts the journey.
 */
package ch.gartavik.dazit.periodic.feature.privacy

import android.Manifest
import android.os.Looper
import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.feature.main.MainActivity
import ch.gartavik.dazit.periodic.service.ActivationService
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DataCollectionLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class PrivacyOptInFragmentTest : AppTest() {

    private val settings get() = PreferencesAppSettings(app)

    /** Waits for [destination] and lets its fragment come up. */
    private fun FragmentActivity.reach(destination: Int) {
        // Reaching a destination can come before its fragment's view exists, so the looper is
        // drained before any view lookup.
        waitFor { destination() == destination }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Finds the button on the activity, which only works once reach has let the fragment's view
     * come up.
     */
    private fun FragmentActivity.tap(id: Int) = findViewById<Button>(id).performClick()

    /** A later start whose journey start asks for the privacy notice (as create journey does while it is not shown). */
    private fun privacyScreenFromCreateJourney(): FragmentActivity {
        // 346 with the tutorial off makes the launch a later start that lands on create journey
        // without onboarding.
        settings.appVersionAtLastRun = 346
        settings.showTutorial = false
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.reach(R.id.create_journey)
        // Navigates with the action create journey uses, without filling in or submitting the
        // journey form.
        Navigation.findNavController(activity, R.id.nav_host_fragment)
            .navigate(R.id.action_create_journey_to_privacy_opt_in_fragment)
        activity.reach(R.id.privacy_opt_in_fragment)
        return activity
    }

    @Test
    fun firstStartWalksLocationNotificationsPrivacyToCreateJourneyWithItsTutorial() {
        // Both permissions are granted before launch, so neither the location step nor the
        // notification step waits on a permission result.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.reach(R.id.location_permission_fragment)
        activity.tap(R.id.continue_btn)
        activity.reach(R.id.notification_opt_in_fragment)
        activity.tap(R.id.accept_btn)
        activity.reach(R.id.privacy_opt_in_fragment)
        activity.tap(R.id.accept_btn)

        assertTrue(settings.reportingAllowed)
        assertTrue(settings.privacyNoticeShown)
        assertTrue(settings.maintenanceNotificationsAllowed)
        with(Dynatrace.getUserPrivacyOptions()) {
            assertTrue(crashReportingOptedIn)
            assertEquals(DataCollectionLevel.USER_BEHAVIOR, dataCollectionLevel)
        }
        activity.reach(R.id.create_journey)
        // The tutorial message view exists only once create journey has shown its tutorial, so the
        // test waits for it to be found.
        waitFor { activity.findViewById<View>(R.id.license_plate_tutorial_message) != null }
    }

    @Test
    fun rejectWithNotificationNoticeNotShownGoesToTheLocationScreen() {
        val activity = privacyScreenFromCreateJourney()
        activity.tap(R.id.reject_btn)

        assertFalse(settings.reportingAllowed)
        assertTrue(settings.privacyNoticeShown)
        with(Dynatrace.getUserPrivacyOptions()) {
            // Rejecting turns data collection OFF while crash reporting stays opted in.
            assertTrue(crashReportingOptedIn)
            assertEquals(DataCollectionLevel.OFF, dataCollectionLevel)
        }
        activity.reach(R.id.location_permission_fragment)
    }

    @Test
    fun acceptWithOnboardingDoneStartsTheJourney() {
        // With the notification notice already shown, accepting has no onboarding step left and
        // starts the journey.
        settings.notificationsNoticeShown = true
        val activity = privacyScreenFromCreateJourney()
        activity.tap(R.id.accept_btn)

        assertTrue(settings.reportingAllowed)
        val service = shadowOf(app).nextStartedService
        assertEquals(ActivationService::class.java.name, service.component!!.className)
        assertEquals("start", service.action)
        activity.reach(R.id.activation)
    }
}
