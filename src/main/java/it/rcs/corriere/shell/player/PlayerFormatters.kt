package it.rcs.corriere.shell.player

import java.util.Locale

/**
 * Formatting and arithmetic helpers for the expanded player: progress fraction, elapsed and
 * remaining time labels, speed label and the speed cycle.
 */
internal object PlayerFormatters {

    /** Speeds the speed button cycles through, in order. */
    private val SPEEDS = listOf(1.0f, 1.25f, 1.5f, 2.0f, 0.75f)

    /** Position over duration, within 0..1; 0 when the duration is not known. */
    fun progressFraction(positionMs: Long, durationMs: Long): Float =
        if (durationMs <= 0L) 0f else (positionMs.toFloat() / durationMs).coerceIn(0f, 1f)

    /** Elapsed time as `m:ss` (or `h:mm:ss`). */
    fun formatElapsed(positionMs: Long): String = formatTime(positionMs)

    /** Remaining time as `-m:ss` (or `-h:mm:ss`). */
    fun formatRemaining(positionMs: Long, durationMs: Long): String =
        "-" + formatTime((durationMs - positionMs).coerceAtLeast(0L))

    /** Speed as `1x`, `1.25x`, `1.5x`. */
    fun formatSpeed(speed: Float): String {
        val text = if (speed % 1f == 0f) speed.toInt().toString() else String.format(Locale.US, "%s", speed)
        return "${text}x"
    }

    /** The position in ms that [fraction] of [durationMs] stands for. */
    fun fractionToPositionMs(fraction: Float, durationMs: Long): Long =
        (fraction.coerceIn(0f, 1f) * durationMs.coerceAtLeast(0L)).toLong()

    /** The speed after [speed] in the cycle; back to the first one for a speed not in it. */
    fun nextSpeed(speed: Float): Float {
        val index = SPEEDS.indexOf(speed)
        return SPEEDS[(index + 1) % SPEEDS.size]
    }

    private fun formatTime(ms: Long): String {
        val totalSeconds = ms.coerceAtLeast(0L) / 1000L
        val hours = totalSeconds / 3600L
        val minutes = (totalSeconds % 3600L) / 60L
        val seconds = totalSeconds % 60L
        return if (hours > 0L) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }
}
