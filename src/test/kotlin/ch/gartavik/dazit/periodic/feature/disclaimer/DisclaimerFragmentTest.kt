/*
 * Drives the disclaimer screen and the licences list reached from it. The first test checks the
 * shown text and version. It then toggles the notification switch twice and the reporting switch
 * once, reading the stored settings, the WorkManager items under the maintenance worker's tag and
 * the Dynatrace privacy options after each click. The second test taps the licences button and
 * waits for the list to be filled. It then checks the first row's texts and that tapping the row
 * starts an ACTION_VIEW intent for that row's link.
 */
package ch.gartavik.dazit.periodic.feature.disclaimer

import android.content.Intent
import android.net.Uri
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.databinding.DisclaimerDisclaimerFragmentBinding
import ch.gartavik.dazit.periodic.feature.licenses.LicensesFragment
import ch.gartavik.dazit.periodic.feature.main.openFromJourneyMenu
import ch.gartavik.dazit.periodic.feature.main.screen
import ch.gartavik.dazit.periodic.service.notification.MaintenanceNotificationWorker
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DataCollectionLevel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DisclaimerFragmentTest : AppTest() {

    /**
     * A getter, not a stored value: each read builds a fresh PreferencesAppSettings over app
     * rather than keeping one instance across the clicks.
     */
    private val settings get() = PreferencesAppSettings(app)

    /**
     * Blocks on the future for every work item with the maintenance worker's tag and keeps only
     * their states. An enqueue followed by a cancel therefore shows as a single item, first
     * ENQUEUED and then CANCELLED, as the assertions below expect.
     */
    private fun maintenanceWork() = WorkManager.getInstance(app)
        .getWorkInfosByTag(MaintenanceNotificationWorker.TAG).get().map { it.state }

    @Test
    fun disclaimerShowsItsTextAndVersionAndItsSwitchesScheduleTheWorkerAndApplyReporting() {
        val activity = openFromJourneyMenu<DisclaimerFragment>(R.id.disclaimer_menu_item).get()
        val binding = DisclaimerDisclaimerFragmentBinding.bind(activity.screen<DisclaimerFragment>()!!.requireView())
        assertTrue(binding.disclaimer.text.startsWith("Disclaimer\nThe app shows"))
        assertEquals("Periodic 2.8.0 (346)", binding.appVersion.text.toString())

        // The first click turns notifications on and the second turns them off, so the one
        // scheduled work item must go from ENQUEUED to CANCELLED.
        binding.swNotifications.performClick()
        assertTrue(settings.maintenanceNotificationsAllowed)
        assertEquals(listOf(WorkInfo.State.ENQUEUED), maintenanceWork())
        binding.swNotifications.performClick()
        assertEquals(false, settings.maintenanceNotificationsAllowed)
        assertEquals(listOf(WorkInfo.State.CANCELLED), maintenanceWork())

        // A single click allows reporting, and Dynatrace must then have crash reporting opted in
        // at the USER_BEHAVIOR collection level.
        binding.swReporting.performClick()
        assertTrue(settings.reportingAllowed)
        assertTrue(Dynatrace.getUserPrivacyOptions().crashReportingOptedIn)
        assertEquals(DataCollectionLevel.USER_BEHAVIOR, Dynatrace.getUserPrivacyOptions().dataCollectionLevel)
    }

    @Test
    fun licensesButtonListsTheLicencesAndATapOpensItsPage() {
        val activity = openFromJourneyMenu<DisclaimerFragment>(R.id.disclaimer_menu_item).get()
        activity.screen<DisclaimerFragment>()!!.requireView().findViewById<TextView>(R.id.show_licenses_btn).performClick()
        waitFor { activity.screen<LicensesFragment>() != null }
        val rows = activity.screen<LicensesFragment>()!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        // The RecyclerView binds its rows only after layout, so the test waits for a child before
        // it reads row 0.
        waitFor { rows.childCount > 0 }
        val first = rows.getChildAt(0)
        assertEquals("AndroidX", first.findViewById<TextView>(R.id.software).text.toString())
        assertEquals("Apache License 2.0", first.findViewById<TextView>(R.id.license).text.toString())

        // The first row is AndroidX, so its tap must start a VIEW intent for the AndroidX page.
        first.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(Uri.parse("https://developer.android.com/jetpack/androidx"), opened.data)
    }
}
