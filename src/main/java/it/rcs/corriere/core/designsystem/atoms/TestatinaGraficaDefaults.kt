/*
 * A single height constant for the header band, in density-independent pixels.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.ui.unit.dp

object TestatinaGraficaDefaults {
    /** Header band height. */
    val Height = 18.dp
}
