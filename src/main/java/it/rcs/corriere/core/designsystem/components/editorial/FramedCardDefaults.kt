package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Valori dimensionali e opacità di [FramedCard]. */
object FramedCardDefaults {
    /** Alpha del baffetto centrale. */
    const val BaffettoAlpha: Float = 0.5f

    /** Altezza del filetto colorato sopra la testatina. */
    val TopFilettoThickness: Dp = 4.dp

    /** Raggio d'angolo del filetto superiore. */
    val TopFilettoCornerRadius: Dp = 4.dp

    /** Altezza della cornice decorativa. */
    val CorniceHeight: Dp = 32.dp

    /** Inset laterale della cornice rispetto al bordo della card. */
    val CorniceSideInset: Dp = 20.dp

    /** Arrotondamento degli angoli della cornice. */
    val CorniceCornerRadius: Dp = 24.dp

    /** Ampiezza del divisore tra le correlate. */
    val RelatedDividerWidth: Dp = 180.dp

    /** Larghezza della linea centrale del baffetto. */
    val BaffettoWidth: Dp = 60.dp

    /** Spessore della linea centrale del baffetto. */
    val BaffettoHeight: Dp = 2.dp
}
