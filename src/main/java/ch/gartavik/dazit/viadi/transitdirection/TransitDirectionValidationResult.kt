/*
 * Records one per-location outcome: the direction checked and whether it passed.
 */
package ch.gartavik.dazit.viadi.transitdirection

import ch.gartavik.dazit.viadi.activation.Area

class TransitDirectionValidationResult(
  val transitDirection: Area.TransitDirection,
  val wasSuccessful: Boolean
)
