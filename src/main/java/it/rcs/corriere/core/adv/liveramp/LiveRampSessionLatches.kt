package it.rcs.corriere.core.adv.liveramp

/**
 * Stato di esclusione mantenuto per sessione o utente.
 */
internal class LiveRampSessionLatches {
    /** Azzerato quando il consenso cambia o viene risolto. */
    var notAllowed = false
    /**
     * The opt-out is tied to one user. suppressesNetwork matches only this userId, so a different
     * user is not blocked.
     */
    var optedOutUserId: String? = null
    var configurationError = false

    /** Azzera i latch invalidati dai trigger ricevuti. */
    fun clear(triggers: Set<LiveRampTrigger>) {
        if (LiveRampTrigger.CONSENT_CHANGED in triggers || LiveRampTrigger.CONSENT_RESOLVED in triggers) {
            notAllowed = false
        }
        // A cold start or an auth change lifts the opt-out. No trigger here resets
        // configurationError.
        if (LiveRampTrigger.COLD_START in triggers || LiveRampTrigger.AUTH_CHANGED in triggers) {
            optedOutUserId = null
        }
    }

    /** Vero se `notAllowed` è attivo o se l'utente è in opt-out: niente chiamate di rete. */
    fun suppressesNetwork(userId: String): Boolean = notAllowed || optedOutUserId == userId
}
