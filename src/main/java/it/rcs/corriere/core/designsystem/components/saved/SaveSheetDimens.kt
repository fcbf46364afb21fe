/*
 * Fixed sizes for the save sheet components.
 */
package it.rcs.corriere.core.designsystem.components.saved

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SaveSheetDimens {
    val actionButtonSize: Dp = 40.dp
    val actionIconSize: Dp = 20.dp

    /**
     * 48dp is the Material minimum touch target, while actionButtonSize is only 40dp.
     */
    val minTouchTargetSize: Dp = 48.dp

    val pillHeight: Dp = 48.dp

    val toastBottomOffset: Dp = 82.dp

    /** Lifts the pill above the sheet bottom edge. */
    val pillClearanceAboveSheet: Dp = 72.dp

    val pillShadowElevation: Dp = 4.dp

    val textFieldHeight: Dp = 48.dp
    /**
     * An 80dp radius exceeds half of the 48dp height, so the corners round into a full pill.
     */
    val textFieldCornerRadius: Dp = 80.dp

    val dividerThickness: Dp = 1.dp

    val loadingPlaceholderHeight: Dp = 120.dp
}
