/*
 * Draws a horizontal divider under every visible child of a RecyclerView, using the theme's list
 * divider drawable. The constructor reads the drawable and a horizontal inset once. Each draw pass
 * goes over the attached children and draws either a full-width line or one inset on both sides,
 * depending on a tag on the child view.
 */
package ch.gartavik.dazit.periodic.feature.createjourney.country

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ch.gartavik.dazit.periodic.R

internal class ItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val divider: Drawable
    private val inset: Int

    init {
        // The divider comes from the theme's android listDivider attribute; if the theme gives
        // none, the !! on the next line throws.
        val attributes = context.obtainStyledAttributes(listOf(android.R.attr.listDivider).toIntArray())
        divider = attributes.getDrawable(0)!!
        // The TypedArray is recycled once the drawable has been read.
        attributes.recycle()

        inset = context.resources.getDimensionPixelSize(R.dimen.baseline_grid_4x)
    }

    /**
     * onDrawOver draws after the children, so the dividers appear on top of the item content.
     */
    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        // Horizontal bounds stay inside the padding; for example, width 1000 with 20 padding on
        // each side gives 20 to 980.
        val right = parent.width - parent.paddingRight

        for (index in 0 until parent.childCount) {
            val view = parent.getChildAt(index)

            // Only a Boolean true tag gets the inset line; a missing tag or any other value gets
            // the full-width line.
            if (view.getTag(R.id.inset_divider) == true) {
                // The inset is applied on both sides; with the bounds above and an inset of 40,
                // the line runs from 60 to 940.
                drawDivider(
                    canvas = canvas,
                    itemView = view,
                    left = left + inset,
                    right = right - inset
                )
            } else {
                drawDivider(
                    canvas = canvas,
                    itemView = view,
                    left = left,
                    right = right
                )
            }
        }
    }

    private fun drawDivider(canvas: Canvas, itemView: View, left: Int, right: Int) {
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        // The line starts just below the child's bottom margin, and its height is the drawable's
        // intrinsic height.
        val top = itemView.bottom + params.bottomMargin
        val bottom = top + divider.intrinsicHeight

        divider.setBounds(left, top, right, bottom)
        divider.draw(canvas)
    }
}
