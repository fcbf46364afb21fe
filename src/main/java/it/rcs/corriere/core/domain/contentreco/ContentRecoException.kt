package it.rcs.corriere.core.domain.contentreco

/**
 * Errori specifici della feature di content recommendation.
 */
sealed class ContentRecoException(message: String, cause: Throwable? = null) : RuntimeException(message, cause) {

    /** Browser ID non ottenibile. */
    class MissingBrowserId(cause: Throwable) :
        ContentRecoException("Browser ID unavailable", cause)

    /** Esperienza Piano fallita. */
    class PianoFailure(cause: Throwable) :
        ContentRecoException("Piano experience failed", cause)

    /** Piano non ha emesso ShowRecommendations entro il timeout. */
    object PianoTimeoutNoWidgetId :
        ContentRecoException("Piano did not emit ShowRecommendations within timeout")

    /** Chiamata a Cxense fallita; [httpCode] è il codice HTTP, se disponibile. */
    class CxenseNetworkFailure(
        val httpCode: Int?,
        cause: Throwable,
    ) : ContentRecoException("Cxense call failed (code=$httpCode)", cause)

    /** Cxense ha restituito una lista di articoli vuota. */
    object NoRecommendations :
        ContentRecoException("Cxense returned an empty article list")
}
