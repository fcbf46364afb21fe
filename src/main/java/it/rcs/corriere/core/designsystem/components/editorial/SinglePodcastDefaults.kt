/*
 * Sizing constants for the single podcast card: thumbnail geometry in dp and a title line cap.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object SinglePodcastDefaults {
    val ThumbSize: Dp = 112.dp
    val ThumbCornerRadius: Dp = 8.dp
    const val TITLE_MAX_LINES = 4
}
