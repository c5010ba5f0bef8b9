package ch.gartavik.dazit.periodic.util.ui

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Helper function to easily add a text changed listener to an EditText
 * @param debounce optional flag if you want a timer delay the execution. Default = false
 * @param delay optional delay in ms till the listener gets executed if debounce is set to true. Default = 250 ms
 * @param listener the code to execute
 */
fun EditText.onTextChanged(debounce: Boolean = false, delay: Int = 250, listener: (String) -> Unit): TextWatcher {
    val watcher = object : TextWatcher {

        private var timer: Timer? = null

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Cancelling the pending timer on each edit delivers only the last value, once typing
            // pauses for delay ms, and ends the timer's thread.
            timer?.cancel()
        }

        override fun afterTextChanged(s: Editable) {
            // The text is copied now because the Editable keeps changing after this call.
            val value = s.toString()
            if (debounce) {
                // The TimerTask runs on the timer's background thread, so post hands listener back to
                // the view's thread; the timer ends its thread once the task has run.
                timer = Timer().apply { schedule(delay.toLong()) { this@onTextChanged.post { listener(value) }; this@apply.cancel() } }
            } else {
                listener(value)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    }
    addTextChangedListener(watcher)
    // The watcher is returned so the caller can remove it later.
    return watcher
}
