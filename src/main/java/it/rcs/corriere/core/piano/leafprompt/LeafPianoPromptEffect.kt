package it.rcs.corriere.core.piano.leafprompt

import it.rcs.corriere.core.piano.template.BasePianoEffect

/**
 * Side-effect emesse verso l'UI per ogni singola carta-prompt del leaf.
 */
sealed interface LeafPianoPromptEffect : BasePianoEffect {
    /**
     * The URL is opened outside the app, unlike OpenInternalWebView, which keeps it in an in-app
     * web view.
     */
    data class OpenExternalUrl(val url: String) : LeafPianoPromptEffect
    /**
     * The same URL can be sent through either effect, so the variant alone decides where it opens.
     */
    data class OpenInternalWebView(val url: String) : LeafPianoPromptEffect

    /**
     * Avvia l'acquisto (o il cambio offerta) del prodotto [productId].
     */
    data class StartPurchase(
        val productId: String,
        val isChangeOffer: Boolean,
    ) : LeafPianoPromptEffect

    /**
     * Apre la vetrina per [tag].
     */
    data class OpenVetrina(val tag: String) : LeafPianoPromptEffect

    /** Apre il flusso di autenticazione standalone. */
    data object OpenStandaloneAuth : LeafPianoPromptEffect

    /** Notifica la view che la prompt-card e' stata chiusa dall'utente. */
    data object ManinaDismissed : LeafPianoPromptEffect
}
