/*
 * Entries in the country list, each with a stable id and a view type that the adapter can use to
 * tell rows apart.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.country

import androidx.annotation.StringRes
import ch.gartavik.dazit.viadi.country.Country

internal sealed class Item {
    abstract val id: Long
    abstract val type: Int

    data class HeaderItem(
        @StringRes val titleResId: Int
    ) : Item() {
        /**
         * The string resource id doubles as the item id, so each distinct title gets its own id.
         */
        override val id = titleResId.toLong()
        override val type = TYPE

        companion object {
            /**
             * The header and country types use distinct constants so that their view types never
             * collide.
             */
            const val TYPE = 10
        }
    }

    data class CountryItem(
        val country: Country
    ) : Item() {
        /**
         * The id comes from the hash of the alpha-3 code, so the same country keeps the same id
         * across list updates.
         */
        override val id = country.alpha3Code.hashCode().toLong()
        override val type = TYPE

        companion object {
            const val TYPE = 20
        }
    }
}
