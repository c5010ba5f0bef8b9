package ch.gartavik.dazit.viadi.activation

/**
 * Builds the tracking-area message lazily, formatting the area access only when invoke runs.
 */
internal class TrackingAreaEnteredLog(private val areaAccess: AreaAccess) : () -> Any? {
    override fun invoke() = "Tracking area entered: $areaAccess"
}
