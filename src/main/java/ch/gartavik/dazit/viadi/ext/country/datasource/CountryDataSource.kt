package ch.gartavik.dazit.viadi.ext.country.datasource

import ch.gartavik.dazit.viadi.country.Country

/**
 * Common interface for all countries data sources. This can be a network data source as well as a disk cache.
 */
interface CountryDataSource {
    /**
     * Get all countries which are known to this data source.
     *
     * @return Countries
     */
    suspend fun getAll(): List<Country>
}
