package it.rcs.corriere.core.common.webview.config

import it.rcs.corriere.core.common.webview.auth.WebViewBasicAuth
import it.rcs.corriere.core.common.webview.cookies.WebViewCookie

/**
 * Configurazione completa di una WebView.
 *
 * ## Esempio minimale
 * ```kotlin
 * val config = WebViewConfig(initialUrl = "https://news.example")
 * ```
 *
 * ## Esempio completo
 * ```kotlin
 * val config = WebViewConfig(
 *     initialUrl    = "https://news.example",
 *     isSectionHome = true,
 *     enabledEvents = setOf("section_home.ready", "cookie_consent.accepted"),
 *     cookies       = listOf(WebViewCookie(name = "isLogged", value = "true")),
 *     onPageFinished = { url -> Timber.d("Loaded: $url") }
 * )
 * ```
 *
 * @param initialUrl      URL da caricare al primo avvio.
 * @param additionalHeaders Header HTTP addizionali.
 * @param isSectionHome   `true` se è la home di una sezione.
 * @param allowSslErrors  `true` consente errori SSL.
 * @param enabledEvents   Set di nomi evento da processare lato Android.
 * @param cookies         Cookie da iniettare nella WebView.
 * @param basicAuth       Credenziali di basic auth opzionali.
 * @param bridgeName      Nome dell'interfaccia JS esposta (default `"RcsBridge"`).
 * @param onPageStarted   Callback invocato quando la pagina inizia a caricare.
 * @param onPageFinished  Callback invocato quando la pagina ha terminato il caricamento.
 * @param onError         Callback invocato in caso di errore di caricamento.
 * @param onRendererCrash Callback invocato in caso di crash del renderer.
 * @param onShouldOverrideUrl Predicato per intercettare la navigazione.
 */
data class WebViewConfig(
    val initialUrl: String,
    val additionalHeaders: Map<String, String> = emptyMap(),
    val isSectionHome: Boolean = false,
    val allowSslErrors: Boolean = false,
    val enabledEvents: Set<String> = emptySet(),
    val cookies: List<WebViewCookie> = emptyList(),
    val basicAuth: WebViewBasicAuth? = null,
    val bridgeName: String = DEFAULT_BRIDGE_NAME,
    val onPageStarted: ((url: String) -> Unit)? = null,
    val onPageFinished: ((url: String) -> Unit)? = null,
    val onError: ((errorCode: Int, description: String) -> Unit)? = null,
    val onRendererCrash: (() -> Unit)? = null,
    val onShouldOverrideUrl: ((url: String) -> Boolean)? = null,
    // Abilita i parametri app-mode.
    val appModeParamsEnabled: Boolean = false,

    // Decora anche le navigazioni in-place.
    val decorateInPlaceNavigations: Boolean = false,

    // Richiede la versione mobile delle pagine.
    val requestMobileVersion: Boolean = false,

    // Chiamato quando cambia l'URL.
    val onUrlChanged: ((url: String) -> Unit)? = null,
) {
    /**
     * Both names are compile-time constants, so code outside this class can use them wherever a
     * constant expression is required. LEGACY_BRIDGE_NAME is never applied here, so a config uses
     * it only when it passes it explicitly as bridgeName.
     */
    companion object {
        /**
         * This is the default of bridgeName, the name under which the JS interface is exposed to
         * page scripts. Renaming it changes that name for every config that keeps the default, so
         * the scripts must be updated at the same time.
         */
        const val DEFAULT_BRIDGE_NAME = "RcsBridge"

        /** Nome del bridge legacy. */
        const val LEGACY_BRIDGE_NAME = "appVerticali"
    }
}
