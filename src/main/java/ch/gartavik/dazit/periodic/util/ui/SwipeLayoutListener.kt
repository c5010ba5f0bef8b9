package ch.gartavik.dazit.periodic.util.ui

import com.daimajia.swipe.SwipeLayout

/**
 * An interface that default-implements all callbacks of [SwipeLayout.SwipeListener]. This makes it
 * easier to implement custom listeners since the developer only needs to override the callbacks of
 * interest.
 */
interface SwipeLayoutListener : SwipeLayout.SwipeListener {

    /**
     * Every callback defaults to an empty body, so events not overridden by an implementer are
     * ignored.
     */
    override fun onStartOpen(layout: SwipeLayout) {}

    override fun onStartClose(layout: SwipeLayout) {}

    override fun onOpen(layout: SwipeLayout) {}

    override fun onClose(layout: SwipeLayout) {}

    override fun onUpdate(layout: SwipeLayout, leftOffset: Int, topOffset: Int) {}

    override fun onHandRelease(layout: SwipeLayout, xvel: Float, yvel: Float) {}
}
