/*
 * States a journey validation can report, including two specific rejection reasons.
 */
package ch.gartavik.dazit.viadi.journeydeclaration

enum class JourneyValidationState {
    PENDING, UNKNOWN, ACCEPTED, REJECTED, INVALID_NUMBERPLATE, INVALID_COUNTRY_CODE
}
