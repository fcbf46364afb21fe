package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoBadgeModel
import it.rcs.corriere.core.designsystem.theme.Spacing

/** Preview content lambdas for [HeroCard], each a variant of [PREVIEW_MODEL]. */
internal object `ComposableSingletons$HeroCardKt` {

    /**
     * Dropping both media and related links shows the card with neither.
     */
    val `lambda$-840287831`: @Composable () -> Unit = {
        HeroCard(
            model = PREVIEW_MODEL.copy(mediaUrl = null, related = emptyList()),
            onCardClick = {},
            onRelatedLinkClick = {},
            onBookmarkClick = {},
            onMenuClick = {},
            outerModifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * PREVIEW_MODEL is unchanged here, and all callbacks do nothing.
     */
    val `lambda$1491976424`: @Composable () -> Unit = {
        HeroCard(
            model = PREVIEW_MODEL,
            onCardClick = {},
            onRelatedLinkClick = {},
            onBookmarkClick = {},
            onMenuClick = {},
            outerModifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * take(1) keeps at most the first related link, so this preview shows the single-link layout.
     * If PREVIEW_MODEL.related is empty, it stays empty.
     */
    val `lambda$-1060030026`: @Composable () -> Unit = {
        HeroCard(
            model = PREVIEW_MODEL.copy(related = PREVIEW_MODEL.related.take(1)),
            onCardClick = {},
            onRelatedLinkClick = {},
            onBookmarkClick = {},
            onMenuClick = {},
            outerModifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * This has the same fields as the 12:10 variant below, differing only in the badge's duration
     * text. It shows the video badge with no media and no related links.
     */
    val `lambda$-1283095892`: @Composable () -> Unit = {
        HeroCard(
            model = PREVIEW_MODEL.copy(
                mediaUrl = null,
                related = emptyList(),
                videoBadge = VideoBadgeModel(duration = "07:42"),
            ),
            onCardClick = {},
            onRelatedLinkClick = {},
            onBookmarkClick = {},
            onMenuClick = {},
            outerModifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Only the bookmark flag is forced, so just that icon state changes.
     */
    val `lambda$-494304465`: @Composable () -> Unit = {
        HeroCard(
            model = PREVIEW_MODEL.copy(isBookmarked = false),
            onCardClick = {},
            onRelatedLinkClick = {},
            onBookmarkClick = {},
            onMenuClick = {},
            outerModifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * This matches the 07:42 variant except for the duration string.
     */
    val `lambda$-452290706`: @Composable () -> Unit = {
        HeroCard(
            model = PREVIEW_MODEL.copy(
                mediaUrl = null,
                related = emptyList(),
                videoBadge = VideoBadgeModel(duration = "12:10"),
            ),
            onCardClick = {},
            onRelatedLinkClick = {},
            onBookmarkClick = {},
            onMenuClick = {},
            outerModifier = Modifier.padding(vertical = Spacing.md),
        )
    }
}
