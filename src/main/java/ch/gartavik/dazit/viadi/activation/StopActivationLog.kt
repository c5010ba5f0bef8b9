package ch.gartavik.dazit.viadi.activation

/**
 * A stateless singleton that gives a fixed message for the stop of activation.
 */
internal object StopActivationLog : () -> Any? {
    override fun invoke() = "Stop activation process"
}
