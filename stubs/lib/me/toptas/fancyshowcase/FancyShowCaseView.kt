// Local stand-in for FancyShowCaseView (me.toptas.fancyshowcase), which no registry serves here.
// Only the members the app calls: after the delay, an overlay is added to the activity's decor
// view that dims everything but the focused view and holds the custom layout; hide() removes it.
package me.toptas.fancyshowcase

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import me.toptas.fancyshowcase.listener.OnViewInflateListener

/**
 * Only ROUNDED_RECTANGLE exists in this stub, and its builder falls back to it; the library's
 * FocusShape also has CIRCLE, which is what the library's builder uses when no shape is set.
 */
enum class FocusShape { ROUNDED_RECTANGLE }

/** The focused view's place in the window (the decor view's coordinates), in pixels. */
class Calculator internal constructor(focusView: View) {
    val focusWidth = focusView.width
    val focusHeight = focusView.height
    val circleCenterX: Int
    val circleCenterY: Int

    init {
        val location = IntArray(2).also { focusView.getLocationInWindow(it) }
        circleCenterX = location[0] + focusWidth / 2
        circleCenterY = location[1] + focusHeight / 2
    }
}

class FancyShowCaseView private constructor(
    private val activity: Activity,
    private val focusView: View,
    private val customViewRes: Int,
    private val viewInflateListener: OnViewInflateListener?,
    private val focusShape: FocusShape,
    private val closeOnTouch: Boolean,
    private val delayMillis: Long,
    private val showOnceKey: String?
) {
    var focusCalculator: Calculator? = null
        private set

    /** Set by [FancyShowCaseQueue]: called once when this view is hidden. */
    internal var dismissListener: (() -> Unit)? = null

    private val handler = Handler(Looper.getMainLooper())
    private var overlay: View? = null
    private val attach = Runnable {
        val prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        if (showOnceKey != null && prefs.getBoolean(showOnceKey, false)) {
            hide()
            return@Runnable
        }
        showOnceKey?.let { prefs.edit().putBoolean(it, true).apply() }
        val calculator = Calculator(focusView)
        focusCalculator = calculator
        val overlay = FocusOverlay(activity, calculator, focusShape).apply {
            isClickable = true
            if (closeOnTouch) setOnClickListener { hide() }
        }
        val customView = LayoutInflater.from(activity).inflate(customViewRes, overlay, false)
        overlay.addView(customView)
        (activity.window.decorView as ViewGroup).addView(
            overlay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        this.overlay = overlay
        viewInflateListener?.onViewInflated(customView)
    }

    /** On the main thread only, as for any view. */
    fun show() {
        check(Looper.myLooper() == Looper.getMainLooper()) { "Only the main thread can touch views." }
        handler.postDelayed(attach, delayMillis)
    }

    /**
     * The overlay is removed at once. The library's builder can also set enter and exit animations
     * that play as the view appears and goes, but this stub has no such options.
     */
    fun hide() {
        handler.removeCallbacks(attach)
        overlay?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlay = null
        val listener = dismissListener
        dismissListener = null
        listener?.invoke()
    }

    private class FocusOverlay(
        context: Context,
        calculator: Calculator,
        private val focusShape: FocusShape
    ) : FrameLayout(context) {
        private val focus = RectF(
            (calculator.circleCenterX - calculator.focusWidth / 2).toFloat(),
            (calculator.circleCenterY - calculator.focusHeight / 2).toFloat(),
            (calculator.circleCenterX + calculator.focusWidth / 2).toFloat(),
            (calculator.circleCenterY + calculator.focusHeight / 2).toFloat()
        )
        private val radius = 8 * resources.displayMetrics.density

        init {
            setWillNotDraw(false)
        }

        override fun onDraw(canvas: Canvas) {
            canvas.save()
            canvas.clipOutPath(Path().apply {
                when (focusShape) {
                    FocusShape.ROUNDED_RECTANGLE -> addRoundRect(focus, radius, radius, Path.Direction.CW)
                }
            })
            canvas.drawColor(DIM_COLOR)
            canvas.restore()
        }
    }

    class Builder(private val activity: Activity) {
        private lateinit var focusView: View
        private var customViewRes = 0
        private var viewInflateListener: OnViewInflateListener? = null
        private var focusShape = FocusShape.ROUNDED_RECTANGLE
        private var closeOnTouch = true
        private var delayMillis = 0L
        private var showOnceKey: String? = null

        fun focusOn(view: View) = apply { focusView = view }

        fun customView(layoutResource: Int, listener: OnViewInflateListener?) = apply {
            customViewRes = layoutResource
            viewInflateListener = listener
        }

        fun focusShape(shape: FocusShape) = apply { focusShape = shape }

        /** The focus is never animated by this stand-in. */
        fun disableFocusAnimation() = this

        fun closeOnTouch(close: Boolean) = apply { closeOnTouch = close }

        fun delay(delayInMillis: Int) = apply { delayMillis = delayInMillis.toLong() }

        /** Shows the view only the first time a view with this [id] is shown. */
        fun showOnce(id: String) = apply { showOnceKey = id }

        fun build() = FancyShowCaseView(
            activity, focusView, customViewRes, viewInflateListener, focusShape, closeOnTouch,
            delayMillis, showOnceKey
        )
    }

    private companion object {
        const val PREFS_NAME = "FancyShowCaseView"
        const val DIM_COLOR = 0xCC000000.toInt()
    }
}
