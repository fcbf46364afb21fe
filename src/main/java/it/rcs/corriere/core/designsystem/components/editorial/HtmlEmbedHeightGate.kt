package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.collections.ArrayDeque
import kotlin.math.abs
import kotlin.math.sign
import kotlin.ranges.coerceAtMost

/**
 * Client-side throttle for embed-reported heights. An embed whose content tracks its own
 * height reports a continuous signal; this gate decides which reported heights are delivered,
 * which are suppressed and when a suppressed one is re-measured.
 *
 * Not internally thread-safe — the caller drives it strictly from the main thread
 * (the `@JavascriptInterface` bridge posts to `mainHandler` before touching it).
 *
 * @param maxHeight hard cap for delivered heights.
 * @param clock time source in ms.
 */
internal class HtmlEmbedHeightGate(
    private val maxHeight: Dp,
    private val clock: () -> Long,
) {
    /** Height of the last delivered re-measure, or `null` before any is delivered. */
    private var lastDeliveredDp: Dp? = null

    /** Last positive reported height, kept even while suppressed. */
    private var lastReportedDp: Dp? = null

    /** Time of the last resend, for the cooldown. */
    private var lastResendAtMs: Long? = null

    /** True while a re-measure is owed but cannot be delivered yet. */
    private var resendPending: Boolean = false

    /** Last genuine direction (-1 shrink, +1 grow); [NO_DIRECTION] before the first change. */
    private var lastDirection: Int = NO_DIRECTION

    /** Timestamps of recent direction flips, pruned to [OSCILLATION_WINDOW_MS]. */
    private val reversalTimestamps = ArrayDeque<Long>()

    /** Expiry (ms) of the shrink-suppression lock, or `null` when open. */
    private var shrinkLockedUntil: Long? = null

    /** Viewport-coupled ratchet guard for a height that keeps growing with the host. */
    private val runawayGuard = HtmlEmbedRunawayGrowthGuard()

    /**
     * Ignores non-positive heights and changes below the [MIN_HEIGHT_DELTA] dead-band, delivers
     * the first height, and routes any other change through the guards. Heights are capped at
     * [maxHeight].
     */
    fun accept(height: Dp): HtmlEmbedHeightDecision {
        // Only delivered heights are capped, and the dead-band compares capped values. Once at
        // [maxHeight], any taller report differs by 0 and is ignored.
        val cappedHeight = height.coerceAtMost(maxHeight)
        val previousDelivered = lastDeliveredDp
        // Record the reported height even when suppressed: it is what a resend re-measures.
        if (height > 0.dp) lastReportedDp = height
        return when {
            height <= 0.dp -> HtmlEmbedHeightDecision.Ignore
            previousDelivered == null -> deliver(cappedHeight, height, direction = NO_DIRECTION)
            // The dead-band is measured from the last delivered height, not the last report, so
            // slow drift adds up: from 100dp, a report of 100.5 is ignored and a later 101 is
            // delivered.
            abs((cappedHeight - previousDelivered).value) < MIN_HEIGHT_DELTA.value ->
                HtmlEmbedHeightDecision.Ignore

            else -> evaluateChange(cappedHeight, height, previousDelivered)
        }
    }

    /** Clears delivered height, resize history, the ratchet guard and any pending resend. */
    fun reset() {
        lastDeliveredDp = null
        lastDirection = NO_DIRECTION
        reversalTimestamps.clear()
        shrinkLockedUntil = null
        runawayGuard.reset()
        lastReportedDp = null
        resendPending = false
        lastResendAtMs = null
    }

    /** Resend due-time: the later of the shrink lock and the ratchet lock, or `null` when none is owed. */
    fun resendDueAt(): Long? {
        if (!resendPending) return null
        // A cleared lock counts as 0, so when both are cleared or already expired the resend is
        // due at once.
        return maxOf(shrinkLockedUntil ?: 0L, runawayGuard.lockedUntil ?: 0L)
    }

    /** Consumes a pending resend once due, by re-running [accept] with the last reported height. */
    fun resendPending(): HtmlEmbedHeightDecision? {
        val dueAt = resendDueAt() ?: return null
        val now = clock()
        if (now < dueAt) return null
        // Cleared first, so the resend is consumed even when the re-run is ignored or suppressed.
        resendPending = false
        // Stamped before [accept]: the re-run sees a zero gap, fails the cooldown and cannot arm
        // another resend itself.
        lastResendAtMs = now
        return lastReportedDp?.let { accept(it) } ?: HtmlEmbedHeightDecision.Ignore
    }

    /** Routes a genuine size change to the oscillation guard, the viewport-coupled runaway guard, or delivery. */
    private fun evaluateChange(
        cappedHeight: Dp,
        requestedHeight: Dp,
        previousDelivered: Dp,
    ): HtmlEmbedHeightDecision {
        val now = clock()
        val delta = cappedHeight - previousDelivered
        // Past the dead-band the delta is at least 1dp in size, so direction is -1 or +1, never
        // NO_DIRECTION.
        val direction = sign(delta.value).toInt()
        // Evaluated for every change, so expired locks are cleared and reversals recorded in both directions.
        val shrinkGuarded = isShrinkLocked(now) || engagesGuard(direction, now)
        val decision = when {
            // The shrink lock only holds back shrinks. Growth during it is still delivered unless
            // the runaway guard blocks it.
            direction < 0 && shrinkGuarded ->
                HtmlEmbedHeightDecision.ShrinkSuppressed
            direction > 0 && runawayGuard.blocksGrowth(delta, now) ->
                HtmlEmbedHeightDecision.GrowthSuppressed
            else -> deliver(cappedHeight, requestedHeight, direction)
        }
        // A guard-suppressed change is still owed a re-measure after the lock so the WebView
        // self-converges to the steady size, subject to the resend cooldown.
        if (decision !is HtmlEmbedHeightDecision.Deliver && isResendAllowed(now)) {
            resendPending = true
        }
        return decision
    }

    /** Cooldown throttle on re-measure cadence; not an oscillation bound. */
    private fun isResendAllowed(now: Long): Boolean {
        val last = lastResendAtMs
        // The gap must be strictly longer than the cooldown: after a resend at 10_000 ms, the next
        // can be armed from 16_001 ms.
        return last == null || now - last > RESEND_COOLDOWN_MS
    }

    /** Records the flip and engages the lock if it closes a barrage; true when it engages. */
    private fun engagesGuard(direction: Int, now: Long): Boolean {
        val last = lastDirection
        // A flip needs a known previous direction. The first change after the baseline only
        // records one.
        if (last != NO_DIRECTION && direction != last && registerReversal(now)) {
            // Holds for a full window from the engaging flip: engaged at 5_000 ms, it lasts until
            // 7_000.
            shrinkLockedUntil = now + OSCILLATION_WINDOW_MS
            // Cleared so the next barrage is counted from zero.
            reversalTimestamps.clear()
            return true
        }
        return false
    }

    /** True while the shrink lock is engaged; clears an expired one (and its history). */
    private fun isShrinkLocked(now: Long): Boolean {
        val until = shrinkLockedUntil
        return when {
            until == null -> false
            now < until -> true
            else -> {
                shrinkLockedUntil = null
                reversalTimestamps.clear()
                false
            }
        }
    }

    /** Appends this flip, prunes stale ones, and reports whether a barrage is underway. */
    private fun registerReversal(now: Long): Boolean {
        reversalTimestamps.addLast(now)
        while (reversalTimestamps.isNotEmpty() &&
            now - reversalTimestamps.first() > OSCILLATION_WINDOW_MS
        ) {
            reversalTimestamps.removeFirst()
        }
        // A flip exactly 2_000 ms old is kept, and the seventh flip inside the window is the one
        // that engages the lock.
        return reversalTimestamps.size > MAX_DIRECTION_REVERSALS
    }

    /**
     * Only delivered changes update [lastDirection], so suppressed shrinks never count as further
     * flips.
     */
    private fun deliver(
        cappedHeight: Dp,
        requestedHeight: Dp,
        direction: Int,
    ): HtmlEmbedHeightDecision {
        lastDeliveredDp = cappedHeight
        // Ignore the NO_DIRECTION first delivery so the next change has a baseline to flip from.
        if (direction != NO_DIRECTION) lastDirection = direction
        // An honest shrink clears the ratchet guard, re-opening genuine growth later.
        if (direction < 0) runawayGuard.onShrinkDelivered()
        // With a 600dp cap, a report of 800dp gives Deliver(600dp, clamped = true).
        return HtmlEmbedHeightDecision.Deliver(cappedHeight, clamped = cappedHeight < requestedHeight)
    }

    companion object {
        /** Smaller height changes are treated as subpixel oscillation and ignored. */
        val MIN_HEIGHT_DELTA = 1.dp
        /**
         * Zero, which [sign] never yields for a change past the dead-band, so it can mean no
         * direction yet.
         */
        private const val NO_DIRECTION = 0
        /** Window for [MAX_DIRECTION_REVERSALS], and how long the shrink lock holds. */
        const val OSCILLATION_WINDOW_MS = 2_000L
        /** Max direction reversals per window before the shrink-suppression lock engages. */
        const val MAX_DIRECTION_REVERSALS = 6
        /** Minimum time between resends. */
        const val RESEND_COOLDOWN_MS = 6_000L
    }
}
