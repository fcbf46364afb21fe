/*
 * Holds spacing values below the 4 dp grid: 1 and 2 dp.
 */
package it.rcs.corriere.core.designsystem.theme

import androidx.compose.runtime.Stable
import androidx.compose.ui.unit.dp

@Stable
object OtherSpacing {
    val dot = 1.dp
    val xxs = 2.dp
}
