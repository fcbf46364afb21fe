package it.rcs.corriere.core.piano.screen

import android.os.SystemClock
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private const val TAG = "PianoRefreshCoalescer"

/**
 * Serializes runtime refreshes for one active Piano screen.
 *
 * It only holds one pending refresh for a small time window so the screen
 * can refresh once with the strongest reason instead of racing itself.
 */
class PianoRefreshCoalescer(
    private val scope: CoroutineScope,
    private val onRefreshDue: (PianoExecutionReason) -> Unit,
    private val shortWindowMillis: Long = SHORT_REFRESH_WINDOW_MILLIS,
    private val userStateWindowMillis: Long = USER_STATE_REFRESH_WINDOW_MILLIS,
    private val nowMillis: () -> Long = { SystemClock.elapsedRealtime() },
) {
    private var pendingReason: PianoExecutionReason? = null
    private var pendingDueAtMillis: Long = 0L
    private var pendingJob: Job? = null

    val queuedReason: PianoExecutionReason?
        get() = pendingReason

    /**
     * Cancels any queued delayed work and fires the provided reason immediately.
     */
    fun executeNow(reason: PianoExecutionReason) {
        // Any queued reason is dropped, not merged into this one.
        cancel()
        onRefreshDue(reason)
    }

    /**
     * Queues (or coalesces) a refresh. The refresh is delivered to
     * [onRefreshDue] only when the timer elapses.
     */
    fun requestRefresh(reason: PianoExecutionReason) {
        val dueAtMillis = nowMillis() + windowFor(reason)
        val currentReason = pendingReason

        if (currentReason == null) {
            schedule(reason, dueAtMillis)
            return
        }

        val mergedReason = strongestReason(currentReason, reason)
        // The earlier deadline wins, so a later request never postpones a queued refresh. Pending
        // short at t=0 (due 150), user-state at t=100 (due 1100): fires at 150 with the user-state
        // reason.
        val mergedDueAtMillis = minOf(pendingDueAtMillis, dueAtMillis)
        schedule(mergedReason, mergedDueAtMillis)
    }

    /**
     * Flushes the pending refresh immediately when its reason matches [reasonFilter].
     * Returns true when a pending refresh was dispatched.
     */
    fun flushPending(
        reasonFilter: (PianoExecutionReason) -> Boolean,
    ): Boolean {
        val reason = pendingReason ?: return false
        if (!reasonFilter(reason)) return false

        pendingJob?.cancel()
        clearPending()

        Log.d(TAG, "Pending refresh flushed early — reason=$reason")
        onRefreshDue(reason)
        return true
    }

    /**
     * Cancels any queued refresh.
     */
    fun cancel() {
        pendingJob?.cancel()
        clearPending()
    }

    private fun schedule(
        reason: PianoExecutionReason,
        dueAtMillis: Long,
    ) {
        // Only one timer runs; the replaced job's reason is never delivered on its own.
        pendingJob?.cancel()
        pendingReason = reason
        pendingDueAtMillis = dueAtMillis

        pendingJob = scope.launch {
            val delayMillis = dueAtMillis - nowMillis()
            // A deadline already passed gives zero or negative delay, and the refresh fires
            // without waiting.
            if (delayMillis > 0) delay(delayMillis)
            // Cleared before the callback, so a refresh queued from inside onRefreshDue survives
            // instead of being wiped afterwards.
            clearPending()
            onRefreshDue(reason)
        }
    }

    private fun clearPending() {
        pendingJob = null
        pendingReason = null
        pendingDueAtMillis = 0L
    }

    private fun windowFor(reason: PianoExecutionReason): Long {
        return if (reason.resetsSurfaceWhilePending()) userStateWindowMillis else shortWindowMillis
    }

    private fun strongestReason(
        current: PianoExecutionReason,
        incoming: PianoExecutionReason,
    ): PianoExecutionReason {
        return when {
            // A pending surface-resetting reason is never replaced; otherwise the newest request's
            // reason wins.
            current.resetsSurfaceWhilePending() -> current
            incoming.resetsSurfaceWhilePending() -> incoming
            else -> incoming
        }
    }
}
