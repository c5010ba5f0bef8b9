/*
 * Inflates one license row. Each bind fills the row's software and license text and sends a click
 * on the whole row to the given listener with the bound License.
 */
package ch.gartavik.dazit.periodic.feature.licenses

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.LicensesLicenseListItemBinding
import ch.gartavik.dazit.periodic.domain.license.License

class LicenseViewHolder(itemView: View, val clickListener: (License) -> Unit) :
  RecyclerView.ViewHolder(itemView) {

  fun bind(license: License) {
    // The binding is rebuilt from itemView on every bind instead of being kept. The click listener
    // is replaced each time, so a recycled row reports the license it now shows.
    val binding = LicensesLicenseListItemBinding.bind(itemView)

    itemView.setOnClickListener { clickListener(license) }
    binding.software.text = license.software
    binding.license.text = license.license
  }

  companion object {
    @LayoutRes private val LAYOUT_ID = R.layout.licenses__license_list_item

    fun create(parent: ViewGroup, clickListener: (License) -> Unit): LicenseViewHolder {
      val itemView = LayoutInflater.from(parent.context).inflate(LAYOUT_ID, parent, false)

      return LicenseViewHolder(itemView, clickListener)
    }
  }
}
