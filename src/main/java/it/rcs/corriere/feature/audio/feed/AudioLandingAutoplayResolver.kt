/*
 * Chooses what a landing level autoplays from its URL and entries: a leaf when a podcast header is
 * present, otherwise a series page when both a series header and an episode block are present, and
 * a Skip with a fixed reason in every other case. AudioFeedViewModel calls resolve from
 * evaluateAutoplay and starts playback for the leaf or series result.
 */
package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.audio.queue.AudioLeafKind
import it.rcs.corriere.core.domain.audio.queue.PodcastSeriesUrlBuilder
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.latestPlayableEpisode

/**
 * Classifica un livello del feed in uno dei tre rami di [AudioLandingAutoplay].
 *
 * Ordine: PRIMA il leaf (header podcast), POI la serie (header +
 * blocco episodi), POI [AudioLandingAutoplay.Skip].
 */
internal object AudioLandingAutoplayResolver {

    /** Motivi [AudioLandingAutoplay.Skip] stabili. */
    const val REASON_AUDIO_ARTICLE = "audio_article"
    const val REASON_NOT_A_LANDING_PAGE = "not_a_landing_page"
    const val REASON_NO_TARGET = "no_playable_episode"

    fun resolve(
        levelUrl: String,
        entries: List<AudioFeedEntry>,
        seriesUrlBuilder: PodcastSeriesUrlBuilder,
    ): AudioLandingAutoplay {
        // The first PodcastHeader decides: any page with one is treated as a leaf, even if it also
        // holds series entries.
        val header = entries.firstNotNullOfOrNull { it as? AudioFeedEntry.PodcastHeader }
        if (header != null) {
            return resolveLeaf(levelUrl, header, entries, seriesUrlBuilder)
        }
        return resolveSeriesPage(entries)
    }

    private fun resolveLeaf(
        levelUrl: String,
        header: AudioFeedEntry.PodcastHeader,
        entries: List<AudioFeedEntry>,
        seriesUrlBuilder: PodcastSeriesUrlBuilder,
    ): AudioLandingAutoplay =
        if (AudioLeafKind.fromDetailUrl(levelUrl).autoplaysOnLanding) {
            AudioLandingAutoplay.PodcastLeaf(
                header = header,
                source = AudioQueueSourceRules.leafQueueSource(levelUrl, header, entries, seriesUrlBuilder),
            )
        } else {
            // Il tipo di leaf dell'URL non prevede autoplay sulla landing.
            AudioLandingAutoplay.Skip(REASON_AUDIO_ARTICLE)
        }

    private fun resolveSeriesPage(entries: List<AudioFeedEntry>): AudioLandingAutoplay {
        val series = entries.firstNotNullOfOrNull { it as? AudioFeedEntry.SeriesEpisodes }
        val seriesHeader = entries.firstNotNullOfOrNull { it as? AudioFeedEntry.SeriesHeader }
        // Both a series header and an episode block are needed; if either is missing this is not a
        // landing page.
        if (series == null || seriesHeader == null) {
            return AudioLandingAutoplay.Skip(REASON_NOT_A_LANDING_PAGE)
        }
        // Playback starts from the latest playable episode; none means there is nothing to play.
        val target = series.latestPlayableEpisode()
        return if (target != null) {
            // The series header's notification id becomes the slug used to build the queue.
            AudioLandingAutoplay.SeriesPage(series, target, seriesHeader.notificationId)
        } else {
            AudioLandingAutoplay.Skip(REASON_NO_TARGET)
        }
    }
}
