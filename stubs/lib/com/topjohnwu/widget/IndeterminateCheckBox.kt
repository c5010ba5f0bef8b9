// Local stand-in for com.topjohnwu.widget.IndeterminateCheckBox, which no registry serves here.
// Only the members the app calls (and getState, which its tests read): a CheckBox with a third, indeterminate state (null), drawn as a
// dash in the empty box, and a listener told of every state change. A tap from indeterminate checks.
package com.topjohnwu.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.widget.CompoundButtonCompat

class IndeterminateCheckBox @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatCheckBox(context, attrs) {

    fun interface OnStateChangedListener {
        fun onStateChanged(checkBox: IndeterminateCheckBox, state: Boolean?)
    }

    private var indeterminate = false
    private var stateChangedListener: OnStateChangedListener? = null
    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** true checked, false unchecked, null indeterminate. */
    fun setState(state: Boolean?) {
        if (state != null) {
            isChecked = state
        } else if (!indeterminate) {
            indeterminate = true
            super.setChecked(false)
            invalidate()
            stateChangedListener?.onStateChanged(this, null)
        }
    }

    fun getState(): Boolean? = if (indeterminate) null else isChecked

    fun setOnStateChangedListener(listener: OnStateChangedListener?) {
        stateChangedListener = listener
    }

    override fun setChecked(checked: Boolean) {
        // Runs from CompoundButton's constructor too, before this class's fields are set.
        val changed = indeterminate || checked != isChecked
        indeterminate = false
        super.setChecked(checked)
        if (changed) {
            invalidate()
            stateChangedListener?.onStateChanged(this, checked)
        }
    }

    override fun toggle() {
        if (indeterminate) isChecked = true else super.toggle()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!indeterminate) return
        val box = CompoundButtonCompat.getButtonDrawable(this)?.bounds ?: return
        dashPaint.color = currentTextColor
        canvas.drawRect(
            box.exactCenterX() - box.width() / 4f, box.exactCenterY() - box.height() / 16f,
            box.exactCenterX() + box.width() / 4f, box.exactCenterY() + box.height() / 16f,
            dashPaint
        )
    }
}
