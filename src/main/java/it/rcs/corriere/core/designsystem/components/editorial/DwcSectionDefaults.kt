package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Geometry defaults shared across the Dwc editorial sections. Spacing comes from the project
 * design tokens ([Spacing]).
 */
object DwcSectionDefaults {
    // Container
    val ContainerPaddingTop: Dp = Spacing.xl
    val ContainerPaddingBottom: Dp = Spacing.xxl
    val ContainerCornerRadius: Dp = 8.dp
    val ContainerElevation: Dp = 2.dp

    // Divider
    val DividerThickness: Dp = 1.dp

    // Header row
    val HeaderToMenuGap: Dp = Spacing.sm
    val HeaderRowGap: Dp = Spacing.xl
    val LogoMaxWidth: Dp = 132.dp
    /**
     * This is the same 20dp as HeaderArrowSize, so the logo and the arrow share a height.
     */
    val LogoHeight: Dp = 20.dp
    val HeaderArrowSize: Dp = 20.dp
    /**
     * The spaces are part of the constant, so joining items with it needs no extra spacing.
     */
    const val TICKER_SEPARATOR: String = " · "
}
