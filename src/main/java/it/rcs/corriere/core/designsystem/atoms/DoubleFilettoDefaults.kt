package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Default dimensionali per il filetto doppio.
 *
 * Il colore viene passato dal chiamante e non è fissato qui.
 */
object DoubleFilettoDefaults {

    /** Spessore di ogni linea singola. */
    val Thickness: Dp = 4.dp

    /** Spessore compatto. */
    val ThicknessSmall: Dp = 2.dp

    /** Raggio rotondato per ogni linea. */
    val CornerRadius: Dp = 4.dp

    /** Gap fra le due linee. */
    val Gap: Dp = 4.dp
}
