/*
 * Computes the retry delay for text-size observation: 500 ms doubled per attempt, capped at 30
 * seconds.
 */
package it.rcs.corriere.core.data.textsize

import kotlin.ranges.coerceAtMost
import kotlin.ranges.coerceIn

private const val INITIAL_RETRY_DELAY_MS = 500L
private const val MAX_RETRY_DELAY_MS = 30_000L
private const val MAX_BACKOFF_EXPONENT = 6

internal fun textSizeRetryDelayMs(attempt: Long): Long {
    val exponent = attempt.coerceIn(0L, MAX_BACKOFF_EXPONENT.toLong()).toInt()
    // Attempt 3 gives 4,000 ms, and attempt 6 gives 32,000 ms, which is clipped to 30,000.
    return (INITIAL_RETRY_DELAY_MS shl exponent).coerceAtMost(MAX_RETRY_DELAY_MS)
}
