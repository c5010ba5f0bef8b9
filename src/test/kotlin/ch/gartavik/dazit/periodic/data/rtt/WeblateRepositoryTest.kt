/*
 * Tests how WeblateRepository loads a language's translation units page by page. Against the stub
 * server it must join all pages in order and turn an unknown language into a NetworkException with
 * status 404. Against a client that always offers a next page, it must stop within MAX_PAGE_COUNT
 * requests and report status 508.
 */
package ch.gartavik.dazit.periodic.data.rtt

import ch.gartavik.dazit.periodic.AppTest
import ch.gartavik.dazit.periodic.di.NetworkModule
import ch.gartavik.dazit.periodic.di.SerializationModule
import ch.gartavik.dazit.viadi.network.NetworkException
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class WeblateRepositoryTest : AppTest() {

    private fun repository(client: OkHttpClient) =
        WeblateRepository(NetworkModule().weblateRetrofit(client, SerializationModule().json()))

    @Test
    fun readsEveryPageOfTheLanguageAndReportsAnUnknownOne() = runBlocking {
        val repository = repository(NetworkModule().weblateOkHttpClient(app))
        // stubs/data/translations/de.json: five units, served two per page.
        assertEquals(listOf(1001, 1002, 1003, 1004, 1005), repository.loadAllUnits("de").map { it.id })
        val unknown = assertThrows(NetworkException::class.java) { runBlocking { repository.loadAllUnits("xx") } }
        assertEquals(404, unknown.responseCode)
    }

    @Test
    fun givesUpWithA508AfterMaxPageCountPages() {
        val pages = mutableListOf<Int>()
        // Answers every request with one unit whose id is the requested page number, plus a link
        // to the following page, so the paging never ends by itself. The pages list records the
        // requests in the order they were made.
        val endless = OkHttpClient.Builder().addInterceptor { chain ->
            val page = chain.request().url.queryParameter("page")!!.toInt().also { pages += it }
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"count":0,"next":"?page=${page + 1}","results":[{"id":$page,"target":["t"],"context":"c"}]}"""
                    .toResponseBody()).build()
        }.build()
        val error = assertThrows(NetworkException::class.java) { runBlocking { repository(endless).loadAllUnits("de") } }
        assertEquals(508, error.responseCode)
        assertTrue(pages.size <= WeblateRepository.MAX_PAGE_COUNT)
        // Pages must be asked for as 1, 2, 3 and so on, with none skipped or repeated.
        assertEquals((1..pages.size).toList(), pages)
    }
}
