package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.tooling.preview.Preview

import it.rcs.corriere.core.designsystem.components.editorial.model.VideoCarouselAttachedModel
import it.rcs.corriere.core.designsystem.molecules.HorizontalCardCarousel
import it.rcs.corriere.core.designsystem.theme.CarouselCardWidth
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem

import kotlinx.collections.immutable.persistentListOf

/**
 * Editorial **video carousel** attached block — carosello orizzontale di [FeedItem].
 *
 *  - Item width fissa = `CarouselCardWidth.reel`.
 *  - Background condizionale da `model.style`, trasparente se assente.
 */
@Composable
public fun VideoCarouselAttached(
    model: VideoCarouselAttachedModel,
    callbacks: FeedItemCallbacks,
    modifier: Modifier = Modifier,
    itemRenderer: @Composable (FeedItem, FeedItemCallbacks) -> Unit = { feedItem, cb ->
        FeedItemRenderer(feedItem, cb)
    },
) {
    // Each item is keyed by its id, so ids should be unique within model.items. The background is
    // transparent when style is null; otherwise its colour depends on whether the theme is dark.
    HorizontalCardCarousel<FeedItem>(
        items = model.items,
        modifier = modifier
            .testTag(VideoCarouselAttachedTestTags.Root)
            .background(
                model.style?.toBackgroundColor(MaterialTheme.isDark) ?: Color.Transparent,
            ),
        itemSpacing = Spacing.base,
        itemKey = { it.id },
    ) { item ->
        Box(
            modifier = Modifier
                .testTag(VideoCarouselAttachedTestTags.Item)
                .width(CarouselCardWidth.Reel),
            contentAlignment = Alignment.TopStart,
        ) {
            // Every card box has the same width, CarouselCardWidth.reel, and all items receive the
            // same callbacks. By default items are drawn with DefaultFeedItemRenderer; a different
            // renderer can be passed in.
            itemRenderer(item, callbacks)
        }
    }
}
