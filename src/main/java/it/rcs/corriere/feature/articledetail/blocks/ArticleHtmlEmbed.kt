package it.rcs.corriere.feature.articledetail.blocks

import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import it.rcs.corriere.core.common.webview.ads.WebViewAdsRegistrar
import it.rcs.corriere.core.common.webview.auth.WebViewBasicAuthHolder
import it.rcs.corriere.core.common.webview.params.WebViewQueryParamInjector
import it.rcs.corriere.core.designsystem.components.editorial.HtmlEmbedCard
import it.rcs.corriere.core.designsystem.components.editorial.HtmlEmbedContainer
import it.rcs.corriere.core.designsystem.components.editorial.HtmlEmbedLoadState
import it.rcs.corriere.core.designsystem.components.editorial.HtmlEmbedWebViewConfig
import it.rcs.corriere.core.designsystem.components.editorial.buildHtmlEmbedWebView
import it.rcs.corriere.core.designsystem.components.editorial.remeasureHtmlEmbed
import org.koin.compose.koinInject

internal const val ARTICLE_HTML_EMBED_TEST_TAG: String = "article_html_embed"

/**
 * Shows an HTML embed block in a `WebView`. A blank [widgetUrl] renders nothing.
 *
 * When an [InlineEmbedWebViewCache] is provided, the embed's `WebView` is kept in that
 * cache; otherwise the embed is drawn by [HtmlEmbedCard].
 *
 * [isActive] resumes or pauses the cached `WebView`.
 */
@Composable
public fun ArticleHtmlEmbed(
    widgetUrl: String,
    position: String,
    isActive: Boolean = true,
    onLinkClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    if (widgetUrl.isBlank()) return
    val cardModifier = modifier.testTag(ARTICLE_HTML_EMBED_TEST_TAG)

    // With a cache provided the embed's `WebView` lives in that cache; without one,
    // fall back to the plain embed card.
    val cache = LocalInlineEmbedWebViewCache.current
    if (cache != null) {
        CachedHtmlEmbed(widgetUrl, position, isActive, onLinkClicked, cache, cardModifier)
    } else {
        HtmlEmbedCard(widgetUrl, position, onLinkClicked, cardModifier)
    }
}

/**
 * Hosts the embed's `WebView` taken from [cache]. The `WebView` and its callbacks are built
 * once per key by the cache; this composable only draws the load state and measured height
 * and (re)attaches the `WebView` into a fresh container. The `WebView` is never destroyed here.
 */
@Composable
private fun CachedHtmlEmbed(
    widgetUrl: String,
    position: String,
    isActive: Boolean,
    onLinkClicked: (String) -> Unit,
    cache: InlineEmbedWebViewCache,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val adsRegistrar = koinInject<WebViewAdsRegistrar>()
    val basicAuth = koinInject<WebViewBasicAuthHolder>().value
    // Parameters are injected once per widgetUrl; the result is loaded but is not part of the key.
    val loadedUrl = remember(widgetUrl) { WebViewQueryParamInjector().injectParams(widgetUrl) }
    // The key pairs position with the hash of the raw widgetUrl, so the same URL at two positions
    // gets separate WebViews. Injected query parameters never change the key.
    val key = remember(position, widgetUrl) { InlineEmbedKey(position, widgetUrl.hashCode()) }
    val entry = remember(key) {
        cache.getOrCreate(key) { onHeightChanged, onLoadFailed, onLinkTapped ->
            buildHtmlEmbedWebView(
                context,
                adsRegistrar,
                HtmlEmbedWebViewConfig(
                    position,
                    loadedUrl,
                    basicAuth,
                    onHeightChanged,
                    onLinkTapped,
                    onLoadFailed,
                ),
            )
        }
    }
    // Both states are seeded from the entry, so a reattached view that already measured shows
    // Loaded at its known height instead of flashing Loading.
    val loadState = remember(key) { mutableStateOf(entry.toHtmlEmbedLoadState()) }
    val measuredHeight = remember(key) { mutableStateOf(entry.measuredHeight) }
    val reclaimGeneration = remember(key) { mutableIntStateOf(0) }
    // The sinks are replaced on every composition, so the cached entry always reports to this
    // composition's state and the latest onLinkClicked. The builder's callbacks are captured only
    // once per key.
    SideEffect {
        entry.linkSink = onLinkClicked
        entry.heightSink = { height ->
            measuredHeight.value = height
            // Only Loading moves to Loaded here, so a height reported after a failure cannot clear
            // Error.
            if (loadState.value is HtmlEmbedLoadState.Loading) loadState.value = HtmlEmbedLoadState.Loaded
        }
        entry.failureSink = { loadState.value = HtmlEmbedLoadState.Error }
        entry.reclaimSink = { reclaimGeneration.intValue += 1 }
    }

    // Resume or pause the cached WebView following the page's active state.
    LaunchedEffect(isActive, entry) {
        val webView = entry.webView
        if (isActive) webView.onResume() else webView.onPause()
    }

    // Hide the embed entirely once loading has failed.
    if (loadState.value is HtmlEmbedLoadState.Error) return
    HtmlEmbedContainer(loadState.value, measuredHeight.value, modifier) {
        AndroidView(
            modifier = Modifier.matchParentSize(),
            factory = { FrameLayout(it) },
            update = { container ->
                // Reading the generation re-runs this update when the cache reclaims the
                // view, so it is reattached into this container.
                @Suppress("UNUSED_VARIABLE")
                val gen = reclaimGeneration.intValue
                updateCachedHtmlEmbedContainer(entry, container, loadedUrl)
            },
        )
    }
}

private fun InlineEmbedEntry.toHtmlEmbedLoadState(): HtmlEmbedLoadState = when {
    // Failure is checked first, so an entry that measured and then failed maps to Error.
    loadFailed -> HtmlEmbedLoadState.Error
    hasMeasured -> HtmlEmbedLoadState.Loaded
    else -> HtmlEmbedLoadState.Loading
}

/**
 * Attaches the entry's WebView into [container] through [reparentEmbed]. The first time the
 * [url] is loaded exactly once; afterwards, when the view was moved into a new container and
 * has not failed, it is remeasured with [remeasureHtmlEmbed]. The WebView is never destroyed here.
 */
private fun updateCachedHtmlEmbedContainer(
    entry: InlineEmbedEntry,
    container: FrameLayout,
    url: String,
) {
    val needsAttach = reparentEmbed(entry.webView, container)
    // contentLoaded is set right after the first loadUrl, so a later reattach never reloads the
    // page and its state is kept.
    if (!entry.contentLoaded) {
        entry.webView.loadUrl(url)
        entry.contentLoaded = true
    } else if (needsAttach && !entry.loadFailed) {
        entry.webView.remeasureHtmlEmbed()
    }
}
