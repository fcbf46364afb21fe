package it.rcs.corriere.core.adv.ui

import it.rcs.corriere.core.domain.adv.config.AdvSize

/**
 * Load state of an in-feed ad slot.
 */
sealed interface InFeedLoadOutcome {
    /** No load has been started yet. */
    data object Idle : InFeedLoadOutcome

    /** Space for the ad is being reserved. */
    data object Reserving : InFeedLoadOutcome

    /** A load is in progress. */
    data object Pending : InFeedLoadOutcome

    /** An ad was served at [sizeServed]. */
    data class Loaded(
        val sizeServed: AdvSize,
    ) : InFeedLoadOutcome

    /** The slot was not ready to load. */
    data object NotReady : Failed

    /** The request returned no ad. */
    data object NoFill : Failed

    /** The load failed with [cause]. */
    data class Error(
        val cause: Throwable,
    ) : Failed

    /** No ad is configured for the slot. */
    data object NoConfig : Failed

    /** The user closed the ad. */
    data object UserDismissed : Failed

    /** The ad was closed earlier and that dismissal was restored. */
    data object RestoredDismissed : Failed

    /** The ad was closed automatically. */
    data object AutoClosed : Failed

    /** Outcomes in which the slot shows no ad. */
    sealed interface Failed : InFeedLoadOutcome
}
