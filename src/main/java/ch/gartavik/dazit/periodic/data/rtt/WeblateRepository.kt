/*
 * Loads all translation units for one language from a paged Weblate endpoint through Retrofit. It
 * starts at page 1 and requests one page after another until a page has no next link. Failed
 * responses and an exceeded page limit are both thrown as NetworkException.
 */
package ch.gartavik.dazit.periodic.data.rtt

import ch.gartavik.dazit.periodic.domain.rtt.WeblateUnit
import ch.gartavik.dazit.periodic.domain.rtt.WeblateUnitsResult
import ch.gartavik.dazit.viadi.network.NetworkException
import kotlinx.coroutines.Deferred
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import timber.log.Timber

class WeblateRepository(retrofit: Retrofit) {

    companion object {
        const val MAX_PAGE_COUNT = 50
    }

    private val getUnitsAtPageRequest: GetUnitsAtPage = retrofit.create(GetUnitsAtPage::class.java)

    suspend fun loadAllUnits(language: String): List<WeblateUnit> {

        val units: MutableList<WeblateUnit> = mutableListOf()

        var pageCount = 1
        var hasNext: Boolean
        do {
            val unitsPage = loadUnitsAtPage(language, pageCount)
            units.addAll(unitsPage.results)
            pageCount += 1
            hasNext = unitsPage.next != null
        } while (hasNext && pageCount < MAX_PAGE_COUNT)

        // Hitting the page limit with pages left is reported as a 508 network error, and the
        // units already collected are dropped.
        if (hasNext) throw NetworkException.fromResponseCode(508)

        // pageCount is one past the last page read, so a single-page result logs 2.
        Timber.d("Read $pageCount pages to Map all Units")
        return units
    }

    private suspend fun loadUnitsAtPage(language: String, page: Int): WeblateUnitsResult {
        val response = getUnitsAtPageRequest.executeAsync(language, page).await()
        if (response.isSuccessful) {
            return response.body()!!
        } else {
            // A non-success status becomes a NetworkException with that code, which leaves
            // loadAllUnits and discards pages already collected.
            throw NetworkException.fromResponseCode(response.code())
        }
    }


    private interface GetUnitsAtPage {
        @GET("translations/dazit_periodic/periodic-android/{language}/units/")
        fun executeAsync(
            @Path("language") language: String,
            @Query("page") page: Int
        ): Deferred<Response<WeblateUnitsResult>>
    }

}
