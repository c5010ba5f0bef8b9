package ch.gartavik.dazit.periodic

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ch.gartavik.dazit.periodic.util.FusedLocationProviderApiLocationClientProvider
import ch.gartavik.dazit.stubs.RouteLocationClient
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/**
 * The start command of the README, not a test: the app as Android starts it, through the
 * manifest's launcher (after AppTest has created the manifest's startup provider, as Android
 * does), on the device and servers of stubs/; prints the texts on screen and, where
 * Robolectric draws (graphics.mode NATIVE), writes target/screenshots/start.png.
 */
class StartApp : AppTest() {

    @Test
    fun start() {
        FusedLocationProviderApiLocationClientProvider.fusedLocationProviderApiLocationClientClass = RouteLocationClient::class
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(activityClass, launch).setup().get()
        waitFor { activity.destination() != R.id.main_placeholder }
        repeat(20) { // lets it settle: answers from the servers, animations
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        println("== ${activity.resources.getResourceEntryName(activity.destination()!!)}")
        printTexts(activity.window.decorView)
        if (System.getProperty("robolectric.graphicsMode") == "NATIVE") {
            val root = activity.window.decorView
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/screenshots/start.png").apply { parentFile!!.mkdirs() }
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== ${file.path}")
        }
    }

    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
