package it.rcs.corriere.core.domain.feed.audio.model

/**
 * Filters for episode lists ([AudioFeedEntry.ListVerticalEpisodes] and episodes nested inside
 * [AudioFeedEntry.SeriesEpisodes] seasons).
 *
 * Data-less object-based sealed interface (enhanced `when` exhaustiveness).
 */
sealed interface AudioEpisodeFilter {

    /** Sentinel for clearing every filter. */
    data object None : AudioEpisodeFilter

    /** Mutually exclusive playback-status filters. */
    sealed interface PlaybackStatus : AudioEpisodeFilter {
        /**
         * PlaybackStatus and Sort are separate groups so that one of each can be active together,
         * as applyEpisodeFilters takes one status and one sort.
         */
        data object NotStarted : PlaybackStatus
        data object InProgress : PlaybackStatus
        data object Completed : PlaybackStatus
    }

    /** Sort direction (mutually exclusive). */
    sealed interface Sort : AudioEpisodeFilter {
        data object MostRecent : Sort
        data object LeastRecent : Sort
    }
}
