/*
 * Extends the Material text field so that a Done or Search action clears focus and hides the soft
 * keyboard, unless the caller's own editor listener handles the action. Releasing the Back key
 * also clears focus. An optional prefix attribute is drawn in black before the text. The left
 * padding is widened by the prefix's measured width, so typed text starts after the prefix.
 */
package ch.gartavik.dazit.periodic.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import ch.gartavik.dazit.periodic.R
import com.google.android.material.textfield.TextInputEditText

class AutoRemoveFocusTextInputEditText : TextInputEditText {

    /**
     * Holds the caller's listener, which the wrapper installed on super in each constructor calls
     * first.
     */
    private var onEditorActionListener: OnEditorActionListener? = null
    private var prefix = ""

    /**
     * Left compound padding before the prefix width was added. It is the x position where onDraw
     * draws the prefix, and it stays -1 when no prefix is set.
     */
    private var originalPaddingLeft = -1

    constructor(context: Context) : super(context) {
        super.setOnEditorActionListener { v, actionId, event ->
            val success = onEditorActionListener?.onEditorAction(v, actionId, event) ?: false

            // The focus and keyboard handling runs only when the caller's listener is missing or
            // returns false.
            if (!success && (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH)) {
                removeFocus()
                hideKeyboard()
            }
            // The wrapper returns the caller's result, not whether it cleared focus.
            success
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        super.setOnEditorActionListener { v, actionId, event ->
            val success = onEditorActionListener?.onEditorAction(v, actionId, event) ?: false

            if (!success && (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH)) {
                removeFocus()
                hideKeyboard()
            }
            success
        }

        // Only the constructors that take attributes read the prefix.
        init(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        super.setOnEditorActionListener { v, actionId, event ->
            val success = onEditorActionListener?.onEditorAction(v, actionId, event) ?: false

            if (!success && (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEARCH)) {
                removeFocus()
                hideKeyboard()
            }
            success
        }

        init(attrs)
    }

    private fun init(attrs: AttributeSet?) {
        attrs?.let { attributeSet ->
            val typedArray = context.obtainStyledAttributes(
                attributeSet,
                R.styleable.AutoRemoveFocusTextInputEditText
            )
            // Without this attribute the prefix stays empty and the padding is left unchanged.
            if (typedArray.hasValue(R.styleable.AutoRemoveFocusTextInputEditText_prefix)) {
                prefix = typedArray.getString(R.styleable.AutoRemoveFocusTextInputEditText_prefix)!!
                calculatePrefixWidth()
            }

            typedArray.recycle()
        }
    }

    private fun calculatePrefixWidth() {
        // The prefix is measured with the view's current paint, one width per character, and the
        // widths are summed.
        val widths = FloatArray(prefix.length)
        paint.getTextWidths(prefix, widths)
        val textWidth = widths.sum()
        originalPaddingLeft = compoundPaddingLeft
        // For example, compound left padding 16 and a prefix width of 23.6 give a left padding of
        // (16 + 23.6).toInt() = 39, because toInt truncates.
        setPadding(
            (originalPaddingLeft + textWidth).toInt(),
            paddingTop,
            paddingRight,
            paddingBottom
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // getLineBounds returns the baseline of the first line, so the prefix sits on the same
        // baseline as the text.
        val y = getLineBounds(0, null)

        canvas.drawText(
            prefix,
            originalPaddingLeft.toFloat(),
            y.toFloat(),
            paint.apply { color = ContextCompat.getColor(context, R.color.black) })
    }

    /**
     * The listener is stored instead of replacing the wrapper, so the focus and keyboard handling
     * stays installed.
     */
    override fun setOnEditorActionListener(l: OnEditorActionListener?) {
        onEditorActionListener = l
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_BACK) {
            // Back key released: drop the focus as well
            removeFocus()
        }
        // The event is still passed to super, so normal Back handling continues after focus is
        // dropped.
        return super.onKeyPreIme(keyCode, event)
    }

    private fun removeFocus() {
        // Toggling focusability clears the current focus
        isFocusable = false
        isFocusableInTouchMode = false
        isFocusable = true
        isFocusableInTouchMode = true
    }

    private fun hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With flags 0 the keyboard is hidden for this view's window token.
        imm.hideSoftInputFromWindow(windowToken, 0)
    }
}
