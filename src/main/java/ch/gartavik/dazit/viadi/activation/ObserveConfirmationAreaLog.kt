package ch.gartavik.dazit.viadi.activation

/**
 * Builds the message lazily, embedding the confirmation transit direction only when invoke runs.
 */
internal class ObserveConfirmationAreaLog(private val transitDirection: Area.TransitDirection) : () -> Any? {
    override fun invoke() = "Observe confirmation areas with transitDirection: $transitDirection"
}
