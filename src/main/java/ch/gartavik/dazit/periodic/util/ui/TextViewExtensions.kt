package ch.gartavik.dazit.periodic.util.ui

import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import kotlin.text.indexOf

/** Highlights all occurrences of [string] with the color specified by [colorId]. */
fun TextView.highlight(string: String, @ColorRes colorId: Int) {
    val color = ContextCompat.getColor(context, colorId)

    // Copying the current text keeps its existing spans, and the copy replaces the text below.
    val spannableString = SpannableString(text)

    var start = 0
    while (start < text.length && start != -1) {
        start = text.indexOf(string, start, ignoreCase = true)

        // Break out if searched string is not found anymore.
        if (start == -1) break

        spannableString.setSpan(
            BackgroundColorSpan(color),
            start,
            start + string.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Stepping by one instead of the match length also highlights overlapping matches: "aa" in
        // "aaa" matches at 0 and 1.
        start += 1
    }

    setText(spannableString)
}
