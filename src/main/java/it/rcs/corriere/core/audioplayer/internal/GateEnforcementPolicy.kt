package it.rcs.corriere.core.audioplayer.internal

import androidx.media3.common.Player
import it.rcs.corriere.core.domain.audio.price.PlayabilityDecision

/** Pure rules for the Freemium gate. */

/**
 * Whether a media item transition must be routed through the Freemium gate: every reason
 * except a repeat.
 */
internal fun shouldEnforceOnTransition(reason: Int): Boolean =
    reason != Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT

/**
 * Whether a just-started item must be stopped.
 *
 * Only an item that is not the error sentinel and whose decision is
 * [PlayabilityDecision.Blocked] is stopped.
 */
internal fun shouldStopForGate(
    decision: PlayabilityDecision,
    isErrorSentinel: Boolean,
): Boolean = !isErrorSentinel && decision is PlayabilityDecision.Blocked
