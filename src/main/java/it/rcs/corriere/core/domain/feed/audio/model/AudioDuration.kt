/*
 * Stores a duration as separate hours, minutes and seconds and computes totalSeconds once, at
 * construction.
 */
package it.rcs.corriere.core.domain.feed.audio.model

/**
 * Domain representation of audio duration.
 */
data class AudioDuration(
    val hours: Int,
    val minutes: Int,
    val seconds: Int
) {
    private companion object {
        /**
         * Example: 1 h, 2 min and 3 s give 3600 + 120 + 3 = 3723 total seconds.
         */
        const val SECONDS_PER_HOUR = 3600L
        const val SECONDS_PER_MINUTE = 60L
    }

    /** Total duration in seconds. */
    val totalSeconds: Long = (hours.toLong() * SECONDS_PER_HOUR) +
            (minutes.toLong() * SECONDS_PER_MINUTE) +
            seconds.toLong()
}
