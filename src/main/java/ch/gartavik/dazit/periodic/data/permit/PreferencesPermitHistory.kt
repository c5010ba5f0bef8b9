/*
 * Keeps permits in SharedPreferences as one JSON string per permit, keyed by the permit number.
 * Inserts and deletes are committed synchronously. Reads decode every string value into a list
 * sorted by goods. observe wraps a preference change listener in a flow that sends that full list
 * once at start and again after each change.
 */
package ch.gartavik.dazit.periodic.data.permit

import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import androidx.core.content.edit
import ch.gartavik.dazit.periodic.domain.permit.Permit
import ch.gartavik.dazit.periodic.domain.permit.PermitHistory
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class PreferencesPermitHistory(
    private val json: Json,
    val prefs: SharedPreferences
) : PermitHistory {
    override suspend fun insert(permit: Permit) {
        prefs.edit(commit = true) {
            // The key is the permit number, so inserting a permit whose number is already stored
            // replaces the earlier entry.
            putString(permit.number, json.encodeToString(Permit.serializer(), permit))
        }
    }

    override suspend fun delete(permit: Permit) {
        prefs.edit(commit = true) {
            remove(permit.number)
        }
    }

    override suspend fun exists(permitNumber: String) = prefs.contains(permitNumber)

    override suspend fun getAll() =
        prefs.all.values.filterIsInstance<String>()
            .map { permitJson -> json.decodeFromString(Permit.serializer(), permitJson) }
            .sortedBy { it.goods }

    override suspend fun observe() = callbackFlow {

        fun updateFlow() {
            // Each change re-reads and re-sends the whole sorted list from a new coroutine in the
            // flow's scope, rather than sending only the changed entry.
            launch { trySend(getAll()) }
        }

        val listener = OnSharedPreferenceChangeListener { _, _ -> updateFlow() }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        updateFlow()
        awaitClose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
}
