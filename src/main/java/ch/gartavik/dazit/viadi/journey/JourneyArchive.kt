/*
 * Declares suspending storage of many journeys: add, delete, read all, or observe the list as a
 * Flow.
 */
package ch.gartavik.dazit.viadi.journey

import kotlinx.coroutines.flow.Flow

interface JourneyArchive {

    suspend fun add(
        journey: Journey,
    )

    suspend fun observe(): Flow<List<Journey>>

    suspend fun delete(journeysToDelete: List<Journey>)

    suspend fun getAll(): List<Journey>
}
