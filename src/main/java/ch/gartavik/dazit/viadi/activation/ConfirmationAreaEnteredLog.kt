package ch.gartavik.dazit.viadi.activation

/**
 * Builds the confirmation-area message lazily, formatting the given area access only when invoke
 * runs.
 */
internal class ConfirmationAreaEnteredLog(private val areaAccess: AreaAccess) : () -> Any? {
    override fun invoke() = "Confirmation area entered: $areaAccess"
}
