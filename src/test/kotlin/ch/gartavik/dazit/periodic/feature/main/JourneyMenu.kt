package ch.gartavik.dazit.periodic.feature.main

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.data.settings.PreferencesAppSettings
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The screen the nav host shows, once its view is there. */
inline fun <reified F : Fragment> MainActivity.screen(): F? =
    (supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager
        .primaryNavigationFragment as? F)?.takeIf { it.view != null }

/** Starts the app as on a later start, does [first] on the create-journey screen and picks [menuItem] of its toolbar. */
inline fun <reified F : Fragment> AppTest.openFromJourneyMenu(
    menuItem: Int,
    first: (View) -> Unit = {}
): ActivityController<MainActivity> {
    PreferencesAppSettings(app).appVersionAtLastRun = 346
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    waitFor { controller.get().destination() == R.id.create_journey }
    waitFor { controller.get().screen<Fragment>() != null }
    first(controller.get().screen<Fragment>()!!.requireView())
    controller.get().screen<Fragment>()!!.requireView().findViewById<Toolbar>(R.id.toolbar)
        .menu.performIdentifierAction(menuItem, 0)
    waitFor { controller.get().screen<F>() != null }
    return controller
}
