// Local stand-in for the Dynatrace agent (com.dynatrace.android.agent), an analytics service that
// is not rebuilt here. Only the members the app calls: it keeps the privacy options it is given
// (readable again with getUserPrivacyOptions()) and sends nothing.
package com.dynatrace.android.agent

import com.dynatrace.android.agent.conf.UserPrivacyOptions

object Dynatrace {
    @Volatile
    private var privacyOptions = UserPrivacyOptions.Builder().build()

    fun applyUserPrivacyOptions(options: UserPrivacyOptions) {
        privacyOptions = options
    }

    fun getUserPrivacyOptions(): UserPrivacyOptions = privacyOptions

    fun enterAction(actionName: String) = Action()

    /** A user action; nothing is reported. */
    class Action internal constructor() {
        fun reportValue(valueName: String, value: String?) {}

        fun leaveAction() {}
    }
}
