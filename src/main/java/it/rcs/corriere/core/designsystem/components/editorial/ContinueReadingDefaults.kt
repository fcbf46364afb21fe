/*
 * Gathers the fixed dp sizes and elevation for the continue-reading card.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing

object ContinueReadingDefaults {
    val HeaderIconSize = 20.dp
    /**
     * Read from the theme's Spacing, so it follows any change made there.
     */
    val DividerThickness = Spacing.dividerThickness
    val CloseButtonSize = 32.dp
    val CloseIconSize = 16.dp
    val Elevation = 8.dp
}
