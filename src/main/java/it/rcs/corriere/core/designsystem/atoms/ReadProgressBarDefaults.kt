/*
 * Fixed size and corner rounding for the read progress bar, in density-independent pixels.
 */
package it.rcs.corriere.core.designsystem.atoms

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Design constants for [ReadProgressBar]. */
object ReadProgressBarDefaults {
    val Width: Dp = 92.dp
    val Height: Dp = 6.dp
    val CornerRadius: Dp = 20.dp
}
