// Local stand-in for Reword (dev.b3nedikt.reword), which no registry serves here. RewordInterceptor
// (a ViewPump interceptor) remembers which string resources a TextView's android:text and
// android:hint came from; reword() sets them again from the view's resources, which the
// Restring-wrapped context answers with the stored strings.
package dev.b3nedikt.reword

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import dev.b3nedikt.viewpump.InflateResult
import dev.b3nedikt.viewpump.Interceptor
import java.util.WeakHashMap

object Reword {
    /** TextView -> (text resource id, hint resource id), 0 where the attribute was no resource. */
    private val resourceIds = WeakHashMap<TextView, Pair<Int, Int>>()

    fun reword(view: View) {
        if (view is TextView) resourceIds[view]?.let { (text, hint) -> update(view, text, hint) }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) reword(view.getChildAt(i))
        }
    }

    internal fun remember(view: TextView, text: Int, hint: Int) {
        if (text == 0 && hint == 0) return
        resourceIds[view] = text to hint
        update(view, text, hint)
    }

    private fun update(view: TextView, text: Int, hint: Int) {
        if (text != 0) view.resources.getText(text).let { if (!TextUtils.equals(it, view.text)) view.text = it }
        if (hint != 0) view.resources.getText(hint).let { if (!TextUtils.equals(it, view.hint)) view.hint = it }
    }
}

/** Registered once with `ViewPump.init(RewordInterceptor)`. */
object RewordInterceptor : Interceptor {
    private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view
        val attrs = result.attrs
        if (view is TextView && attrs != null) {
            Reword.remember(
                view,
                attrs.getAttributeResourceValue(ANDROID_NS, "text", 0),
                attrs.getAttributeResourceValue(ANDROID_NS, "hint", 0)
            )
        }
        return result
    }
}
