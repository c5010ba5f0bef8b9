/*
 * Gives every SwipeLayout.SwipeListener callback an empty default body, so an implementer
 * overrides only the swipe events it needs. Because it is an interface, an implementing class can
 * still extend another class while inheriting these no-op defaults.
 */
package ch.gartavik.dazit.periodic.util.ui

import com.daimajia.swipe.SwipeLayout

/**
 * Empty listener class
 * @see com.daimajia.swipe.SwipeLayout.SwipeListener
 */
interface DefaultSwipeLayoutListener : SwipeLayout.SwipeListener {
    override fun onClose(layout: SwipeLayout) {
        // NTD
    }

    override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {
        // NTD
    }

    override fun onOpen(layout: SwipeLayout) {
        // NTD
    }

    override fun onStartClose(layout: SwipeLayout) {
        // NTD
    }

    override fun onStartOpen(layout: SwipeLayout) {
        // NTD
    }

    override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {
        // NTD
    }
}
