package it.rcs.corriere.core.piano.manina

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Holds a coroutine job that delays revealing a Manina.
 *
 * Scheduling cancels any previous job, so only one deferred reveal is pending at a time.
 *
 * [sleep] is injectable; by default it delays for the given number of seconds.
 */
class RevealDelayGate(
    private val sleep: suspend (seconds: Int) -> Unit = { seconds -> delay(MILLIS_PER_SECOND * seconds) },
) {
    private var job: Job? = null

    /**
     * Cancels any previous job and (re)schedules a new one.
     *
     * When [seconds] is positive a coroutine is launched in [scope] that sleeps for that
     * duration and then invokes [onElapsed] only if the coroutine is still active.
     *
     * @return `true` if the delayed path was scheduled; `false` when [seconds] is null or not positive,
     *   indicating the caller should reveal immediately.
     */
    fun schedule(
        seconds: Int?,
        scope: CoroutineScope,
        onElapsed: () -> Unit,
    ): Boolean {
        // Cancel before the guard, so a call that reveals immediately also drops any reveal still
        // pending.
        cancel()
        if ((seconds ?: 0) <= 0) {
            return false
        }
        job = scope.launch {
            // Not null here, because the guard above returned for null.
            sleep(seconds!!)
            // Checked again after sleeping, so a job cancelled meanwhile does not fire, even with
            // an injected sleep that ignores cancellation.
            if (isActive) {
                onElapsed()
            }
        }
        Log.d(TAG, "Reveal delay scheduled for ${seconds}s")
        return true
    }

    fun cancel() {
        job?.cancel()
        job = null
    }
}

private const val TAG = "RevealDelayGate"

/**
 * With the default sleep, 3 seconds becomes a 3_000 ms delay.
 */
private const val MILLIS_PER_SECOND = 1_000L
