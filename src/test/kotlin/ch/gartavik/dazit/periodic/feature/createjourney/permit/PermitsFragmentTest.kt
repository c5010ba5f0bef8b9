package ch.gartavik.dazit.periodic.feature.createjourney.permit

import android.graphics.Paint
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.domain.permit
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.feature.createjourney.CreateJourneyTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class PermitsFragmentTest : CreateJourneyTest() {

    private val input get() = view<EditText>(R.id.permit_number_input)

    private fun openPermits() {
        openCreateJourney()
        view<View>(R.id.permit_card).performClick()
        waitFor { activity.destination() == R.id.permit }
    }

    private fun verify(number: String) {
        input.setText(number)
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    private fun row(number: String): PermitViewHolder {
        val list = view<RecyclerView>(R.id.permits_recycler_view)
        var holder: PermitViewHolder? = null
        waitFor {
            holder = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) as PermitViewHolder }
                .firstOrNull { it.binding.permitNumber.text.toString() == number }
            holder != null
        }
        return holder!!
    }

    @Test
    fun typedNumberGetsItsSeparatorsAndAValidPermitIsSetOnTheJourney() {
        openPermits()
        "10000100010001".forEach { input.append(it.toString()) }
        assertEquals("100-001-0001.0001", input.text.toString())

        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        waitFor { activity.destination() == R.id.create_journey }
        assertEquals(Permit.ValidityState.VALID, journey.permit!!.validityState)
        assertEquals("Holzpaletten", journey.permit!!.goods)
        assertEquals("212.2-100-001-0001.0001", view<TextView>(R.id.permit_number).text.toString())
    }

    @Test
    fun notYetValidDuplicateExpiredAndUnknownNumbersGetTheirDialogs() {
        openPermits()
        verify("100-002-0001.0001")
        assertEquals(app.getString(R.string.newDocumentEntry_alert_notYetValid_title), dialogTitle())
        assertEquals(R.drawable.ic_clock_black_24dp, shadowOf(row("212.2-100-002-0001.0001").binding.ivError.drawable).createdFromResId)

        verify("100-002-0001.0001")
        assertEquals(app.getString(R.string.newDocumentEntry_alert_duplicateNumber_title), dialogTitle())
        verify("100-003-0001.0001")
        assertEquals(app.getString(R.string.newDocumentEntry_alert_invalidNumber_title), dialogTitle())
        verify("999-999-9999.9999")
        assertEquals(app.getString(R.string.newDocumentEntry_alert_invalidNumber_title), dialogTitle())
        assertEquals(R.id.permit, activity.destination())
        assertEquals(null, journey.permit)
    }

    @Test
    fun selectingAStoredPermitVerifiesItAgainAndMarksItsRowExpired() {
        openPermits()
        // Stored while it was valid; the server now finds it expired.
        val expired = Permit("212.2-100-003-0001.0001", "Obst und Gemüse", Permit.ValidityState.VALID)
        viewModel.recreatePermit(expired)
        row(expired.number)
        // The select action of the row's swipe layer (which Robolectric does not slide open) calls this.
        screen<PermitsFragment>().updatePermit(expired)
        assertEquals(app.getString(R.string.newDocumentEntry_alert_invalidNumber_title), dialogTitle())
        waitFor { row(expired.number).binding.permitNumber.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0 }
        assertEquals(R.drawable.ic_validity_error_24dp, shadowOf(row(expired.number).binding.ivError.drawable).createdFromResId)
        assertEquals(Permit.ValidityState.EXPIRED, viewModel.permitsLiveData.value!!.single().validityState)
    }
}
