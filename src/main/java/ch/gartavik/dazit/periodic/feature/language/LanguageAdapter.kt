/*
 * Lists a fixed set of four language-only locales and checks the one whose language matches the
 * device configuration. Row clicks go to a single listener set through onLanguageClicked.
 */
package ch.gartavik.dazit.periodic.feature.language

import android.content.Context
import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import timber.log.Timber

class LanguageAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val languages = listOf(Locale.GERMAN, Locale.FRENCH, Locale.ITALIAN, Locale.ENGLISH)
    /**
     * Read once at construction; getLocales(...)[0] may be null, and then no row is checked.
     */
    private val currentLanguage = ConfigurationCompat.getLocales(context.resources.configuration)[0]

    private var languageClickListener: (Locale) -> Unit = {}

    init {
        setHasStableIds(true)
    }

    override fun getItemCount() = languages.size

    override fun getItemId(position: Int): Long {
        val locale = languages[position]
        // Language-only locales have no country, so the language code keeps the ids distinct
        return locale.language.hashCode().toLong()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return LanguageViewHolder.create(parent).apply {
            // The lambda reads languageClickListener at click time, so a listener set after
            // holders exist still receives clicks.
            onLanguageClicked { languageClickListener(it) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val language = languages[position]
        when (holder) {
            is LanguageViewHolder -> {
                // Only language codes are compared, so a configuration locale such as de_CH marks
                // the German row.
                val isActiveLanguage = language.language == currentLanguage?.language
                holder.bind(language, isActiveLanguage)
            }
            else -> Timber.e("Unsupported view holder ${holder.javaClass}")
        }
    }

    fun onLanguageClicked(listener: (Locale) -> Unit) {
        languageClickListener = listener
    }

}
