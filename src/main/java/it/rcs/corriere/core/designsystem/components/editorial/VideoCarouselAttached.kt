/*
 * Draws a horizontal carousel of feed items, each inside a box of fixed reel width, over a
 * background taken from the model's optional style, or transparent when no style is set. Each item
 * is drawn by `itemRenderer`, which defaults to `FeedItemRenderer` and can be swapped, for example
 * in tests. Every item gets the same `callbacks` object. Two previews build sample models from
 * `previewReel` and the `CarouselStyle` presets, one under a light theme and one under a dark
 * theme.
 */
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

import it.rcs.corriere.core.domain.feed.FeedStyleModel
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
    // Items are keyed by `id`, so two items with the same id share a key. The background color is
    // resolved from `model.style` using the current theme's dark flag on each recomposition.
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
            // The one `callbacks` instance passes unchanged to every item. The renderer alone
            // decides how each `FeedItem` subtype is drawn inside the fixed-width, top-start box.
            itemRenderer(item, callbacks)
        }
    }
}

// ── Preview light / dark ─────────────────────────────────────────────────

@Preview(name = "Light", showBackground = true)
@Composable
private fun VideoCarouselAttachedLightPreview() {
    // Wraps the sample in `CorriereTheme` with `darkTheme` false, so the style's light background
    // path is exercised with three reels.
    CorriereTheme(darkTheme = false) {
        VideoCarouselAttached(
            model = VideoCarouselAttachedModel(
                items = persistentListOf(
                    previewReel("vr-1", "Eclissi in un libro"),
                    previewReel("vr-2", "Vita quotidiana di un nobel"),
                    previewReel("vr-3", "Tasmania e fauna endemica"),
                ),
                style = CarouselStyle.GREY_SEPIA,
            ),
            callbacks = FeedItemCallbacks(),
        )
    }
}

/**
 * The dark preview uses two items and a style whose light and dark backgrounds match.
 */
@Preview(name = "Dark", showBackground = true)
@Composable
private fun VideoCarouselAttachedDarkPreview() {
    // `darkTheme` true makes this preview render under the dark palette of `CorriereTheme`.
    CorriereTheme(darkTheme = true) {
        VideoCarouselAttached(
            model = VideoCarouselAttachedModel(
                items = persistentListOf(
                    previewReel("vr-1", "Eclissi in un libro"),
                    previewReel("vr-2", "Vita quotidiana di un nobel"),
                ),
                style = CarouselStyle.DARK,
            ),
            callbacks = FeedItemCallbacks(),
        )
    }
}

/**
 * Builds a sample vertical video item with a 9:16 poster and a native article action. Caption and
 * video badge are null.
 */
private fun previewReel(id: String, title: String) = VerticalVideoFeedItem(
    id = id,
    title = title,
    caption = null,
    posterImage = FeedImage(
        url = "",
        aspectRatio = AspectRatioDomain.RATIO_9_16,
    ),
    videoBadge = null,
    action = ArticleAction(type = ActionType.NATIVE),
)

/** Preview section styles: a grey-sepia and a dark background. */
private object CarouselStyle {
    // Only `bg` is set here, with no `bgDark` value.
    val GREY_SEPIA = FeedStyleModel(bg = "#F5EFE6")
    // `bg` and `bgDark` hold the same value, so whichever one the theme picks gives the same
    // color.
    val DARK = FeedStyleModel(bg = "#202126", bgDark = "#202126")
}
