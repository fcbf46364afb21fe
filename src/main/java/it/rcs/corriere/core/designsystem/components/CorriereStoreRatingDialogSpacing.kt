/*
 * Groups the vertical and horizontal gaps of the rating dialog body, mostly drawn from the shared
 * Spacing scale.
 */
package it.rcs.corriere.core.designsystem.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.theme.Spacing

/**
 * Spacing tokens used across the body of [CorriereStoreRatingDialog].
 */
internal object CorriereStoreRatingDialogSpacing {
    val topBarToContent: Dp = Spacing.sm
    val headerToTextBlock: Dp = Spacing.xl
    val titleToDescription: Dp = Spacing.md
    /**
     * A fixed literal rather than a Spacing token, so changes to the theme scale leave this gap
     * unchanged.
     */
    val textBlockToButtons: Dp = 40.dp
    val primaryToSecondaryAction: Dp = Spacing.base
    val contentBottomPadding: Dp = Spacing.xl
    val betweenStars: Dp = Spacing.base
}
