package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Layout tokens for the video wall.
 */
object VideoWallDefaults {
    val DividerThickness = 1.dp
    val ContainerVerticalPadding = Spacing.xxl
    val HeaderToItemsSpacing = Spacing.xl
    /** Between nested video items — 28dp. */
    val ItemsSpacing = 28.dp
    /**
     * Fully opaque dark grey (alpha 0xFF), so nothing behind shows through.
     */
    val FallbackBackground = Color(0xFF2A2A2A)
    val HeaderTrailingIconSize = 16.dp
}
