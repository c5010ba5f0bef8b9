/*
 * Declares suspending get, set and Flow observation of one current journey.
 */
package ch.gartavik.dazit.viadi.journey

import kotlinx.coroutines.flow.Flow

interface JourneyRepository {
    suspend fun get(): Journey

    suspend fun observe(): Flow<Journey>

    suspend fun set(journey: Journey)
}
