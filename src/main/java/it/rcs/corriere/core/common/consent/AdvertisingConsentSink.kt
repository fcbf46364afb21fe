package it.rcs.corriere.core.common.consent

/**
 * Ricevitore del consenso pubblicitario, definito in `:common`.
 *
 * Ogni chiamata è una transizione di stato: può arrivare più volte e
 * l'implementatore deve aggiornare il suo stato senza assumere
 * "solo la prima chiamata conta".
 */
interface AdvertisingConsentSink {

    /**
     * Notifica lo stato di consenso pubblicitario corrente.
     *
     * @param hasConsent `true` se l'utente ha autorizzato la pubblicità
     * personalizzata; `false` altrimenti.
     * @param tcfConsentString IAB TCF consent string.
     */
    fun onAdvertisingConsentChanged(hasConsent: Boolean, tcfConsentString: String?)
}
