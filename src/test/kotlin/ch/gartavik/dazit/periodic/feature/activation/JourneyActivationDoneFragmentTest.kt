/*
 * Checks the result screen that MainActivity opens when it starts with an already activated trip
 * in the journey store. It covers the title, the animation, the activation details, and ending the
 * journey, which moves the journey to the archive and leads back to the create-journey screen. The
 * test builds on TripTest's ready journey, its journeys store and archive, and its confirmDialog
 * and deliver helpers. It also changes the stored journey while the screen is open, to see the
 * animation follow the result and the transit direction.
 */
package ch.gartavik.dazit.periodic.feature.activation

import android.view.View
import android.widget.TextView
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.feature.main.MainActivity
import ch.gartavik.dazit.periodic.service.TripTest
import ch.gartavik.dazit.viadi.activation.Area
import ch.gartavik.dazit.viadi.customs.CustomsOffice
import ch.gartavik.dazit.viadi.journey.Activation
import ch.gartavik.dazit.viadi.journey.Journey.State
import ch.gartavik.dazit.viadi.location.Location
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

class JourneyActivationDoneFragmentTest : TripTest() {

    /**
     * Built from TripTest's ready journey, so the vehicle and documents come from there. Only the
     * state, transit direction and activation differ.
     */
    private val activated = ready.copy(
        state = State.ACTIVATION_DONE,
        transitDirection = Area.TransitDirection.IN,
        activation = Activation(
            Date.from(Instant.parse("2030-06-01T12:34:00Z")), ACTIVATION,
            CustomsOffice("CH009101", "Basel/Weil am Rhein Autobahn", Location(47.59, 7.604)), Activation.Result.GO
        )
    )

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Whether the result screen plays [animation] (Lottie keeps each loaded animation in its cache). */
    private fun MainActivity.plays(animation: Int) = findViewById<LottieAnimationView>(R.id.result_animation)
        .composition?.let { it === LottieCompositionFactory.fromRawResSync(this, animation).value } == true

    /** A trip activated before the app was started again: MainActivity opens its result. */
    private fun showResult(): MainActivity {
        runBlocking { journeys.set(activated) }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Also waits for the goods text, since the destination can be reached before the fields
        // are filled.
        waitFor { activity.destination() == R.id.journey_activation_done && activity.text(R.id.goods).isNotEmpty() }
        return activity
    }

    @Test
    fun theResultShowsTheActivationAndEndingTheJourneyArchivesIt() {
        val activity = showResult()
        assertEquals(app.getString(R.string.result_go_title), activity.text(R.id.title))
        waitFor { activity.plays(R.raw.result_go_in_anim) }
        assertEquals("LÖ AB 123 (${ready.vehicle.country!!.shortName})", activity.text(R.id.license_plate_and_country))
        // The activation instant is 12:34 UTC and is expected on screen as 14:34, so the screen
        // formats it in a zone two hours ahead of UTC at that instant.
        assertEquals("01.06.2030 14:34", activity.text(R.id.activation_date_and_time))
        assertEquals("Basel/Weil am Rhein Autobahn", activity.text(R.id.customs_office))
        assertEquals("212.2-100-001-0001.0001", activity.text(R.id.permit_number))
        assertEquals("Holzpaletten", activity.text(R.id.goods))

        activity.findViewById<View>(R.id.end_journey_btn).performClick()
        activity.confirmDialog()
        deliver()
        waitFor { activity.destination() == R.id.journey_archived }
        // The archived journey must equal the activated one in every field except its state.
        assertEquals(activated.copy(state = State.ARCHIVED), runBlocking { archive.getAll() }.single())
        activity.findViewById<View>(R.id.finish_btn).performClick()
        waitFor { activity.destination() == R.id.create_journey }
    }

    @Test
    fun theAnimationFollowsResultAndDirection() {
        val activity = showResult()
        // The store is changed while the screen is showing, and the animation must switch. This
        // means the screen keeps following the store instead of reading it once.
        runBlocking { journeys.set(activated.copy(transitDirection = Area.TransitDirection.OUT)) }
        waitFor { activity.plays(R.raw.result_go_out_anim) }
        runBlocking { journeys.set(activated.copy(activation = activated.activation!!.copy(result = Activation.Result.STOP))) }
        waitFor { activity.plays(R.raw.result_stop_anim) }
        assertEquals(app.getString(R.string.result_stop_title), activity.text(R.id.title))
    }
}
