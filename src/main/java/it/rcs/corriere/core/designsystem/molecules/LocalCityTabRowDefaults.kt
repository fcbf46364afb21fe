package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimensioni costanti per i chip pill del tab row delle città.
 */
object LocalCityTabRowDefaults {
    /** Altezza uniforme di ogni chip pill. */
    val ChipHeight: Dp = 32.dp

    /** Corner radius 16dp = full pill shape (height/2). */
    val ChipCornerRadius: Dp = 16.dp

    /** Spessore del bordo dei chip. */
    val ChipBorder: Dp = 1.dp
}
