/*
 * Serializable unit holding a numeric id, target strings and a context.
 */
package ch.gartavik.dazit.periodic.domain.rtt

import kotlinx.serialization.Serializable

@Serializable
data class WeblateUnit(
    val id: Int,
    val target: List<String>,
    val context: String
)
