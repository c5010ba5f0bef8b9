package ch.gartavik.dazit.viadi.activation

/**
 * Divides directTransitDelay by 1000 and then by 60 to state it in minutes, so 300000 gives 5.
 */
internal class TrackingAreasDelayLog(private val process: ActivationProcess) : () -> Any? {
    override fun invoke(): Any =
        "start observing Tracking-Areas after " + process.directTransitDelay / 1000 / 60 + " minutes"
}
