package it.rcs.corriere.feature.audio.feed.ui

/**
 * Stable test tags consumed by AudioFeed instrumented and UI tests.
 *
 * Centralising these in a single object avoids typo-prone string
 * literals scattered across the feature: a rename here propagates to
 * every test that uses the constant.
 */
internal object AudioFeedTestTags {
    /** Outermost wrapper of the audio feed screen. */
    const val Root: String = "audio_feed_root"

    /** Root of the loading state. */
    const val Loading: String = "audio_feed_loading"

    /** Root of the empty-state slot ([AudioFeedEmptyState]). */
    const val EmptyState: String = "audio_feed_empty_state"

    /** Test tag of the pushed Episode Details surface body. */
    const val PushedSurface: String = "audio_feed_pushed_surface"

    /** Toolbar arrow that drives the pushed Episode Details surface back. */
    const val BackButton: String = "audio_feed_back_button"

    /** Toolbar of the pushed Episode Details surface ([AudioFeedDetailTopBar]). */
    const val DetailTopBar: String = "audio_feed_detail_topbar"

    /** 48 dp placeholder occupying the top-bar action slot of the pushed surface. */
    const val TopBarTrailingPlaceholder: String = "audio_feed_topbar_trailing_placeholder"

    /** Horizontally-scrolling filter chip rail under the toolbar. */
    const val EpisodeFilterRow: String = "audio_episode_filter_row"

    /** Filter chip that opens the playback-status dropdown. */
    const val FilterChipPlaybackStatus: String = "audio_episode_filter_chip_playback_status"

    /** Filter chip that opens the sort-order dropdown. */
    const val FilterChipSort: String = "audio_episode_filter_chip_sort"

    /** Root of a dropdown surface emitted under each filter chip. */
    const val FilterDropdown: String = "audio_episode_filter_dropdown"

    /** Root of the "feed temporarily unavailable" card. */
    const val HardError: String = "audio_feed_hard_error"

    /** Root of the "no episodes match these filters" card ([AudioFeedFilteredEmptyState]). */
    const val FilteredEmptyState: String = "audio_feed_filtered_empty_state"

    /**
     * Snackbar anchor surface — wraps the [androidx.compose.material3.SnackbarHost]
     * the host renders.
     */
    const val SnackbarHost: String = "audio_feed_snackbar_host"
}
