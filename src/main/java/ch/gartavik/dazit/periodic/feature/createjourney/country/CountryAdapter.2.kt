package ch.gartavik.dazit.periodic.feature.createjourney.country

import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.feature.createjourney.country.Item.CountryItem
import ch.gartavik.dazit.periodic.feature.createjourney.country.Item.HeaderItem

/**
 * Sections run selected, then primary, then secondary. A header is added only for a non-empty
 * section, so an empty collection yields an empty list.
 */
private fun CountryCollection.toItems(): MutableList<Item> {
    val items = mutableListOf<Item>()

    if (selection != null) {
        items += HeaderItem(R.string.newTripEntry_country_selectedCountry)
        items += CountryItem(selection)
    }

    if (primary.isNotEmpty()) {
        items += HeaderItem(R.string.newTripEntry_country_primaryCountries)

        primary.forEach { country ->
            items += CountryItem(country)
        }
    }

    if (secondary.isNotEmpty()) {
        items += HeaderItem(R.string.newTripEntry_country_secondaryCountries)

        secondary.forEach { country ->
            items += CountryItem(country)
        }
    }

    return items
}
