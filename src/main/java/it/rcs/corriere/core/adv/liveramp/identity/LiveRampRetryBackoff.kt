package it.rcs.corriere.core.adv.liveramp.identity

/**
 * Exponential backoff between failed envelope requests: after the n-th consecutive failure the
 * next attempt waits [BASE_DELAY_MILLIS] * 2^(n-1), capped at [MAX_DELAY_MILLIS]. Memory only.
 */
internal class LiveRampRetryBackoff {

    private var consecutiveFailures = 0
    private var notBeforeMillis = 0L

    fun canAttempt(nowMillis: Long): Boolean = nowMillis >= notBeforeMillis

    /** Records a failure at [nowMillis] and returns the time before which no attempt is allowed. */
    fun recordFailure(nowMillis: Long): Long {
        consecutiveFailures++
        val shift = (consecutiveFailures - 1).coerceAtMost(MAX_SHIFT)
        val delay = (BASE_DELAY_MILLIS shl shift).coerceAtMost(MAX_DELAY_MILLIS)
        notBeforeMillis = nowMillis + delay
        return notBeforeMillis
    }

    fun reset() {
        consecutiveFailures = 0
        notBeforeMillis = 0L
    }

    private companion object {
        const val BASE_DELAY_MILLIS = 30_000L
        const val MAX_DELAY_MILLIS = 60L * 60L * 1000L
        const val MAX_SHIFT = 16
    }
}
