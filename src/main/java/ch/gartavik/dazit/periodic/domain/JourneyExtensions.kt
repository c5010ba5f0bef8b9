/*
 * Adds permit lookup, a start check and result/transit checks to Journey, all read from its
 * documents, state, vehicle, activation and transit direction.
 */
package ch.gartavik.dazit.periodic.domain

import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.viadi.activation.Area
import ch.gartavik.dazit.viadi.journey.Activation
import ch.gartavik.dazit.viadi.journey.Journey

/**
 * The first Permit among the documents, or null when there is none.
 */
val Journey.permit: Permit? get() = documents.filterIsInstance<Permit>().firstOrNull()

/**
 * True only for a NOT_STARTED journey with a valid vehicle and a valid permit. No permit means
 * false.
 */
val Journey.canStart: Boolean
  get() {
    if (state != Journey.State.NOT_STARTED) return false
    if (!vehicle.isValid()) return false
    return permit?.isValid ?: false
  }

fun Journey.isResultGo(): Boolean = (activation?.result == Activation.Result.GO)
fun Journey.isTransitIn(): Boolean = (transitDirection == Area.TransitDirection.IN)
fun Journey.isTransitOut(): Boolean = (transitDirection == Area.TransitDirection.OUT)
