package ch.gartavik.dazit.viadi.journeydeclaration

/**
 * Outcome of a journey declaration together with its reference identifiers.
 */
data class JourneyDeclarationResult(
    val wasSuccessful: Boolean,
    val journeyReferenceId: String?,
    val passarReferenceId: String?,
)
