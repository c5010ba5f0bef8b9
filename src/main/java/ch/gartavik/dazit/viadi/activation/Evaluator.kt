/*
 * For a stage type and an optional direction, starts a flow of area accesses.
 */
package ch.gartavik.dazit.viadi.activation

import kotlinx.coroutines.flow.Flow

interface Evaluator {
    suspend fun start(type: Area.Type, transitDirection: Area.TransitDirection?): Flow<AreaAccess>
}
