package it.rcs.corriere.core.domain.webview.identity

/**
 * Arricchisce l'URL della WebView con l'identità dell'utente corrente.
 */
interface WebViewIdentityDecorator {

    /**
     * Decora l'URL e restituisce il risultato tramite callback.
     *
     * @param url URL da decorare
     * @param callback riceve l'URL decorato
     */
    fun decorate(url: String, callback: (String) -> Unit)
}
