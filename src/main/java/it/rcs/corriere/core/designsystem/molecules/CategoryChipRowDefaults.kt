/*
 * Shared sizes for the category chip row: chip height, corner radius, border width and row
 * padding.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal

/**
 * Default dimensionali della riga chip categorie.
 */
object CategoryChipRowDefaults {
    val ChipHeight = 40.dp
    /**
     * Half the 40dp chip height is 20dp, so this radius gives fully rounded ends.
     */
    val ChipCornerRadius = 100.dp
    val ChipBorder = 1.dp
    val ContentPadding = PaddingValues(
        horizontal = Spacing.feedHorizontal,
        vertical = Spacing.sm,
    )
}
