/*
 * Fixed sizes, shapes, line limits and paddings for the section carousel's ask-expert and tutorial
 * cards, pagination dots, accent bar and preview, with widths and spacing taken from shared theme
 * tokens.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.theme.CarouselCardWidth
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal

internal object SectionCarouselDefaults {
    const val ASK_EXPERT_AUTHOR_MAX_LINES = 2
    const val ASK_EXPERT_TITLE_MAX_LINES = 3
    /**
     * A ratio of 1 keeps the tutorial image square.
     */
    const val TUTORIAL_CARD_IMAGE_ASPECT_RATIO = 1f
    const val TUTORIAL_TITLE_MAX_LINES = 3

    val askExpertCardWidth = CarouselCardWidth.AskExpert
    val askExpertCardHeight = 208.dp
    val tutorialCardWidth = CarouselCardWidth.Medium

    /**
     * Every corner except the bottom end is rounded by 32 dp, leaving one square corner.
     */
    val askExpertCardShape = RoundedCornerShape(
        topStart = 32.dp,
        topEnd = 32.dp,
        bottomEnd = 0.dp,
        bottomStart = 32.dp,
    )
    val askExpertCardPaddingHorizontal = Spacing.md
    val askExpertCardPaddingVertical = Spacing.xl

    val paginationDotSize = 8.dp
    val paginationActiveWidth = 20.dp
    /**
     * A 50 percent corner fully rounds the shorter side, so the wider active indicator becomes a
     * pill.
     */
    val paginationActiveShape = RoundedCornerShape(50)
    val paginationItemSpacing = 7.dp

    val accentBarHeight = 4.dp
    val accentBarCornerRadius = 4.dp

    val rowTrailingPadding = Spacing.feedHorizontal

    val previewMaxHeight = 420.dp
}
