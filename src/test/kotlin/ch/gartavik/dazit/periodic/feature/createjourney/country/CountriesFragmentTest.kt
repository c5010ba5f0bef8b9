/*
 * Tests the country screen reached from the country card. Its rows come from binding new view
 * holders for every adapter position, section headers included, rather than from the laid-out
 * children. Each test then checks the list's titles, the search filter and its highlight, and how
 * the chosen country comes back to the journey and its card.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.country

import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.feature.createjourney.CreateJourneyTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CountriesFragmentTest : CreateJourneyTest() {

    /** Each row of the list as the adapter binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun rows(): List<View> {
        val list = view<RecyclerView>(R.id.recycler_view)
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Every call creates and binds new holders, so rows off screen are included too. A click
        // on such a row goes to the listener the adapter bound.
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(list, adapter.getItemViewType(position))
                .also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    private fun titles() = rows().map { it.findViewById<TextView>(R.id.title).text.toString() }

    /**
     * `first` throws NoSuchElementException when no row has that title.
     */
    private fun row(title: String) = rows().first { it.findViewById<TextView>(R.id.title).text.toString() == title }

    @Test
    fun countryIsChosenFromItsSectionOrBySearchInAnyLanguageAndShownOnTheCard() {
        openCreateJourney()
        view<View>(R.id.country_card).performClick()
        val frequent = app.getString(R.string.newTripEntry_country_primaryCountries)
        val all = app.getString(R.string.newTripEntry_country_secondaryCountries)
        // Before any search, the frequent section lists five countries, then the section of all
        // countries lists three more.
        waitFor {
            titles() == listOf(frequent, "Switzerland", "Germany", "Netherlands", "France", "Poland",
                all, "Austria", "Italy", "Liechtenstein")
        }

        // "suisse" is not the English name, yet Switzerland is found, which shows the search looks
        // at names in other languages.
        view<EditText>(R.id.search_input).setText("suisse")
        waitFor { titles() == listOf(frequent, "Switzerland") }
        view<EditText>(R.id.search_input).setText("germ")
        waitFor { titles() == listOf(frequent, "Germany") }
        val title = row("Germany").findViewById<TextView>(R.id.title).text as Spanned
        // `single` fails unless there is exactly one highlight span.
        val highlight = title.getSpans(0, title.length, BackgroundColorSpan::class.java).single()
        // The highlight runs from 0 to 4, the length of "germ" at the start of "Germany".
        assertEquals(0 to 4, title.getSpanStart(highlight) to title.getSpanEnd(highlight))

        row("Germany").performClick()
        waitFor { activity.destination() == R.id.create_journey }
        // Choosing a country goes back to the create-journey screen and stores it on the journey's
        // vehicle.
        assertEquals("DE", journey.vehicle.country!!.alpha2Code)
        assertEquals("Germany", view<TextView>(R.id.country_name).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.flag).visibility)

        view<View>(R.id.country_card).performClick()
        // On reopening, the chosen country heads the list under its own section title.
        waitFor { titles().take(2) == listOf(app.getString(R.string.newTripEntry_country_selectedCountry), "Germany") }
        // Tapping the selected country again clears it from the vehicle.
        rows()[1].performClick()
        waitFor { viewModel.journeyLiveData.value!!.vehicle.country == null }
        assertNull(journey.vehicle.country)
    }
}
