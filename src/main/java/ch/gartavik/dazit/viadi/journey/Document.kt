package ch.gartavik.dazit.viadi.journey

/**
 * Common contract for journey documents; each implementation decides how validity is determined.
 */
interface Document {
    val id: String
    val isValid: Boolean
}
