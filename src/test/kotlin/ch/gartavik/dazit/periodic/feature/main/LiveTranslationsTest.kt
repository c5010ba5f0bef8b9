package ch.gartavik.dazit.periodic.feature.main

import android.widget.TextView
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.feature.createjourney.JourneyFragment
import ch.gartavik.dazit.periodic.feature.language.useFreshLanguagePrefs
import dev.b3nedikt.restring.Restring
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

class LiveTranslationsTest : AppTest() {

    @Test
    @Config(qualifiers = "fr")
    fun theServersUnitsForTheCurrentLanguageReplaceThePackagedStringsOnScreen() {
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
}
