package ch.gartavik.dazit.viadi.ext.country

import ch.gartavik.dazit.viadi.country.Country
import ch.gartavik.dazit.viadi.country.CountryRepository
import ch.gartavik.dazit.viadi.ext.country.datasource.CountryDataSource
import mu.KLogging

/**
 * This class contains individual [CountryDataSource]s, which will be queried in their order. The first successful
 * response of a [CountryDataSource] will be used.
 *
 * @param dataSources All registered data sources in order of querying
 */
class MultipleDataSourcesCountryRepository(
    private val dataSources: List<CountryDataSource>
) : CountryRepository {

    private companion object: KLogging()

    override suspend fun getAll(): List<Country> {
        /**
         * Every source failure is attached here as suppressed; with an empty source list it is
         * thrown with none attached.
         */
        val exception = RuntimeException()

        for (source in dataSources) {
            // The first source that returns without throwing ends the loop, and the remaining
            // sources are not queried.
            return try {
                source.getAll()
            } catch (t: Throwable) {
                logger.warn(t) { "Get countries from ${source.javaClass} failed." }
                exception.addSuppressed(t)
                continue
            }
        }

        throw exception
    }

}
