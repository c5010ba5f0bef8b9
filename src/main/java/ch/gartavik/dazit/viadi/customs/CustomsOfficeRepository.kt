/*
 * Customs office data source: listing and refresh suspend, refresh reports RequestStatus values as
 * a Flow, and info lookup is synchronous and nullable.
 */
package ch.gartavik.dazit.viadi.customs

import ch.gartavik.dazit.viadi.network.RequestStatus
import kotlinx.coroutines.flow.Flow

interface CustomsOfficeRepository {

    suspend fun getAll(): List<CustomsOffice>

    fun getInfoOfOffice(customsOfficeId: String): CustomsOfficeInfo?

    suspend fun refreshData(): Flow<RequestStatus<List<CustomsOffice>>>

}
