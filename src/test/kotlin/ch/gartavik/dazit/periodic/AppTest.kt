package ch.gartavik.dazit.periodic

import android.app.Activity
import android.location.LocationManager
import android.os.Looper
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.navigation.Navigation
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import ch.gartavik.dazit.stubs.device.ShadowGoogleApiAvailability
import ch.gartavik.dazit.stubs.device.ShadowRootBeer
import ch.gartavik.dazit.stubs.server.StubServer
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.BindException
import java.net.URI
import java.time.Duration

/**
 * What the app's tests share: the local servers of stubs/server on the port BuildConfig names,
 * the device of stubs/server/device (robolectric.properties) with location on, the manifest's
 * startup provider, and a WorkManager that App initialises anew for each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** The device of stubs/ has location on: Robolectric's starts with the network provider off. */
    @Before
    fun locationOn() {
        val location = shadowOf(app.getSystemService(LocationManager::class.java))
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    }

    /** What Android does before App.onCreate and Robolectric does not: it creates the manifest's startup provider. */
    @Before
    fun createStartupProvider() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }

    /** androidx.startup and the process lifecycle keep their state in the JVM: the next test's process starts anew. */
    @After
    fun resetProcess() {
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        val owner = ProcessLifecycleOwner.get()
        for ((name, value) in listOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true,
                "stopSent" to true, "registry" to LifecycleRegistry(owner))) {
            ProcessLifecycleOwner::class.java.getDeclaredField(name).apply { isAccessible = true }.set(owner, value)
        }
    }

    /** A healthy device again: Robolectric runs no resetter of the stand-ins' shadows. */
    @After
    fun healthyDevice() {
        ShadowRootBeer.reset()
        ShadowGoogleApiAvailability.reset()
    }

    /** Robolectric builds a new App, and so a new WorkManager, for every test. */
    @After
    fun resetWorkManager() {
        // Opened first: closing it while a WorkManager task is opening it deadlocks in Room.
        WorkManagerImpl.getInstance()?.workDatabase?.apply { openHelper.writableDatabase }?.close()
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
