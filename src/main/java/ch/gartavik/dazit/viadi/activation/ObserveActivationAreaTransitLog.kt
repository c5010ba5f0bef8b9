package ch.gartavik.dazit.viadi.activation

/**
 * Builds the observation message lazily, embedding the transit direction only when invoke runs.
 */
internal class ObserveActivationAreaTransitLog(private val transitDirection: Area.TransitDirection) : () -> Any? {
    override fun invoke() = "Observe activation areas with transitDirection: $transitDirection"
}
