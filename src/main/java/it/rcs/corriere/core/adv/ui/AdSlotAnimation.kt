package it.rcs.corriere.core.adv.ui

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.IntSize

/**
 * Animation specs for ad slot size changes.
 *
 * - COLLAPSE_MILLIS (200 ms) is used on `Failed`, when the slot collapses.
 * - Every other outcome uses the phase transition spec.
 */
object AdSlotAnimation {
    /**
     * Collapse on Failed runs 50 ms shorter than the 250 ms phase transition.
     */
    const val COLLAPSE_MILLIS: Int = 200

    /** Duration of the transition between load phases, in milliseconds. */
    const val PHASE_TRANSITION_MILLIS: Int = 250

    /**
     * EaseOut starts fast and settles, so a failed slot shrinks away quickly.
     */
    private val collapseEasing: Easing = EaseOut
    /**
     * Phase changes ease both in and out.
     */
    private val phaseEasing: Easing = EaseInOut

    /** Spec used on `Failed`. */
    val collapseSpec: FiniteAnimationSpec<IntSize> = tween(
        durationMillis = COLLAPSE_MILLIS,
        easing = collapseEasing,
    )

    /** Spec for transitions between load phases. */
    val phaseSpec: FiniteAnimationSpec<IntSize> = tween(
        durationMillis = PHASE_TRANSITION_MILLIS,
        easing = phaseEasing,
    )

    /**
     * Picks the animation spec for the given outcome: the collapse spec for `Failed`,
     * the phase spec otherwise.
     */
    fun specFor(outcome: InFeedLoadOutcome): FiniteAnimationSpec<IntSize> = when (outcome) {
        is InFeedLoadOutcome.Failed -> collapseSpec
        else -> phaseSpec
    }

    /**
     * Chooses the surface animation spec.
     *
     * - [floatingOverlay] true → `null`, no surface animation.
     * - [floatingOverlay] false → same as [specFor] for the outcome.
     */
    fun surfaceSpecFor(
        outcome: InFeedLoadOutcome,
        floatingOverlay: Boolean,
    ): FiniteAnimationSpec<IntSize>? {
        // A floating overlay gets no surface size animation for any outcome, so callers must
        // accept a null spec.
        if (floatingOverlay) return null
        return specFor(outcome)
    }
}
