package it.rcs.corriere.core.adv.liveramp

import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentity
import it.rcs.corriere.core.adv.liveramp.identity.LiveRampIdentityState

/**
 * Esito di chiusura di un ciclo di fetch, prima di pubblicare lo stato finale.
 */
sealed interface LiveRampFetchOutcome {
    /** Identity ottenuta con successo. */
    data class Ready(
        val identity: LiveRampIdentity,
        /**
         * True quando la sola componente `pair_ids` non è stata rinnovata.
         */
        val pairIdsNotRenewed: Boolean = false,
    ) : LiveRampFetchOutcome

    /**
     * Fetch ended without an envelope. Unlike Transient, it carries no earlier state to keep.
     */
    data object NoEnvelope : LiveRampFetchOutcome

    /** Esito transitorio: conserva lo stato precedente al fetch. */
    data class Transient(val stateBefore: LiveRampIdentityState) : LiveRampFetchOutcome

    /** Richiesta non consentita. */
    data object NotAllowed : LiveRampFetchOutcome

    /** Errore di configurazione, con il codice HTTP ricevuto. */
    data class ConfigurationError(val httpCode: Int) : LiveRampFetchOutcome

    /** Consenso assente. */
    data object ConsentMissing : LiveRampFetchOutcome

    /** Identificatore non utilizzabile. */
    data object IdentifierUnavailable : LiveRampFetchOutcome
}
