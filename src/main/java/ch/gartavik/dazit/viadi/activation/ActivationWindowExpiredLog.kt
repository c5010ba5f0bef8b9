package ch.gartavik.dazit.viadi.activation

/**
 * A stateless singleton that gives a fixed trace message for the expired activation window.
 */
internal object ActivationWindowExpiredLog : () -> Any? {
    override fun invoke() = "The activation time window expired"
}
