package it.rcs.corriere.core.domain.auth.model

/**
 * Esito di un tentativo di autenticazione.
 */
sealed interface AuthResult {

    /** Login / registrazione completati con successo. */
    data class Success(val session: AuthSession) : AuthResult

    /** Credenziali errate. */
    data object InvalidCredentials : AuthResult

    /** Account esistente ma non attivo. */
    data object AccountNotActive : AuthResult

    /**
     * Login social che richiede di completare la registrazione.
     * [email] può essere null quando non è nota.
     */
    data class SocialRegistrationRequired(
        val email: String?,
        val accessToken: String? = null,
        val loginType: LoginType? = null,
    ) : AuthResult

    /**
     * Registrazione non eseguita perché l'email è già usata.
     */
    data class EmailAlreadyRegistered(val email: String) : AuthResult

    /**
     * È richiesto il consenso privacy. [sessionId]/[getUserDataUrl]/[subscribeAndUpdateUrl]
     * servono ad accettarlo in un secondo momento.
     */
    data class PrivacyConsentRequired(
        val sessionId: String?,
        val getUserDataUrl: String?,
        val subscribeAndUpdateUrl: String?,
        /**
         * Dati del login social, valorizzati solo per un login social.
         */
        val socialEmail: String? = null,
        val socialAccessToken: String? = null,
        val socialLoginType: LoginType? = null,
    ) : AuthResult

    /**
     * Autenticazione social fallita, con la causa e il motivo del fallimento.
     */
    data class SocialAuthFailed(
        val cause: Throwable,
        val reason: SocialAuthFailureReason = SocialAuthFailureReason.GENERIC,
    ) : AuthResult

    /** Problema di rete. */
    data class NetworkError(val cause: Throwable) : AuthResult

    /**
     * Nessuna sessione salvata.
     */
    data object NoSavedSession : AuthResult

    /** La sessione non è più valida. */
    data object SessionExpired : AuthResult

    /**
     * Errore generico con messaggio.
     */
    data class Error(val message: String) : AuthResult
}
