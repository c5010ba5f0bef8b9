package ch.gartavik.dazit.periodic.data.rtt

import ch.gartavik.dazit.viadi.network.NetworkException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.util.Locale

/**
 * The @class WeblateService uses the @class WeblateRepository to read all @class WeblateUnit from
 * the Weblate API. The units are then mapped to a Map of a context to a translation only if
 * the translation exists (successful translation).
 */
class WeblateService(
    var weblateRepository: WeblateRepository
) {
    /**
     * Invoked on the IO dispatcher, not the main thread.
     */
    interface CompletionHandler {
        fun onCompletion(locale: Locale, mapping: Map<String, CharSequence>)
    }

    companion object {
        val LANGUAGES: List<String> = listOf(
            "de",
            "it",
            "fr",
            "en"
        )
    }

    fun triggerUnitUpdate(locale: Locale, completionHandler: CompletionHandler) {
        val language = locale.language
        // Unsupported languages have no live translations: no request is started and the
        // packaged texts stay.
        if (!LANGUAGES.contains(language)) {
            return
        }
        MainScope().launch(Dispatchers.IO) {
            try {
                val units = weblateRepository.loadAllUnits(language)
                // Uses the first target for each context. Units with an empty target list are
                // dropped. If two units share a context, toMap keeps the later one.
                val mapping = units.mapNotNull {
                    try {
                        // Units with no translations are skipped
                        it.context to it.target.first()
                    } catch (e: NoSuchElementException) {
                        null
                    }
                }.toMap()
                // Only reached on success; after a NetworkException the handler is never called.
                completionHandler.onCompletion(locale, mapping)
            } catch (e: NetworkException) {
                Timber.e(
                    "Could not setup Weblate Units mapping (${e.localizedMessage}). " +
                            "Will use Fallback Translations."
                )
            }
        }
    }
}
