package it.rcs.corriere.core.common.consent

/**
 * Ricevitore del consenso generico, indipendente da qualsiasi SDK concreto.
 *
 * Può essere chiamato più volte: l'implementatore deve aggiornare il suo
 * stato a ogni chiamata.
 */
interface ThirdPartyConsentSink {
    /**
     * Each call replaces the previous state; the same value may arrive again.
     */
    fun onConsentChanged(hasConsent: Boolean)
}
