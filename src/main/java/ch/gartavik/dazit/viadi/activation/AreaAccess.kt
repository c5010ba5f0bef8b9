/*
 * Records that an area was reached at a given location and time.
 */
package ch.gartavik.dazit.viadi.activation

import ch.gartavik.dazit.viadi.location.Location

import java.util.Date

data class AreaAccess(
    val area: Area<*>,
    val location: Location,
    val timestamp: Date
)
