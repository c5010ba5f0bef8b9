/*
 * Exercises the create-journey screen in an activity built by Robolectric. Each test opens the
 * screen through CreateJourneyTest, then either acts on views or writes values straight into the
 * view model's LiveData. It then waits until the views, the stored journey or the settings reflect
 * the change. The tests cover plate validation, the data refresh with its error and retry, how the
 * refresh results are merged, the announcement list, a maintenance lock, the tutorial and the
 * start of a journey.
 */
package ch.gartavik.dazit.periodic.feature.createjourney

import android.Manifest
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.feature.notification.NotificationViewHolder
import ch.gartavik.dazit.periodic.service.ActivationService
import ch.gartavik.dazit.viadi.customs.CustomsOffice
import ch.gartavik.dazit.viadi.geofence.Geofence
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.Vehicle
import ch.gartavik.dazit.viadi.network.NetworkException
import ch.gartavik.dazit.viadi.network.RequestStatus
import ch.gartavik.dazit.viadi.notification.Notification
import ch.gartavik.dazit.viadi.notification.NotificationDTO
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.Date

class JourneyFragmentTest : CreateJourneyTest() {

    /**
     * Fills in the three things JourneyRulesTest shows canStart needs: a plate of at least three
     * characters, a country and a valid permit. The Swiss country is taken from the loaded
     * countries list, so `first` throws if that list lacks "CH", and `!!` throws if the list has
     * not loaded.
     */
    private fun startableJourney() = journey.copy(
        vehicle = Vehicle("ZH 123", viewModel.countriesLiveData.value!!.first { it.alpha2Code == "CH" }),
        documents = setOf(Permit("212.2-100-001-0001.0001", "Holzpaletten", Permit.ValidityState.VALID)),
    )

    @Test
    fun licensePlateIsStoredOnEachEditAndTooShortShowsTheErrorOnLeaving() {
        openCreateJourney()
        val input = view<EditText>(R.id.license_plate_input)
        val layout = view<TextInputLayout>(R.id.license_plate_input_layout)

        input.requestFocus()
        // "A B" has only two characters besides spaces, so the validator refuses it.
        input.setText("A B")
        waitFor { journey.vehicle.licensePlate == "A B" }
        // The error is checked only after Done, because the test's name says a too-short plate
        // shows its error on leaving the field, not while typing.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertTrue(layout.isErrorEnabled)
        assertEquals(app.getString(R.string.validateLicensePlate_alert_message), layout.error)

        input.requestFocus()
        // Focusing the field again clears the error before any new text is typed.
        assertFalse(layout.isErrorEnabled)
        input.setText("ZH 123")
        waitFor { journey.vehicle.licensePlate == "ZH 123" }
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertFalse(layout.isErrorEnabled)
    }

    @Test
    fun refreshSavesTheServersDataThenShowsTheStartButtonAndRetriesAfterAnError() {
        openCreateJourney()
        val start = view<View>(R.id.btn_start_journey)
        val retry = view<View>(R.id.btn_refresh_data_retry)
        val state = view<TextView>(R.id.tv_refresh_data_state)
        // The start button shows once the refresh has succeeded. After that, the refresh flag is
        // cleared and both geojson files hold data.
        waitFor { start.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.refresh_data_state_success), state.text)
        assertFalse(settings.refreshGeofencesAndCustomsOffices)
        assertTrue(File(app.filesDir, "customs_offices.geojson").length() > 0)
        assertTrue(File(app.filesDir, "geofences.geojson").length() > 0)

        // Writing an error straight into the LiveData shows that the screen reacts to it without a
        // new request. A 503 code gives the service error text.
        viewModel.customsOfficesLiveData.value = RequestStatus.Error(NetworkException.fromResponseCode(503))
        assertEquals(View.VISIBLE, retry.visibility)
        assertEquals(View.GONE, start.visibility)
        assertEquals(app.getString(R.string.refresh_data_state_error_service), state.text)

        val saved = File(app.filesDir, "customs_offices.geojson")
        // The file is deleted first, so a non-empty file afterwards proves the retry fetched the
        // data again.
        saved.delete()
        retry.performClick()
        waitFor { start.visibility == View.VISIBLE }
        assertTrue(saved.length() > 0) // fetched again
        assertEquals(View.GONE, retry.visibility)
    }

    @Test
    fun refreshResultIsLoadingFirstThenTheFirstErrorThenTheTimeSync() {
        openCreateJourney()
        // Waits for the screen's own refresh to finish, so it cannot overwrite the flag set below.
        waitFor { viewModel.refreshDataLiveData.value is RequestStatus.Success }
        val offices = RequestStatus.Success(emptyList<CustomsOffice>())
        val geofences = RequestStatus.Success(emptyList<Geofence>())
        val officesDown = RequestStatus.Error(NetworkException.fromResponseCode(500))
        val geofencesMissing = RequestStatus.Error(NetworkException.fromResponseCode(404))
        val synced = RequestStatus.Success(true)
        // The flag is set to true here, so the last assert shows that combineData clears it.
        settings.refreshGeofencesAndCustomsOffices = true

        // Loading wins even over an error given first: offices down, geofences loading, sync done
        // gives Loading.
        assertEquals(RequestStatus.Loading, viewModel.combineData(officesDown, RequestStatus.Loading, synced))
        // With two errors, the offices error comes first, so the result is the 500 error rather
        // than the 404.
        assertEquals(officesDown, viewModel.combineData(officesDown, geofencesMissing, synced))
        assertEquals(geofencesMissing, viewModel.combineData(offices, geofencesMissing, synced))
        // An error from the time sync is returned as is, and the flag below stays set.
        assertEquals(RequestStatus.Error(null), viewModel.combineData(offices, geofences, RequestStatus.Error(null)))
        assertTrue(settings.refreshGeofencesAndCustomsOffices)
        // Only when all three results succeed does combineData return the sync's Success(true) and
        // clear the flag.
        assertEquals(RequestStatus.Success(true), viewModel.combineData(offices, geofences, synced))
        assertFalse(settings.refreshGeofencesAndCustomsOffices)
    }

    @Test
    fun announcementsAreListedByEscalation() {
        openCreateJourney()
        val list = view<RecyclerView>(R.id.notification_holder)
        // Both rows must be bound as view holders, not just counted, before their bindings are
        // read.
        waitFor { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }
        val rows = (0..1).map { (list.findViewHolderForAdapterPosition(it) as NotificationViewHolder).binding }

        // The info row comes first and the warning row second. The warning row also gets its own
        // icon and a warning text colour.
        assertEquals("New version", rows[0].title.text.toString())
        assertEquals(R.drawable.ic_notification_info, shadowOf(rows[0].icon.drawable).createdFromResId)
        assertTrue(rows[1].title.text.startsWith("Planned maintenance: "))
        assertEquals(R.drawable.ic_notification_warning, shadowOf(rows[1].icon.drawable).createdFromResId)
        assertEquals(app.getColor(R.color.notification_warning_text), rows[1].title.currentTextColor)
    }

    @Test
    fun maintenanceUnderWayLocksTheInputsAndTheStartButton() {
        openCreateJourney()
        setJourney(startableJourney())
        val start = view<View>(R.id.btn_start_journey)
        waitFor { start.visibility == View.VISIBLE && start.isEnabled }

        // The window runs from one hour (3_600_000 ms) before now to one hour after, so the
        // maintenance is under way when the test runs.
        val now = System.currentTimeMillis()
        val maintenance = Notification(NotificationDTO(
            infoID = 1, applicationID = 2, announcementType = 1,
            descriptionDE = "Wartung", descriptionFR = "Maintenance", descriptionIT = "Manutenzione", descriptionEN = "Maintenance",
            maintenanceFrom = Date(now - 3_600_000), maintenanceTo = Date(now + 3_600_000),
            displayFrom = Date(now - 3_600_000), displayTo = Date(now + 3_600_000),
        ))
        // The announcement is written straight into the LiveData, so no server answer is needed.
        viewModel.notificationLiveData.value = RequestStatus.Success(listOf(maintenance))
        waitFor { !start.isEnabled }
        assertFalse(view<View>(R.id.license_plate_input).isEnabled)
        // Tapping the country and permit cards must not navigate while maintenance runs, which the
        // destination check below confirms.
        view<View>(R.id.country_card).performClick()
        view<View>(R.id.permit_card).performClick()
        assertEquals(R.id.create_journey, activity.destination())
    }

    @Test
    fun tutorialShowsItsThreeStepsOnceAndAgainFromTheMenu() {
        openCreateJourney(showTutorial = true)
        // The buttons are pressed in this order, and each step waits until its button is shown.
        for (button in listOf(R.id.license_plate_tutorial_continue_btn, R.id.country_tutorial_continue_btn, R.id.permit_tutorial_finish_btn)) {
            waitFor { activity.findViewById<View>(button)?.isShown == true }
            activity.findViewById<View>(button).performClick()
        }
        // Finishing the last step clears showTutorial.
        waitFor { !settings.showTutorial }

        // The toolbar's menu item opens the tutorial again, even though the flag is now false.
        view<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.tutorial_menu_item, 0)
        waitFor { activity.findViewById<View>(R.id.license_plate_tutorial_skip_btn)?.isShown == true }
        activity.findViewById<View>(R.id.license_plate_tutorial_skip_btn).performClick()
        // Skipping removes the step's view from the hierarchy and leaves the flag false.
        assertNull(activity.findViewById(R.id.license_plate_tutorial_skip_btn))
        assertFalse(settings.showTutorial)
    }

    @Test
    fun startJourneyRunsItsChecksThenStartsTheServiceAndOpensTheActivationScreen() {
        openCreateJourney()
        // Both preconditions are set before the click, and the test expects it to reach the
        // activation screen without any further step.
        settings.privacyNoticeShown = true
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        setJourney(startableJourney())
        val start = view<View>(R.id.btn_start_journey)
        waitFor { start.visibility == View.VISIBLE && start.isEnabled }

        start.performClick()
        waitFor { activity.destination() == R.id.activation }
        // nextStartedService takes the next service intent the shadow recorded. Here it must
        // target ActivationService with the action "start".
        val intent = shadowOf(app).nextStartedService
        assertEquals(ActivationService::class.java.name, intent.component!!.className)
        assertEquals("start", intent.action)
    }
}
