package ch.gartavik.dazit.viadi.activation

import ch.gartavik.dazit.viadi.journeydeclaration.JourneyDeclarationResult

/**
 * Builds the declaration-done message lazily, and the result appears in it through its toString,
 * formatted only when invoke runs.
 */
internal class JourneyDeclarationDoneLog(private val journeyDeclarationResult: JourneyDeclarationResult) : () -> Any? {
    override fun invoke() = "journeyDeclaration done: $journeyDeclarationResult"
}
