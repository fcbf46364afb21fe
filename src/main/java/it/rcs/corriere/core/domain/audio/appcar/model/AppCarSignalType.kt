package it.rcs.corriere.core.domain.audio.appcar.model

/**
 * Shared signal types for AppCar signals.
 */
object AppCarSignalType {
    /**
     * Shared signal type value marking that the user's credits are exhausted.
     */
    const val CREDITS_EXHAUSTED = "user.credits_exhausted"
}
