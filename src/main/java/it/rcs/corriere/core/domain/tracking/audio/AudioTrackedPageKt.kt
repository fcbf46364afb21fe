/*
 * Turns each kind of AudioTrackedPage into a TrackingEvent.TrackingPage: the exhaustive when hands
 * each subtype to its own builder, and every page built here has section audio. Each builder
 * derives a path segment from the label or title through AudioTracking and returns null when that
 * segment is empty or blank, so callers must handle a missing page. Pages with a title also carry
 * cor.* extras. Optional fields go through putIfNotBlank, and web URLs are passed through
 * WebUrlSanitizer.clean first.
 */
@file:JvmName("AudioTrackedPageKt")

package it.rcs.corriere.core.domain.tracking.audio

import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.putIfNotBlank
import it.rcs.corriere.core.domain.tracking.url.WebUrlSanitizer

/** Maps an [AudioTrackedPage] onto its tracking path + dimensions. */
fun AudioTrackedPage.toTrackingPage(): TrackingEvent.TrackingPage? = when (this) {
    is AudioTrackedPage.AllLanding -> TrackingEvent.TrackingPage(
        pageName = AudioTracking.sectionPage(),
        section = "audio",
    )

    is AudioTrackedPage.SubSection -> subSectionPageOrNull(this)

    is AudioTrackedPage.Series -> seriesPageOrNull(this)

    is AudioTrackedPage.PodcastEpisode -> episodePageOrNull(this)

    is AudioTrackedPage.AudioArticle -> audioArticlePageOrNull(this)
}

private fun subSectionPageOrNull(
    page: AudioTrackedPage.SubSection,
): TrackingEvent.TrackingPage? {
    // The derived segment, not the raw label, is used for both the page name and cor.subsection.
    // Only an empty segment yields no page; unlike the title-based builders, a blank but non-empty
    // segment is kept.
    val segment = AudioTracking.subSectionSegment(page.label)
    if (segment.isEmpty()) return null
    return TrackingEvent.TrackingPage(
        pageName = AudioTracking.subSectionPage(segment),
        section = "audio",
        extras = mapOf("cor.subsection" to segment),
    )
}

private fun seriesPageOrNull(
    page: AudioTrackedPage.Series,
): TrackingEvent.TrackingPage? {
    // The title feeds the path and both cor.podcast_serie and cor.title, so a title whose slug is
    // blank drops the whole page.
    val segment = AudioTracking.slug(page.title)
    if (segment.isBlank()) return null
    return TrackingEvent.TrackingPage(
        pageName = AudioTracking.podcastSeriePage(segment),
        section = "audio",
        extras = buildMap {
            put("cor.subsection", "podcast")
            put("cor.podcast_serie", page.title)
            put("cor.title", page.title)
            putIfNotBlank("cor.signature", page.signature)
            putIfNotBlank("cor.web_url", WebUrlSanitizer.clean(page.webUrl))
        },
    )
}

private fun episodePageOrNull(
    page: AudioTrackedPage.PodcastEpisode,
): TrackingEvent.TrackingPage? {
    val segment = AudioTracking.slug(page.title)
    if (segment.isBlank()) return null
    // With a series, the path joins the series' stored segment and this title's segment; without
    // one, a separate no-series path is used.
    val series = page.series
    val path = series?.let { AudioTracking.podcastEpisodePage(it.segment, segment) }
        ?: AudioTracking.podcastEpisodeWithoutSeriesPage(segment)
    return TrackingEvent.TrackingPage(
        pageName = path,
        section = "audio",
        extras = buildMap {
            // The series' original title (value) is reported, not its slug, and the key is left
            // out entirely for an episode with no series.
            series?.let { put("cor.podcast_serie", it.value) }
            put("cor.subsection", "podcast")
            put("cor.title", page.title)
            putIfNotBlank("cor.signature", page.signature)
            put("cor.content_type", "podcast")
            // The raw priceType, 0 by default, is mapped by premiumContentValue, while
            // premium_wall is always no.
            put("cor.premium_content", AudioTracking.premiumContentValue(page.priceType))
            put("cor.premium_wall", "no")
            putIfNotBlank("cor.content_id", page.contentId)
            putIfNotBlank("cor.web_url", WebUrlSanitizer.clean(page.webUrl))
            putIfNotBlank("cor.pubblication_date", page.publicationDate)
        },
    )
}

private fun audioArticlePageOrNull(
    page: AudioTrackedPage.AudioArticle,
): TrackingEvent.TrackingPage? {
    val segment = AudioTracking.slug(page.title)
    // This uses the same blank-slug rule as series and episodes, but the path comes from
    // audioNewsPage and no premium or series keys are added.
    if (segment.isBlank()) return null
    return TrackingEvent.TrackingPage(
        pageName = AudioTracking.audioNewsPage(segment),
        section = "audio",
        extras = buildMap {
            put("cor.title", page.title)
            put("cor.subsection", "news")
            putIfNotBlank("cor.signature", page.signature)
            put("cor.content_type", "audioarticolo")
            putIfNotBlank("cor.content_id", page.contentId)
            putIfNotBlank("cor.web_url", WebUrlSanitizer.clean(page.webUrl))
            putIfNotBlank("cor.pubblication_date", page.publicationDate)
        },
    )
}
