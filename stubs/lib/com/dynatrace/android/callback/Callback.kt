// Local stand-in for the Dynatrace agent's Callback (com.dynatrace.android.callback), an analytics
// service that is not rebuilt here: the agent is not started, so onCreate does nothing.
package com.dynatrace.android.callback

import android.app.Application

object Callback {
    fun onCreate(application: Application) {}
}
