package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import it.rcs.corriere.core.designsystem.components.editorial.model.HotTopicModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VerticalSectionModel
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.FeedStyleModel
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.HotTopicDomain
import it.rcs.corriere.core.domain.feed.VideoBadge
import it.rcs.corriere.core.domain.feed.model.CompositeHeaderDomain
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.SectionChild

/**
 * `VERTICAL_SECTION`: section header (with optional hot topics) followed by a
 * vertical stack of children with a divider between them. Children are rendered
 * via [SectionChildRenderer].
 *
 * [itemRenderer] is forwarded down to each child's level.
 */
@Composable
fun VerticalSection(
    model: VerticalSectionModel,
    callbacks: FeedItemCallbacks,
    onHotTopicClick: (HotTopicModel) -> Unit = {},
    onHeaderClick: () -> Unit = {},
    modifier: Modifier = Modifier,
    itemRenderer: @Composable (FeedItem, FeedItemCallbacks) -> Unit = { item, cb -> FeedItemRenderer(item, cb) },
) {
    // In dark theme the section is always transparent and model.style is ignored. In light theme a
    // missing style also falls back to transparent.
    val background = if (MaterialTheme.isDark) Color.Transparent
    else model.style?.toBackgroundColor(false) ?: Color.Transparent

    // Index topic id → model once; passed to SectionHeader below.
    val hotTopicsById = remember(model.header.hotTopics) {
        // associateBy keeps the last topic when ids repeat. An empty list gives an empty map.
        // Either way the lookup below may return null.
        model.header.hotTopics.associateBy { it.id }
    }

    // Spacing.xl applies between every direct child of this Column. key() adds no layout node, so
    // a divider and its child are separate entries: header, xl, child 0, xl, divider, xl, child 1.
    Column(
        modifier = modifier
            .testTag("vertical-section-root")
            .fillMaxWidth()
            .background(background),
        verticalArrangement = Arrangement.spacedBy(Spacing.xl),
    ) {
        // A click whose id is not in hotTopicsById is dropped and onHotTopicClick is never called.
        // onHeaderClick is replaced by null when hasHeaderAction is false, so a supplied handler
        // (or the {} default) is ignored in that case.
        if (model.showHeader) {
            SectionHeader(
                model = model.header,
                // Resolve the clicked topic id to its model via id lookup
                onHotTopicClick = { topicId -> hotTopicsById[topicId]?.let(onHotTopicClick) },
                showBottomDivider = model.children.isNotEmpty(),
                onTitleClick = if (model.hasHeaderAction) onHeaderClick else null,
            )
        }

        // State is keyed by child.id, not by position, so reordered children keep their own state.
        // Preview children therefore use distinct ids.
        model.children.forEachIndexed { index, child ->
            // Stable child identity across recomposition.
            key(child.id) {
                // A divider goes before every child except the first: N children give N - 1
                // dividers, and one or zero children give none. Because it sits inside the child's
                // key, it moves with that child, and whichever child lands at index 0 loses it.
                if (index != 0) {
                    // Divider between children, inset by the feed's horizontal spacing.
                    HorizontalDivider(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = Spacing.feedHorizontal)
                            .testTag("vertical-section-item-divider"),
                        thickness = 1.dp,
                        color = MaterialTheme.extendedColors.colorFiletti,
                    )
                }
                // Every child gets the same shared test-tag set. itemRenderer is passed through so
                // nested children use the caller's renderer rather than the default.
                SectionChildRenderer(
                    child = child,
                    callbacks = callbacks,
                    testTags = VerticalSectionTestTags.sectionChildTestTags,
                    itemRenderer = itemRenderer,
                )
            }
        }
    }
}

// endregion
