package ch.gartavik.dazit.viadi.activation

/**
 * A stateless singleton that gives a fixed message for an invalid journey state.
 */
internal object InvalidJourneyStateLog : () -> Any? {
    override fun invoke() = "Invalid journey State. Ignoring stop..."
}
