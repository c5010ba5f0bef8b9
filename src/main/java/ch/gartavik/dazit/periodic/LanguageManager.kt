package ch.gartavik.dazit.periodic

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import androidx.core.content.edit
import androidx.core.os.ConfigurationCompat
import androidx.preference.PreferenceManager
import dev.b3nedikt.restring.Restring
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Usage example:
 *
 * ```
 * override fun attachBaseContext(base: Context) {
 *     // Here, we have to manually set up Locale
 *     LanguageManager.initialize(base)
 *     val localeContext = LanguageManager.setLocale(base)
 *     super.attachBaseContext(localeContext)
 * }
 * ```
 *
 * In case you want to provide language selector programmatically,
 * just call LanguageManager.updateLanguage(...) to perform language change.
 *
 * Please make sure to call initialize from Application class or your base activity.
 */
object LanguageManager {
    const val PREF_LANGUAGE = "language"

    private lateinit var prefs: SharedPreferences
    /**
     * Only the first initialize call sets prefs, and later calls ignore their context. Reading
     * languagePref before initialize throws on the lateinit prefs.
     */
    private val isInitialized = AtomicBoolean()

    /**
     * Only the language code is stored, so Locale("de", "CH") is saved as "de". With nothing
     * stored, the default locale's language is used.
     */
    private var languagePref: Locale
        get() = Locale(prefs.getString(PREF_LANGUAGE, Locale.getDefault().language))
        set(value) {
            prefs.edit {
                putString(PREF_LANGUAGE, value.language)
            }
        }

    fun initialize(context: Context) {
        if (isInitialized.getAndSet(true)) return
        prefs = PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun updateLanguage(context: Context, language: Locale) {
        languagePref = language
        updateResources(context, language)
    }

    fun setLocale(context: Context): Context {
        return updateResources(context, languagePref)
    }

    private fun updateResources(context: Context, language: Locale): Context {
        // Restring is updated on every call, even when the configuration already matches.
        Restring.setLocale(language)
        // Locales are compared in full, so a current de_CH against a requested de still builds a
        // new context.
        return if (getCurrentLanguage(context) == language) context else {
            val configuration = context.resources.configuration
            // This changes the default locale for the whole process.
            Locale.setDefault(language)
            val newConfiguration = Configuration(configuration).apply {
                setLocale(language)
            }
            context.createConfigurationContext(newConfiguration)
        }
    }

    /**
     * Uses the first configured locale and falls back to the default when the list is empty.
     */
    fun getCurrentLanguage(context: Context) =
        ConfigurationCompat.getLocales(context.resources.configuration)[0] ?: Locale.getDefault()
}
