package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.model.AuthState
import kotlinx.coroutines.flow.StateFlow

/**
 * Use case Clean Architecture: fornisce l'accesso allo stato di autenticazione corrente (Flow).
 *
 * Restituisce lo StateFlow ricevuto nel costruttore.
 */
class GetCurrentAuthStateUseCase(
    private val authStateFlow: StateFlow<AuthState>
) {
    /**
     * Every call returns the same StateFlow instance, so all collectors share one state and
     * receive its current value at once.
     */
    operator fun invoke(): StateFlow<AuthState> {
        return authStateFlow
    }
}
