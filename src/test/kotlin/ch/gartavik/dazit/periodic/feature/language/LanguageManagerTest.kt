package ch.gartavik.dazit.periodic.feature.language

import android.content.Context
import androidx.preference.PreferenceManager
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.LanguageManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class LanguageManagerTest : AppTest() {

    @Before
    fun useThisAppsPrefs() = useFreshLanguagePrefs(app)

    @After
    fun forgetLanguage() = forgetStoredLanguage(app)

    @Test
    fun withNothingStoredTheDeviceLanguageIsUsedAndAStoredOneWinsWithoutItsCountry() {
        Locale.setDefault(Locale.ITALY)
        assertEquals(Locale("it"), LanguageManager.getCurrentLanguage(LanguageManager.setLocale(app)))

        LanguageManager.updateLanguage(app, Locale("fr", "CH"))
        Locale.setDefault(Locale.ITALY) // the device's again: only the stored language can give fr
        assertEquals(Locale("fr"), LanguageManager.getCurrentLanguage(LanguageManager.setLocale(app)))
    }
}

/** LanguageManager keeps the prefs of the first App in the JVM; a test that stores a language gives it its own. */
fun useFreshLanguagePrefs(app: Context) {
    (LanguageManager::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }
        .get(null) as AtomicBoolean).set(false)
    LanguageManager.initialize(app)
}

/** Leaves no stored language to the tests after this one. */
fun forgetStoredLanguage(app: Context) {
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .remove(LanguageManager.PREF_LANGUAGE).commit()
}
