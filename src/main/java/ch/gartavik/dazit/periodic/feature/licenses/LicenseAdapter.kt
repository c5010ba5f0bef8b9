/*
 * Shows a list of License values in a RecyclerView, replacing the whole list on each update and
 * passing row clicks to a single listener that can be swapped out.
 */
package ch.gartavik.dazit.periodic.feature.licenses

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.domain.license.License

class LicenseAdapter : RecyclerView.Adapter<LicenseViewHolder>() {
  private var licenses = listOf<License>()
  private var licenseClickListener: (License) -> Unit = {}

  init {
    setHasStableIds(true)
  }

  override fun getItemCount(): Int = licenses.size

  override fun getItemId(position: Int): Long = licenses[position].hashCode().toLong()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
    LicenseViewHolder.create(parent) { licenseClickListener(it) }

  override fun onBindViewHolder(holder: LicenseViewHolder, position: Int) =
    holder.bind(licenses[position])

  fun update(licenses: List<License>) {
    this.licenses = licenses
    notifyDataSetChanged()
  }

  fun onLicenseClicked(listener: (License) -> Unit) {
    licenseClickListener = listener
  }
}
