package it.rcs.corriere.core.piano.pagebanner

/**
 * After a failed load templateUrl keeps its last value; only isTemplateReady is cleared.
 */
data class PageBannerState(
    val itemId: String,
    val templateUrl: String? = null,
    val isTemplateReady: Boolean = false,
    val isLoading: Boolean = false,
    val error: PageBannerError? = null,

    /**
     * `true` dopo che il banner è stato chiuso per la sessione. Finché è attivo non viene
     * tentato alcun ulteriore caricamento del template.
     */
    val dismissedForSession: Boolean = false
)
