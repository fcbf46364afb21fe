/*
 * Builds a full-width, clickable rounded card in the theme's live colour. The card shows a
 * "breaking news" label with a pulsing dot above an article title, and a close button is pinned to
 * its top-end corner. BreakingNewsBanner stacks the header and the title in a Column, then
 * overlays CloseButton inside the same Box. The header draws PulsingDot, whose opacity animates
 * without end for as long as it is composed. All sizes, gaps and timings come from
 * BreakingNewsBannerDefaults, and two previews render the banner in the light and dark themes.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import it.rcs.corriere.core.designsystem.R
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.designsystem.theme.breakingNewsLabel
import it.rcs.corriere.core.designsystem.theme.breakingNewsTitle
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Both title and titleHtml are passed unchanged to ArticleTitle, so this function neither chooses
 * between them nor checks them for null.
 */
@Composable
public fun BreakingNewsBanner(
    title: String?,
    titleHtml: String?,
    onClick: () -> Unit,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(BreakingNewsBannerDefaults.CornerRadius)
    val bannerColor = MaterialTheme.extendedColors.colorLive

    // One foreground colour is shared by the dot, the label, the title and the close icon, so all
    // of them follow colorScheme.onPrimary, while the background follows extendedColors.colorLive.
    val contentColor = MaterialTheme.colorScheme.onPrimary

    // Modifier order matters here: the shadow is applied with clip = false before clip, so it can
    // fall outside the rounded shape. Clipping before background and clickable keeps both the fill
    // and the press ripple inside the corners.
    Box(
        modifier = modifier
            .testTag("breaking-news-banner-root")
            .fillMaxWidth()
            .shadow(
                elevation = BreakingNewsBannerDefaults.ShadowElevation,
                shape = shape,
                clip = false,
            )
            .clip(shape)
            .background(bannerColor)
            .clickable(onClick = onClick),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(BreakingNewsBannerDefaults.ContentPadding),
            verticalArrangement = Arrangement.spacedBy(BreakingNewsBannerDefaults.VerticalGap),
            horizontalAlignment = Alignment.Start,
        ) {
            BreakingNewsHeader(contentColor = contentColor)
            ArticleTitle(
                title = title,
                titleHtml = titleHtml,
                style = MaterialTheme.typography.breakingNewsTitle,
                color = contentColor,
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag("breaking-news-banner-title"),
            )
        }
        // Declared after the Column, so it is drawn on top of the content. Its IconButton takes
        // taps in its own area, so those taps reach onClose rather than the card's onClick.
        CloseButton(
            contentColor = contentColor,
            onClose = onClose,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = BreakingNewsBannerDefaults.CloseButtonMarginTop,
                    end = BreakingNewsBannerDefaults.CloseButtonMarginEnd,
                ),
        )
    }
}

@Composable
private fun BreakingNewsHeader(contentColor: Color) {
    // The gap between the dot and the label comes from HeaderGap, and CenterVertically lines the
    // dot up with the label's line box.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(BreakingNewsBannerDefaults.HeaderGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        PulsingDot(color = contentColor)
        Text(
            text = stringResource(R.string.breaking_news_label),
            color = contentColor,
            style = MaterialTheme.typography.breakingNewsLabel,
        )
    }
}

@Composable
private fun CloseButton(
    contentColor: Color,
    onClose: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The touch target and the glyph are sized separately: CloseButtonSize sets the button, and
    // CloseIconSize sets the icon inside it.
    IconButton(
        onClick = onClose,
        modifier = modifier
            .size(BreakingNewsBannerDefaults.CloseButtonSize)
            .testTag("breaking-news-banner-close"),
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_breaking_news_close),
            contentDescription = stringResource(R.string.breaking_news_close_content_description),
            modifier = Modifier.size(BreakingNewsBannerDefaults.CloseIconSize),
            tint = contentColor,
        )
    }
}

@Composable
private fun PulsingDot(color: Color) {
    val transition = rememberInfiniteTransition(label = "breaking-news-dot-pulse")
    // Opacity runs from 1 to 0 over DotPulseDurationMs, and RepeatMode.Reverse then runs it back
    // from 0 to 1. For a duration D, one full fade-out-and-in cycle therefore lasts 2·D.
    val alpha by transition.animateFloat(
        initialValue = 1f,
        targetValue = 0f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = BreakingNewsBannerDefaults.DotPulseDurationMs),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "breaking-news-dot-alpha",
    )
    // The offset comes before size, so it only shifts where the dot is drawn and leaves the layout
    // slot that the Row centres unchanged. The alpha comes before clip and background, so the
    // whole filled circle fades.
    Box(
        modifier = Modifier
            .testTag("breaking-news-banner-dot")
            .offset(y = BreakingNewsBannerDefaults.DotVerticalNudge)
            .size(BreakingNewsBannerDefaults.DotSize)
            .alpha(alpha)
            .clip(CircleShape)
            .background(color),
    )
}

/**
 * Renders the banner in the light theme with no-op callbacks, passing the same marked-up string as
 * both title and titleHtml.
 */
@Composable
private fun BreakingNewsBannerLightPreview() {
    CorriereTheme(darkTheme = false) {
        BreakingNewsBanner(
            title = "Notre Dame: notizie <b>Midia</b> sull'incendio",
            titleHtml = "Notre Dame: notizie <b>Midia</b> sull'incendio",
            onClick = {},
            onClose = {},
        )
    }
}

/**
 * The same sample content as the light preview, rendered with darkTheme = true, so colorLive and
 * onPrimary resolve to their dark-scheme values.
 */
@Composable
private fun BreakingNewsBannerDarkPreview() {
    CorriereTheme(darkTheme = true) {
        BreakingNewsBanner(
            title = "Notre Dame: notizie <b>Midia</b> sull'incendio",
            titleHtml = "Notre Dame: notizie <b>Midia</b> sull'incendio",
            onClick = {},
            onClose = {},
        )
    }
}
