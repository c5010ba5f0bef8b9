package ch.gartavik.dazit.viadi.customs

/**
 * Singleton Class to hold the customs office infos.
 */
object StaticCustomsOfficeInfoProvider {
    /**
     * Typed as a read-only Map, so updates replace the whole map rather than mutating it.
     */
    var infos: Map<String, CustomsOfficeInfo> = mutableMapOf()
}
