package it.rcs.corriere.core.domain.piano

/**
 * Valori `pianoTag` dello showcase Piano.
 */
object PianoShowcaseTags {
    /** Showcase prospect. */
    const val PROSPECT = "vetrina"

    /** Showcase upselling. */
    const val UPSELLING = "vetrina-upselling"
}
