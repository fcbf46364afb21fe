/*
 * Checks that AnalyticsTracker.createCommonVideoParams turns a video item parsed by Gson into the
 * rcs.video.* map. Section and subsection are split from the channel's urlName, and the pubDate is
 * reformatted day first. The autoplay flag becomes a label, and the playlist is taken from the
 * feed level ahead of the channel and newspaper levels. Fields the item lacks still appear in the
 * map, as empty strings.
 */
package it.rcs.corriere.data.analititycs

import com.google.gson.Gson
import it.rcs.corriere.data.dto.VideoAnalyticsMicroServicesDTO
import org.junit.Assert.assertEquals
import org.junit.Test

/** The video player's analytics fields, as VideoActivity builds them from the video service's item. */
class AnalyticsTrackerTest {

    /**
     * Each test builds its DTO from inline JSON, so only the fields written there are set.
     */
    private fun video(json: String) = Gson().fromJson(json, VideoAnalyticsMicroServicesDTO::class.java)

    @Test
    fun sectionDateAndPlaylistComeFromTheNearestLevelThatHasThem() {
        val params = AnalyticsTracker.createCommonVideoParams(video("""{
            "title": "Il ponte", "pubDate": "2026-03-02T10:15:00Z",
            "channel": {"title": "Cronaca", "urlName": "cronaca/milano", "hierarchicalAssetProperties": {"playlistId": "pl-channel"}},
            "feed": {"title": "Ultimi", "hierarchicalAssetProperties": {"playlistId": "pl-feed"}},
            "newspaperData": {"domain": "news.example", "name": "Il Giornale", "hierarchicalAssetProperties": {"playlistId": "pl-paper"}}
        }"""), isAutoPlay = true)

        // The urlName cronaca/milano splits at the slash: the part before is the section, the part
        // after is the subsection.
        assertEquals("cronaca", params["rcs.video.section"])
        assertEquals("milano", params["rcs.video.subsection"])
        // The ISO pubDate 2026-03-02T10:15:00Z comes out as 02-03-2026, day first and without the
        // time.
        assertEquals("02-03-2026", params["rcs.video.date"])
        assertEquals("Autoplay", params["rcs.video.autoplay"])
        // Feed, channel and newspaper each carry a playlistId, and pl-feed wins, so the feed level
        // takes precedence.
        assertEquals("pl-feed", params["rcs.video.playlist"])
        // The site is the newspaper's domain, not its name.
        assertEquals("news.example", params["rcs.video.site"])
    }

    @Test
    fun aChannelWithoutSubsectionAndAnItemWithoutDateOrPlaylistSendEmptyValues() {
        val params = AnalyticsTracker.createCommonVideoParams(video("""{
            "pubDate": "", "channel": {"urlName": "cronaca"}
        }"""), isAutoPlay = false)

        // With urlName cronaca and no slash, section and subsection both come out empty.
        assertEquals("", params["rcs.video.section"])
        assertEquals("", params["rcs.video.subsection"])
        // An empty pubDate gives an empty date rather than a parse failure.
        assertEquals("", params["rcs.video.date"])
        assertEquals("", params["rcs.video.playlist"])
        assertEquals("", params["rcs.video.title"])
        // isAutoPlay false maps to the label Manuale.
        assertEquals("Manuale", params["rcs.video.autoplay"])
    }
}
