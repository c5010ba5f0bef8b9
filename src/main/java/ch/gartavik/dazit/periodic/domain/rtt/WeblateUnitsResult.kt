/*
 * Serializable result holding a count, a nullable next string and a list of units.
 */
package ch.gartavik.dazit.periodic.domain.rtt

import kotlinx.serialization.Serializable

@Serializable
data class WeblateUnitsResult(val count: Int, val next: String?, val results: List<WeblateUnit>)
