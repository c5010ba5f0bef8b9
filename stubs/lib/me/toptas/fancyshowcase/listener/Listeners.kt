// Local stand-in for FancyShowCaseView's listeners (me.toptas.fancyshowcase.listener), which no
// registry serves here. Only the ones the app calls.
package me.toptas.fancyshowcase.listener

import android.view.View

fun interface OnViewInflateListener {
    fun onViewInflated(view: View)
}

fun interface OnCompleteListener {
    fun onComplete()
}
