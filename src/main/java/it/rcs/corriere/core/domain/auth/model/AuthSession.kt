package it.rcs.corriere.core.domain.auth.model

/**
 * Sessione autenticata: identificativo di sessione, identificativo dell'utente,
 * email usata per accedere e tipo di login.
 */
data class AuthSession(
    /** Identificativo della sessione. */
    val sessionId: String,
    /** Identificativo dell'utente. */
    val userId: String,
    /** Email usata dall'utente per accedere. */
    val email: String,
    val loginType: LoginType,
    /**
     * Profilo utente, se disponibile; può essere null.
     */
    val user: AuthUser? = null,
)
