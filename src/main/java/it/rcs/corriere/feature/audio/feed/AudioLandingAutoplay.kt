package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.audio.queue.AudioQueueSource
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem

/**
 * Esito della scelta autoplay di un livello del feed.
 *
 * Un livello è la landing di un leaf ([PodcastLeaf]), la landing di una
 * serie ([SeriesPage]) oppure non prevede autoplay ([Skip], con una
 * [Skip.reason] stabile).
 */
sealed interface AudioLandingAutoplay {
    /**
     * Landing di un episodio: [header] è l'intestazione podcast, [source]
     * l'eventuale sorgente della coda.
     */
    data class PodcastLeaf(
        val header: AudioFeedEntry.PodcastHeader,
        val source: AudioQueueSource?,
    ) : AudioLandingAutoplay

    /**
     * Elenco episodi di una serie: [start] è l'episodio da cui partire,
     * [slug] l'identificativo dell'intestazione della serie, se presente.
     */
    data class SeriesPage(
        val series: AudioFeedEntry.SeriesEpisodes,
        val start: EpisodeItem,
        val slug: String?,
    ) : AudioLandingAutoplay

    /** Nessun autoplay; [reason] è una costante stabile. */
    data class Skip(
        val reason: String,
    ) : AudioLandingAutoplay
}
