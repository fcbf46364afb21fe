/*
 * The pill's border width, the gap next to its icon and its inner padding. The padding is wider at
 * the end than at the start, with equal top and bottom.
 */
package it.rcs.corriere.core.designsystem.molecules

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

object PodcastFollowPillDefaults {
    val BorderWidth = 1.dp
    val IconSpacing = Spacing.xs
    val ContentPadding = PaddingValues(
        start = Spacing.sm,
        top = Spacing.base,
        end = Spacing.md,
        bottom = Spacing.base,
    )
}
