/*
 * Plain JUnit checks, with no activity, of the rules behind the create-journey screen. They cover
 * the two input validators and the canStart property of a Journey. Each rule is shown by mapping a
 * list of inputs to the expected results, or by breaking exactly one condition of a startable
 * journey.
 */
package ch.gartavik.dazit.periodic.feature.createjourney

import ch.gartavik.dazit.periodic.domain.canStart
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.domain.permit.PermitNumberValidator
import ch.gartavik.dazit.viadi.country.Country
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.LicensePlateValidator
import ch.gartavik.dazit.viadi.journey.Vehicle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the create-journey screen rests on. */
class JourneyRulesTest {

    @Test
    fun licensePlateNeedsThreeCharactersBesidesSpaces() {
        // Only characters other than spaces count. Null, empty, blank and "A B" (two of them)
        // fail, while "AB 1" (three) and an eight-character plate pass.
        assertEquals(
            listOf(false, false, false, false, true, true),
            listOf(null, "", "   ", "A B", "AB 1", "ZH123456").map(LicensePlateValidator::validate)
        )
    }

    @Test
    fun permitNumberIsRefusedOnlyWhenBlank() {
        // A permit number is refused only when it is null or blank; no format is checked.
        assertEquals(
            listOf(false, false, true),
            listOf(null, " ", "212.2-100-001-0001.0001").map(PermitNumberValidator::validate)
        )
    }

    @Test
    fun journeyCanStartOnlyNotStartedWithPlateCountryAndValidPermit() {
        val country = Country(756, "CH", "CHE", mapOf("en" to "Switzerland"))
        val permit = Permit("212.2-100-001-0001.0001", "Holzpaletten", Permit.ValidityState.VALID)
        // The journey keeps its default state, which the first assert shows must allow a start.
        val journey = Journey(vehicle = Vehicle("ZH 123", country), documents = setOf(permit))

        assertTrue(journey.canStart)
        // Each copy below breaks exactly one condition: a started state, a plate too short, no
        // country, no permit, or a permit that is not valid.
        assertFalse(journey.copy(state = Journey.State.STARTED).canStart)
        assertFalse(journey.copy(vehicle = Vehicle("ZH", country)).canStart)
        assertFalse(journey.copy(vehicle = Vehicle("ZH 123")).canStart)
        assertFalse(journey.copy(documents = emptySet()).canStart)
        // Every validity state except VALID is tried, so a state added to the enum is covered
        // without changing the test.
        for (state in Permit.ValidityState.entries - Permit.ValidityState.VALID) {
            assertFalse(journey.copy(documents = setOf(permit.copy(validityState = state))).canStart)
        }
    }
}
