/*
 * Lists the steps that an activation config can include for a journey.
 */
package ch.gartavik.dazit.viadi.activation

enum class JourneyStep {
    TRANSIT_DIRECTION_VALIDATION,
    JOURNEY_DECLARATION,
    TRACKING,
    ACTIVATION,
    CONFIRMATION,
}
