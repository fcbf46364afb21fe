package it.rcs.corriere.core.domain.audio.appcar.notifier

/**
 * Strategy for handling AppCar credits exhaustion.
 */
interface AppCarCreditsNotifier {
    /**
     * Implementations decide how credits exhaustion is handled.
     */
    suspend fun notifyCreditsExhausted()
}
