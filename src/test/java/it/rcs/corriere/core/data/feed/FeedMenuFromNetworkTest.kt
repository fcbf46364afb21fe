package it.rcs.corriere.core.data.feed

import android.app.Application
import it.rcs.corriere.core.data.feed.parser.mappers.common.toDomainMenu
import it.rcs.corriere.core.domain.feed.model.FeedMenuItem
import it.rcs.corriere.core.domain.feed.model.FeedMenuItemType
import it.rcs.corriere.core.network.RetrofitFactory
import it.rcs.corriere.core.network.feed.api.FeedApi
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Feed download: the section feed JSON reaches the app as DTOs and a clean section menu. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedMenuFromNetworkTest {

    /**
     * The top-level key the DTO does not declare checks that decoding tolerates unknown fields.
     * The menu entries cover a duplicate id, an entity-encoded padded title, a blank title and a
     * missing url.
     */
    private val feedJson = """
        {"items": [{"component": "hero_card", "show_divider": true}],
         "menu": [
           {"id": "home", "title": "Home", "url": "https://n.example/hp.json", "type": "native_feed"},
           {"id": "home", "title": "Ultima ora", "url": "https://n.example/u.json", "type": "webview"},
           {"title": " Cronaca &amp; Politica ", "url": "https://n.example/c.json", "type": "WebView"},
           {"title": "  ", "url": "https://n.example/x.json"},
           {"title": "Sport"}],
         "pagination": {"current_page": 1, "last_page": 3},
         "not_in_the_dto": {"a": 1}}
    """.trimIndent()

    /**
     * The interceptor builds a 200 response with the given body for every request and never calls
     * chain.proceed, so no connection is opened.
     */
    private fun apiAnswering(body: String): FeedApi {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(body.toResponseBody("application/json".toMediaType())).build()
        }.build()
        return RetrofitFactory.create(client).create(FeedApi::class.java)
    }

    @Test
    fun feedJsonBecomesDtoAndDeduplicatedMenu() = runBlocking {
        val response = apiAnswering(feedJson).getFeed("https://n.example/feed.json", page = 1)

        assertEquals(1, response.items.size)
        assertEquals(1, response.pagination?.currentPage)
        assertEquals(3, response.pagination?.lastPage)
        // Worked through: the second "home" becomes "home_2". The third id is built from the raw
        // title, so "&amp;" turns into "amp" in the id while the shown title is decoded to "&" and
        // trimmed. "WebView" with a capital V maps to Native, and only lowercase "webview" gives
        // WebView. The blank-title and url-less entries are gone.
        assertEquals(
            listOf(
                FeedMenuItem("home", "Home", "https://n.example/hp.json", FeedMenuItemType.Native),
                FeedMenuItem("home_2", "Ultima ora", "https://n.example/u.json", FeedMenuItemType.WebView),
                FeedMenuItem("cronaca_amp_politica", "Cronaca & Politica", "https://n.example/c.json", FeedMenuItemType.Native),
            ),
            response.menu.orEmpty().toDomainMenu(),
        )
    }

    @Test
    fun emptyFeedObjectGivesEmptyPage() = runBlocking {
        // An empty object decodes to no items, and orEmpty turns an absent menu into an empty list
        // before mapping.
        val response = apiAnswering("{}").getFeed("https://n.example/feed.json")
        assertEquals(0, response.items.size)
        assertEquals(emptyList<FeedMenuItem>(), response.menu.orEmpty().toDomainMenu())
    }
}
