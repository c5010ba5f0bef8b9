/*
 * Suspends until monitorAreas emits the first activation-area access in the given direction, and
 * returns null if the flow ends without one.
 */
package ch.gartavik.dazit.viadi.activation

import kotlinx.coroutines.flow.firstOrNull

internal suspend fun ActivationProcess.areaAccessFor(
    transitDirection: Area.TransitDirection,
) = monitorAreas(Area.Type.ACTIVATION, transitDirection).firstOrNull()
