/*
 * Binds one country row in a RecyclerView: its name, its flag, a selected marker and optional
 * highlighting of the search query. create inflates the row layout without attaching it, and the
 * adapter then calls bind each time the holder is reused. The click listener is set again on every
 * bind, so a click always reports the country bound most recently.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.flags.Flags
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.CreatejourneyCountryListItemBinding
import ch.gartavik.dazit.periodic.util.ui.highlight
import ch.gartavik.dazit.viadi.country.Country
import com.bumptech.glide.Glide

class CountryViewHolder(
    itemView: View,
    val clickListener: (Country) -> Unit
) : RecyclerView.ViewHolder(itemView) {

    fun bind(country: Country, selected: Boolean = false, searchQuery: String = "") {
        // The view binding is rebuilt from itemView on every call rather than cached in the
        // holder.
        val binding = CreatejourneyCountryListItemBinding.bind(itemView)

        itemView.setOnClickListener {
            clickListener(country)
        }

        binding.title.text = country.shortName

        // Shows the marker only when this row is the selected country, and hides it otherwise, so
        // a recycled row does not keep an old marker.
        binding.selected.isVisible = selected

        // Glide loads the flag resource asynchronously into the image view, scoped to the row
        // view.
        Glide.with(itemView)
            .load(country.flag)
            .into(binding.flag)

        // Highlighting runs only for a non-blank query and is applied after the title text has
        // been set.
        if (searchQuery.isNotBlank()) {
            binding.title.highlight(searchQuery, R.color.ripple_accent)
        }
    }

    /**
     * Flag drawable resource looked up from the country's alpha-2 code.
     */
    private val Country.flag
        get() = Flags.getResourceId(alpha2Code)

    companion object {
        @LayoutRes
        private val LAYOUT_ID = R.layout.createjourney__country_list_item

        fun create(parent: ViewGroup, clickListener: (Country) -> Unit) =
            CountryViewHolder(
                itemView = LayoutInflater.from(parent.context)
                    .inflate(LAYOUT_ID, parent, false),
                clickListener = clickListener
            )
    }
}
