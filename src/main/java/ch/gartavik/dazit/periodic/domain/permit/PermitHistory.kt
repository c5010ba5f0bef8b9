/*
 * Suspending Permit store offering a live Flow of the list plus lookup, insert and delete.
 */
package ch.gartavik.dazit.periodic.domain.permit

import kotlinx.coroutines.flow.Flow

interface PermitHistory {
    suspend fun observe(): Flow<List<Permit>>
    suspend fun getAll(): List<Permit>
    suspend fun exists(permitNumber: String): Boolean
    suspend fun insert(permit: Permit)
    suspend fun delete(permit: Permit)
}
