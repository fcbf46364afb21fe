/*
 * Renders a vertical video section for the editorial feed: a header row with a label and a
 * tappable link cluster, a full-width divider, then each child of a VideoWallModel separated by
 * inset dividers. VideoWall resolves the background, lays out the header and hands every child to
 * VideoWallChildRenderer. That renderer sends atomic items to FeedItemRenderer and nested
 * carousels to NestedVideoCarousel, both with the OnDark appearance. The same FeedItemCallbacks
 * object is passed unchanged to every rendered item, while the header link has its own separate
 * callback. Two previews build sample walls from the internal card factories at the end of the
 * file.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoCarouselModel
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoWallModel
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.designsystem.theme.videoWallMastheadTitle
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.VideoBadge
import it.rcs.corriere.core.domain.feed.model.VideoWallChild

import kotlin.collections.emptyList

/**
 * Video wall: a header followed by the model's children, separated by dividers.
 *
 * - [VideoWallChild.Atomic] children render through [FeedItemRenderer] with
 *   the OnDark appearance.
 * - [VideoWallChild.NestedVideoCarousel] children render through
 *   [NestedVideoCarousel], a private wrapper that builds a
 *   [VideoCarouselModel] from the nested carousel's fields.
 *
 * Background: when [VideoWallModel.style] is non-null it is mapped through
 * [toBackgroundColor]; otherwise [VideoWallDefaults.fallbackBackground] is used.
 *
 * @param model         Style and children of the wall.
 * @param callbacks     Callbacks passed down to the rendered items.
 * @param onHeaderLinkClick Invoked when the header link is tapped.
 */
@Composable
fun VideoWall(
    model: VideoWallModel,
    callbacks: FeedItemCallbacks,
    onHeaderLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The colour depends on both the model style and the current theme, so the same style can give
    // different backgrounds in light and dark themes. A null style skips the mapping entirely,
    // which is the case in both previews below.
    val background = model.style?.let {
        it.toBackgroundColor(MaterialTheme.isDark)
    } ?: VideoWallDefaults.FallbackBackground

    // Padding comes after background in the modifier chain, so the background colour also fills
    // the vertical padding. Spacing the column's children puts HeaderToItemsSpacing both between
    // the header and the top divider and between that divider and the items column.
    Column(
        modifier = modifier
            .testTag("video-wall-root")
            .fillMaxWidth()
            .background(background)
            .padding(vertical = VideoWallDefaults.ContainerVerticalPadding),
        verticalArrangement = Arrangement.spacedBy(VideoWallDefaults.HeaderToItemsSpacing),
    ) {
        // Only the header is inset by the horizontal feed spacing; the divider that follows spans
        // the full width of the wall.
        VideoWallHeader(
            onLinkClick = onHeaderLinkClick,
            modifier = Modifier.padding(horizontal = Spacing.feedHorizontal),
        )

        WallDivider(testTag = "video-wall-divider")

        // Divider and child are both direct children of this column, because key does not add a
        // layout node. Three children therefore lay out as item, divider, item, divider, item,
        // with four ItemsSpacing gaps.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(VideoWallDefaults.ItemsSpacing),
        ) {
            // The key ties each child's composition state to its id, not its position, so
            // reordering or removing children does not hand one item's remembered state to
            // another. An empty children list leaves this column empty below the top divider.
            model.children.forEachIndexed { index, child ->
                key(child.id) {
                    // Divider between items, skipped before the first one.
                    if (index > 0) {
                        // Unlike the top divider, item dividers are inset by the horizontal feed
                        // spacing.
                        WallDivider(
                            testTag = "video-wall-item-divider",
                            modifier = Modifier.padding(horizontal = Spacing.feedHorizontal),
                        )
                    }
                    // The divider is emitted before the child inside the same key block, so it
                    // moves together with the item that follows it.
                    VideoWallChildRenderer(child = child, callbacks = callbacks)
                }
            }
        }
    }
}

// region Sub-composables

@Composable
private fun WallDivider(
    testTag: String,
    modifier: Modifier = Modifier,
) {
    // Both divider kinds share this thickness and the on-dark rule colour from the extended
    // palette; they differ only in test tag and modifier.
    HorizontalDivider(
        modifier = modifier.testTag(testTag),
        thickness = VideoWallDefaults.DividerThickness,
        color = MaterialTheme.extendedColors.colorFilettiOnDark,
    )
}

/**
 * Lays out a decorative label cluster on the start side and the clickable link cluster on the end
 * side, pushed apart by SpaceBetween.
 */
@Composable
private fun VideoWallHeader(
    onLinkClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // One colour tints the leading icon, the title text and the trailing arrow, so the three stay
    // consistent.
    val onDarkText = MaterialTheme.extendedColors.colorLight
    // Resolved here because the semantics block below is not composable.
    val linkDescription = stringResource(R.string.ds_cd_video_wall_header_link)
    Row(
        modifier = modifier
            .testTag("video-wall-header")
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Spacing.base),
        ) {
            // A null description keeps screen readers from announcing this icon; the title text
            // next to it carries the label.
            Icon(
                painter = painterResource(R.drawable.ic_left_wall_video),
                contentDescription = null,
                tint = onDarkText,
            )
            // The same string resource is reused as the logo's description in the link cluster.
            Text(
                text = stringResource(R.string.ds_video_wall_header_label),
                style = MaterialTheme.typography.videoWallMastheadTitle,
                color = onDarkText,
                modifier = Modifier.testTag("video-wall-header-title"),
            )
        }
        // The whole cluster acts as ONE tap target; without merging, a11y nodes
        // would expose two separate children (logo + arrow).
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Spacing.base),
            modifier = Modifier
                .testTag("video-wall-header-link")
                .semantics(mergeDescendants = true) {
                    // Declaring the merged node as a button lets accessibility services announce
                    // the cluster as an actionable control instead of as an image and an icon.
                    role = Role.Button
                    // The description comes from the value resolved before the Row, because
                    // stringResource cannot be called inside this lambda.
                    contentDescription = linkDescription
                }
                .clickable(onClick = onLinkClick),
        ) {
            // The logo's own description uses the header label string, while the merged node on
            // the parent Row carries the link description.
            Image(
                painter = painterResource(R.drawable.ic_wall_video),
                contentDescription = stringResource(
                    R.string.ds_video_wall_header_label,
                ),
                modifier = Modifier.testTag("video-wall-header-logo"),
            )
            // The auto-mirrored arrow flips direction in right-to-left layouts. Its size is fixed
            // by HeaderTrailingIconSize instead of the icon's default.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                contentDescription = null,
                tint = onDarkText,
                modifier = Modifier.size(VideoWallDefaults.HeaderTrailingIconSize),
            )
        }
    }
}

@Composable
private fun VideoWallChildRenderer(
    child: VideoWallChild,
    callbacks: FeedItemCallbacks,
) {
    // Both branches force the OnDark appearance, so items inside the wall never use their default
    // appearance.
    when (child) {
        is VideoWallChild.Atomic -> FeedItemRenderer(
            item = child.item,
            callbacks = callbacks,
            appearance = FeedItemAppearance.OnDark,
        )
        is VideoWallChild.NestedVideoCarousel -> NestedVideoCarousel(
            carousel = child,
            callbacks = callbacks,
        )
    }
}

@Composable
private fun NestedVideoCarousel(
    carousel: VideoWallChild.NestedVideoCarousel,
    callbacks: FeedItemCallbacks,
) {
    // Build the carousel model from the nested child and reuse the
    // existing VideoCarousel composable.
    val model = remember(carousel) {
        VideoCarouselModel(
            title = carousel.title,
            items = carousel.items,
        )
    }
    // The nested carousel is tagged separately from the wall root, so tests can locate it inside
    // the wall.
    VideoCarousel(
        model = model,
        callbacks = callbacks,
        appearance = FeedItemAppearance.OnDark,
        modifier = Modifier.testTag("video-wall-nested-carousel"),
    )
}

// endregion

// region Previews

@Preview(name = "VideoWall · Light", group = "Theme · Editorial", showBackground = true)
@Composable
private fun VideoWallLightPreview() = CorriereTheme(false) {
    // Uses a null style to show the fallback background. With three atomic children, the items
    // column draws two item dividers.
    val headline = previewHeroVideo(id = "hero", title = "Live da Palazzo Chigi", duration = "11:24")
    val a = previewCompactCard(id = "a", title = "Senza una parola", duration = "01:54")
    val b = previewCompactCard(id = "b", title = "Polvere di stelle", duration = "03:17")
    val model = VideoWallModel(
        style = null,
        children = listOf(
            VideoWallChild.Atomic(headline),
            VideoWallChild.Atomic(a),
            VideoWallChild.Atomic(b),
        ),
    )
    // Empty callbacks and a no-op header click are enough here, because previews only render and
    // never act on taps.
    VideoWall(
        model = model,
        callbacks = FeedItemCallbacks(),
        onHeaderLinkClick = {},
    )
}

@Preview(
    name = "VideoWall · Dark",
    group = "Theme · Editorial",
    showBackground = true,
    backgroundColor = 0xFF0A0A0A,
)
@Composable
private fun VideoWallDarkPreview() = CorriereTheme(true) {
    // Matches the light preview minus the last card, so the dark theme shows a single item divider
    // between the hero and the compact card.
    val headline = previewHeroVideo(id = "hero", title = "Live da Palazzo Chigi", duration = "11:24")
    val a = previewCompactCard(id = "a", title = "Senza una parola", duration = "01:54")
    val model = VideoWallModel(
        style = null,
        children = listOf(
            VideoWallChild.Atomic(headline),
            VideoWallChild.Atomic(a),
        ),
    )
    // Passes the same null style as the light preview, so any colour difference comes only from
    // the theme given to CorriereTheme.
    VideoWall(
        model = model,
        callbacks = FeedItemCallbacks(),
        onHeaderLinkClick = {},
    )
}

/** A 16:9 video card used in previews. */
internal fun previewHeroVideo(
    id: String,
    title: String,
    duration: String,
): ReversedCardFeedItem = ReversedCardFeedItem(
    id = id,
    title = title,
    author = "Luca Colombo",
    label = null,
    image = FeedImage(
        url = "",
        aspectRatio = AspectRatioDomain.RATIO_16_9,
    ),
    videoBadge = VideoBadge(duration),
    related = emptyList(),
    action = ArticleAction(type = ActionType.NATIVE),
)

/** A 1:1 compact video card used in previews. */
internal fun previewCompactCard(
    id: String,
    title: String,
    duration: String,
): CompactCardFeedItem = CompactCardFeedItem(
    id = id,
    title = title,
    author = "Mario Rossi",
    section = null,
    publishedAt = null,
    image = FeedImage(
        url = "",
        aspectRatio = AspectRatioDomain.RATIO_1_1,
    ),
    videoBadge = VideoBadge(duration),
    label = null,
    action = ArticleAction(type = ActionType.NATIVE),
)

// endregion
