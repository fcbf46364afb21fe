package it.rcs.corriere.views.audio.model.mapper

import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import it.rcs.corriere.R
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.views.audio.data.remote.model.Duration
import it.rcs.corriere.views.audio.data.remote.model.PodcastTabResponse
import it.rcs.corriere.views.audio.data.remote.model.detail.SerieDetailResponse
import it.rcs.corriere.views.audio.model.Partner
import it.rcs.corriere.views.audio.model.PodcastItemType
import it.rcs.corriere.views.audio.model.PodcastListType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The podcast tab JSON as the podcast repository maps it: list types, pages, prices, authors and colours. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CorriereApplication::class, sdk = [35])
class PodcastMapperTest {

    /**
     * There are two topics. The first has a known list type, one page and a top-level SERIE item
     * marked unavailable. The second has an unknown list type and item type, a page the mapping is
     * expected to drop, and no separator field. The second background colour cannot be parsed, so
     * it exercises the fallback colour.
     */
    private val json = """{
      "topics": [
        {"title": "Top", "type": "TOPIC_LIST_PAGINATED", "separator": true,
         "page_items": [{"page_title": "P1", "items": [{"item_type": "PODCAST", "id": "a", "author": "Mario Rossi", "price_type": 2}]}],
         "items": [{"item_type": "SERIE", "id": "b", "price_type": 1, "is_available": false}]},
        {"title": "Other", "type": "NOT_A_TYPE",
         "page_items": [{"page_title": "ignored", "items": []}],
         "items": [{"item_type": "??", "id": "c"}]}
      ],
      "background_colors": ["#FF0000", "not-a-colour"]
    }"""

    @Test
    fun tabResponseMapsTypesPagesPricesAndColours() {
        // The application context supplies the localized author prefix and the fallback colour
        // that the expectations compare against.
        val app = ApplicationProvider.getApplicationContext<CorriereApplication>()
        val tab = Gson().fromJson(json, PodcastTabResponse::class.java).toDomainModel()

        // topicItems is nullable, so a mapping that dropped every topic fails here with a
        // NullPointerException rather than with an assertion message.
        val paginated = tab.topicItems!![0]
        assertEquals(PodcastListType.TOPIC_LIST_PAGINATED, paginated.type)
        assertTrue(paginated.separator)
        assertEquals("P1", paginated.pageItems.single().pageTitle)
        val paged = paginated.pageItems.single().podcastItems.single()
        // price_type 2 is expected to mark the item as subscriber-only, while price_type 1 on the
        // series below is not; an absent is_available is expected to read as available.
        assertTrue(paged.subscribedOnly)
        assertTrue(paged.isAvailable)
        // The expected author is the di resource joined directly to the name, so any spacing has
        // to come from the resource itself.
        assertEquals(app.getString(R.string.di) + "Mario Rossi", paged.author)
        val serie = paginated.podcastItems.single()
        assertEquals(PodcastItemType.SERIE, serie.type)
        assertFalse(serie.subscribedOnly)
        assertFalse(serie.isAvailable)

        val unknown = tab.topicItems!![1]
        // An unrecognised type string maps to NONE instead of failing, and this topic's one JSON
        // page is expected to be dropped from pageItems.
        assertEquals(PodcastListType.NONE, unknown.type)
        assertTrue(unknown.pageItems.isEmpty())
        assertEquals(PodcastItemType.NONE, unknown.podcastItems.single().type)
        // The separator field is absent from this topic, so it is expected to default to false.
        assertFalse(unknown.separator)

        // "not-a-colour" is expected to be replaced by podcast_background in the same position,
        // not removed, so the list keeps both of its entries.
        val fallback = ContextCompat.getColor(app, R.color.podcast_background)
        assertEquals(listOf(Color.parseColor("#FF0000"), fallback), tab.backgroundColors)
    }

    @Test
    fun seriePartnerWithoutLogoMapsToAnEmptyImageUrl() {
        // The partner has a name but no logo field.
        val serie = Gson().fromJson(
            """{"serie_item": {"id": "s", "items": [{"type": "SERIES_HEADER", "partners": [{"name": "Radio Tre"}]}]}}""",
            SerieDetailResponse::class.java
        ).toDomainModel()
        // A missing logo is expected as an empty string in the Partner's second value, not as
        // null.
        assertEquals(Partner("Radio Tre", ""), serie.detailItems.single().partners.single())
    }

    @Test
    fun durationLabelAndAuthorPrefix() {
        val app = ApplicationProvider.getApplicationContext<CorriereApplication>()
        // A null duration gives null and an all-default Duration gives an empty string. Labels are
        // trimmed resource strings: 40 seconds uses the seconds label, while 1 minute 40 seconds
        // gives only the minute label with 1, so seconds are dropped once minutes are present.
        assertNull(durationToLabelString(null))
        assertEquals("", durationToLabelString(Duration()))
        assertEquals(app.getString(R.string.podcast_seconds_label, 40).trim(), durationToLabelString(Duration(seconds = 40)))
        assertEquals(app.getString(R.string.podcast_minute_label, 1).trim(), durationToLabelString(Duration(minutes = 1, seconds = 40)))
        // enrichAuthor is expected to be idempotent: a name that already carries the prefix comes
        // back unchanged, and null stays null.
        val prefixed = enrichAuthor("Anna")
        assertEquals(prefixed, enrichAuthor(prefixed))
        assertNull(enrichAuthor(null))
    }
}
