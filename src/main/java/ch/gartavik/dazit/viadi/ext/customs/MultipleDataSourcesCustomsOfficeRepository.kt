/*
 * Serves customs offices from a list of data sources: refreshData fetches from the network source,
 * which also stores the result under the shared file name, and getAll reads that file back through
 * the disk source. The constructor fills the shared static office-info map that getInfoOfOffice
 * reads, so the list given to the most recently created instance wins.
 */
package ch.gartavik.dazit.viadi.ext.customs

import android.content.Context
import ch.gartavik.dazit.viadi.DataSourceType
import ch.gartavik.dazit.viadi.Reporting
import ch.gartavik.dazit.viadi.customs.CustomsOffice
import ch.gartavik.dazit.viadi.customs.CustomsOfficeInfo
import ch.gartavik.dazit.viadi.customs.CustomsOfficeRepository
import ch.gartavik.dazit.viadi.customs.StaticCustomsOfficeInfoProvider
import ch.gartavik.dazit.viadi.ext.customs.datasource.CustomsOfficeDataSource
import ch.gartavik.dazit.viadi.network.NetworkException
import ch.gartavik.dazit.viadi.network.RequestStatus
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.json.Json
import mu.KLogging

class MultipleDataSourcesCustomsOfficeRepository(
    private val dataSources: List<CustomsOfficeDataSource>,
    private val context: Context,
    private val json: Json,
    private val reporting: Reporting?,
    private val staticCustomsOfficeInfos: List<CustomsOfficeInfo> = emptyList(),
) : CustomsOfficeRepository {
    private companion object : KLogging()

    /**
     * Shared file name passed to both sources, so the disk read sees what the network fetch wrote.
     */
    private val file = "customs_offices.geojson"

    init {
        // Keyed by officeId; with duplicate ids the last entry in the list wins.
        StaticCustomsOfficeInfoProvider.infos = staticCustomsOfficeInfos.associateBy { it.officeId }
    }

    /**
     * Updates are retrieved from the network and update the local stored data.
     */
    override suspend fun refreshData(): Flow<RequestStatus<List<CustomsOffice>>> = callbackFlow {
        trySend(RequestStatus.Loading)
        // Throws NoSuchElementException outside the try when no NETWORK source is configured, so
        // no Error status is sent in that case.
        val networkDataSource =
            dataSources.first { it.dataSourceType == DataSourceType.NETWORK }
        val callback = reporting?.reportCustomsOfficesReload()

        try {
            networkDataSource
                .getAll(context, file, json)
                .also { customsOffices ->
                    callback?.invoke(true)
                    trySend(RequestStatus.Success(customsOffices))
                }
        } catch (t: Throwable) {
            logger.warn(t) { "Get customsOffices from ${networkDataSource::class.java} failed." }
            callback?.invoke(false)
            // Throwables that are not a NetworkException yield Error(null).
            trySend(RequestStatus.Error(t as? NetworkException))
        } finally {
            // Keeps the flow open after its single result until the collector cancels.
            awaitClose()
        }
    }

    override suspend fun getAll(): List<CustomsOffice> =
        dataSources
            .first { it.dataSourceType == DataSourceType.DISK }
            .getAll(context, file, json)

    override fun getInfoOfOffice(customsOfficeId: String): CustomsOfficeInfo? =
        StaticCustomsOfficeInfoProvider.infos[customsOfficeId]

}
