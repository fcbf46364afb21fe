package it.rcs.corriere.core.domain.feed.audio.model

import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata

/**
 * Applica i metadati di ascolto agli episodi del feed, producendo lo stato di riproduzione per episodio.
 * Pura e senza I/O: collega per id episodio.
 */

/** Indice della durata per id episodio; per ogni id vale la prima durata positiva trovata. */
private fun episodeDurationIndex(entries: List<AudioFeedEntry>): Map<String, AudioDuration> {
    // Insertion order is kept, and an id already present is never replaced, so the first positive
    // duration wins: 120s then 300s keeps 120s.
    val durations = LinkedHashMap<String, AudioDuration>()
    for (entry in entries) {
        when (entry) {
            is AudioFeedEntry.ListVerticalEpisodes -> putEpisodes(durations, entry.episodes)
            is AudioFeedEntry.SeriesEpisodes -> entry.seasons.forEach { putEpisodes(durations, it.episodes) }
            is AudioFeedEntry.ListHorizontalBig -> putEpisodeChildren(durations, entry.children)
            is AudioFeedEntry.ListHorizontalSmall -> putEpisodeChildren(durations, entry.children)
            is AudioFeedEntry.ListVertical -> putEpisodeChildren(durations, entry.children)
            is AudioFeedEntry.PodcastDescription -> putDuration(durations, entry.id, entry.duration)
            else -> Unit
        }
    }
    return durations
}

private fun putEpisodes(durations: MutableMap<String, AudioDuration>, episodes: List<EpisodeItem>) {
    for (episode in episodes) putDuration(durations, episode.id, episode.duration)
}

private fun putEpisodeChildren(durations: MutableMap<String, AudioDuration>, children: List<AudioCarouselChild>) {
    for (child in children) {
        if (child is AudioCarouselChild.Episode) putDuration(durations, child.id, child.duration)
    }
}

private fun putDuration(durations: MutableMap<String, AudioDuration>, id: String, duration: AudioDuration?) {
    // Null or zero durations are never stored, so they cannot block a later positive duration for
    // the same id.
    if (duration != null && duration.totalSeconds > 0 && id !in durations) durations[id] = duration
}

/**
 * Proietta i metadati per episodio: la durata trovata negli elementi del feed integra i metadati prima di
 * calcolare lo stato di riproduzione.
 */
fun projectPlaybackStates(
    entries: List<AudioFeedEntry>,
    listeningById: Map<String, ListeningMetadata>,
): Map<String, EpisodePlaybackState> {
    // The result only ever has ids from listeningById, so an empty map skips the feed scan.
    if (listeningById.isEmpty()) return emptyMap()
    val durationById = episodeDurationIndex(entries)
    // The fallback is null when the feed has no positive duration for this id.
    return listeningById.mapValues { (id, meta) ->
        playbackStateOf(withDurationFallback(meta, durationById[id]))
    }
}

/**
 * Keeps a positive stored duration; otherwise the feed duration (when positive) fills it in, and
 * the metadata is returned unchanged when neither is positive.
 */
private fun withDurationFallback(meta: ListeningMetadata, fallback: AudioDuration?): ListeningMetadata =
    if (meta.durationMs <= 0L && fallback != null && fallback.totalSeconds > 0) {
        meta.copy(durationMs = fallback.totalSeconds * 1000L)
    } else {
        meta
    }
