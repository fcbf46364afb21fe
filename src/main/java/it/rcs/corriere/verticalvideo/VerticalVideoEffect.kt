package it.rcs.corriere.verticalvideo

/**
 * Sealed, so an exhaustive when over effects must cover every case to compile.
 */
sealed interface VerticalVideoEffect {
    /** Torna alla schermata precedente. */
    data object NavigateBack : VerticalVideoEffect

    /** Apri un URL esterno. */
    data class OpenExternalUrl(val url: String) : VerticalVideoEffect

    /** Naviga al dettaglio articolo. */
    data class NavigateToArticle(val contentUrl: String) : VerticalVideoEffect
}
