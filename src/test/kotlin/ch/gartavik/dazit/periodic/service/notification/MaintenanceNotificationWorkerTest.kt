/*
 * Checks the maintenance announcement path. The worker posts each current announcement once, as a
 * notification that opens MainActivity. The notification manager stops repeating announcements it
 * has already returned. Notification.shouldBeDisplayed limits an announcement to its displayFrom
 * to displayTo window. The app lifecycle schedules the periodic worker hourly in the foreground
 * and daily in the background. scheduledInterval reads the interval from WorkManager's own work
 * database, and runWorker runs the worker once and requires success.
 */
package ch.gartavik.dazit.periodic.service.notification

import android.app.NotificationManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.di.SerializationModule
import ch.gartavik.dazit.periodic.di.ViadiModule
import ch.gartavik.dazit.periodic.feature.main.MainActivity
import ch.gartavik.dazit.stubs.server.StubServer
import ch.gartavik.dazit.viadi.ext.network.RetrofitFactory
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.notification.Notification
import ch.gartavik.dazit.viadi.notification.NotificationDTO
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import java.time.Duration
import java.time.Instant
import java.util.Date

class MaintenanceNotificationWorkerTest : AppTest() {

    /**
     * A getter, so the system service is fetched on each use.
     */
    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    @Test
    fun workerPostsEachCurrentAnnouncementOnceOnTheMaintenanceChannel() {
        MaintenanceNotificationWorker.initialize(app, 60) // registers the channel, as App does
        runWorker()
        val posted = shadowOf(notifications).allNotifications
        assertEquals(
            setOf("The permit list now shows the status of each permit.", "No journeys can be activated during the maintenance."),
            posted.map { it.extras.getString(android.app.Notification.EXTRA_TEXT) }.toSet()
        )
        posted.forEach {
            // Every posted notification's channel was registered by initialize.
            assertTrue(notifications.getNotificationChannel(it.channelId) != null)
            assertEquals(MainActivity::class.java.name, shadowOf(it.contentIntent).savedIntent.component?.className)
        }

        // With the posted notifications cancelled, a second run posts nothing. Repeats are
        // therefore prevented by what the worker has recorded, not by the notifications still
        // being present.
        notifications.cancelAll()
        runWorker()
        assertEquals(0, shadowOf(notifications).allNotifications.size)
    }

    @Test
    fun anAnnouncementIsNewOnceEvenInItsLastDay() {
        // One announcement whose window ends 12 hours from now: still displayable, but in its last
        // day.
        val dir = Files.createTempDirectory("announcements").toFile()
        File(dir, "announcements.json").writeText(
            """[{"infoID": 201, "applicationID": 2, "announcementType": 2, "descriptionDE": "-", "descriptionFR": "-",
               "descriptionIT": "-", "descriptionEN": "-", "displayFrom": "2020-01-01T00:00:00Z",
               "displayTo": "${Instant.now().plus(Duration.ofHours(12))}"}]"""
        )
        // Port 0 makes the system pick a free port. The socket is closed so the stub server can
        // bind it.
        val port = ServerSocket(0).use { it.localPort }
        val server = StubServer.start(port, dir, dir)
        try {
            val json = SerializationModule().json()
            val viadi = ViadiModule()
            // A separate Retrofit client points at this stub server, not at the app's configured
            // base URL.
            val retrofit = RetrofitFactory.create(OkHttpClient(), "http://127.0.0.1:$port/", json)
            val manager = viadi.notificationManager(viadi.notificationRepository(retrofit), viadi.shownNotificationArchive(json, app))
            runBlocking {
                // The first fetch returns announcement 201. The second returns nothing, because
                // the shown-notification archive has recorded it.
                assertEquals(listOf("201"), manager.getNotShownNotificationsToDisplay().map { it.id })
                assertEquals(emptyList<String>(), manager.getNotShownNotificationsToDisplay().map { it.id })
            }
        } finally {
            // Stopped even when an assertion fails, so the server does not outlive the test.
            server.stop()
        }
    }

    @Test
    fun anAnnouncementIsDisplayedOnlyInsideItsWindow() {
        val now = Instant.now()
        // Only the display window varies; the ids, types and texts are fixed.
        fun displayed(from: Instant, to: Instant) = Notification(
            NotificationDTO(
                1, 2, 2, descriptionDE = "-", descriptionFR = "-", descriptionIT = "-", descriptionEN = "-",
                displayFrom = Date.from(from), displayTo = Date.from(to)
            )
        ).shouldBeDisplayed()
        // Now lies within a window of ±60 s. A window that starts in 60 s, or ended 60 s ago, is
        // not displayed.
        assertTrue(displayed(now.minusSeconds(60), now.plusSeconds(60)))
        assertFalse(displayed(now.plusSeconds(60), now.plusSeconds(120)))
        assertFalse(displayed(now.minusSeconds(120), now.minusSeconds(60)))
    }

    @Test
    fun appSchedulesHourlyInTheForegroundAndDailyInTheBackground() {
        // Set before the activity starts. setup() brings it to the resumed state, which schedules
        // the hourly interval. Pausing and stopping it switches the schedule to 1440 minutes.
        PreferencesAppSettings(app).maintenanceNotificationsAllowed = true
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { scheduledInterval() == Duration.ofMinutes(60) }

        activity.pause().stop()
        waitFor { scheduledInterval() == Duration.ofMinutes(1440) }
    }

    @Test
    fun appSchedulesNothingWhileNotAllowedNorInTheBackgroundOfARunningJourney() {
        // Without the allowed flag, coming to the foreground schedules nothing.
        app.onAppForegrounded()
        assertEquals(null, scheduledInterval())

        PreferencesAppSettings(app).maintenanceNotificationsAllowed = true
        // With a STARTED journey stored, going to the background keeps the hourly interval instead
        // of switching to daily.
        runBlocking { app.journeyRepository.set(Journey(state = Journey.State.STARTED)) }
        app.onAppForegrounded()
        app.onAppBackgrounded()
        Thread.sleep(500) // the background check runs in a coroutine
        assertEquals(Duration.ofMinutes(60), scheduledInterval())
    }

    private fun scheduledInterval(): Duration? {
        // Only ENQUEUED work with the worker's tag counts. The result is null when there is none,
        // and also when there is more than one.
        val work = WorkManager.getInstance(app).getWorkInfosByTag(MaintenanceNotificationWorker.TAG).get()
            .singleOrNull { it.state == WorkInfo.State.ENQUEUED } ?: return null
        var interval = 0L // Room refuses the main thread
        // The query runs on another thread, and join() waits for it before interval is read.
        // intervalDuration is in milliseconds.
        thread { interval = WorkManagerImpl.getInstance()!!.workDatabase.workSpecDao().getWorkSpec(work.id.toString())!!.intervalDuration }.join()
        return Duration.ofMillis(interval)
    }

    private fun runWorker() {
        val request = OneTimeWorkRequestBuilder<MaintenanceNotificationWorker>().build()
        val workManager = WorkManager.getInstance(app)
        // result.get() blocks until the request is enqueued. Polling then records the state until
        // it is finished, and that state must be SUCCEEDED.
        workManager.enqueue(request).result.get()
        var state: WorkInfo.State? = null
        waitFor { workManager.getWorkInfoById(request.id).get()?.state.also { state = it }?.isFinished == true }
        assertEquals(WorkInfo.State.SUCCEEDED, state)
    }
}
