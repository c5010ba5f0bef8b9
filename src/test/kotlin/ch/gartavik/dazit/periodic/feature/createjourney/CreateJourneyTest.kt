/*
 * Base class for the Robolectric tests of the create-journey flow. openCreateJourney presets the
 * stored settings, builds MainActivity and waits until the create-journey destination is shown and
 * a journey has loaded. The other helpers then read or replace that journey through the
 * JourneyViewModel held by the nested graph's back-stack entry, and find the current fragment, a
 * view or the error dialog's title. openCreateJourney must run first, because `activity` is
 * lateinit and every helper reads it.
 */
package ch.gartavik.dazit.periodic.feature.createjourney

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import ch.gartavik.dazit.periodic.feature.main.MainActivity
import ch.gartavik.dazit.periodic.ui.dialog.ErrorDialog
import ch.gartavik.dazit.viadi.journey.Journey
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric

/** Opens the create-journey screen as a later start of the app reaches it. */
abstract class CreateJourneyTest : AppTest() {

    /**
     * Each access builds a new PreferencesAppSettings over `app`, so tests need not keep an
     * instance between writes and reads.
     */
    val settings get() = PreferencesAppSettings(app)
    lateinit var activity: MainActivity

    fun openCreateJourney(showTutorial: Boolean = false) {
        // Both values are written before the activity is built, so the app's startup sees them.
        settings.appVersionAtLastRun = 346
        settings.showTutorial = showTutorial
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Both conditions are awaited, because the destination can appear before the journey
        // loads, and `journey` would throw on a null value.
        waitFor { activity.destination() == R.id.create_journey && viewModel.journeyLiveData.value != null }
    }

    /**
     * The provider is keyed to the nested graph's back-stack entry, so every read returns the
     * instance that entry holds. getBackStackEntry throws if that graph is not on the back stack.
     */
    val viewModel: JourneyViewModel
        get() = ViewModelProvider(
            Navigation.findNavController(activity, R.id.nav_host_fragment).getBackStackEntry(R.id.create_journey_nav_graph)
        )[JourneyViewModel::class.java]

    /**
     * Throws if no journey has loaded yet; after openCreateJourney it is set.
     */
    val journey: Journey get() = viewModel.journeyLiveData.value!!

    fun setJourney(journey: Journey) {
        // The store finishes inside runBlocking before the wait below starts.
        runBlocking { viewModel.journeyRepository.set(journey) }
        // The LiveData reaches the new value only after the repository has stored it, so the test
        // waits for equality before going on.
        waitFor { viewModel.journeyLiveData.value == journey }
    }

    /**
     * The NavHostFragment's primary navigation fragment is the current destination. The cast is
     * unchecked, so a wrong F fails only where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <F : Fragment> screen(): F = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        .childFragmentManager.primaryNavigationFragment as F

    /** The view with [id] on screen, once the screen holding it is shown. */
    fun <V : View> view(id: Int): V {
        waitFor { activity.findViewById<V>(id) != null }
        return activity.findViewById(id)
    }

    /** The title of the error dialog on screen, once it shows; the dialog is closed. */
    fun dialogTitle(): String {
        // Set inside the wait loop so the last found dialog is kept once the loop ends.
        var dialog: ErrorDialog? = null
        waitFor {
            // The safe cast yields null until the dialog fragment is added, and the loop simply
            // polls again.
            dialog = screen<Fragment>().parentFragmentManager.findFragmentByTag("error_dialog") as? ErrorDialog
            dialog?.dialog?.isShowing == true
        }
        // alertTitle is the appcompat id of an AlertDialog's title view.
        val title = dialog!!.requireDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString()
        // Dismissing the dialog lets a later call wait for the next dialog rather than find this
        // one still showing.
        dialog!!.dismiss()
        return title
    }
}
