package ch.gartavik.dazit.periodic

import android.app.Activity
import android.os.Looper
import androidx.navigation.Navigation
import androidx.work.impl.WorkManagerImpl
import ch.gartavik.dazit.stubs.device.ShadowGoogleApiAvailability
import ch.gartavik.dazit.stubs.device.ShadowRootBeer
import ch.gartavik.dazit.stubs.server.StubServer
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.BindException
import java.net.URI
import java.time.Duration

/**
 * What the app's tests share: the local servers of stubs/server on the port BuildConfig names,
 * the device of stubs/server/device (robolectric.properties), and a WorkManager that App
 * initialises anew for each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** A healthy device again: Robolectric runs no resetter of the stand-ins' shadows. */
    @After
    fun healthyDevice() {
        ShadowRootBeer.reset()
        ShadowGoogleApiAvailability.reset()
    }

    /** Robolectric builds a new App, and so a new WorkManager, for every test. */
    @After
    fun resetWorkManager() {
        WorkManagerImpl.getInstance()?.workDatabase?.close()
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    /** Lets the main thread and its clock run until [done] holds, while the app works on others. */
    fun waitFor(timeoutMs: Long = 20_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "Condition not reached in $timeoutMs ms" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    fun Activity.destination(): Int? =
        Navigation.findNavController(this, R.id.nav_host_fragment).currentDestination?.id

    companion object {
        var server: StubServer? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (server == null) {
                // Another sandbox of this run may already serve the port with the same data.
                server = try { StubServer.start(URI(BuildConfig.PERIODIC_BASE_URL).port) } catch (e: BindException) { null }
            }
        }
    }
}
