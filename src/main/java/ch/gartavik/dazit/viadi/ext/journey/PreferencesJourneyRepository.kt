/*
 * Stores one Journey as a JSON string in SharedPreferences under a single key, and exposes it as a
 * flow. observe emits the stored value when collection starts and again after each change to that
 * key. get rebuilds the value from storage, and set writes it back synchronously.
 */
package ch.gartavik.dazit.viadi.ext.journey

import android.content.SharedPreferences
import androidx.core.content.edit
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.JourneyRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.json.Json
import mu.KLogging

class PreferencesJourneyRepository(private val json: Json, private val prefs: SharedPreferences) : JourneyRepository {
    override suspend fun observe(): Flow<Journey> = callbackFlow {

        // get is a suspend function but the preference listener is not, so each read runs in its
        // own coroutine in the flow's scope.
        val updateFlow = {
            launch {
                trySend(get())
            }
        }

        // The listener is called for changes to any key, so only the journey key triggers a
        // re-read.
        val changeListener = SharedPreferences.OnSharedPreferenceChangeListener { changedPrefs, key ->
            if (key == JOURNEY_KEY) updateFlow()
        }

        prefs.registerOnSharedPreferenceChangeListener(changeListener)

        // Sends the current value at once, so collectors receive a value before any change
        // happens.
        updateFlow()

        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(changeListener) }
    }

    override suspend fun get(): Journey = prefs.getString(JOURNEY_KEY, null)
        .run {
            // A key that was never written (null) or holds only whitespace gives a default
            // Journey() instead of a decode error.
            if (isNullOrBlank()) {
                Journey()
            } else {
                json.decodeFromString(Journey.serializer(), this)
            }
        }

    override suspend fun set(journey: Journey) {
        logger.trace { "Set journey to $journey" }
        // With commit = true the write finishes before set returns, so a following get sees the
        // new value.
        prefs.edit(commit = true) {
            putString(JOURNEY_KEY, json.encodeToString(Journey.serializer(), journey))
        }
    }

    private companion object : KLogging() {
        private const val JOURNEY_KEY = "journey"
    }
}
