/*
 * Pairs a permit list with the selected permit, which may be absent.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.permit

import ch.gartavik.dazit.periodic.domain.permit.Permit

data class PermitCollection(val permits: List<Permit>, val selection: Permit? = null)
