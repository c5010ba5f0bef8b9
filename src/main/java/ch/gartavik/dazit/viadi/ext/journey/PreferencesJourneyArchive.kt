/*
 * Persists journeys in shared preferences and exposes them as a list or a Flow. add and delete use
 * commit, so the write has finished when they return. observe re-reads every stored value through
 * getAll each time a preference changes.
 */
package ch.gartavik.dazit.viadi.ext.journey

import android.content.SharedPreferences
import ch.gartavik.dazit.viadi.journey.Journey
import ch.gartavik.dazit.viadi.journey.JourneyArchive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import mu.KLogging

/**
 * Journey archive that stores each journey as JSON in shared preferences, keyed by its id.
 */
class PreferencesJourneyArchive(
    private val json: Json,
    private val prefs: SharedPreferences,
) : JourneyArchive {

    private companion object : KLogging()

    override suspend fun add(journey: Journey) {
        logger.trace { "Add journey $journey" }
        /**
         * The key is the journey id, so adding a journey with an existing id overwrites it.
         */
        prefs.edit().apply {
            putString(journey.id, json.encodeToString(Journey.serializer(), journey))
        }.commit()
    }

    override suspend fun delete(journeysToDelete: List<Journey>) {
        logger.trace { "Delete journeys $journeysToDelete" }
        prefs.edit().apply {
            journeysToDelete.forEach {
                remove(it.id)
            }
        }.commit()
    }

    override suspend fun getAll(): List<Journey> {
        // Non-string values are skipped. Journeys with no activation timestamp sort first, because
        // sortedBy orders null before any value.
        return prefs.all.values
            .filterIsInstance<String>()
            .map { json.decodeFromString(Journey.serializer(), it) }
            .sortedBy { it.activation?.timestamp }
    }

    /**
     * Each change starts a new coroutine that re-reads and decodes the whole store. trySend drops
     * a list if the channel buffer is full.
     */
    override suspend fun observe(): Flow<List<Journey>> = callbackFlow {
        val updateFlow: () -> Unit = {
            launch { trySend(getAll()) }
        }
        val listener =
            SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> updateFlow.invoke() }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        updateFlow.invoke()
        // awaitClose keeps the flow running until it is cancelled. Its lambda also keeps a
        // reference to the listener, which SharedPreferences holds only weakly.
        awaitClose {
            prefs.unregisterOnSharedPreferenceChangeListener(listener)
        }
    }

}
