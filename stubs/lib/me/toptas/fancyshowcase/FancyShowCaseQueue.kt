// Local stand-in for FancyShowCaseView's queue (me.toptas.fancyshowcase), which no registry serves
// here. Only the members the app calls: shows the added views one after another, each when the
// previous one is hidden, and reports completion after the last.
package me.toptas.fancyshowcase

import me.toptas.fancyshowcase.listener.OnCompleteListener

class FancyShowCaseQueue {
    private val queue = ArrayDeque<FancyShowCaseView>()
    private var current: FancyShowCaseView? = null
    private var completeListener: OnCompleteListener? = null

    fun setCompleteListener(listener: OnCompleteListener) {
        completeListener = listener
    }

    fun add(showCaseView: FancyShowCaseView) = apply { queue.addLast(showCaseView) }

    fun show() {
        val next = queue.removeFirstOrNull()
        current = next
        if (next == null) {
            completeListener?.onComplete()
            return
        }
        next.dismissListener = { show() }
        next.show()
    }

    /** Hides the current view and drops the rest, with no completion. */
    fun cancel() {
        queue.clear()
        current?.apply { dismissListener = null }?.hide()
        current = null
    }
}
