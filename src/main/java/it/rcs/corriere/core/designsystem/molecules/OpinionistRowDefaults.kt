/*
 * Fixed sizes, spacings and a title line limit used to lay out an opinionist row.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

object OpinionistRowDefaults {
    val AvatarSize = 68.dp
    val Gap = Spacing.md
    val TextColumnGap = 15.dp
    val ActionBorderWidth = 1.dp
    const val TITLE_MAX_LINES = 3
}
