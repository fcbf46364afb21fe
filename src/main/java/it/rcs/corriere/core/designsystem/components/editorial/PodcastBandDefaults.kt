/*
 * Layout constants for the podcast band: the header's icon, accent bar and divider sizes, the card
 * and thumbnail dimensions, spacing between cards, and title line limits.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.Spacing

object PodcastBandDefaults {

    val HeaderIconSize = 24.dp
    val HeaderTopAccentHeight = 4.dp
    val HeaderTopAccentCornerRadius = 4.dp
    val HeaderDividerThickness = 1.dp

    val CardWidth = 152.dp
    val ThumbSize = 152.dp
    val ThumbCornerRadius = 8.dp
    val CardSpacing = Spacing.lg

    const val TITLE_MAX_LINES = 2
    const val HEADER_TITLE_MAX_LINES = 2
}
