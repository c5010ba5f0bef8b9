/*
 * Suspending source that loads the full list of countries.
 */
package ch.gartavik.dazit.viadi.country

interface CountryRepository {
    suspend fun getAll(): List<Country>
}
