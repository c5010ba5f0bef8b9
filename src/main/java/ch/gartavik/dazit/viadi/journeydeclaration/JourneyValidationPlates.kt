/*
 * Holds one plate as given, in normalized form, and its country.
 */
package ch.gartavik.dazit.viadi.journeydeclaration

data class JourneyValidationPlates (
    var journeyNumberPlate: String,
    var journeyNumberPlateNormalized: String,
    var journeyNumberPlateCountry: String
)
