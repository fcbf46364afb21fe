package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Valori di default e costanti dimensionali di [AudioPillBar].
 */
object AudioPillBarDefaults {
    /** Altezza fissa del pill. */
    val ChipHeight: Dp = 40.dp

    /** Raggio degli angoli del pill. */
    val ChipCornerRadius: Dp = 100.dp

    /** Larghezza del bordo. */
    val ChipBorder: Dp = 1.dp

    /** Horizontal content padding inside the pill. */
    val ChipHorizontalPadding: Dp = Spacing.xl

    /** Vertical content padding inside the pill. */
    val ChipVerticalPadding: Dp = Spacing.base

    /** Gap between pills in the bar. */
    val InterChipGap: Dp = Spacing.base

    /** Bar's outer content padding. */
    val ContentPadding: PaddingValues = PaddingValues(horizontal = Spacing.md, vertical = Spacing.base)
}
