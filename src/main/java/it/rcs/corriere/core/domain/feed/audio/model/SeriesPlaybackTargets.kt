package it.rcs.corriere.core.domain.feed.audio.model

/**
 * Episodio disponibile e con `streamingData.mediaUrl` non vuoto.
 */
fun EpisodeItem.isPlayable(): Boolean {
    // Unavailable episodes are never playable, even if they have a media URL.
    if (!isAvailable) return false
    val mediaUrl = streamingData?.mediaUrl
    // Null, empty or whitespace-only URLs all count as not playable.
    return !mediaUrl.isNullOrBlank()
}

/** Elenco piatto degli episodi (ordine stagioni e episodi come nel payload). */
fun AudioFeedEntry.SeriesEpisodes.flattenedEpisodes(): List<EpisodeItem> =
    seasons.flatMap { it.episodes }

/**
 * Traccia da aprire per il **box cerchio (play)** dell’intestazione pagina.
 * CONTINUOUS: primo episodio **riproducibile** nell’elenco.
 * EPISODIC: ultimo episodio **riproducibile** nell’elenco.
 */
fun AudioFeedEntry.SeriesEpisodes.latestPlayableEpisode(): EpisodeItem? =
    when (continuity) {
        // Continuous series start from the top of the list, episodic ones from the bottom.
        PodcastContinuity.CONTINUOUS -> firstPlayableEpisode()
        // Null when no episode in any season is playable.
        PodcastContinuity.EPISODIC -> flattenedEpisodes()
            .lastOrNull { it.isPlayable() }
    }

/** Primo episodio con media tra quelli nelle stagioni (ordine elenco). */
fun AudioFeedEntry.SeriesEpisodes.firstPlayableEpisode(): EpisodeItem? =
    flattenedEpisodes().firstOrNull { it.isPlayable() }

/**
 * Primo episodio riproducibile, aperto dal bottone cerchio nell’intestazione.
 */
fun AudioFeedEntry.SeriesEpisodes.headerPlayTarget(): EpisodeItem? = firstPlayableEpisode()
