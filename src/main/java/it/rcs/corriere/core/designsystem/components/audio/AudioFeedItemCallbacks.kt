package it.rcs.corriere.core.designsystem.components.audio

import it.rcs.corriere.core.designsystem.molecules.PodcastFollowPillData
import it.rcs.corriere.core.domain.feed.audio.model.EpisodePlaybackState

/**
 * Lambda cluster for the audio feed cards.
 *
 * Callers that only care about one or two callbacks can take the defaults
 * for the rest; every default is a no-op or an empty value.
 *
 * Three pieces of state are also bundled here:
 *  - [playbackStateById]: map from episode id to player-state.
 *  - [remainingLabelFormat]: formats the remaining-time label.
 *  - [showsEpisodeCount]: whether the episode-count line is shown.
 */
data class AudioFeedItemCallbacks(
    val onHeaderSeeAllClick: (trackingTag: String) -> Unit = {},
    val onChildClick: (audioId: String, trackingTag: String) -> Unit = { _, _ -> },
    val onPlayClick: (trackingTag: String) -> Unit = {},
    val onChildPlayClick: (audioId: String, trackingTag: String) -> Unit = { _, _ -> },
    val onShareClick: (trackingTag: String) -> Unit = {},
    /** Provides the data for the follow pill; `null` when there is none. */
    val podcastFollow: () -> PodcastFollowPillData? = { null },
    val onPodcastFollowClick: () -> Unit = {},
    val onSaveClick: (trackingTag: String) -> Unit = {},
    val onMoreClick: (trackingTag: String) -> Unit = {},
    val onChildShareClick: (audioId: String, trackingTag: String) -> Unit = { _, _ -> },
    val onChildToggleSaveClick: (audioId: String, trackingTag: String) -> Unit = { _, _ -> },
    val onChildMoreClick: (audioId: String, trackingTag: String) -> Unit = { _, _ -> },
    val isSavedForId: (id: String) -> Boolean = { false },
    val isPlayingForId: (id: String) -> Boolean = { false },
    val isSeriesPlaying: (id: String) -> Boolean = { false },
    val playbackStateById: Map<String, EpisodePlaybackState> = emptyMap(),
    val remainingLabelFormat: (Int) -> String = { "" },
    val showsEpisodeCount: Boolean = true,
)
