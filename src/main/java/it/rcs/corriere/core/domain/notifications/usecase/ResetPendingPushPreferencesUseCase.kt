package it.rcs.corriere.core.domain.notifications.usecase

/**
 * Cancella le preferenze "pending" tramite la funzione [reset] fornita.
 */
class ResetPendingPushPreferencesUseCase(
    private val reset: () -> Unit
) {
    /**
     * Each call runs the supplied function; its exceptions reach the caller.
     */
    operator fun invoke() = reset()
}
