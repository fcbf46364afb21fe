package it.rcs.corriere.core.adv.frequencycap

/** Outcome of a frequency-cap check: either allowed, or blocked with a reason. */
sealed interface GateDecision {
    /**
     * The only non-blocking outcome. The blocked variants carry the wait in milliseconds.
     */
    data object Allowed : GateDecision

    /** Minimum gap since the last show hasn't elapsed yet. */
    data class BlockedByCooldown(val remainingMillis: Long) : GateDecision

    /** The per-window cap has already been reached. */
    data class BlockedByDailyLimit(val remainingWindowMillis: Long) : GateDecision
}
