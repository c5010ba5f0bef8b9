package ch.gartavik.dazit.periodic.util.ui

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.graphics.drawable.ShapeDrawable
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import ch.gartavik.dazit.periodic.R

/**
 * Creates [RecyclerView.ItemDecoration]s for lists.
 */
object ItemDecorationFactory {

    /**
     * Creates a [DividerItemDecoration] which is a line separating the list items.
     *
     * @param context The [Context] from the layout the decoration should be used in.
     * @param orientation The orientation of the divider, can be horizontal or vertical.
     * @param insetStart (optional) The left or top inset of the devider.
     * @param insetEnd (optional) The right or bottom inset of the devider.
     * @return A new [DividerItemDecoration] that can be used in a [RecyclerView].
     */
    fun divider(
        context: Context,
        orientation: Int,
        @DimenRes insetStart: Int? = null,
        @DimenRes insetEnd: Int? = null
    ): DividerItemDecoration {
        val resources = context.resources

        // The height and width set below are the line thickness that DividerItemDecoration draws
        // in vertical and horizontal lists.
        val dividerDrawable = ShapeDrawable()
        dividerDrawable.paint.color = ContextCompat.getColor(context, R.color.divider)
        dividerDrawable.intrinsicHeight =
            resources.getDimensionPixelOffset(R.dimen.divider_height)
        dividerDrawable.intrinsicWidth = dividerDrawable.intrinsicHeight

        // Insets go on the left and right edges only; a null resource means an inset of 0 px.
        val insetDrawable = InsetDrawable(
            dividerDrawable,
            insetStart?.let { resources.getDimensionPixelOffset(it) } ?: 0,
            0,
            insetEnd?.let { resources.getDimensionPixelOffset(it) } ?: 0,
            0
        )

        // setDrawable replaces the theme's default divider with the inset line built above.
        return DividerItemDecoration(context, orientation).apply {
            setDrawable(insetDrawable)
        }
    }
}
