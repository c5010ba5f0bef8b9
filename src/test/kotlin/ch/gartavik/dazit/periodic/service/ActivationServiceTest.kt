/*
 * Drives the trip service end to end under Robolectric. A stored journey is started from the
 * create-journey button, and a scripted route is fed to the location client. The tests then watch
 * the screens, the foreground notification texts, the stub server's activations, the archive and
 * WorkManager's queue. TripTest holds the shared steps: device() prepares permissions and settings
 * before each test, startTrip plays a route and builds the service from the intent the app
 * started, and deliver hands later intents such as stop to that same service. How far a trip gets
 * depends only on which of the companion's route points it passes, listed north to south across
 * the border.
 */
package ch.gartavik.dazit.periodic.service

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import androidx.work.WorkInfo
import androidx.work.WorkManager
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.BuildConfig
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.di.SerializationModule
import ch.gartavik.dazit.periodic.di.ViadiModule
import ch.gartavik.dazit.periodic.domain.CETExactTimeFormatter
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.feature.main.MainActivity
import ch.gartavik.dazit.periodic.util.FusedLocationProviderApiLocationClientProvider
import ch.gartavik.dazit.stubs.RouteLocationClient
import ch.gartavik.dazit.stubs.server.StubServer
import ch.gartavik.dazit.viadi.activation.Area
import ch.gartavik.dazit.viadi.country.Country
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.Journey.State
import ch.gartavik.dazit.viadi.journey.Vehicle
import ch.gartavik.dazit.viadi.location.Location
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import java.net.URI

/** What the trip tests share: a journey ready to start, the played route, the running service. */
abstract class TripTest : AppTest() {

    /**
     * One Json instance is shared by the journey repository and the archive getters below.
     */
    private val json = SerializationModule().json()
    /**
     * journeys, archive and journey are getters, so each read builds a new repository over the
     * app's storage. journey blocks until the stored journey is loaded, so assertions see what the
     * service last wrote.
     */
    val journeys get() = ViadiModule().journeyRepository(app, json)
    val archive get() = ViadiModule().journeyArchive(app, json)
    val journey get() = runBlocking { journeys.get() }
    /**
     * Stays null until startTrip or deliver builds it. deliver reuses it, so later intents reach
     * the same service instance, as a started service would receive them.
     */
    var service: ServiceController<ActivationService>? = null

    /**
     * The baseline journey: one valid IN permit and a German vehicle. Tests compare the stored
     * journey with it, or with copies of it, to tell a kept journey from a reset or archived one.
     */
    val ready = Journey(
        documents = setOf(Permit("212.2-100-001-0001.0001", "Holzpaletten", Permit.ValidityState.VALID, Area.TransitDirection.IN)),
        vehicle = Vehicle("LÖ AB 123", Country(276, "DE", "DEU", mapOf("de" to "Deutschland", "en" to "Germany")))
    )

    @Before
    fun device() {
        // The app's location client becomes RouteLocationClient, which plays back
        // RouteLocationClient.route. This is set before any activity or service is built in the
        // test.
        FusedLocationProviderApiLocationClientProvider.fusedLocationProviderApiLocationClientClass = RouteLocationClient::class
        // Fine location counts as granted, so starting a trip does not stop at a permission check.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Marks the app as already run, with the privacy notice shown and the tutorial off, so
        // MainActivity opens on the journey screens that startTrip waits for.
        PreferencesAppSettings(app).apply {
            appVersionAtLastRun = 346
            privacyNoticeShown = true
            showTutorial = false
        }
    }

    /** A trip left running would keep the next test's start from running. */
    @After
    fun endTrip() {
        // The stop goes through deliver, so it reaches the service controller the test already
        // holds.
        if (ActivationService.isRunning()) deliver(stop())
    }

    /** The destinations MainActivity shows from now on. */
    fun MainActivity.screens() = mutableListOf<Int>().also { screens ->
        Navigation.findNavController(this, R.id.nav_host_fragment).addOnDestinationChangedListener { _, d, _ -> screens += d.id }
    }

    /** Stores [ready], starts it on the create-journey screen and runs the service that start asks for. */
    fun startTrip(vararg route: Location): MainActivity {
        // The route must be in place before the click, because the service reads its positions
        // from it once it starts.
        RouteLocationClient.route = route.toList()
        // Stored before the activity is built, so the create-journey screen loads ready.
        runBlocking { journeys.set(ready) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waits for the button to be shown and enabled before clicking it.
        waitFor { activity.findViewById<View>(R.id.btn_start_journey)?.run { isShown && isEnabled } == true }
        activity.findViewById<View>(R.id.btn_start_journey).performClick()
        // Robolectric only records the service start the click asks for. The test builds the
        // service itself from that intent and runs onStartCommand with start id 1.
        // nextStartedService also takes the intent off the queue, so a later deliver() sees the
        // next one.
        waitFor { shadowOf(app).peekNextStartedService() != null }
        service = Robolectric.buildService(ActivationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        return activity
    }

    /**
     * deliver passes this intent, with action "stop", to ActivationService's onStartCommand.
     */
    fun stop() = Intent(app, ActivationService::class.java).setAction("stop")

    /** Hands the intents the app starts services with to the service, as Android would. */
    fun deliver(intent: Intent = shadowOf(app).nextStartedService) {
        // If no service exists yet, one is created first. This covers tests where a stop meets no
        // running trip. Every intent after the first gets start id 2.
        service = (service ?: Robolectric.buildService(ActivationService::class.java).create())
            .withIntent(intent).startCommand(0, 2)
    }

    fun MainActivity.confirmDialog() {
        // The dialog lives in the nav host fragment's child fragment manager, not in the
        // activity's own manager.
        val screens = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        waitFor { screens.findFragmentByTag("confirmation_dialog") != null }
        (screens.findFragmentByTag("confirmation_dialog") as DialogFragment)
            .dialog!!.findViewById<Button>(android.R.id.button1).performClick()
        // Confirming makes the app start a service intent. The caller still has to hand that
        // intent on with deliver().
        waitFor { shadowOf(app).peekNextStartedService() != null }
    }

    /**
     * The text of the last foreground notification. It is null while there is no service or no
     * notification yet.
     */
    val ongoing get() = service?.get()?.let { shadowOf(it).lastForegroundNotification?.extras?.getString(Notification.EXTRA_TEXT) }

    companion object {
        // Weil am Rhein (DE) to Basel (CH): start north of the border, the tracking circle, the activation
        // circle before the customs office, the confirmation circle past it (stubs/data/geofences.geojson).
        val NORTH = Location(47.610, 7.604)
        val TRACKING = Location(47.605, 7.604)
        val BEFORE_OFFICE = Location(47.598, 7.604)
        val ACTIVATION = Location(47.592, 7.604)
        /**
         * About 56 m south of ACTIVATION, so the route passes a second position in the activation
         * circle before it leaves it.
         */
        val ACTIVATION_LATER = Location(47.5915, 7.604)
        val PAST_OFFICE = Location(47.588, 7.604)
        val CONFIRMATION = Location(47.583, 7.603)
        /**
         * On the Swiss side, which is the wrong start for an IN permit.
         */
        val SOUTH = Location(47.570, 7.600)
    }
}

class ActivationServiceTest : TripTest() {

    @Test
    fun aTripIsValidatedTrackedActivatedConfirmedAndArchived() {
        // The number of activations the stub server already holds, so the check below only looks
        // at the ones this trip adds.
        val sent = server!!.activations.size
        val activity = startTrip(NORTH, TRACKING, BEFORE_OFFICE, ACTIVATION, ACTIVATION_LATER, PAST_OFFICE, CONFIRMATION)
        val screens = activity.screens()
        val texts = mutableListOf<String>()
        // The polling loop also records notification texts. A text is appended only when it
        // differs from the last one, so the sequence A, A, B becomes [A, B].
        waitFor {
            ongoing?.takeIf { it != texts.lastOrNull() }?.let { texts += it }
            activity.destination() == R.id.journey_archived
        }
        // Apart from the activation screen, exactly these destinations must follow in this order,
        // with none in between.
        assertEquals(
            listOf(
                R.id.journey_transit_direction_validation_started, R.id.journey_started,
                R.id.journey_activation_started, R.id.journey_activation_done, R.id.journey_archived
            ),
            screens.filter { it != R.id.activation }
        )
        assertEquals(
            listOf(
                R.string.trip_transit_direction_validation_started_message, R.string.trip_started_title,
                R.string.activation_title, R.string.result_go_title
            ).map { app.getString(it) },
            texts
        )
        // When the trip ends, only the done notification remains, and the service has stopped.
        val done = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals(app.getString(R.string.trip_done_title), done.extras.getString(Notification.EXTRA_TEXT))
        assertFalse(ActivationService.isRunning())

        // Exactly one activation is sent, even though the route passed two positions in the
        // activation circle.
        val activation = server!!.activations.drop(sent).single()
        assertEquals("212.2-100-001-0001.0001", activation["permitNumber"]!!.jsonPrimitive.content)
        assertEquals("CH009101", activation["customsOfficeId"]!!.jsonPrimitive.content)
        assertEquals("IN", activation["borderCrossingDirection"]!!.jsonPrimitive.content)
        val archived = runBlocking { archive.getAll() }.single()
        assertEquals(State.ARCHIVED, archived.state)
        // The journey keeps the time the server registered.
        assertEquals(activation["registeredAt"]!!.jsonPrimitive.content, CETExactTimeFormatter.formatter.format(archived.activation!!.timestamp))
        // After archiving, the current journey is a new one that keeps only the vehicle. Its id is
        // taken from the journey itself, so any new id passes.
        assertEquals(Journey(id = journey.id, vehicle = ready.vehicle), journey)

        // Finishing returns to create-journey. There, the absence of an error dialog and the
        // English country name show that location access held and the vehicle's country carried
        // over.
        activity.findViewById<View>(R.id.finish_btn).performClick()
        waitFor { activity.destination() == R.id.create_journey }
        // Location stayed on all the way: no "Location access denied" dialog, and the new journey keeps the country.
        val screensShown = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        assertNull(screensShown.findFragmentByTag("error_dialog"))
        waitFor { activity.findViewById<TextView>(R.id.country_name)?.text?.toString() == "Germany" }
    }

    @Test
    fun anActivationMadeOfflineIsQueuedAndSentOnceOnline() {
        val activity = startTrip(NORTH, TRACKING, BEFORE_OFFICE, ACTIVATION, PAST_OFFICE, CONFIRMATION)
        // The port is read from the base URL so the stub server can be restarted on the same
        // address later.
        val port = URI(BuildConfig.PERIODIC_BASE_URL).port
        // With the server down and the network reported disconnected, the activation cannot be
        // sent. The trip must still reach the archived screen.
        server!!.stop()
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // The connected network info is kept so it can be restored below.
        val online = app.getSystemService(ConnectivityManager::class.java).activeNetworkInfo
        connectivity.setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED)
        )
        waitFor { activity.destination() == R.id.journey_archived }
        assertEquals(Journey.State.ARCHIVED, runBlocking { archive.getAll() }.single().state)
        // The unsent activation waits as unique work named "Activation", in the ENQUEUED state.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("Activation")
        assertEquals(WorkInfo.State.ENQUEUED, work.get().single().state)

        // The server is restarted and the network restored and validated, so the queued work may
        // run and reach the new server.
        server = StubServer.start(port)
        connectivity.setActiveNetworkInfo(online)
        validatedNetwork()
        waitFor { server!!.activations.isNotEmpty() }
        assertEquals("212.2-100-001-0001.0001", server!!.activations.single()["permitNumber"]!!.jsonPrimitive.content)
    }

    @Test
    fun activationsThatFailOnlineAreQueuedOneAfterTheOtherAndRetried() {
        val port = URI(BuildConfig.PERIODIC_BASE_URL).port
        fun work() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("Activation").get()
        // In each trip the server is stopped after the start while the network stays online, so
        // the send fails. The queue then holds 1 request after the first trip and 2 after the
        // second: the second waits behind the first instead of replacing it.
        for (trip in 1..2) {
            val activity = startTrip(NORTH, TRACKING, BEFORE_OFFICE, ACTIVATION, PAST_OFFICE, CONFIRMATION)
            server!!.stop()
            waitFor { activity.destination() == R.id.journey_archived }
            // Online all along: the failed delivery is queued, behind the one still pending.
            assertEquals(trip, work().size)
            // The server is restarted so the next trip starts with it running.
            server = StubServer.start(port)
        }
        // With the server down, validating the network lets the front request run and fail. It is
        // put back as ENQUEUED with runAttemptCount > 0, while the second stays BLOCKED behind it.
        // Sorting by enum order puts ENQUEUED before BLOCKED.
        server!!.stop()
        validatedNetwork()
        waitFor { work().any { it.state == WorkInfo.State.ENQUEUED && it.runAttemptCount > 0 } }
        assertEquals(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED), work().map { it.state }.sorted())
        // Leaves a server running on the port, as it was when the test began.
        server = StubServer.start(port)
    }

    /** The active network gets validated, which WorkManager's network constraint waits for. */
    private fun validatedNetwork() {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        // activeNetwork must exist, so this is only called while a network is active.
        val network = app.getSystemService(ConnectivityManager::class.java).activeNetwork!!
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        connectivity.setNetworkCapabilities(network, validated)
        // Besides updating the shadow's capabilities, every registered callback is told of the
        // change directly.
        connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(network, validated) }
    }

    @Test
    fun aStartOnTheWrongSideShowsTheValidationErrorAndStopKeepsTheJourney() {
        // SOUTH is on the wrong side for the IN permit, so the start fails validation.
        val activity = startTrip(SOUTH)
        waitFor { activity.destination() == R.id.journey_transit_direction_validation_done_error }
        assertEquals(app.getString(R.string.trip_transit_direction_validation_done_error_title), ongoing)

        // On the validation error screen the edit button asks for no confirmation. The stop intent
        // it starts is delivered at once, and the journey stays exactly ready.
        activity.findViewById<View>(R.id.edit_trip_btn).performClick()
        deliver()
        waitFor { activity.destination() == R.id.create_journey }
        assertEquals(ready, journey)
        assertFalse(ActivationService.isRunning())
    }

    @Test
    fun stopOnTheStartedScreenBeforeActivationKeepsTheJourney() {
        val activity = startTrip(NORTH, TRACKING, BEFORE_OFFICE)
        waitFor { activity.destination() == R.id.journey_started }
        activity.findViewById<View>(R.id.edit_trip_btn).performClick()
        // On the started screen, stopping needs a confirmation. The kept journey differs from
        // ready by the transitDirection IN it gained at the start.
        activity.confirmDialog()
        deliver()
        waitFor { activity.destination() == R.id.create_journey }
        assertEquals(ready.copy(transitDirection = Area.TransitDirection.IN), journey)
        assertFalse(ActivationService.isRunning())
    }

    @Test
    fun theNotificationStopActionAfterActivationArchivesTheJourney() {
        val activity = startTrip(NORTH, TRACKING, BEFORE_OFFICE, ACTIVATION)
        waitFor { activity.destination() == R.id.journey_activation_done }
        // The stop action is the only action on the foreground notification. The intent saved in
        // its PendingIntent is delivered as the system would deliver it.
        val stop = shadowOf(service!!.get()).lastForegroundNotification.actions.single().actionIntent
        deliver(shadowOf(stop).savedIntent)
        waitFor { activity.destination() == R.id.journey_archived }
        // The archived journey keeps ready's id. The current one is a new NOT_STARTED journey with
        // a different id.
        assertEquals(ready.id, runBlocking { archive.getAll() }.single().id)
        assertEquals(State.NOT_STARTED, journey.state)
        assertNotEquals(ready.id, journey.id)
        assertFalse(ActivationService.isRunning())
    }

    /** The app was restarted during the trip: a stop meets no running process. */
    @Test
    fun stopRevertsTheJourneyBeforeActivationAndArchivesItAfter() {
        // For every state before activation, a stop resets the stored journey to ready. No service
        // runs in this test, so the first deliver creates one.
        for (state in listOf(State.TRANSIT_DIRECTION_VALIDATION_STARTED, State.TRANSIT_DIRECTION_VALIDATION_DONE_ERROR, State.STARTED, State.APPROACHING_BORDER)) {
            runBlocking { journeys.set(ready.copy(state = state)) }
            deliver(stop())
            waitFor { journey.state == State.NOT_STARTED }
            assertEquals(ready, journey)
        }
        for (state in listOf(State.ACTIVATION_STARTED, State.ACTIVATION_DONE)) {
            // The id is set to the state's name so each archived trip can be found in the archive
            // by id.
            val trip = ready.copy(id = state.name, state = state)
            runBlocking { journeys.set(trip) }
            deliver(stop())
            // Once the id changes, the trip has been archived and replaced by a new journey that
            // keeps only the vehicle.
            waitFor { journey.id != trip.id }
            assertEquals(trip.copy(state = State.ARCHIVED), runBlocking { archive.getAll() }.single { it.id == trip.id })
            assertEquals(Journey(id = journey.id, vehicle = ready.vehicle), journey)
        }
    }
}
