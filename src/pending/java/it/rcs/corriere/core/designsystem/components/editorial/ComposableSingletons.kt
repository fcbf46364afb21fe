/*
 * Holds ready-made composable lambdas that render HeroCard and VerticalSection with fixed preview
 * data, plus one lambda that forwards a feed item and its callbacks to FeedItemRenderer. Each
 * HeroCard lambda builds its model by copying PREVIEW_MODEL and changing one or more fields:
 * media, related links, video badge or bookmark state. Each VerticalSection lambda assembles a
 * VerticalSectionModel from a header, a list of children and a FeedStyleModel, and passes default
 * FeedItemCallbacks with a no-op hot-topic handler. Every preview lambda applies the same vertical
 * padding of Spacing.md. The objects hold no mutable state, and each val is created once, when its
 * object is first initialized.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoBadgeModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel
import it.rcs.corriere.core.designsystem.components.editorial.model.SectionHeaderModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalSectionModel
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel
import it.rcs.corriere.core.domain.feed.model.SectionChild

/** Preview content lambdas for [HeroCard], each a variant of [PREVIEW_MODEL]. */
internal object `ComposableSingletons$HeroCardKt` {

    /**
     * Clears both mediaUrl and related, so the card renders with no image and no related links.
     * All four callbacks are empty lambdas, so taps in this preview do nothing.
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
     * Passes PREVIEW_MODEL unchanged, so this is the baseline that the other HeroCard variants
     * differ from.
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
     * take(1) keeps only the first related entry. If related were empty, it would return an empty
     * list rather than fail.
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
     * Uses the same stripped model as the first variant and adds a VideoBadgeModel. The duration
     * "07:42" is passed as display text and is not parsed as a time value.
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
     * Only isBookmarked changes, set to false, so the bookmark state is the single difference from
     * the baseline card.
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
     * Identical to the "07:42" badge variant apart from the duration text "12:10".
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

/**
 * Shared composable lambdas used by the [VerticalSection] item renderer and previews.
 */
internal object ComposableSingletons {
    /**
     * Adapts FeedItemRenderer to the (FeedItem, FeedItemCallbacks) shape expected of an item
     * renderer. Because it is held in an object val, every caller receives the same lambda
     * instance.
     */
    val lambda_2126897135: @Composable (FeedItem, FeedItemCallbacks) -> Unit =
        { item, cb -> FeedItemRenderer(item, cb) }

    /**
     * Fullest section variant: the header carries three HotTopicModel entries, each built from an
     * id and a label. The children list one hero followed by three compact items, each wrapped in
     * SectionChild.Atomic and rendered in list order.
     */
    val lambda_883791344: @Composable () -> Unit = @Composable {
        VerticalSection(
            model = VerticalSectionModel(
                header = SectionHeaderModel(
                    title = "Esteri",
                    actionsTopic = listOf(
                        HotTopicModel("esteri-1", "GINEVRA"),
                        HotTopicModel("esteri-2", "MEDIO ORIENTE"),
                        HotTopicModel("esteri-3", "BRUXELLES"),
                    ),
                ),
                children = listOf(
                    SectionChild.Atomic(previewHero("hero-vs-1")),
                    SectionChild.Atomic(previewCompact("cmp-vs-1", "L'inviato speciale: le mosse diplomatiche dietro le quinte")),
                    SectionChild.Atomic(previewCompact("cmp-vs-2", "Asia, le tensioni tornano a crescere")),
                    SectionChild.Atomic(previewCompact("cmp-vs-3", "Africa, nuove rotte commerciali per il continente")),
                ),
                style = FeedStyleModel(background = "#EAF5F5", foreground = "#0B1F1F"),
            ),
            callbacks = FeedItemCallbacks(),
            onHotTopicClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Header with a title only, so no hot topics are supplied. It has two Atomic children, one
     * hero and one compact, and uses the same style strings as the section above.
     */
    val lambda_735483744: @Composable () -> Unit = @Composable {
        VerticalSection(
            model = VerticalSectionModel(
                header = SectionHeaderModel(title = "Esteri"),
                children = listOf(
                    SectionChild.Atomic(previewHero("hero-vs-dark")),
                    SectionChild.Atomic(previewCompact("cmp-vs-dark", "Asia, le tensioni tornano a crescere")),
                ),
                style = FeedStyleModel(background = "#EAF5F5", foreground = "#0B1F1F"),
            ),
            callbacks = FeedItemCallbacks(),
            onHotTopicClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Children come entirely from previewNestedCarouselChildren, so what is nested inside this
     * section is decided by that helper, not here.
     */
    val lambda_1784367281: @Composable () -> Unit = @Composable {
        VerticalSection(
            model = VerticalSectionModel(
                header = SectionHeaderModel(title = "Cultura"),
                children = previewNestedCarouselChildren(),
                style = FeedStyleModel(background = "#EAF5F5", foreground = "#0B1F1F"),
            ),
            callbacks = FeedItemCallbacks(),
            onHotTopicClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Builds the same model, callbacks and modifier as lambda_1784367281, so the two render the
     * same section.
     */
    val lambda_1036580737: @Composable () -> Unit = @Composable {
        VerticalSection(
            model = VerticalSectionModel(
                header = SectionHeaderModel(title = "Cultura"),
                children = previewNestedCarouselChildren(),
                style = FeedStyleModel(background = "#EAF5F5", foreground = "#0B1F1F"),
            ),
            callbacks = FeedItemCallbacks(),
            onHotTopicClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Children come from previewNestedCompositeChildren, paired with a different background and
     * foreground string pair from the sections above.
     */
    val lambda_112205917: @Composable () -> Unit = {
        VerticalSection(
            model = VerticalSectionModel(
                header = SectionHeaderModel(title = "Board DWC Speciale"),
                children = previewNestedCompositeChildren(),
                style = FeedStyleModel(background = "#FFFFFF", foreground = "#101010"),
            ),
            callbacks = FeedItemCallbacks(),
            onHotTopicClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }

    /**
     * Identical arguments to lambda_112205917: same title, children helper, style and padding.
     */
    val lambda_156404563: @Composable () -> Unit = {
        VerticalSection(
            model = VerticalSectionModel(
                header = SectionHeaderModel(title = "Board DWC Speciale"),
                children = previewNestedCompositeChildren(),
                style = FeedStyleModel(background = "#FFFFFF", foreground = "#101010"),
            ),
            callbacks = FeedItemCallbacks(),
            onHotTopicClick = {},
            modifier = Modifier.padding(vertical = Spacing.md),
        )
    }
}
