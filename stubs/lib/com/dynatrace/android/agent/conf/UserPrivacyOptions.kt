// Local stand-in for the Dynatrace agent's UserPrivacyOptions (com.dynatrace.android.agent.conf),
// an analytics service that is not rebuilt here. Only the members the app calls, and the values.
package com.dynatrace.android.agent.conf

class UserPrivacyOptions private constructor(
    val crashReportingOptedIn: Boolean,
    val dataCollectionLevel: DataCollectionLevel
) {
    class Builder {
        private var crashReportingOptedIn = false
        private var dataCollectionLevel = DataCollectionLevel.OFF

        fun withCrashReportingOptedIn(optedIn: Boolean) = apply { crashReportingOptedIn = optedIn }

        fun withDataCollectionLevel(level: DataCollectionLevel) = apply { dataCollectionLevel = level }

        fun build() = UserPrivacyOptions(crashReportingOptedIn, dataCollectionLevel)
    }
}
