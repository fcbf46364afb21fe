package it.rcs.corriere.core.domain.auth.model

/**
 * Esito della richiesta di cancellazione dell'account.
 *
 * - [Accepted]: richiesta accettata
 * - [AlreadyRequested]: richiesta già effettuata in precedenza
 */
sealed interface DeleteAccountResult {
    data object Accepted : DeleteAccountResult
    /**
     * Kept apart from Accepted so callers can recognise a repeated request.
     */
    data object AlreadyRequested : DeleteAccountResult
}
