/*
 * Holds one language row: bind stores the locale and fills the name and check mark. The click
 * handler set up in init forwards the stored locale to the listener from onLanguageClicked.
 */
package ch.gartavik.dazit.periodic.feature.language

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.databinding.LanguageLanguageListItemBinding
import java.util.Locale

class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set only in bind, so a click must not reach the holder before its first bind.
     */
    private lateinit var language: Locale

    private var clickListener: (Locale) -> Unit = {}

    init {
        itemView.setOnClickListener {
            clickListener(language)
        }
    }

    fun bind(language: Locale, isSelected: Boolean = false) {
        this.language = language
        val binding = LanguageLanguageListItemBinding.bind(itemView)
        binding.apply {
            // The name is shown in its own language, so Locale.FRENCH reads "français" and is
            // capitalized to "Français".
            name.text = language.getDisplayLanguage(language).capitalize(Locale.getDefault())
            check.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    fun onLanguageClicked(listener: (Locale) -> Unit) {
        clickListener = listener
    }

    companion object {

        private val LAYOUT_ID = R.layout.language__language_list_item

        fun create(parent: ViewGroup): LanguageViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val languageView = layoutInflater.inflate(LAYOUT_ID, parent, false)
            return LanguageViewHolder(languageView)
        }

    }

}
