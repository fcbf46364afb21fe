package it.rcs.corriere.core.piano.screen

import it.rcs.corriere.core.piano.composer.PianoSelectorMatching

/**
 * Binds a namespace to the container selectors it owns. `[containerSelectors]` are kept as given;
 * matching is done against their normalized form.
 */
data class PianoSurfaceBinding(
    val namespace: String,
    val containerSelectors: Set<String>,
) {
    val normalizedNamespace: String = PianoSelectorMatching.normalizeSelector(namespace)
    /**
     * Normalized once here, so each accepts call normalizes only its argument.
     */
    private val normalizedSelectors: Set<String> =
        containerSelectors.mapTo(HashSet()) { PianoSelectorMatching.normalizeSelector(it) }

    fun accepts(containerSelector: String?): Boolean {
        // A null selector, or one normalizedOrNull maps to null, matches nothing.
        val normalized = PianoSelectorMatching.normalizedOrNull(containerSelector) ?: return false
        return normalized in normalizedSelectors
    }
}
