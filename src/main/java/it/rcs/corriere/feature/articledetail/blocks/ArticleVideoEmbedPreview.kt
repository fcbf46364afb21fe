package it.rcs.corriere.feature.articledetail.blocks

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import it.rcs.corriere.core.common.webview.config.WebViewConfig
import it.rcs.corriere.core.common.webview.ui.CorriereWebView
import it.rcs.corriere.core.designsystem.molecules.AuthorSignature
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.article.model.VideoFormat
import it.rcs.corriere.feature.articledetail.R
import it.rcs.corriere.feature.articledetail.video.injectPlayerHeightMeasureScript
import it.rcs.corriere.feature.articledetail.video.installPlayerHeightBridge
import it.rcs.corriere.feature.articledetail.video.measuredPlayerHeightOrNull
import it.rcs.corriere.feature.articledetail.video.playerHeight

/**
 * Test tag on the outermost node of the article inline video embed.
 */
const val ARTICLE_VIDEO_EMBED_TEST_TAG: String = "article_video_embed"
const val ARTICLE_VIDEO_EMBED_PLAYER_TEST_TAG: String = "article_video_embed_player"
const val ARTICLE_VIDEO_EMBED_TITLE_TEST_TAG: String = "article_video_embed_title"
const val ARTICLE_VIDEO_EMBED_ACCENT_TOP_TEST_TAG: String = "article_video_embed_accent_top"
const val ARTICLE_VIDEO_EMBED_ACCENT_BOTTOM_TEST_TAG: String = "article_video_embed_accent_bottom"

/**
 * aspectRatio takes width over height: a 360dp wide player is 202.5dp tall here and 640dp tall
 * with the portrait ratio.
 */
private const val LANDSCAPE_ASPECT_RATIO: Float = 16f / 9f
private const val PORTRAIT_ASPECT_RATIO: Float = 9f / 16f
private const val HTTP_SCHEME_PREFIX = "http"
private const val INLINE_SURFACE_LABEL = "Inline video"
private val TITLE_MIN_TAP_HEIGHT = 48.dp
private val ACCENT_DIVIDER_THICKNESS = 2.dp

/**
 * Renders an inline video embed of an article: a brand accent rule, the player,
 * the linking title, then the author signature, closed by a second rule.
 *
 * • Landscape streams keep a **16:9** frame.
 * • Portrait streams reserve a **9:16** frame and take the real player height
 *   measured over the JS bridge.
 *
 * @param url URL loaded by the player WebView.
 * @param title Display title; the embed's content description falls back to a generic label when null.
 * @param author Author credit rendered under the title.
 * @param contentUrl Link opened through [onLinkClick] when the title is tapped.
 * @param format Orientation that picks the player frame.
 * @param isActive Whether the player WebView is active.
 * @param isBlockingOverlayVisible Whether an overlay currently covers the embed.
 * @param onInterceptGiochiUrl Lets the caller take over a URL; returns `true` when it did.
 * @param onLinkClick Called with [contentUrl] when the title is tapped.
 * @param chromeless Hide the brand rules, title and signature, leaving the bare playing area.
 */
@Composable
fun ArticleVideoEmbedPreview(
    url: String,
    title: String?,
    author: String? = null,
    contentUrl: String? = null,
    format: VideoFormat = VideoFormat.Landscape,
    isActive: Boolean = true,
    isBlockingOverlayVisible: Boolean = false,
    onInterceptGiochiUrl: (String) -> Boolean = { false },
    onLinkClick: (String) -> Unit = {},
    chromeless: Boolean = false,
    modifier: Modifier = Modifier,
) {
    // Read outside the semantics block because stringResource is composable and cannot be called
    // inside that lambda.
    val contentTitle = stringResource(R.string.article_detail_video_default_content_description)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .testTag(ARTICLE_VIDEO_EMBED_TEST_TAG)
            .semantics {
                // The generic label is used only when title is null.
                contentDescription = title ?: contentTitle
            },
    ) {
        if (!chromeless) BrandDivider(ARTICLE_VIDEO_EMBED_ACCENT_TOP_TEST_TAG)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Spacing.md, vertical = Spacing.sm),
        ) {
            // The player is drawn in every case; chromeless drops only the rules, title and
            // signature.
            ArticleVideoPlayer(
                url = url,
                format = format,
                isActive = isActive,
                isBlockingOverlayVisible = isBlockingOverlayVisible,
                onInterceptGiochiUrl = onInterceptGiochiUrl,
            )
            if (!chromeless) {
                // The title links to the content the video belongs to.
                ArticleVideoTitle(
                    title = title,
                    contentUrl = contentUrl,
                    onLinkClick = onLinkClick,
                )
                // A null or blank author leaves out the signature entirely.
                if (!author.isNullOrBlank()) {
                    AuthorSignature(
                        authorName = author,
                        modifier = Modifier.padding(top = Spacing.xs),
                    )
                }
            }
        }
        if (!chromeless) BrandDivider(ARTICLE_VIDEO_EMBED_ACCENT_BOTTOM_TEST_TAG)
    }
}

/** Brand accent rule drawn above and below the embed. */
@Composable
private fun BrandDivider(tag: String) {
    HorizontalDivider(
        modifier = Modifier.testTag(tag),
        thickness = ACCENT_DIVIDER_THICKNESS,
        color = MaterialTheme.extendedColors.colorAccent,
    )
}

/**
 * Picks the player for the stream orientation: landscape keeps a fixed
 * [LANDSCAPE_ASPECT_RATIO] frame, portrait falls back to [PORTRAIT_ASPECT_RATIO]
 * until the real height is measured over the JS bridge.
 */
@Composable
private fun ArticleVideoPlayer(
    url: String,
    format: VideoFormat,
    isActive: Boolean,
    isBlockingOverlayVisible: Boolean,
    onInterceptGiochiUrl: (String) -> Boolean,
) {
    val shape = MaterialTheme.shapes.medium
    when (format) {
        VideoFormat.Landscape -> LandscapeVideoPlayer(
            url = url,
            isActive = isActive,
            isBlockingOverlayVisible = isBlockingOverlayVisible,
            onInterceptGiochiUrl = onInterceptGiochiUrl,
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .aspectRatio(LANDSCAPE_ASPECT_RATIO)
                .testTag(ARTICLE_VIDEO_EMBED_PLAYER_TEST_TAG),
        )
        // Keying on url throws away the portrait player's subtree when the URL changes, so the
        // WebView, its holder and the measured height start fresh instead of carrying over from
        // the previous stream.
        VideoFormat.Portrait -> key(url) {
            PortraitVideoPlayer(
                url = url,
                isActive = isActive,
                isBlockingOverlayVisible = isBlockingOverlayVisible,
                onInterceptGiochiUrl = onInterceptGiochiUrl,
                shape = shape,
            )
        }
    }
}

/** Landscape streams play in the fixed frame given by [modifier]. */
@Composable
private fun LandscapeVideoPlayer(
    url: String,
    isActive: Boolean,
    isBlockingOverlayVisible: Boolean,
    onInterceptGiochiUrl: (String) -> Boolean,
    modifier: Modifier = Modifier,
) {
    CorriereWebView(
        config = WebViewConfig(
            initialUrl = url,
            onShouldOverrideUrl = onInterceptGiochiUrl,
        ),
        onBridgeEvent = {},
        isActive = isActive,
        showLoadingIndicator = false,
        isBlockingOverlayVisible = isBlockingOverlayVisible,
        modifier = modifier,
    )
}

/**
 * Portrait / square streams. A 9:16 frame is reserved until the real player height
 * arrives over the JS bridge.
 */
@Composable
private fun PortraitVideoPlayer(
    url: String,
    isActive: Boolean,
    isBlockingOverlayVisible: Boolean,
    onInterceptGiochiUrl: (String) -> Boolean,
    shape: Shape,
) {
    // Starts at 0, meaning nothing measured yet, and resets to 0 for every new url so a stale
    // height never sizes a different video.
    val measuredHeight = remember(url) { mutableIntStateOf(0) }
    // Holds the WebView reference that the page callback needs; remembered per url so it never
    // points at the WebView of an earlier stream.
    val holder = remember(url) { PlayerWebViewHolder() }

    val config = WebViewConfig(
        initialUrl = url,
        onPageFinished = { pageUrl ->
            if (pageUrl.startsWith(HTTP_SCHEME_PREFIX)) {
                // The WebView is set only in onJsInterfaceInstalled; if a page URL is reported
                // before that, the reference is still null and no measuring script is injected for
                // that page.
                holder.webView?.injectPlayerHeightMeasureScript()
            }
        },
        onShouldOverrideUrl = onInterceptGiochiUrl,
    )

    // Clears the reference when the player leaves composition or the url changes, so the holder
    // does not keep a WebView that is no longer shown.
    DisposableEffect(url) {
        onDispose { holder.webView = null }
    }

    val playerModifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .playerHeight(measuredPlayerHeightOrNull(measuredHeight.intValue), PORTRAIT_ASPECT_RATIO)
            .testTag(ARTICLE_VIDEO_EMBED_PLAYER_TEST_TAG)

    CorriereWebView(
        config = config,
        onBridgeEvent = {},
        onBridgeReady = { webView, _ ->
            holder.webView = webView
            webView.installPlayerHeightBridge(INLINE_SURFACE_LABEL) { height ->
                measuredHeight.intValue = height
            }
        },
        isActive = isActive,
        showLoadingIndicator = false,
        isBlockingOverlayVisible = isBlockingOverlayVisible,
        modifier = playerModifier,
    )
}

/** Title of the embed; tappable when a content link is present. */
@Composable
private fun ArticleVideoTitle(
    title: String?,
    contentUrl: String?,
    onLinkClick: (String) -> Unit,
) {
    // A null or blank title renders nothing, so no tap target exists even when contentUrl is set.
    if (title.isNullOrBlank()) return
    // A blank contentUrl counts as no link, leaving the title as plain text.
    val link = contentUrl?.takeIf { it.isNotBlank() }
    val openLabel = stringResource(R.string.article_detail_video_open_leaf_content_description)
    val baseModifier = Modifier
        .padding(top = Spacing.xs)
        .testTag(ARTICLE_VIDEO_EMBED_TITLE_TEST_TAG)
    val clickableModifier = if (link == null) {
        baseModifier
    } else {
        // A 48dp minimum height and full width give the link a tap target larger than the text
        // alone.
        baseModifier
            .heightIn(min = TITLE_MIN_TAP_HEIGHT)
            .fillMaxWidth()
            .clickable(
                onClickLabel = openLabel,
            ) { onLinkClick(link) }
            .semantics {
                // Announced as a button by accessibility services, with openLabel as the click
                // action label.
                role = Role.Button
            }
    }
    val style = MaterialTheme.typography.titleLarge.withArticleMetrics()

    Text(
        text = title,
        modifier = clickableModifier,
        style = style,
        color = MaterialTheme.colorScheme.onBackground,
    )
}
