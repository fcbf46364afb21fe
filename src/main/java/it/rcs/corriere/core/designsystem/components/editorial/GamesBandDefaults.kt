package it.rcs.corriere.core.designsystem.components.editorial

/** Dimensioni di layout di [GamesBand]. */
object GamesBandDefaults {
    /** Rapporto larghezza/altezza di una card. */
    const val CardAspectRatio: Float = 3.0f
}
