/*
 * Tests the permit screen, reached from the permit card. A number is typed and confirmed with
 * Done, and stored permits are seeded through the view model's recreatePermit. Row actions are
 * reached with real touch events sent to the activity: each event is followed by one 16 ms frame
 * of the main looper, so the swipe layout animates as on a device. Dialogs are read and closed
 * with dialogTitle, and the undo action is found in the snackbar.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.permit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.R
import ch.gartavik.dazit.periodic.domain.permit
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.feature.createjourney.CreateJourneyTest
import com.daimajia.swipe.SwipeLayout
import com.google.android.material.snackbar.Snackbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class PermitsFragmentTest : CreateJourneyTest() {

    /**
     * The view is looked up on each access, so it is found again after the screen changes.
     */
    private val input get() = view<EditText>(R.id.permit_number_input)

    private fun openPermits() {
        openCreateJourney()
        view<View>(R.id.permit_card).performClick()
        waitFor { activity.destination() == R.id.permit }
    }

    /**
     * Done on the input starts the check of the typed number.
     */
    private fun verify(number: String) {
        input.setText(number)
        input.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /**
     * Unlike CountriesFragmentTest, only laid-out children are searched, and the wait lasts until
     * a row shows the number. Rows show the full number with its prefix, as the tests below pass
     * it.
     */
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
        // The card shows the number with the prefix the typed part lacked.
        assertEquals("212.2-100-001-0001.0001", view<TextView>(R.id.permit_number).text.toString())
    }

    @Test
    fun backRightAfterAValidPermitKeepsTheCreateJourneyScreen() {
        openPermits()
        // What would end the app: the app's own handler hands such errors on to none in a test.
        val crashes = mutableListOf<Throwable>()
        // Any uncaught error on the test thread is collected instead of thrown, so the assert
        // below can show it.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            verify("100-001-0001.0001")
            // The cleared input marks that the valid permit was accepted, before back is pressed.
            waitFor { input.text.isEmpty() }
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor { activity.destination() == R.id.create_journey }
            // Past the screen's own delayed close.
            val later = System.currentTimeMillis() + 600
            // waitFor polls until the real clock has passed the mark.
            waitFor { System.currentTimeMillis() > later }
        } finally {
            // The handler is removed even if a wait fails, so later tests are not affected.
            Thread.currentThread().uncaughtExceptionHandler = null
        }
        assertEquals(emptyList<Throwable>(), crashes)
        assertEquals(R.id.create_journey, activity.destination())
    }

    @Test
    fun notYetValidDuplicateExpiredAndUnknownNumbersGetTheirDialogs() {
        openPermits()
        // A not-yet-valid number raises its dialog and still gets a row, marked with the clock
        // icon.
        verify("100-002-0001.0001")
        assertEquals(app.getString(R.string.newDocumentEntry_alert_notYetValid_title), dialogTitle())
        assertEquals(R.drawable.ic_clock_black_24dp, shadowOf(row("212.2-100-002-0001.0001").binding.ivError.drawable).createdFromResId)

        // The same number again gives the duplicate dialog. dialogTitle closed the first dialog,
        // so this one is found fresh.
        verify("100-002-0001.0001")
        assertEquals(app.getString(R.string.newDocumentEntry_alert_duplicateNumber_title), dialogTitle())
        // The expired number and the unknown number both get the invalid-number dialog, and the
        // journey gets no permit.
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
        // The permit is seeded as VALID, so any change of state below must come from verifying it
        // again.
        viewModel.recreatePermit(expired)
        tap(swipeOpen(expired.number).binding.ivSelect)
        assertEquals(app.getString(R.string.newDocumentEntry_alert_invalidNumber_title), dialogTitle())
        // The row is struck through once the new state arrives.
        waitFor { row(expired.number).binding.permitNumber.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0 }
        assertEquals(R.drawable.ic_validity_error_24dp, shadowOf(row(expired.number).binding.ivError.drawable).createdFromResId)
        // The stored permit itself now has the EXPIRED state.
        assertEquals(Permit.ValidityState.EXPIRED, viewModel.permitsLiveData.value!!.single().validityState)
    }

    @Test
    fun aRowSwipedOpenByFingerDeletesWithUndoEditsAndSelects() {
        openPermits()
        val valid = Permit("212.2-100-001-0001.0001", "Holzpaletten", Permit.ValidityState.VALID)
        val notYetValid = Permit("212.2-100-002-0001.0001", "Kies", Permit.ValidityState.NOT_YET_VALID)
        viewModel.recreatePermit(valid)
        viewModel.recreatePermit(notYetValid)

        val opened = swipeOpen(valid.number).binding
        val width = activity.window.decorView.width
        // The three action cells must lie left to right without overlapping, and inside the
        // window's width.
        val cells = listOf(opened.ivDelete, opened.ivEdit, opened.ivSelect).map { bounds(it) }
        for ((left, right) in cells.zipWithNext()) assertTrue("$cells", left.right <= right.left)
        assertTrue("$cells in $width", cells.all { it.left >= 0 && it.right <= width })

        tap(opened.ivDelete)
        // Delete removes the permit from the list before the snackbar offers undo.
        waitFor { viewModel.permitsLiveData.value!!.none { it.number == valid.number } }
        var undo: View? = null
        // The undo view is kept only once the snackbar with the message "<number> deleted" is
        // shown.
        waitFor { undo = snackbarAction("${valid.number} deleted"); undo?.isShown == true }
        tap(undo!!)
        // Undo brings the row back; row waits for it and fails if it never shows.
        row(valid.number)

        // Edit puts the number without its prefix into the input and removes the permit from the
        // list.
        tap(swipeOpen(valid.number).binding.ivEdit)
        waitFor { input.text.toString() == valid.numberWithoutPrefix }
        waitFor { viewModel.permitsLiveData.value!!.none { it.number == valid.number } }

        tap(swipeOpen(notYetValid.number).binding.ivSelect)
        assertEquals(app.getString(R.string.newDocumentEntry_alert_notYetValid_title), dialogTitle())
        // The valid permit is added again, since Edit removed it.
        viewModel.recreatePermit(valid)
        tap(swipeOpen(valid.number).binding.ivSelect)
        waitFor { activity.destination() == R.id.create_journey }
        assertEquals(valid.number, journey.permit!!.number)
    }

    /**
     * Window coordinates match where dispatchTouchEvent on the activity delivers the events.
     */
    private fun bounds(view: View): Rect {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /** A finger's touch on the window at ([x], [y]) of [action], in a gesture begun at [downTime]. */
    private fun touch(action: Int, x: Float, y: Float, downTime: Long) {
        // Each event shares the gesture's downTime and carries the current uptime as its event
        // time, with no meta keys.
        activity.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0))
        // The paused main looper is advanced by one 16 ms frame, so handlers and animations
        // scheduled in it run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
    }

    /** A tap on [view]'s place on screen, then the frames of the animations it starts, drawn as Android would. */
    private fun tap(view: View) {
        // Down and up both land on the view's centre, so no move is seen in between.
        val at = bounds(view)
        val downTime = SystemClock.uptimeMillis()
        touch(MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), downTime)
        touch(MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), downTime)
        val decor = activity.window.decorView
        val canvas = Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888))
        // There are 45 frames of 16 ms, 720 ms in all, each drawn onto an off-screen bitmap before
        // the looper is advanced.
        repeat(45) { decor.draw(canvas); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) }
    }

    /** Swipes the row of [number] from right to left until its actions show. */
    private fun swipeOpen(number: String): PermitViewHolder {
        val at = bounds(row(number).itemView)
        val downTime = SystemClock.uptimeMillis()
        val y = at.exactCenterY()
        touch(MotionEvent.ACTION_DOWN, at.right - 10f, y, downTime)
        // The moves go left from 10 px inside the right edge in ten steps of a tenth of the width.
        // For a 1080 px row, each step is 108 px, and the last move lands 10 px left of the row.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, at.right - 10f - step * at.width() / 10f, y, downTime)
        touch(MotionEvent.ACTION_UP, at.left + 10f, y, downTime)
        // The returned holder is fetched again once the layout reports Open.
        waitFor { row(number).binding.swipeLayout.openStatus == SwipeLayout.Status.Open }
        return row(number)
    }

    private fun snackbarAction(text: String): View? {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // Only direct children of the content view are searched; null means no snackbar is there
        // yet.
        val bar = content.children.firstOrNull { it is Snackbar.SnackbarLayout } as? ViewGroup ?: return null
        val message = bar.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        // The action is returned only when the message matches, so a waitFor on it keeps polling
        // until the right snackbar shows.
        return bar.findViewById<View>(com.google.android.material.R.id.snackbar_action).takeIf { message.text == text }
    }
}
