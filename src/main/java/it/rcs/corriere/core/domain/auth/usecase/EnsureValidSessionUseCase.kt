package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.repository.AuthRepository

/**
 * Use case Clean Architecture: assicura una sessione Auth valida.
 *
 * @param triggerSubscriptionRefreshOnValidSession Se true, quando la sessione
 *        è valida viene richiesto anche l'aggiornamento della subscription.
 */
class EnsureValidSessionUseCase(
    private val authRepository: AuthRepository
) {
    /**
     * The default of false means a bare call only ensures the session. Callers must pass true
     * explicitly to also request the subscription refresh.
     */
    suspend operator fun invoke(triggerSubscriptionRefreshOnValidSession: Boolean = false): AuthResult {
        return authRepository.ensureValidSession(
            triggerSubscriptionRefreshOnValidSession = triggerSubscriptionRefreshOnValidSession
        )
    }
}
