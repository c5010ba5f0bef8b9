package ch.gartavik.dazit.viadi.activation

/**
 * A stateless singleton that gives a fixed message for the start of tracking-area observation.
 */
internal object ObserveTrackingAreasLog : () -> Any? {
    override fun invoke() = "Observe tracking areas"
}
