package it.rcs.corriere.core.designsystem.components.audio

/**
 * Valori di default centralizzati per [PodcastDescriptionSection].
 */
object PodcastDescriptionDefaults {
    /**
     * Numero di righe della descrizione in forma collassata.
     */
    const val DescriptionMaxLines: Int = 5
}
