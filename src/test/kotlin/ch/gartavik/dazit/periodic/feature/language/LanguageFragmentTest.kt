/*
 * Checks the language picker reached from the create-journey menu. The picker must list each
 * language under its own name and tick the current one. A tap must recreate the activity in the
 * chosen language, and the create-journey screen must keep the plate typed before the switch. Each
 * test binds LanguageManager to its own app before it starts and removes the stored language
 * afterwards, using the helpers beside LanguageManagerTest.
 */
package ch.gartavik.dazit.periodic.feature.language

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.feature.createjourney.JourneyFragment
import ch.gartavik.dazit.periodic.feature.main.openFromJourneyMenu
import ch.gartavik.dazit.periodic.feature.main.screen
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test

class LanguageFragmentTest : AppTest() {

    /**
     * This runs before the activity is built, so the screen reads its language from this test's
     * preferences.
     */
    @Before
    fun useThisAppsPrefs() = useFreshLanguagePrefs(app)

    @After
    fun forgetLanguage() = forgetStoredLanguage(app)

    @Test
    fun languagesAreNamedInTheirOwnLanguageAndATapRecreatesTheAppInIt() {
        // The plate is typed before the menu is used, so the end of the test can show that it
        // survives the recreation.
        val controller = openFromJourneyMenu<LanguageFragment>(R.id.language_menu_item) {
            it.findViewById<EditText>(R.id.license_plate_input).setText("ZH 123")
        }
        // These local functions fetch the activity again on every call, because after the tap the
        // controller holds a new activity and rows taken from the old one would be stale.
        fun rows() = controller.get().screen<LanguageFragment>()!!.requireView()
            .findViewById<RecyclerView>(R.id.recycler_view).children.toList()
        fun checked() = rows().filter { it.findViewById<View>(R.id.check).isVisible }
            .map { it.findViewById<TextView>(R.id.name).text.toString() }
        assertEquals(listOf("Deutsch", "Français", "Italiano", "English"),
            rows().map { it.findViewById<TextView>(R.id.name).text.toString() })
        // With nothing stored, English is the only ticked row.
        assertEquals(listOf("English"), checked())

        val before = controller.get()
        rows()[0].performClick()
        // The old instance is kept so the test can wait until the controller returns a different
        // activity, meaning the recreation has happened, and until its language screen is up.
        waitFor { controller.get() !== before && controller.get().screen<LanguageFragment>() != null }
        val toolbar = controller.get().screen<LanguageFragment>()!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        // The title is already German, but the tick can come later, so the test waits for it
        // separately.
        assertEquals("Sprache", toolbar.title)
        waitFor { checked() == listOf("Deutsch") }

        // Back on the create-journey screen, the plate field speaks German and keeps the plate.
        controller.get().onBackPressedDispatcher.onBackPressed()
        waitFor { controller.get().screen<JourneyFragment>() != null }
        val plate = controller.get().screen<JourneyFragment>()!!.requireView()
            .findViewById<TextInputLayout>(R.id.license_plate_input_layout)
        assertEquals("Kontrollschild", plate.hint)
        assertEquals("ZH 123", plate.editText!!.text.toString())
    }
}
