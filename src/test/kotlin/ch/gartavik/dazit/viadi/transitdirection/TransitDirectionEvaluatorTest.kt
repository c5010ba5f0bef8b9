/*
 * Checks that the transit direction evaluator accepts a start only on the side the permit's
 * direction requires. It uses the app's geofence asset and a location client that emits a single
 * position.
 */
package ch.gartavik.dazit.viadi.transitdirection

import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.di.SerializationModule
import ch.gartavik.dazit.periodic.di.ViadiModule
import ch.gartavik.dazit.viadi.activation.Area.TransitDirection
import ch.gartavik.dazit.viadi.location.Location
import ch.gartavik.dazit.viadi.location.LocationClient
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class TransitDirectionEvaluatorTest : AppTest() {

    private fun valid(direction: TransitDirection, at: Location): Boolean = runBlocking {
        // Emits only the given position, whatever update interval is asked for.
        val device = object : LocationClient {
            override fun start(updateInterval: Int) = flowOf(at)
        }
        val geofences = ViadiModule().transitDirectionGeofenceRepository(app, SerializationModule().json())
        // Only the first evaluation result decides.
        TransitDirectionEvaluator(geofences, device).evaluateTransitDirection(direction).first().wasSuccessful
    }

    /** IN starts outside Switzerland (north of the border at 47.59), OUT inside it (the app's asset). */
    @Test
    fun theStartMustLieOnTheSideThePermitLeavesFrom() {
        val north = Location(47.61, 7.604)
        val south = Location(47.57, 7.604)
        // In order: IN from the north passes and IN from the south fails; OUT from the south
        // passes and OUT from the north fails.
        assertEquals(listOf(true, false, true, false), listOf(
            valid(TransitDirection.IN, north), valid(TransitDirection.IN, south),
            valid(TransitDirection.OUT, south), valid(TransitDirection.OUT, north)
        ))
    }
}
