/*
 * Serializable vehicle whose defaults give an empty, invalid vehicle until filled in.
 */
package ch.gartavik.dazit.viadi.journey

import ch.gartavik.dazit.viadi.country.Country
import kotlinx.serialization.Serializable

@Serializable
data class Vehicle(
    val licensePlate: String = "",
    val country: Country? = null,
) {
    /**
     * True only when LicensePlateValidator accepts the plate and a country is set.
     */
    fun isValid() = LicensePlateValidator.validate(licensePlate) && country != null
}
