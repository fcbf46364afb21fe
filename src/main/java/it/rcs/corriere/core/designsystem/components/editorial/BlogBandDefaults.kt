/*
 * Fixed sizes and limits for the blog band's cards, pills, avatars and previews. Width and padding
 * reuse theme tokens, so they follow the design system's scale.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CarouselCardWidth
import it.rcs.corriere.core.designsystem.theme.Spacing

internal object BlogBandDefaults {
    const val TITLE_MAX_LINES = 3

    val CardWidth = CarouselCardWidth.Small
    val CardCornerRadius = 24.dp
    val CardBorder = 1.dp
    val CardPaddingTop = Spacing.md
    val CardPaddingBottom = Spacing.xl
    val CardPaddingHorizontal = Spacing.md
    val BlogPillHeight = 36.dp
    val BlogPillCornerRadius = 12.dp
    val AvatarSize = 36.dp
    val PreviewMaxHeight = 260.dp
}
