package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Viewport-coupled runaway-growth guard: a ratchet against a height signal that keeps
 * growing in small, equal steps because the page's content is itself derived from the host
 * height it reports. After [RUNAWAY_CONSECUTIVE_STEPS] such steps within [RUNAWAY_WINDOW_MS]
 * growth is suppressed for [RUNAWAY_WINDOW_MS]; the lock is extended while matching steps keep
 * coming. A delivered shrink re-opens growth via [onShrinkDelivered].
 */
internal class HtmlEmbedRunawayGrowthGuard {
    /** Expiry (ms) of the runaway lock, or `null` when open. */
    var lockedUntil: Long? = null
        /**
         * Only the guard writes it. The gate reads it to time resends.
         */
        private set

    /** Step of the increase run being tracked; `null` when no run is active. */
    private var streakStep: Dp? = null

    /** Consecutive equal increases in the tracked run. */
    private var streakLength: Int = 0

    /** Time the tracked run started (ms). */
    private var streakStartedAt: Long = 0L

    /** True when this size change should be suppressed. */
    fun blocksGrowth(step: Dp, now: Long): Boolean {
        // A step too large to be viewport-coupled clears the lock here and is then tracked like
        // any other step.
        if (isLocked(step, now)) {
            // Keep extending the lock while viewport-coupled steps keep coming.
            lockedUntil = now + RUNAWAY_WINDOW_MS
            return true
        }
        trackStep(step, now)
        // Equal 10dp steps at 0, 400, 800, 1_200 and 1_600 ms: the first four are delivered, and
        // the fifth locks growth until 4_600 ms.
        return if (streakLength >= RUNAWAY_CONSECUTIVE_STEPS) {
            // Cleared so a run after the lock counts from one again.
            clearStreak()
            lockedUntil = now + RUNAWAY_WINDOW_MS
            true
        } else {
            false
        }
    }

    /** Clears the streak and the lock, re-opening growth. */
    fun onShrinkDelivered() = reset()

    /** Clears the streak and lock, mirroring a full gate reset. */
    fun reset() {
        clearStreak()
        lockedUntil = null
    }

    /** True while the lock is engaged and the size change is a viewport-coupled step; clears the lock otherwise. */
    private fun isLocked(step: Dp, now: Long): Boolean {
        val until = lockedUntil ?: return false
        // The step is measured from the last delivered height, so it grows while suppressed.
        // Delivered 500dp then reports of 510, 520 and 530 give steps 10, 20 and 30, and the 30dp
        // step clears the lock.
        if (now >= until || !isViewportCoupledStep(step, null)) {
            lockedUntil = null
            return false
        }
        return true
    }

    /** Extends or starts the increase-run streak; resets it when the step breaks the run. */
    private fun trackStep(step: Dp, now: Long) {
        // Steps are compared with the run's first step, not the previous one, so the run cannot
        // drift: from 10dp, steps of 9–11dp continue it and 12dp starts a new run. Every step must
        // land within 3_000 ms of the run's start.
        val continuesRun =
            streakLength > 0 &&
                now - streakStartedAt <= RUNAWAY_WINDOW_MS &&
                isViewportCoupledStep(step, referenceStep = streakStep)
        when {
            continuesRun -> streakLength++
            isViewportCoupledStep(step, null) -> {
                streakStep = step
                streakStartedAt = now
                streakLength = 1
            }
            else -> clearStreak() // not a ratchet-sized increase: no run
        }
    }

    private fun clearStreak() {
        streakStep = null
        streakStartedAt = 0L
        streakLength = 0
    }

    companion object {
        /** Largest increase counted as a viewport-coupled step. */
        val MAX_RUNAWAY_STEP = 24.dp

        /** Allowed difference between the steps of one run. */
        val RUNAWAY_STEP_TOLERANCE = 1.dp

        /** Consecutive same-step increases that trip the ratchet. */
        const val RUNAWAY_CONSECUTIVE_STEPS = 5

        /** Window over which those increases must land, and how long growth stays locked. */
        const val RUNAWAY_WINDOW_MS = 3_000L
    }
}
