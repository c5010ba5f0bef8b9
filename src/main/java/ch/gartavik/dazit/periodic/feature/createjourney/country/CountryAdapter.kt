/*
 * Flattens a CountryCollection into header and country rows in three sections: selected, primary
 * and secondary. Each change to the shown list goes through the Filter. update stores the
 * collection and re-runs the filter with the saved query, then publishResults swaps in the new
 * rows. Call onCountryClicked before any holders are created, because each holder keeps the
 * listener it was given.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.country

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.feature.createjourney.country.Item.CountryItem
import ch.gartavik.dazit.periodic.feature.createjourney.country.Item.HeaderItem
import ch.gartavik.dazit.viadi.country.Country

class CountryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Replaced only in publishResults, and backs the item count, ids, view types and binding.
     */
    private var items = listOf<Item>()

    private var countryCollection = CountryCollection.empty()
    private var searchQuery = ""
    /**
     * Defaults to a no-op, and onCreateViewHolder hands over whichever listener is set when the
     * holder is made.
     */
    private var countryClickListener: (Country) -> Unit = {}

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int) = items[position].id

    override fun getItemViewType(position: Int) = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            HeaderItem.TYPE -> HeaderViewHolder.create(parent)
            // The cast in onBindViewHolder holds only because the view type is read from the same
            // item at that position.
            CountryItem.TYPE -> CountryViewHolder.create(parent, countryClickListener)
            else -> throw IllegalArgumentException("Invalid view type $viewType")
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is Item.HeaderItem -> (holder as HeaderViewHolder)
                .bind(holder.itemView.context.getString(item.titleResId))

            is Item.CountryItem -> (holder as CountryViewHolder).bind(
                item.country,
                item.country == countryCollection.selection,
                searchQuery
            ).apply {
                // Divider only between two consecutive country rows
                val showDivider = (position < itemCount - 1) && getItemViewType(position + 1) == CountryItem.TYPE
                // For [header, A, B, header, C], A gets a divider, B does not (a header follows)
                // and C does not (last row). Each row matching the selection is bound as selected.
                holder.itemView.setTag(R.id.inset_divider, showDivider)
            }
        }
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            // Filter runs this on a worker thread, and a null constraint becomes an empty query.
            searchQuery = constraint?.toString() ?: ""
            return FilterResults().apply {
                // A blank query such as "  " shows every section unfiltered.
                values = if (searchQuery.isBlank())
                    countryCollection.toItems()
                else
                    countryCollection.filterCountriesByName(searchQuery).toItems()
            }
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            @Suppress("UNCHECKED_CAST")
            items = results.values as List<Item>
            // The full refresh rebinds every row, so selection marks and dividers follow the new
            // list.
            notifyDataSetChanged()
        }
    }

    fun update(countryCollection: CountryCollection) {
        this.countryCollection = countryCollection

        // The rows change later, in publishResults, and not before this call returns.
        filter.filter(searchQuery)
    }

    fun onCountryClicked(listener: (Country) -> Unit) {
        countryClickListener = listener
    }

    private fun CountryCollection.toItems(): MutableList<Item> {
        val items = mutableListOf<Item>()

        // Example: selection X, primary [A, B] and empty secondary give [selected header, X,
        // primary header, A, B].
        if (selection != null) {
            items += HeaderItem(R.string.newTripEntry_country_selectedCountry)
            items += CountryItem(selection)
        }

        // An empty section gets no header at all.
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
}
