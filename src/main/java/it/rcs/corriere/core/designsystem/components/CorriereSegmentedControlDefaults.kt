/*
 * Holds fixed sizes for the segmented control, used where it is laid out and previewed.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Default dimensions and styling constants for [CorriereSegmentedControl].
 */
internal object CorriereSegmentedControlDefaults {
    val Height: Dp = 50.dp
    /**
     * At 80.dp, this radius exceeds half of the 50.dp height.
     */
    val CornerRadius: Dp = 80.dp
    val ShadowElevation: Dp = 2.dp
    val BorderWidth: Dp = 1.dp
    val PreviewPadding: Dp = 16.dp
}
