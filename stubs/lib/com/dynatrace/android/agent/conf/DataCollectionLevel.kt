// Local stand-in for the Dynatrace agent's DataCollectionLevel (com.dynatrace.android.agent.conf),
// an analytics service that is not rebuilt here. Only the levels the app uses.
package com.dynatrace.android.agent.conf

enum class DataCollectionLevel { OFF, USER_BEHAVIOR }
