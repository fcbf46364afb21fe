package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.atoms.CorriereActionIconButton
import it.rcs.corriere.core.designsystem.atoms.CorrierePlayPillButton
import it.rcs.corriere.core.designsystem.atoms.CorriereTestatinaGrafica
import it.rcs.corriere.core.designsystem.atoms.PlayPillVariant
import it.rcs.corriere.core.designsystem.components.editorial.model.VideoCarouselModel
import it.rcs.corriere.core.designsystem.image.CorriereAsyncImage
import it.rcs.corriere.core.designsystem.molecules.ArticleLabelChip
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.designsystem.theme.isDark
import it.rcs.corriere.core.designsystem.theme.occhiello
import it.rcs.corriere.core.designsystem.theme.feedHorizontal
import it.rcs.corriere.core.designsystem.theme.toBackgroundColor
import it.rcs.corriere.core.designsystem.theme.textscale.CorriereTextTokens
import it.rcs.corriere.core.designsystem.theme.textscale.pillLabel
import it.rcs.corriere.core.designsystem.theme.textscale.rememberLineHeightGrowth
import it.rcs.corriere.core.domain.feed.ActionType
import it.rcs.corriere.core.domain.feed.ArticleAction
import it.rcs.corriere.core.domain.feed.ArticleLabel
import it.rcs.corriere.core.domain.feed.ArticleLabelStyleDomain
import it.rcs.corriere.core.domain.feed.ArticleLabelType
import it.rcs.corriere.core.domain.feed.AspectRatioDomain
import it.rcs.corriere.core.domain.feed.CompactCardFeedItem
import it.rcs.corriere.core.domain.feed.FeedCardBylineRule
import it.rcs.corriere.core.domain.feed.FeedImage
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.HeroCardFeedItem
import it.rcs.corriere.core.domain.feed.ReversedCardFeedItem
import it.rcs.corriere.core.domain.feed.VideoBadge
import it.rcs.corriere.core.domain.feed.isVideoContent

/**
 * This light preview is repeated for every editorial style from FeedEditorialStyleProvider.
 */
@Preview(name = "VideoCarousel - Light", showBackground = true)
@Composable
private fun VideoCarouselLightPreview(
    @PreviewParameter(FeedEditorialStyleProvider::class) style: FeedEditorialStyle,
) = CorriereTheme(darkTheme = false) {
    CompositionLocalProvider(LocalFeedEditorialStyle provides style) {
        VideoCarouselPreview()
    }
}

/**
 * The dark preview uses whatever LocalFeedEditorialStyle provides by default.
 */
@Preview(name = "VideoCarousel - Dark", showBackground = true)
@Composable
private fun VideoCarouselDarkPreview() = CorriereTheme(darkTheme = true) {
    VideoCarouselPreview()
}

/**
 * Three items with showPageDots set, so the dots render. The third item is live, which exercises
 * the live pill path.
 */
@Composable
private fun VideoCarouselPreview() = VideoCarousel(
    model = VideoCarouselModel(
        id = "vc",
        title = "Guarda",
        items = listOf(
            previewVideoCard("v1", "Il TG della sera", "1:02", isLive = false),
            previewVideoCard("v2", "Viaggio in Brenta", "5:12", isLive = false),
            previewVideoCard("v3", "Diretta Sanremo", "live", isLive = true),
        ),
    ),
    callbacks = NoOpFeedItemCallbacks,
    showPageDots = true,
)

private fun previewVideoCard(
    id: String,
    title: String,
    duration: String,
    isLive: Boolean,
) = CompactCardFeedItem(
    id = id,
    title = title,
    author = "Mario Rossi",
    label = if (isLive) {
        // This FUNCTIONAL label with LIVE style is the combination that VideoPosterBlock treats as
        // live.
        ArticleLabel(type = ArticleLabelType.FUNCTIONAL, text = "In aggiornamento", style = ArticleLabelStyleDomain.LIVE)
    } else {
        ArticleLabel(type = ArticleLabelType.TEXT, text = "Spettacoli")
    },
    image = FeedImage(url = "", ratio = AspectRatioDomain.RATIO_1_1),
    videoBadge = VideoBadge(durationFormatted = duration, isLive = isLive),
    action = ArticleAction(type = ActionType.NATIVE),
)
