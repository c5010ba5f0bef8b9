/*
 * Validation outcome with an optional declaration id, a state and checked plates.
 */
package ch.gartavik.dazit.viadi.journeydeclaration

/**
 * The set drops a plate only when all three of its fields equal another's.
 */
data class JourneyValidationResult (
    val journeyDeclarationId: String?,
    val validationResult: JourneyValidationState,
    val numberPlates: Set<JourneyValidationPlates>
)
