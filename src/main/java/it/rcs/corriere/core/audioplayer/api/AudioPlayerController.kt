package it.rcs.corriere.core.audioplayer.api

import kotlinx.coroutines.flow.StateFlow

/**
 * User-facing entry point for the audio player.
 */
interface AudioPlayerController {
    /**
     * Snapshot of the current playback state. See [AudioPlaybackState] kdoc.
     */
    val state: StateFlow<AudioPlaybackState>

    /**
     * Plays the given queue starting at `startIndex`. A `startPositionMs` of
     * `RESUME_FROM_STORE` resumes from the stored position.
     */
    suspend fun playQueue(queue: AudioQueue, startIndex: Int, startPositionMs: Long = RESUME_FROM_STORE)

    fun resume()
    fun pause()
    fun playPause()
    fun stop()
    fun seekTo(positionMs: Long)
    fun seekForward()
    fun seekBackward()
    fun skipToNext()
    fun skipToPrevious()
    fun skipToId(id: String): Boolean
    fun setSpeed(speed: Float)
    fun release()

    companion object {
        /**
         * Sentinel meaning "resume from the stored position for this content".
         */
        const val RESUME_FROM_STORE: Long = -1L

        // 10_000 ms is a 10-second step.
        const val SEEK_INCREMENT_MS: Long = 10_000L
        // The speed range is 0.5x to 2.0x, and DEFAULT_SPEED (1.0) falls inside it.
        const val MIN_SPEED: Float = 0.5f
        const val MAX_SPEED: Float = 2.0f
    }
}
