/*
 * View holder for a section title row, inflated from its own layout without attaching it to the
 * parent, with bind setting the title text.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.country

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.CreatejourneyCountriesHeaderListItemBinding

class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(title: String) {
        // The binding is created on each bind rather than stored.
        val binding = CreatejourneyCountriesHeaderListItemBinding.bind(itemView)

        binding.title.text = title
    }

    companion object {
        fun create(parent: ViewGroup) =
            HeaderViewHolder(
                itemView = LayoutInflater.from(parent.context)
                    .inflate(R.layout.createjourney__countries_header_list_item, parent, false)
            )
    }
}
