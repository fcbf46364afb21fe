/*
 * Fixed layout values for episode list rows: cover size, progress column and bar dimensions and
 * corner radius, a progress gap, and a two-line title limit.
 */
package it.rcs.corriere.core.designsystem.components.audio

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Design tokens for the episode list.
 */
internal object EpisodeListDefaults {

    val CoverSize: Dp = 112.dp

    val ProgressColumnWidth: Dp = 88.dp

    val ProgressColumnHeight: Dp = 32.dp

    val ProgressBarHeight: Dp = 6.dp

    val ProgressBarCornerRadius: Dp = 20.dp

    val ProgressGap: Dp = 0.dp

    const val TitleMaxLines: Int = 2
}
