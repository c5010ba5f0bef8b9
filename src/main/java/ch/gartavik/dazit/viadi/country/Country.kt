/*
 * A serializable country with numeric and alpha codes, and short names keyed by language code.
 */
package ch.gartavik.dazit.viadi.country

import java.util.Locale

import kotlinx.serialization.Serializable

@Serializable
data class Country(
    val numericCode: Int,
    val alpha2Code: String,
    val alpha3Code: String,
    val shortNames: Map<String, String>
) {
    /**
     * Uses the default locale's language and falls back to the English entry. For example, with
     * German as the default and only "fr" present, getValue throws.
     */
    val shortName: String
        get() =
            Locale.getDefault().let { locale ->
                shortNames[locale.language] ?: shortNames.getValue(Locale.ENGLISH.language)
            }
}
