/*
 * Describes one journey as an immutable, serializable data class. Its defaults give a fresh
 * journey: a newly generated random UUID as id, state NOT_STARTED, no documents and a default
 * Vehicle, with every other reference left null.
 */
package ch.gartavik.dazit.viadi.journey

import ch.gartavik.dazit.viadi.activation.Area
import kotlinx.serialization.Serializable
import java.util.UUID

/**
 * Provides information about a single [Journey]
 */
@Serializable
data class Journey(
    val id: String = UUID.randomUUID().toString(),
    val state: State = State.NOT_STARTED,
    val documents: Set<Document> = emptySet(),
    val jrnDocument: JRNDocument? = null,
    val vehicle: Vehicle = Vehicle(),
    val activation: Activation? = null,
    val transitDirection: Area.TransitDirection? = null,
    val journeyReferenceId: String? = null,
    val passarReferenceId: String? = null,
) {
    /**
     * Journey stages, including error outcomes for transit direction validation and journey
     * declaration, with ARCHIVED declared last.
     */
    enum class State {
        NOT_STARTED,
        TRANSIT_DIRECTION_VALIDATION_STARTED,
        TRANSIT_DIRECTION_VALIDATION_DONE_ERROR,
        JOURNEY_DECLARATION_STARTED,
        JOURNEY_DECLARATION_DONE_ERROR,
        STARTED,
        APPROACHING_BORDER,
        ACTIVATION_STARTED,
        ACTIVATION_DONE,
        ARCHIVED
    }
}
