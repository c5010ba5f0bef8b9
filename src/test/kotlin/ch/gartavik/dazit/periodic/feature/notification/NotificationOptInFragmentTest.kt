/*
 * Tests the notification opt-in step. notificationScreen grants location and walks a first start
 * through the location screen to the opt-in. Accepting must store the choice, enqueue the
 * maintenance worker, request POST_NOTIFICATIONS and move on to privacy opt-in whatever the
 * answer. Rejecting must schedule nothing and, with the tutorial and privacy notice already done,
 * start ActivationService.
 */
package ch.gartavik.dazit.periodic.feature.notification

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.feature.main.MainActivity
import ch.gartavik.dazit.periodic.service.ActivationService
import ch.gartavik.dazit.periodic.service.notification.MaintenanceNotificationWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class NotificationOptInFragmentTest : AppTest() {

    private val settings get() = PreferencesAppSettings(app)

    /** A first start with location granted: location screen, continue, notification opt-in. */
    private fun notificationScreen(): FragmentActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.destination() == R.id.location_permission_fragment }
        // Each idle after a wait lets the new fragment's view exist before its button is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<Button>(R.id.continue_btn).performClick()
        waitFor { activity.destination() == R.id.notification_opt_in_fragment }
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /**
     * Returns every work item with the maintenance tag, so an empty list shows that nothing was
     * ever enqueued.
     */
    private fun maintenanceWork() =
        WorkManager.getInstance(app).getWorkInfosByTag(MaintenanceNotificationWorker.TAG).get()

    @Test
    fun acceptStoresTheChoiceSchedulesTheWorkerAndAsksForThePermission() {
        // Denied before launch so that accepting has to ask the system for the permission.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = notificationScreen()
        // Nothing is scheduled before the choice is made.
        assertTrue(maintenanceWork().isEmpty())

        activity.findViewById<Button>(R.id.accept_btn).performClick()
        assertTrue(settings.maintenanceNotificationsAllowed)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), maintenanceWork().map { it.state })

        // The choice stands whatever the user answers the system's prompt.
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        val permissions = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES)!!
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), permissions.toList())
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, Intent()
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
            .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, intArrayOf(PackageManager.PERMISSION_DENIED)))
        shadowOf(Looper.getMainLooper()).idle()
        // notificationsNoticeShown is asserted only after the result has been handled and the
        // looper drained.
        assertTrue(settings.notificationsNoticeShown)
        waitFor { activity.destination() == R.id.privacy_opt_in_fragment }
    }

    @Test
    fun rejectWithTutorialDoneAndPrivacyShownStartsTheJourney() {
        // Set before the screen is built, so rejecting finds no onboarding step left and starts
        // the journey.
        settings.showTutorial = false
        settings.privacyNoticeShown = true
        val activity = notificationScreen()

        activity.findViewById<Button>(R.id.reject_btn).performClick()
        assertFalse(settings.maintenanceNotificationsAllowed)
        assertTrue(settings.notificationsNoticeShown)
        assertTrue(maintenanceWork().isEmpty())
        val service = shadowOf(app).nextStartedService
        assertEquals(ActivationService::class.java.name, service.component!!.className)
        assertEquals("start", service.action)
        waitFor { activity.destination() == R.id.activation }
    }
}
