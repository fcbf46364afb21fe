package it.rcs.corriere.core.audioplayer.service.auto

import androidx.media3.common.MediaItem

/**
 * An Auto playback queue ordered by [inAutoListeningOrder] plus the index of the episode
 * the listener actually tapped inside that ordering.
 */
data class AutoPlaybackQueue(
    val items: List<MediaItem>,
    val startIndex: Int,
)
