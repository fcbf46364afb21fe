package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Valori dimensionali della hero card. */
object HeroCardDefaults {
    // Posizione della label sovrapposta all'immagine.
    val LabelTopOffset: Dp = (-11).dp
    /**
     * Paired with LabelTopOffset, whose negative value moves the label upward.
     */
    val LabelStartOffset: Dp = 22.dp

    // Distanza del badge video dal bordo.
    val VideoBadgePadding: Dp = 12.dp
}
