package it.rcs.corriere.core.designsystem.components.scroll

/**
 * Stateful decision core of the scroll-aware visibility: turns a raw
 * [ScrollObservation] into the hide/show action. Carries scroll memory between
 * calls and stays a plain utility (not a composable).
 *
 * Asymmetric scroll behaviour:
 * - negative scroll delta: hides immediately;
 * - positive scroll delta: shows once [thresholdPx] of positive scroll has
 *   been accumulated;
 * - at the top: always shows.
 *
 * Other behaviours:
 * - idle in the middle: keeps the last state;
 * - the accumulator is capped at twice [thresholdPx].
 */
internal class ScrollVisibilityTracker(
    initialIndex: Int,
    initialOffset: Int,
    private val thresholdPx: Int,
) {
    private var previousIndex: Int = initialIndex
    private var previousOffset: Int = initialOffset
    private var upAccumulator: Int = 0

    /**
     * @return `true` to show, `false` to hide, `null` to keep the current state.
     */
    internal fun track(observation: ScrollObservation): Boolean? {
        val index = observation.index
        val offset = observation.offset
        val isScrolling = observation.isScrolling
        // Both index and offset must be 0: item 0 scrolled part way out does not count as the top.
        val atTop = index == 0 && offset == 0

        // Idle away from the top still records the position, so the next delta is measured from
        // here and not from before the pause. The accumulator is left untouched.
        if (!isScrolling && !atTop) {
            previousIndex = index
            previousOffset = offset
            return null
        }

        val delta = resolveScrollDelta(
            index = index,
            offset = offset,
            previousIndex = previousIndex,
            previousOffset = previousOffset,
            // magnitude used for a change of first-visible index
            indexChangeMagnitude = thresholdPx * 2,
        )
        // Updated only after the delta is computed, since the delta needs the old values.
        previousIndex = index
        previousOffset = offset

        // Positive deltas accumulate up to twice the threshold; a negative
        // delta resets the accumulator.
        upAccumulator = when {
            // The cap keeps the sum bounded on long runs. For example, with thresholdPx 100,
            // deltas of +60 and +60 give 120, which is at least 100, so the tracker shows; further
            // deltas stop at 200.
            delta > 0 -> (upAccumulator + delta).coerceAtMost(thresholdPx * 2)
            delta < 0 -> 0
            else -> upAccumulator
        }

        return when {
            // Checked before the delta, so the top shows even on a negative delta.
            atTop -> true
            delta < 0 -> false
            // A zero delta while scrolling, or a positive one below the threshold, keeps the
            // current state.
            delta > 0 && upAccumulator >= thresholdPx -> true
            else -> null
        }
    }
}
