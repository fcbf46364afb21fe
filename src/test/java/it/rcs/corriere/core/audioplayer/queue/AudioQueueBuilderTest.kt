/*
 * Feeds AudioQueueBuilder fixed feed entries and checks which items reach the queue and the start
 * index it picks. A helper builds episodes that are available and have media and JSON URLs by
 * default, so each case changes only the field under test.
 */
package it.rcs.corriere.core.audioplayer.queue

import android.app.Application
import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.domain.feed.audio.model.AudioCarouselChild
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem
import it.rcs.corriere.core.domain.feed.audio.model.StreamingData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The play queue: which episodes of a feed block are queued and where playback starts. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class AudioQueueBuilderTest {

    private val builder = AudioQueueBuilder()

    /**
     * Arguments follow EpisodeItem's constructor by position; only id, title, JSON URL,
     * availability and streaming data vary, and a null media gives no StreamingData at all.
     */
    private fun episode(id: String, media: String? = "https://cdn.example/$id.mp3", available: Boolean = true, json: String? = "https://audio.example/$id.json") =
        EpisodeItem(
            id, "Titolo $id", json, null, "Autore", null, null, 0, "series-1", null, null, null, null, null, null, available, null, false,
            media?.let { StreamingData("audio", null, it, id) },
        )

    /**
     * Of five episodes, gone is unavailable and silent has blank media, so the expected queue is
     * a, b, c.
     */
    private val list = AudioFeedEntry.ListVerticalEpisodes(
        "list",
        listOf(episode("a"), episode("gone", available = false), episode("silent", media = " "), episode("b"), episode("c")),
    )

    @Test
    fun onlyAvailableEpisodesWithMediaAreQueuedAndTheStartIsFoundByIdThenPageThenMedia() {
        val byId = builder.buildAudioQueue(list, "b")
        assertEquals(listOf("a", "b", "c"), byId.queue.items.map { it.id })
        assertEquals(1, byId.startIndex)
        // An unknown id falls back to the JSON URL, matched after trimming spaces, so c is at
        // index 2. When neither id nor JSON URL match, the media URL finds b at index 1.
        assertEquals(2, builder.buildAudioQueue(list, "unknown", startJsonUrl = " https://audio.example/c.json ").startIndex)
        assertEquals(
            1,
            builder.buildAudioQueue(list, null, startJsonUrl = "https://audio.example/none.json", startMediaUrl = "https://cdn.example/b.mp3").startIndex,
        )
        // An id that was filtered out is not found: the start falls back to 0 with isStartFound
        // false. A null id, by contrast, counts as found.
        val missing = builder.buildAudioQueue(list, "gone")
        assertEquals(0, missing.startIndex)
        assertFalse(missing.isStartFound)
        assertTrue(builder.buildAudioQueue(list, null).isStartFound)
        assertEquals(AudioContentType.PODCAST_EPISODE, byId.queue.items.first().contentType)
    }

    @Test
    fun carouselsQueueEpisodesButNotSeriesAndAHeaderQueuesItsOwnEpisodeOnly() {
        val series = AudioCarouselChild.Series("s", "Serie", null, null, null, null, null, 0, null)
        val child = AudioCarouselChild.Episode(
            "e", "Ep", "https://audio.example/e.json", null, null, null, null, 0, null, null, null, null, null, null, null, true, null, false,
            StreamingData("audio", null, "https://cdn.example/e.mp3", "e"),
        )
        // A Series child is never queued, so asking to start at s gives a queue of e alone and
        // reports the start as not found.
        val carousel = builder.buildAudioQueue(AudioFeedEntry.ListHorizontalBig("big", listOf(series, child)), "s")
        assertEquals(listOf("e"), carousel.queue.items.map { it.id })
        assertFalse(carousel.isStartFound)

        fun header(media: String?) = AudioFeedEntry.PodcastHeader(
            "h", "Puntata", null, null, null, null, "series-1", false, null, 0, media?.let { StreamingData("audio", null, it, "h") },
        )
        // A header queues only its own episode and counts as found even when startEpisodeId names
        // another; without media its queue is empty.
        val fromHeader = builder.buildAudioQueue(header("https://cdn.example/h.mp3"), startEpisodeId = "other")
        assertEquals(listOf("h"), fromHeader.queue.items.map { it.id })
        assertTrue(fromHeader.isStartFound)
        assertTrue(builder.buildAudioQueue(header(null), null).queue.items.isEmpty())
    }
}
