package it.rcs.corriere.feature.home.customizetabs.components

import androidx.compose.ui.unit.dp

/**
 * Shared sizing tokens for the category rows of the Customize Tabs screen.
 */
object CategoryItemDefaults {
    /** Minimum row height; rows can grow with their content via `defaultMinSize`. */
    val RowMinHeight = 56.dp
    /**
     * The remove icon is clickable at this size with no padding, so its tap area is exactly this
     * square.
     */
    val ActionIconSize = 20.dp
    val DragHandleSize = 24.dp
    val HintBorderWidth = 1.dp
    val DraggedRowElevation = 8.dp
}
