/*
 * Draws a horizontal divider under each visible RecyclerView row, across the list's width minus
 * its left and right padding. Rows tagged with inset_divider set to true get a shorter divider,
 * pulled in by a fixed inset on both ends. The divider drawable comes from the theme's listDivider
 * attribute and is read once, when the decoration is built.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.permit

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import ch.gartavik.dazit.periodic.R

class ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable
    /**
     * Applied to both ends, so an inset row's divider is twice this value shorter than a
     * full-width one.
     */
    private val inset = context.resources.getDimensionPixelSize(R.dimen.baseline_grid_4x)

    init {
        val array = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        // The `!!` throws during construction if the theme defines no listDivider drawable;
        // recycle frees the typed array once the drawable is read.
        divider = array.getDrawable(0)!!
        array.recycle()
    }

    /**
     * onDrawOver runs after the rows are drawn, so dividers paint on top of row content.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val start = parent.paddingLeft
        val end = parent.width - parent.paddingRight

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)

            if (child.getTag(R.id.inset_divider) == true) {
                drawDivider(canvas, child, start + inset, end - inset)
            } else {
                drawDivider(canvas, child, start, end)
            }
        }
    }

    private fun drawDivider(canvas: Canvas, child: View, start: Int, end: Int) {
        val params = child.layoutParams as RecyclerView.LayoutParams

        // The divider starts right below the row's bottom margin and is as tall as the drawable's
        // intrinsic height.
        val top = child.bottom + params.bottomMargin
        val bottom = top + divider.intrinsicHeight

        divider.setBounds(start, top, end, bottom)
        divider.draw(canvas)
    }
}
