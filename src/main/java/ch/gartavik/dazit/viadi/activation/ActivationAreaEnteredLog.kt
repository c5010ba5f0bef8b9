package ch.gartavik.dazit.viadi.activation

/**
 * Builds the trace message lazily, so the area access is formatted only when invoke runs.
 */
internal class ActivationAreaEnteredLog(private val areaAccess: AreaAccess) : () -> Any? {
    override fun invoke() = "Activation area entered: $areaAccess"
}
