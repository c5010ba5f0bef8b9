package ch.gartavik.dazit.viadi.activation

/**
 * A stateless singleton that gives a fixed message for the start of the journey declaration.
 */
internal object StartJourneyDeclarationLog : () -> Any? {
    override fun invoke() = "start journeyDeclaration "
}
