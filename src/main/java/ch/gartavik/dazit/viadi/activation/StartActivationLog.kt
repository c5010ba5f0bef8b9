package ch.gartavik.dazit.viadi.activation

/**
 * A stateless singleton that gives a fixed message for the start of activation.
 */
internal object StartActivationLog : () -> Any? {
    override fun invoke() = "Start activation process"
}
