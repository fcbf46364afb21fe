package it.rcs.corriere.core.piano.screen

import it.rcs.corriere.core.domain.piano.model.PianoPageContext

/**
 * Key identifying a Piano screen, either by content URL alone ([Leaf]) or as a full page shell
 * carrying a screen id and page context ([Shell]).
 */
sealed interface PianoScreenKey {
    /** A surface keyed only by its content URL. */
    data class Leaf(val contentUrl: String) : PianoScreenKey

    /**
     * A full page shell.
     * @property screenId logical screen id.
     * @property pageContext the page context model.
     * @property contentUrl the URL the page resolved to; may be null.
     */
    data class Shell(val screenId: String, val pageContext: PianoPageContext, val contentUrl: String? = null) : PianoScreenKey
}
