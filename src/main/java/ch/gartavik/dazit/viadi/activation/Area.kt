/*
 * A generic area around any source, tagged with a stage type and an optional IN or OUT direction.
 */
package ch.gartavik.dazit.viadi.activation

data class Area<S>(
    val source: S,
    val type: Type,
    val transitDirection: TransitDirection?
) {
    enum class Type {
        TRACKING,
        ACTIVATION,
        CONFIRMATION
    }

    enum class TransitDirection {
        IN,
        OUT
    }
}
