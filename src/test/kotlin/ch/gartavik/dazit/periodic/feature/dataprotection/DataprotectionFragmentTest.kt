/*
 * Opens the data-protection screen from the create-journey toolbar menu and checks three things:
 * the packaged HTML asset is loaded into the WebView, the progress bar shows until the page
 * finishes and hides after, and the toolbar's only button returns to create journey. The
 * robolectric host runs no real page load, so the test calls the page-finished callback itself
 * through the shadow WebViewClient.
 */
package ch.gartavik.dazit.periodic.feature.dataprotection

import android.view.View
import android.webkit.WebView
import android.widget.ImageButton
import androidx.appcompat.widget.Toolbar
import androidx.core.view.children
import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.feature.main.openFromJourneyMenu
import ch.gartavik.dazit.periodic.feature.main.screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class DataprotectionFragmentTest : AppTest() {

    @Test
    fun showsThePackagedPageWithAProgressBarUntilItHasLoadedAndGoesBack() {
        val activity = openFromJourneyMenu<DataprotectionFragment>(R.id.dataprotection_menu_item).get()
        val view = activity.screen<DataprotectionFragment>()!!.requireView()
        val webView = view.findViewById<WebView>(R.id.webview)
        val url = shadowOf(webView).lastLoadedUrl
        assertEquals("file:///android_asset/dataprotection.html", url)
        // Opening and closing the asset throws if the file named by the loaded URL is not
        // packaged, so a URL that points at a missing page cannot pass.
        app.assets.open(url.removePrefix("file:///android_asset/")).close()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.progressbar).visibility)

        // The host has no web engine: the test plays its end of the page load.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        assertEquals(View.GONE, view.findViewById<View>(R.id.progressbar).visibility)

        // single() fails the test if the toolbar holds no ImageButton or more than one, so the
        // click goes to its one button.
        view.findViewById<Toolbar>(R.id.toolbar).children.filterIsInstance<ImageButton>().single().performClick()
        waitFor { activity.destination() == R.id.create_journey }
    }
}
