package it.rcs.corriere.core.domain.piano

/**
 * Astrae la gestione dei deep link showcase identificati da un tag Piano.
 */
interface PianoShowcaseDeepLinkHandler {
    /**
     * Ritorna `true` se il deep link con [tag] e' stato gestito; `false` altrimenti.
     */
    fun handleDeepLink(tag: String): Boolean
}
