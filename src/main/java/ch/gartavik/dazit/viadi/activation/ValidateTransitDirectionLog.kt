package ch.gartavik.dazit.viadi.activation

/**
 * Reads allowedTransitDirection from the process config each time invoke runs, so the message
 * shows its current value.
 */
internal class ValidateTransitDirectionLog(private val process: ActivationProcess) : () -> Any? {
    override fun invoke() = "validate transitDirection ${process.activationProcessConfig.allowedTransitDirection}"
}
