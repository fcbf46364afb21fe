/*
 * Immutable playback snapshot whose defaults describe an idle player: nothing loaded, not playing,
 * normal speed and an empty queue, with IDLE as that all-default instance.
 */
package it.rcs.corriere.core.audioplayer.api

/**
 * Snapshot of player state, exposed by [AudioPlayerController.state].
 */
data class AudioPlaybackState(
    val isPlaying: Boolean = false,
    val isBuffering: Boolean = false,
    val currentItem: AudioQueueItem? = null,
    val positionMs: Long = 0L,
    val durationMs: Long = 0L,
    val speed: Float = DEFAULT_SPEED,
    val queueIndex: Int = NO_INDEX,
    val queueSize: Int = 0,
    /**
     * Ordered list of `AudioQueueItem.id` for the current queue.
     */
    val queueItemIds: List<String> = emptyList(),
    val hasNext: Boolean = false,
    val hasPrevious: Boolean = false,
    val error: AudioPlayerError? = null,
) {
    companion object {
        const val DEFAULT_SPEED: Float = 1.0f
        /**
         * Value of queueIndex when no queue item is selected; -1 can never be a valid zero-based
         * index.
         */
        const val NO_INDEX: Int = -1

        val IDLE: AudioPlaybackState = AudioPlaybackState()
    }
}
