/*
 * Checks the live translations fetched from the test server at start-up. In French, the
 * create-journey country label must change to the server's French text. In Spanish, a language the
 * app asks no live translations for, the packaged English text must stay, even though the server
 * is made to serve a Spanish file that would change it.
 */
package ch.gartavik.dazit.periodic.feature.main

import android.os.Looper
import android.widget.TextView
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.feature.createjourney.JourneyFragment
import ch.gartavik.dazit.periodic.feature.language.useFreshLanguagePrefs
import dev.b3nedikt.restring.Restring
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.time.Duration

class LiveTranslationsTest : AppTest() {

    @get:Rule
    val temp = TemporaryFolder()

    @Test
    @Config(qualifiers = "fr")
    fun theServersUnitsForTheCurrentLanguageReplaceThePackagedStringsOnScreen() {
        // Binds LanguageManager to this test's app, so the device qualifier in @Config sets the
        // language rather than another app's stored preferences.
        useFreshLanguagePrefs(app)
        // Strings an earlier test fetched stay in this JVM; this test starts without them.
        (Restring::class.java.getDeclaredField("stringsByLanguage").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        PreferencesAppSettings(app).appVersionAtLastRun = 346
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor { activity.screen<JourneyFragment>() != null }
        val country = activity.screen<JourneyFragment>()!!.requireView().findViewById<TextView>(R.id.country_name)
        waitFor { country.text.toString() == "Pays du véhicule" } // stubs/data/translations/fr.json
    }

    @Test
    @Config(qualifiers = "es")
    fun aDeviceLanguageWithoutLiveTranslationsKeepsThePackagedTextsAndAsksForNone() {
        useFreshLanguagePrefs(app)
        // server is null when the port is served from another sandbox. The test then fails with
        // this message rather than editing data it cannot reach.
        val running = checkNotNull(server) { "The port is served from another sandbox" }
        val data = temp.newFolder()
        // The served data is copied to a temporary folder so the Spanish file can be added without
        // touching stubs/data; the finally block points the server back.
        running.dataDir.copyRecursively(data)
        // Served if asked: a request would put this text on screen.
        File(data, "translations/es.json").writeText("""[{"id": 1, "context": "newTripEntry_country_input", "target": ["Elegir país"]}]""")
        running.dataDir = data
        try {
            PreferencesAppSettings(app).appVersionAtLastRun = 346
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitFor { activity.screen<JourneyFragment>() != null }
            // No change is expected here, so nothing can be waited for. The test gives any request
            // half a second of real time and a second of looper time before it checks that the
            // text is unchanged.
            Thread.sleep(500)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            val country = activity.screen<JourneyFragment>()!!.requireView().findViewById<TextView>(R.id.country_name)
            assertEquals("Select country", country.text.toString())
        } finally {
            running.dataDir = File("stubs/data")
        }
    }
}
