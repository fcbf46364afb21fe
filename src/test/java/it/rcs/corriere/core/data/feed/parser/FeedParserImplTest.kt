/*
 * Downloads a fixed feed body through an interceptor-backed FeedApi and runs it through
 * FeedParserImpl, whose ComponentMapperRegistry picks a mapper by each item's component name. The
 * expectations pin the rules. Known components become entries, and unknown ones become
 * placeholders with derived ids. Items that fail to map are dropped by default, or kept as
 * placeholders when dropUnparseable is false. Repeated ids are suffixed, and registering two
 * mappers for one component fails when the registry is built.
 */
package it.rcs.corriere.core.data.feed.parser

import android.app.Application
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.AdSlotMapper
import it.rcs.corriere.core.data.feed.parser.mappers.atomic.SectionHeaderMapper
import it.rcs.corriere.core.domain.feed.SectionHeaderFeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.network.RetrofitFactory
import it.rcs.corriere.core.network.feed.api.FeedApi
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Feed display: the downloaded feed JSON becomes the page's cards, bad items never break the page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedParserImplTest {

    // The feed module's Json settings.
    private val feedJson = Json { ignoreUnknownKeys = true; explicitNulls = false; encodeDefaults = true }
    /**
     * Only section_header and ad_slot have mappers, so "not_yet_known" takes the unknown-component
     * path.
     */
    private val parser = FeedParserImpl(ComponentMapperRegistry(listOf(SectionHeaderMapper(feedJson), AdSlotMapper(feedJson))))

    /**
     * The items cover an extra key, an HTML entity in a title, a padded and a blank ad unit, an
     * unknown component, an item with no component and a repeated id.
     */
    private val body = """
        {"items": [
           {"component": "section_header", "id": "h1", "title": "L&#039;Italia", "show_divider": true, "extra": 1},
           {"component": "ad_slot", "suffix_ad_unit": " top "},
           {"component": "ad_slot", "suffix_ad_unit": "  "},
           {"component": "not_yet_known"},
           {"title": "no component"},
           {"component": "section_header", "id": "h1", "title": "Again"}],
         "pagination": {"current_page": 2, "last_page": 5}}
    """.trimIndent()

    /**
     * runBlocking lets the non-suspending tests call the suspend getFeed and get the DTO directly.
     */
    private fun download(json: String) = runBlocking {
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(json.toResponseBody("application/json".toMediaType())).build()
        }.build()
        RetrofitFactory.create(client).create(FeedApi::class.java).getFeed("https://n.example/hp.json")
    }

    @Test
    fun feedItemsBecomeCardsInOrder() {
        val page = parser.parse(download(body)).getOrThrow()

        // Worked through: " top " is trimmed and gives the id "ad_slot_top". The blank ad unit and
        // the component-less item are dropped. The unknown component gets "unknown_not_yet_known".
        // The second "h1" becomes "h1_1".
        assertEquals(listOf("h1", "ad_slot_top", "unknown_not_yet_known", "h1_1"), page.entries.map { it.id })
        val header = page.entries[0] as FeedEntry.Atomic
        // The numeric entity in the title is decoded to an apostrophe, and the unknown "extra" key
        // does not stop the mapping.
        assertEquals(SectionHeaderFeedItem("h1", "L'Italia", null, emptyList()), header.item)
        assertTrue(header.showDivider)
        assertEquals("top", (page.entries[1] as FeedEntry.AdSlot).suffixAdUnit)
        assertEquals(2, page.pagination?.currentPage)
        assertEquals(5, page.pagination?.lastPage)
    }

    @Test
    fun unparseableItemsBecomePlaceholdersWhenDroppingIsOff() {
        // With dropping off, the ad_slot without suffix_ad_unit and the item without component
        // both become UnknownComponent("unparseable"). The second one gets "_1" appended, so the
        // ids stay distinct.
        val keeping = FeedParserImpl(ComponentMapperRegistry(listOf(AdSlotMapper(feedJson))), FeedParserConfig(dropUnparseable = false))
        val page = keeping.parse(download("""{"items": [{"component": "ad_slot"}, {"x": 1}]}""")).getOrThrow()
        assertEquals(
            listOf(FeedEntry.UnknownComponent("unparseable"), FeedEntry.UnknownComponent("unparseable", id = "unknown_unparseable_1")),
            page.entries,
        )
    }

    @Test
    fun registryRejectsTwoMappersForOneComponent() {
        // runCatching captures the exception from the registry constructor, which must be an
        // IllegalArgumentException.
        val result = runCatching { ComponentMapperRegistry(listOf(AdSlotMapper(feedJson), AdSlotMapper(feedJson))) }
        assertTrue(result.exceptionOrNull() is IllegalArgumentException)
    }
}
