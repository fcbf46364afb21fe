/*
 * Holds fixed dimension values for the audio item options popup, read by name as shared constants.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Dimension defaults dedicated to [AudioItemOptionsMenu].
 */
object AudioItemOptionsMenuDefaults {
    val CornerRadius: Dp = 24.dp
    val IconSize: Dp = 20.dp
    val RowHeight: Dp = 40.dp
    val PopupShadowElevation: Dp = 4.dp
}
