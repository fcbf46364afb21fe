package it.rcs.corriere.core.domain.giochi.piano

/**
 * Outcome of classifying a Giochi Piano hook URL.
 *
 * WebView host callbacks use [NoPage] for non-navigating schemes and [Page] for navigations.
 */
sealed interface GiochiPianoPageClassification {
    val page: GiochiPianoPage?

    /** Non-navigating URL (e.g. about:blank); no page to track. */
    data object NoPage : GiochiPianoPageClassification {
        override val page: GiochiPianoPage? = null
    }

    /** Navigable URL successfully resolved to a page identity. */
    data class Page(override val page: GiochiPianoPage) : GiochiPianoPageClassification

    /** Could not parse the URL as a URI; [GiochiPianoPage.Excluded] for caller convenience only. */
    data class Malformed(val reason: String) : GiochiPianoPageClassification {
        override val page: GiochiPianoPage = GiochiPianoPage.Excluded
    }
}
