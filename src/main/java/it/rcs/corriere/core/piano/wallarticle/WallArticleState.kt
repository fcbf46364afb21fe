package it.rcs.corriere.core.piano.wallarticle

/**
 * Stato della Wallarticle WebView.
 *
 * @param templateUrl URL del template renderizzato (impostato insieme a
 * [WallArticleEffect.TemplateReady]).
 * @param isTemplateReady true quando il template è pronto.
 * @param isLoading true durante il caricamento iniziale della pagina.
 * @param error errore di caricamento, se presente.
 * @param isFailOpen true quando il wall va in fail-open: errore dell'esecuzione Piano oppure
 * nessun template entro il timeout. Coalesce in [WallArticleEffect.FailOpen].
 */
data class WallArticleState(
    val templateUrl: String? = null,
    val isTemplateReady: Boolean = false,
    val isLoading: Boolean = false,
    val error: WallArticleError? = null,
    val isFailOpen: Boolean = false,
)
