// Local stand-in for Restring (dev.b3nedikt.restring), which no registry serves here. Only the
// members the app calls: strings kept per language in memory (the app stores and fetches languages;
// its configuration's locale may add a region), served by the resources of the wrapped context for
// the current locale's language (by the string's entry name), else the packaged string.
package dev.b3nedikt.restring

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object Restring {
    private val stringsByLanguage = ConcurrentHashMap<String, Map<String, CharSequence>>()

    @Volatile
    private var currentLocale: Locale = Locale.getDefault()

    fun setLocale(locale: Locale) {
        currentLocale = locale
    }

    /** Adds [strings] (entry name -> text) to those kept for [locale]'s language. */
    fun putStrings(locale: Locale, strings: Map<String, CharSequence>) {
        stringsByLanguage.merge(locale.language, strings) { old, new -> old + new }
    }

    fun wrapContext(base: Context): Context = object : ContextWrapper(base) {
        private val restringResources by lazy { RestringResources(base.resources) }

        override fun getResources(): Resources = restringResources
    }

    @Suppress("DEPRECATION")
    private class RestringResources(base: Resources) :
        Resources(base.assets, base.displayMetrics, base.configuration) {

        init {
            // That constructor takes the system class loader; classes named in resources (such as
            // the framework's drawables under Robolectric) must come from the app's, as in base.
            Resources::class.java.getDeclaredField("mClassLoader").apply { isAccessible = true }
                .set(this, RestringResources::class.java.classLoader)
        }

        override fun getText(id: Int): CharSequence = storedText(id) ?: super.getText(id)

        override fun getText(id: Int, def: CharSequence?): CharSequence? =
            storedText(id) ?: super.getText(id, def)

        private fun storedText(id: Int): CharSequence? =
            stringsByLanguage[currentLocale.language]?.get(getResourceEntryName(id))
    }
}
