package it.rcs.corriere.core.audioplayer.controller

import it.rcs.corriere.core.audioplayer.api.AudioPlayerError
import it.rcs.corriere.core.audioplayer.api.AudioQueueItem

/** Istantanea dello stato del player prima della mappatura in [AudioPlaybackState]. */
internal data class PlayerSnapshot(
    val isPlaying: Boolean,
    val isBuffering: Boolean,
    val currentItem: AudioQueueItem?,
    val positionMs: Long,
    val durationMs: Long,
    val speed: Float,
    val queueIndex: Int,
    val queueSize: Int,
    val queueItemIds: List<String>,
    val hasNext: Boolean,
    val hasPrevious: Boolean,
    val error: AudioPlayerError?,
)
