package ch.gartavik.dazit.viadi.activation

import ch.gartavik.dazit.viadi.transitdirection.TransitDirectionValidationResult

/**
 * Builds the validation message lazily, and the validation result appears in it through its
 * toString when invoke runs.
 */
internal class TransitDirectionValidatedLog(
    private val validationResult: TransitDirectionValidationResult,
) : () -> Any? {
    override fun invoke() = "transitDirection validated: $validationResult"
}
