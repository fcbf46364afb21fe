package it.rcs.corriere.core.domain.webview.auth

/**
 * Fornisce l'identificativo anonimo dell'utente.
 */
fun interface AnonymousIdProvider {

    /**
     * Restituisce l'identificativo anonimo.
     *
     * @return identificativo se disponibile, null altrimenti.
     */
    fun getAnonymousId(): String?
}
