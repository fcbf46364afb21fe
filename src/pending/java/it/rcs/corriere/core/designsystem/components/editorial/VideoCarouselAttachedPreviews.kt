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

// ── Preview light / dark ─────────────────────────────────────────────────

@Preview(name = "Light", showBackground = true)
@Composable
private fun VideoCarouselAttachedLightPreview() {
    // The theme is set explicitly so that MaterialTheme.isDark is false and GREY_SEPIA resolves to
    // its light colour.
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
            callbacks = FeedItemCallbacks.Empty,
        )
    }
}

@Preview(name = "Dark", showBackground = true)
@Composable
private fun VideoCarouselAttachedDarkPreview() {
    // Here isDark is true, so DARK resolves to its dark-theme colour. Two items are enough to show
    // the row.
    CorriereTheme(darkTheme = true) {
        VideoCarouselAttached(
            model = VideoCarouselAttachedModel(
                items = persistentListOf(
                    previewReel("vr-1", "Eclissi in un libro"),
                    previewReel("vr-2", "Vita quotidiana di un nobel"),
                ),
                style = CarouselStyle.DARK,
            ),
            callbacks = FeedItemCallbacks.Empty,
        )
    }
}

/**
 * Builds a vertical video item with a 9:16 poster, a native action and no publishedAt value.
 */
private fun previewReel(id: String, title: String) = VerticalVideoFeedItem(
    id = id,
    title = title,
    posterImage = FeedImage(
        url = "",
        aspectRatio = AspectRatioDomain.RATIO_9_16,
    ),
    publishedAt = null,
    action = ArticleAction(type = ActionType.NATIVE),
)
