/*
 * Holds the size, padding and timing constants for ArticleLabelChip. Some are fixed dp values and
 * others come from the theme's Spacing scale.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing

/** Costanti condivise del componente `ArticleLabelChip`. */
object ArticleLabelChipDefaults {

    const val DOT_PULSE_DURATION_MS = 800

    const val LETTER_SPACING_EM = 0.03

    val DotSize = 8.dp

    val BorderWidth = 2.dp

    val VerticalPadding = 7.dp

    /**
     * This follows Spacing.sm, so a change to that step changes this padding too.
     */
    val CompactOcchielloBottomPadding = Spacing.sm
}
