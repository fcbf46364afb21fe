package it.rcs.corriere.core.domain.feed.audio.model

import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata

/**
 * Returns a copy of this [ListeningMetadata] with [ListeningMetadata.durationMs] populated from
 * [fallback] (typically the episode's [EpisodItem.duration]) when the stored value is not positive
 * and the fallback is. Otherwise returns the receiver unchanged.
 */
fun ListeningMetadata.withDurationFallback(fallback: AudioDuration?): ListeningMetadata {
    if (durationMs > 0L) return this
    // A null or non-positive fallback yields 0 ms and keeps the receiver. Example: 95 seconds
    // becomes 95_000 ms.
    val fallbackMs = (fallback?.totalSeconds ?: 0L) * MILLIS_PER_SECOND
    return if (fallbackMs > 0L) copy(durationMs = fallbackMs) else this
}

/**
 * Maps a stored [ListeningMetadata] into an [EpisodePlaybackState]:
 * - completed (flag set, or position reached the duration) → [EpisodePlaybackState.Completed]
 * - position > 0 otherwise → [EpisodePlaybackState.InProgress]
 * - position == 0 otherwise → [EpisodePlaybackState.NotStarted]
 */
fun playbackStateOf(metadata: ListeningMetadata): EpisodePlaybackState {
    val playback = metadata.playbackTimeMs
    val duration = metadata.durationMs

    // The duration guard matters: with an unknown duration of 0, `playback >= duration` would mark
    // every episode Completed, including unplayed ones at position 0.
    val isCompleted = metadata.isCompleted || (duration > 0L && playback >= duration)
    return when {
        isCompleted -> EpisodePlaybackState.Completed
        // Checked after completion, so an episode flagged completed with position 0 still counts
        // as Completed, not NotStarted.
        playback == 0L -> EpisodePlaybackState.NotStarted
        else -> {
            // Example: playback 30_000 and duration 120_000 give progress 0.25 and remainingMs
            // 90_000. An unknown duration gives progress 0 and remainingMs 0.
            val progress = if (duration > 0L) {
                (playback.toFloat() / duration.toFloat()).coerceIn(0f, 1f)
            } else {
                0f
            }
            EpisodePlaybackState.InProgress(
                progress = progress,
                remainingMs = (duration - playback).coerceAtLeast(0L),
            )
        }
    }
}

/**
 * Convenience overload keyed by episode id. A missing entry maps to
 * [EpisodePlaybackState.NotStarted]; otherwise the state is derived via [withDurationFallback]
 * so episodes with an unknown stored duration still classify correctly when the episode's
 * duration is known.
 */
fun playbackStateOf(
    episode: EpisodeItem,
    listeningById: Map<String, ListeningMetadata>,
): EpisodePlaybackState =
    listeningById[episode.id]
        ?.withDurationFallback(episode.duration)
        ?.let(::playbackStateOf)
        ?: EpisodePlaybackState.NotStarted

/**
 * Applies [filter] to an [episodes] list and returns the filtered list.
 * [AudioEpisodeFilter.Sort.MostRecent] leaves the order unchanged and
 * [AudioEpisodeFilter.Sort.LeastRecent] reverses it.
 */
fun applyEpisodeFilter(
    filter: AudioEpisodeFilter,
    episodes: List<EpisodeItem>,
    listeningById: Map<String, ListeningMetadata>,
): List<EpisodeItem> =
    when (filter) {
        // Returns the same list instance.
        AudioEpisodeFilter.None -> episodes
        AudioEpisodeFilter.PlaybackStatus.NotStarted ->
            episodes.filter { playbackStateOf(it, listeningById) is EpisodePlaybackState.NotStarted }
        AudioEpisodeFilter.PlaybackStatus.InProgress ->
            episodes.filter { playbackStateOf(it, listeningById) is EpisodePlaybackState.InProgress }
        AudioEpisodeFilter.PlaybackStatus.Completed ->
            episodes.filter { playbackStateOf(it, listeningById) is EpisodePlaybackState.Completed }
        AudioEpisodeFilter.Sort.MostRecent -> episodes
        // asReversed returns a reversed view backed by the input list, not a copy.
        AudioEpisodeFilter.Sort.LeastRecent -> episodes.asReversed()
    }

/**
 * Applies up to one playback-status filter and one sort filter to an [episodes] list,
 * in that order (filter then sort). Returns the list unchanged when neither is set.
 */
fun applyEpisodeFilters(
    playbackFilter: AudioEpisodeFilter.PlaybackStatus?,
    sortFilter: AudioEpisodeFilter.Sort?,
    episodes: List<EpisodeItem>,
    listeningById: Map<String, ListeningMetadata>,
): List<EpisodeItem> {
    val filtered = playbackFilter
        ?.let { applyEpisodeFilter(it, episodes, listeningById) }
        ?: episodes
    return sortFilter?.let { applyEpisodeFilter(it, filtered, listeningById) } ?: filtered
}

/**
 * Rewrites a list of [entries], applying the episode filters to every nested episode list
 * ([AudioFeedEntry.ListVerticalEpisodes] episodes and each [AudioFeedEntry.SeriesEpisodes] season).
 * Entries left with no episodes are dropped. Entries that carry no episode lists pass through
 * unchanged.
 */
fun applyEpisodeFiltersToEntries(
    entries: List<AudioFeedEntry>,
    playbackFilter: AudioEpisodeFilter.PlaybackStatus?,
    sortFilter: AudioEpisodeFilter.Sort?,
    listeningById: Map<String, ListeningMetadata>,
): List<AudioFeedEntry> = if (playbackFilter == null && sortFilter == null) {
    // With no filters set, the entries are returned as they are, so entries with empty episode
    // lists are kept only on this path.
    entries
} else {
    // Once any filter is set, even a sort alone, entries and seasons whose episode list ends up
    // empty are dropped, including lists that were empty to begin with.
    entries.mapNotNull { entry ->
        when (entry) {
            is AudioFeedEntry.ListVerticalEpisodes -> {
                val filtered = applyEpisodeFilters(playbackFilter, sortFilter, entry.episodes, listeningById)
                if (filtered.isEmpty()) null else entry.copy(episodes = filtered)
            }
            is AudioFeedEntry.SeriesEpisodes -> {
                val filteredSeasons = entry.seasons
                    .map { season ->
                        season.copy(
                            episodes = applyEpisodeFilters(playbackFilter, sortFilter, season.episodes, listeningById),
                        )
                    }
                    .filter { it.episodes.isNotEmpty() }
                // The entry is dropped only when every season was emptied. Its remaining fields
                // are copied from the original.
                if (filteredSeasons.isEmpty()) null else entry.copy(seasons = filteredSeasons)
            }
            else -> entry
        }
    }
}

private const val MILLIS_PER_SECOND: Long = 1000L
