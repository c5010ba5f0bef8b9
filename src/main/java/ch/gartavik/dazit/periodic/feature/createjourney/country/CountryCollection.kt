/*
 * Splits a list of countries into a primary group and a secondary group for a picker, leaving out
 * the current selection. Construction does all the work: the selection is removed first, then each
 * remaining country goes to primary if its alpha-2 code is in the fixed code list, otherwise to
 * secondary. Filtering by name returns a copy, so the same split and sort run again on the
 * narrower list, with the selection kept.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.country

import ch.gartavik.dazit.viadi.country.Country
import java.util.Locale

data class CountryCollection(
    private val countries: List<Country>,
    val selection: Country?
) {

    /**
     * Position in this list sets the display order of the primary group, so adding or reordering
     * codes changes both membership and order.
     */
    private val primaryCountries = listOf("CH", "DE", "NL", "FR", "PL")

    val primary: List<Country>
    val secondary: List<Country>

    init {
        // The selected country appears in neither group; with a null selection the list is used
        // unchanged.
        val filteredCountries = countries.remove(selection)

        val primary = mutableListOf<Country>()
        val secondary = mutableListOf<Country>()

        filteredCountries.forEach { country ->
            if (primaryCountries.contains(country.alpha2Code)) {
                primary.add(country)
            } else {
                secondary.add(country)
            }
        }

        // Primary countries keep the order given by primaryCountries
        this.primary = primary.sortedWith { l, r ->
            val indexLeft = primaryCountries.indexOf(l.alpha2Code)
            val indexRight = primaryCountries.indexOf(r.alpha2Code)
            // indexOf never returns -1 here, because only codes found in primaryCountries reach
            // this list; for example FR, PL, CH sorts to CH, FR, PL.
            indexLeft.compareTo(indexRight)
        }

        // Secondary countries are ordered alphabetically by their short name.
        this.secondary = secondary.sortedBy { it.shortName }
    }

    fun filterCountriesByName(name: String?): CountryCollection {
        // A null, empty or blank query returns this same instance with no filtering.
        return if (name?.isNotBlank() == true) {
            // copy runs init again, so primary and secondary are rebuilt from the filtered
            // countries.
            copy(
                countries = countries.filter { country ->
                    country.shortNames.values.joinToString()
                        .lowercase(Locale.getDefault())
                        .contains(name, true)
                }
            )
        } else {
            this
        }
    }

    private fun List<Country>.remove(country: Country?): List<Country> {
        return if (country != null) {
            // Removes only the first element equal to the country, working on a mutable copy so
            // the caller's list is left as it was.
            toMutableList().apply { remove(country) }.toList()
        } else {
            this
        }
    }

    companion object {
        fun empty() = CountryCollection(emptyList(), null)
    }
}
