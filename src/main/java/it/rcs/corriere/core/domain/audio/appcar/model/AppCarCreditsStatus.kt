package it.rcs.corriere.core.domain.audio.appcar.model

/**
 * Credits status snapshot.
 */
data class AppCarCreditsStatus(
    /**
     * Whether the user has exhausted their access allocation.
     */
    val limitReached: Boolean,

    /**
     * Exhaustion timestamp, if any.
     */
    val exhaustedAt: String?,
)
