package it.rcs.corriere.core.domain.structure.pinned

/** Limiti per il parco notizie (pin) in Home. */
object PinnedSectionsLimits {

    /**
     * Caps both the tree-derived default seed and the pinned sections Home shows.
     */
    const val MAX_PINNED = 9
}
