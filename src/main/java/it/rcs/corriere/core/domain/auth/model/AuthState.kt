package it.rcs.corriere.core.domain.auth.model

/**
 * Stato dell'autenticazione.
 */
sealed interface AuthState {

    /** Nessun login eseguito: utente anonimo. */
    data object Anonymous : AuthState

    /** L'utente è autenticato. */
    data class Authenticated(val session: AuthSession) : AuthState
}
