package it.rcs.corriere.core.domain.audio.price

/**
 * Defines the result of [AudioPlayabilityGate.evaluate].
 */
sealed interface PlayabilityDecision {
    /**
     * The content can play.
     */
    data object Allowed : PlayabilityDecision

    /**
     * The content must be blocked and the UI receives the message to show.
     *
     * @property action Action resolved by the gate.
     * @property errorMessage Message to show when playback is blocked.
     */
    data class Blocked(val action: BlockAction, val errorMessage: String) : PlayabilityDecision
}
