package it.rcs.corriere.feature.articledetail.blocks

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import it.rcs.corriere.core.common.webview.ads.WebViewAdsRegistrar
import it.rcs.corriere.core.common.webview.auth.WebViewBasicAuth
import it.rcs.corriere.core.common.webview.auth.WebViewBasicAuthHolder
import it.rcs.corriere.core.common.webview.config.WebViewConfig
import it.rcs.corriere.core.common.webview.params.WebViewQueryParamInjector
import it.rcs.corriere.core.common.webview.ui.CorriereWebView
import it.rcs.corriere.core.designsystem.atoms.shimmerEffect
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.feature.articledetail.R
import org.koin.compose.koinInject

/**
 * Must match the `window.AndroidIframeBridge` name used in both scripts. If the two differ, every
 * report is dropped without an error, because the script calls are guarded by `&&` and try/catch.
 */
private const val JS_BRIDGE_NAME = "AndroidIframeBridge"

/**
 * Measures the rendered infographic and reports its CSS-pixel height to the native side through
 * the `AndroidIframeBridge` JS interface.
 *
 *  - The height is the maximum bottom edge of the body children (plus the current scrollY), not
 *    `document.body.scrollHeight`, which is floored at the WebView viewport height.
 *  - A settle loop retries every [INFOGRAPHIC_SETTLE_RETRY_MS] ms up to
 *    [INFOGRAPHIC_SETTLE_MAX_ATTEMPTS] times; a laid-out page without content is reported as empty.
 *  - An injected style makes `img,svg,video,canvas` scale down to the WebView width, and a
 *    ResizeObserver re-measures on real width changes.
 *  - The script is safe to inject repeatedly: style and observer are installed once per document,
 *    the settle loop restarts on every injection.
 **/
@Suppress("MaxLineLength", "ktlint:standard:max-line-length", "LongLine", "ktlint:standard:property-naming")
private const val INFOGRAPHIC_MEASURE_SCRIPT = """
    (function() {
        function contentWidth() {
            return document.body ? document.body.clientWidth : 0;
        }
        function contentHeight() {
            var b = document.body;
            if (!b) return 0;
            // Max bottom edge of the body children — the real rendered content
            // height. Deliberately NOT scrollHeight: that is floored at the
            // WebView viewport height, so an inflated host Box could never
            // shrink back (self-preserving feedback).
            var max = 0;
            var scroll = window.scrollY || 0;
            for (var i = 0; i < b.children.length; i++) {
                var bottom = b.children[i].getBoundingClientRect().bottom + scroll;
                if (bottom > max) max = bottom;
            }
            return Math.ceil(max);
        }
        function reportHeight(h) {
            try {
                window.AndroidIframeBridge && window.AndroidIframeBridge.reportHeight(h);
            } catch (e) { /* swallow */ }
        }
        // Settle loop state lives on `window` so it survives re-injection: the
        // host re-injects this script on every WebView re-attach until the first
        // measurement is accepted natively (a report taken while the WebView was
        // detached is dropped host-side). Each injection RE-STARTS the settle
        // loop (attempts reset, any pending timer cancelled) — this is what
        // re-measures after a fast scroll-past whose report was dropped.
        function settle() {
            var w = contentWidth();
            var h = contentHeight();
            if (w > 0 && h > 8) {
                window.__infoWidth = w;
                reportHeight(h);
                return;
            }
            window.__infoAttempts = (window.__infoAttempts || 0) + 1;
            if (window.__infoAttempts >= 20) {
                // Declare empty ONLY when the page is laid out (width > 0) but has
                // no content height (genuine 404 / mobile-excluded image). A zero
                // width means the WebView is not laid out (detached / pre-layout)
                // → do NOT cache a false empty; a later re-injection re-measures.
                if (w > 0) {
                    try {
                        window.AndroidIframeBridge && window.AndroidIframeBridge.reportEmpty();
                    } catch (e) { /* swallow */ }
                }
                return;
            }
            window.__infoTimer = setTimeout(settle, 100);
        }
        function startSettle() {
            if (window.__infoTimer) clearTimeout(window.__infoTimer);
            window.__infoAttempts = 0;
            settle();
        }
        // Install the style + the width-change ResizeObserver exactly once per
        // document (a fresh loadUrl resets the flag); re-injection must not stack
        // observers/style nodes. The measurement (settle loop) is re-run on every
        // injection via startSettle below.
        if (!window.__infoInstalled) {
            window.__infoInstalled = true;
            var s = document.createElement('style');
            s.textContent =
                'html,body{margin:0;padding:0;overflow-x:hidden}' +
                'img,svg,video,canvas{max-width:100%!important;height:auto!important}';
            (document.head || document.documentElement).appendChild(s);
            // Re-measure ONLY on a real width change (rotation / resize) — never on
            // the re-parent/resize noise of the feed scroll.
            if (typeof ResizeObserver !== 'undefined' && document.body) {
                new ResizeObserver(function() {
                    var w = contentWidth();
                    if (window.__infoWidth > 0 && w > 0 && w !== window.__infoWidth) {
                        window.__infoWidth = w;
                        var h = contentHeight();
                        if (h > 8) reportHeight(h);
                    }
                }).observe(document.body);
            }
        }
        if (document.readyState === 'complete') {
            startSettle();
        } else {
            window.addEventListener && window.addEventListener('load', startSettle);
        }
    })();
"""

/**
 * Maximum number of settle attempts in [INFOGRAPHIC_MEASURE_SCRIPT] before giving up.
 * 20 attempts at [INFOGRAPHIC_SETTLE_RETRY_MS] = 2000ms.
 */
private const val INFOGRAPHIC_SETTLE_MAX_ATTEMPTS = 20

/** Interval (ms) between infographic settle attempts in [INFOGRAPHIC_MEASURE_SCRIPT]. */
private const val INFOGRAPHIC_SETTLE_RETRY_MS = 100

/** Content height (CSS px) [INFOGRAPHIC_MEASURE_SCRIPT] must exceed to count as non-empty. */
private const val INFOGRAPHIC_EMPTY_HEIGHT_THRESHOLD_PX = 8

/** Duration of content-size change transitions. */
private const val ANIMATION_DURATION_MS = 250

/** Maximum embed height in dp. */
internal val MAX_EMBED_HEIGHT_DP = 4000.dp

/** Default height of the URL path of [ArticleIframeEmbed]. */
private val DEFAULT_URL_HEIGHT_DP = 320.dp

/** Initial measured height of the uncached embeds. */
private val INITIAL_HEIGHT_DP = 0.dp

/** Height of the shimmer placeholder shown while an embed loads. */
private val PLACEHOLDER_HEIGHT_DP = 240.dp

/** Maximum height for an inline custom-HTML embed. Tighter than [MAX_EMBED_HEIGHT_DP]. */
private val MAX_INLINE_EMBED_HEIGHT_DP = 1200.dp

/** Minimum measured height (CSS px) accepted from an inline embed. */
private const val MIN_INLINE_EMBED_HEIGHT_CSS_PX = 8

/** Default minimum embed height in CSS px. */
private const val DEFAULT_MIN_EMBED_HEIGHT_CSS_PX = 1

/**
 * Marker attribute [INLINE_MEASURE_SCRIPT] sets on every iframe it clamps, so that it can undo the
 * clamp once the iframe fits again.
 */
private const val INLINE_FIT_MARKER_ATTRIBUTE = "data-corriere-fit"

/**
 * Fits fixed-size iframes to the root width, then reports the root's content height through
 * AndroidIframeBridge. Only purely numeric width/height attributes count, so an iframe declared as
 * width="100%" is left alone. An iframe of 640x360 in a 320-wide root gets width 100% and height
 * round(320 * 360 / 640) = 180px, and is marked with data-corriere-fit. Once it fits again, the
 * marker lets the script clear only the styles it set itself. The measured height is the larger of
 * the root's own height and its children's bottom edges relative to the root top, multiplied by
 * outerWidth / innerWidth. A ratio within 0.02 of 1 counts as 1, so 400px at a ratio of 1.01
 * reports 400, while at a ratio of 1.5 it reports 600. Nothing is reported for a root of zero
 * width or a height under 8. The observer and load listener are installed once per document, and
 * report() runs on every injection.
 */
@Suppress("MaxLineLength", "LongLine", "ktlint:standard:property-naming")
const val INLINE_MEASURE_SCRIPT = """
    (function() {
        var NUMERIC = /^\s*\d+(\.\d+)?\s*$/;
        var FIT = 'data-corriere-fit';
        function root() {
            return document.getElementById('corriere-embed-root') || document.body;
        }
        function numericAttr(el, name) {
            var v = el.getAttribute(name);
            return v !== null && NUMERIC.test(v) ? parseFloat(v) : NaN;
        }
        function fitFixedIframes(r) {
            var rw = r.clientWidth;
            var frames = r.getElementsByTagName('iframe');
            for (var i = 0; i < frames.length; i++) {
                var f = frames[i];
                var w = numericAttr(f, 'width');
                var h = numericAttr(f, 'height');
                if (!(w > 0) || !(h > 0)) continue;
                if (w > rw) {
                    var target = Math.round(rw * h / w) + 'px';
                    if (f.style.width !== '100%') f.style.width = '100%';
                    if (f.style.height !== target) f.style.height = target;
                    f.setAttribute(FIT, '1');
                } else if (f.hasAttribute(FIT)) {
                    f.style.width = '';
                    f.style.height = '';
                    f.removeAttribute(FIT);
                }
            }
        }
        function measure(r) {
            var rect = r.getBoundingClientRect();
            var max = rect.height;
            for (var i = 0; i < r.children.length; i++) {
                var bottom = r.children[i].getBoundingClientRect().bottom - rect.top;
                if (bottom > max) max = bottom;
            }
            var scale = (window.outerWidth > 0 && window.innerWidth > 0)
                ? window.outerWidth / window.innerWidth : 1;
            if (Math.abs(scale - 1) < 0.02) scale = 1;
            return Math.ceil(max * scale);
        }
        function report() {
            try {
                var r = root();
                if (!r || !(r.clientWidth > 0)) return;
                fitFixedIframes(r);
                var h = measure(r);
                if (h < 8) return;
                window.AndroidIframeBridge && window.AndroidIframeBridge.reportHeight(h);
            } catch (e) { /* swallow */ }
        }
        if (!window.__corriereInlineMeasureInstalled) {
            window.__corriereInlineMeasureInstalled = true;
            var r = root();
            if (typeof ResizeObserver !== 'undefined' && r) {
                new ResizeObserver(report).observe(r);
            }
            window.addEventListener && window.addEventListener('load', report);
        }
        report();
    })();
"""

/** Scale deviation below which [INLINE_MEASURE_SCRIPT] treats the page scale as 1. */
private const val INLINE_SCALE_TOLERANCE = 0.02

/** Test tag applied to the rendered iframe/embed surface for UI tests. */
const val ARTICLE_IFRAME_EMBED_TEST_TAG = "article_iframe_embed"

/** Test tag applied to the infographic embed surface; distinct from [ARTICLE_IFRAME_EMBED_TEST_TAG]. */
const val ARTICLE_DATAROOM_INFOGRAPHIC_EMBED_TEST_TAG = "article_dataroom_infographic_embed"

/**
 * Renders an iframe body block. Two paths:
 *
 * - **URL path** ([url] non-blank): delegates to [CorriereWebView], sized to [heightDp]
 *   (defaulted to [DEFAULT_URL_HEIGHT_DP]).
 *
 * - **HTML path** ([html] non-blank, [url] null or blank): delegates to [InlineHtmlEmbed], which
 *   wraps the body in an HTML shell, loads it with [WebView.loadDataWithBaseURL] and sizes itself
 *   from the height reported through [IframeEmbedJsBridge].
 *
 * If both [url] and [html] are present the URL path wins; if neither is, nothing renders.
 */
@Composable
fun ArticleIframeEmbed(
    html: String?,
    url: String?,
    position: String = "",
    heightDp: Dp = DEFAULT_URL_HEIGHT_DP,
    isActive: Boolean = true,
    isBlockingOverlayVisible: Boolean = false,
    onInterceptGiochiUrl: (String) -> Boolean = { false },
    modifier: Modifier = Modifier,
) {
    // Resolved here because the semantics block is not composable.
    val accessibilityDescription = stringResource(R.string.article_detail_iframe_content_description)
    val surfaceModifier =
        modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md, vertical = Spacing.sm)
            .testTag(ARTICLE_IFRAME_EMBED_TEST_TAG)
            .semantics {
                contentDescription = accessibilityDescription
            }

    // A blank URL counts as absent, so a blank url with non-blank html takes the HTML path.
    val normalizedUrl = url?.takeIf { it.isNotBlank() }
    when {
        // The URL path has a fixed height of heightDp. No measurement or shimmer is involved.
        normalizedUrl != null -> {
            CorriereWebView(
                config =
                    WebViewConfig(
                        initialUrl = normalizedUrl,
                        onShouldOverrideUrl = onInterceptGiochiUrl,
                    ),
                onBridgeEvent = {},
                isActive = isActive,
                isBlockingOverlayVisible = isBlockingOverlayVisible,
                modifier = surfaceModifier.height(heightDp),
            )
        }
        // isNullOrBlank smart-casts html to a non-null String for InlineHtmlEmbed.
        !html.isNullOrBlank() -> {
            InlineHtmlEmbed(
                html = html,
                position = position,
                modifier = surfaceModifier,
            )
        }
    }
}

/**
 * Renders a Dataroom infographic loaded from [url], with query params added by
 * [WebViewQueryParamInjector]. Links tapped inside the page are forwarded to [onLinkClicked].
 *
 * Uses the [InlineEmbedWebViewCache] when `LocalInlineEmbedWebViewCache` provides one, so the
 * WebView is reused across compositions; otherwise a fresh WebView is built.
 */
@Composable
fun ArticleDataroomInfographicEmbed(
    url: String,
    position: String,
    isActive: Boolean = true,
    onLinkClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Resolved here because the semantics block is not composable.
    val accessibilityDescription = stringResource(R.string.article_detail_iframe_content_description)
    val injector = remember { WebViewQueryParamInjector() }
    // A blank URL renders nothing and builds no WebView.
    if (url.isBlank()) return
    // A null result from injectParams renders nothing.
    val finalUrl = injector.injectParams(url) ?: return

    val basicAuthHolder: WebViewBasicAuthHolder = koinInject()
    // Read at composition and handed to the WebView client when a WebView is built.
    val basicAuth = basicAuthHolder.value

    val accessibleModifier =
        modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md, vertical = Spacing.sm)
            .testTag(ARTICLE_DATAROOM_INFOGRAPHIC_EMBED_TEST_TAG)
            .semantics {
                contentDescription = accessibilityDescription
            }

    // Cached WebView path when a cache is in scope, uncached fallback otherwise.
    val cache = LocalInlineEmbedWebViewCache.current
    if (cache != null) {
        CachedInfographicEmbed(
            finalUrl = finalUrl,
            position = position,
            isActive = isActive,
            onLinkClicked = onLinkClicked,
            basicAuth = basicAuth,
            cache = cache,
            modifier = accessibleModifier,
        )
    } else {
        UncachedInfographicEmbed(
            finalUrl = finalUrl,
            isActive = isActive,
            onLinkClicked = onLinkClicked,
            basicAuth = basicAuth,
            modifier = accessibleModifier,
        )
    }
}

/**
 * Cached path of [ArticleDataroomInfographicEmbed]. The WebView is taken from [cache] under a
 * position/URL key and re-parented into this composition's container.
 */
@Composable
private fun CachedInfographicEmbed(
    finalUrl: String,
    position: String,
    isActive: Boolean,
    onLinkClicked: (String) -> Unit,
    basicAuth: WebViewBasicAuth?,
    cache: InlineEmbedWebViewCache,
    modifier: Modifier = Modifier,
) {
    // A cached WebView keeps the context it was built with, even when it is later shown in another
    // composition.
    val context = LocalContext.current
    val adsRegistrar: WebViewAdsRegistrar = koinInject()
    // Cache key: the embed position plus the URL hash.
    val key = remember(position, finalUrl) { InlineEmbedKey(position = position, htmlHash = finalUrl.hashCode()) }
    // The infographic WebView is frozen while detached from its container.
    val entry =
        remember(key) {
            // freezeAfterDetach is set on the returned entry whether it was just created or
            // reused.
            cache
                .getOrCreate(
                    key = key,
                    webViewFactory = { onHeight, onFailure, onLinkTapped ->
                        buildInfographicWebView(
                            context = context,
                            initialUrl = finalUrl,
                            onHeightChanged = onHeight,
                            onLoadFailed = onFailure,
                            onLinkClicked = onLinkTapped,
                            basicAuth = basicAuth,
                            adsRegistrar = adsRegistrar,
                        )
                    },
                ).also { it.freezeAfterDetach = true }
        }

    // Seeded from the entry, so a reused, already-measured WebView shows at its cached height
    // without the shimmer. loadFailed is checked first, so a failure wins over a stored
    // measurement.
    var loadState by remember(key) {
        mutableStateOf(
            when {
                entry.loadFailed -> EmbedLoadState.Error
                entry.hasMeasured -> EmbedLoadState.Loaded
                else -> EmbedLoadState.Loading
            },
        )
    }
    var measuredHeightDp by remember(key) { mutableStateOf(entry.measuredHeight) }
    // Incremented by the entry's reclaim sink. The update lambda reads it, so a reclaim re-runs
    // the update and moves the WebView back into this container.
    var reclaimTick by remember(key) { mutableIntStateOf(0) }

    // Point the entry's sinks at this composition's callback and state.
    SideEffect {
        // SideEffect runs after every successful composition. The sinks therefore always point at
        // the latest composition's state and callback, and the last composition for a key wins.
        val heightSink = { newHeight: Dp ->
            measuredHeightDp = newHeight
            if (loadState is EmbedLoadState.Loading) loadState = EmbedLoadState.Loaded
        }
        entry.apply {
            // Replaced on every composition, so taps go to the current onLinkClicked, not the one
            // in force when the WebView was built.
            linkSink = onLinkClicked
            this.heightSink = heightSink
            failureSink = { loadState = EmbedLoadState.Error }
            reclaimSink = { reclaimTick++ }
        }
    }

    // Pause the WebView while the embed is inactive.
    LaunchedEffect(isActive, entry) {
        // Keyed on isActive and entry, so the pause state is reapplied when either changes.
        if (isActive) entry.webView.onResume() else entry.webView.onPause()
    }

    // A failed load renders nothing.
    if (loadState is EmbedLoadState.Error) return

    // Infographic height changes apply without the 250ms tween.
    EmbedSurface(
        loadState = loadState,
        measuredHeight = measuredHeightDp,
        modifier = modifier,
        animateResize = false,
    ) {
        // Each composition creates a new container FrameLayout. The cached WebView is moved into
        // it rather than rebuilt.
        AndroidView(
            factory = { ctx -> FrameLayout(ctx) },
            modifier = Modifier.matchParentSize(),
            update =
                remember(key) {
                    { container: FrameLayout ->
                        // Reading the reclaim tick re-runs this update when the entry is reclaimed.
                        @Suppress("UnusedExpression")
                        reclaimTick

                        updateCachedInfographicContainer(entry, container, finalUrl)
                    }
                },
        )
    }
}

/**
 * Moves the cached infographic WebView into [container], loads [url] the first time and
 * re-injects [INFOGRAPHIC_MEASURE_SCRIPT] while no measurement has been accepted yet.
 */
private fun updateCachedInfographicContainer(
    entry: InlineEmbedEntry,
    container: FrameLayout,
    url: String,
) {
    // Reparent before loading or injecting, so the script runs in an attached WebView. Reports
    // taken while detached are dropped.
    reparentEmbed(entry.webView, container)

    // The first update only starts the load and returns. The re-injection below applies only to
    // later updates, such as a reclaim.
    if (!entry.contentLoaded) {
        entry.webView.loadUrl(url)
        // Set straight after loadUrl, so later updates never reload the page, even while it is
        // still loading.
        entry.contentLoaded = true
        return
    }
    // Each injection restarts the script's settle loop. Once a height has been accepted or the
    // load has failed, no more injections happen.
    if (!entry.hasMeasured && !entry.loadFailed) {
        // Not measured yet: re-inject the measuring script now that the WebView is attached.
        entry.webView.evaluateJavascript(INFOGRAPHIC_MEASURE_SCRIPT, null)
    }
}

/**
 * Uncached fallback of [ArticleDataroomInfographicEmbed], used when no
 * [LocalInlineEmbedWebViewCache] is in scope.
 */
@Composable
private fun UncachedInfographicEmbed(
    finalUrl: String,
    isActive: Boolean,
    onLinkClicked: (String) -> Unit,
    basicAuth: WebViewBasicAuth?,
    modifier: Modifier = Modifier,
) {
    var loadState by remember(finalUrl) { mutableStateOf<EmbedLoadState>(EmbedLoadState.Loading) }
    var measuredHeightDp by remember(finalUrl) { mutableStateOf(INITIAL_HEIGHT_DP) }
    // A plain array rather than state, so flipping the flag never triggers a recomposition. It is
    // reset when finalUrl changes.
    val loadStartedRef = remember(finalUrl) { booleanArrayOf(false) }

    val adsRegistrar: WebViewAdsRegistrar = koinInject()

    // A failed load renders nothing.
    if (loadState is EmbedLoadState.Error) return

    EmbedSurface(
        loadState = loadState,
        measuredHeight = measuredHeightDp,
        modifier = modifier,
        animateResize = false,
    ) {
        // The factory runs once per AndroidView node. Its callbacks write into the states
        // remembered when it ran.
        key(finalUrl) {
        AndroidView(
            factory = { ctx: Context ->
                buildInfographicWebView(
                    context = ctx,
                    initialUrl = finalUrl,
                    onHeightChanged = { newHeight ->
                        measuredHeightDp = newHeight
                        if (loadState is EmbedLoadState.Loading) loadState = EmbedLoadState.Loaded
                    },
                    onLoadFailed = { loadState = EmbedLoadState.Error },
                    onLinkClicked = onLinkClicked,
                    basicAuth = basicAuth,
                    adsRegistrar = adsRegistrar,
                )
            },
            modifier = Modifier.matchParentSize(),
            update = { webView: WebView ->
                if (isActive) webView.onResume() else webView.onPause()
                if (!loadStartedRef[0]) {
                    webView.loadUrl(finalUrl)
                    loadStartedRef[0] = true
                }
            },
        )
        }
    }
}

/**
 * Builds the infographic WebView used by both the uncached fallback of
 * [ArticleDataroomInfographicEmbed] and the cached path's factory.
 */
private fun buildInfographicWebView(
    context: Context,
    initialUrl: String,
    onHeightChanged: (Dp) -> Unit,
    onLoadFailed: () -> Unit,
    onLinkClicked: (String) -> Unit,
    basicAuth: WebViewBasicAuth?,
    adsRegistrar: WebViewAdsRegistrar,
): WebView {
    val webView = WebView(context)
    // The host sizes the view to the content height, so the page itself needs no vertical
    // scrollbar.
    webView.isVerticalScrollBarEnabled = false
    webView.isHorizontalScrollBarEnabled = true

    val settings = webView.settings
    // JavaScript is required for the measuring script and the bridge calls.
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.allowFileAccess = false
    settings.allowContentAccess = false
    settings.mediaPlaybackRequiresUserGesture = true
    settings.cacheMode = WebSettings.LOAD_DEFAULT
    settings.builtInZoomControls = false

    // Applies to this WebView only, not to others in the app.
    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)

    // Receives the height and empty reports of [INFOGRAPHIC_MEASURE_SCRIPT].
    webView.addJavascriptInterface(
        IframeEmbedJsBridge(onHeightChanged, onLoadFailed),
        JS_BRIDGE_NAME,
    )

    // The client receives basic auth and the link callback, so link taps reach the current
    // onLinkClicked.
    webView.webViewClient =
        InfographicWebViewClient(
            initialUrl = initialUrl,
            onLoadFailed = onLoadFailed,
            onLinkClicked = onLinkClicked,
            basicAuth = basicAuth,
        )

    adsRegistrar.register(webView)

    return webView
}

/**
 * Renders an inline CMS-authored HTML fragment inside a [WebView] that:
 *  - wraps the source with [InlineEmbedHtmlWrapper.wrap] and loads it via
 *    [WebView.loadDataWithBaseURL];
 *  - reports the rendered content height back via [IframeEmbedJsBridge] and resizes the host
 *    [AndroidView] accordingly;
 *  - shows a shimmer placeholder while the height is unknown and renders nothing if loading fails.
 *
 * The [WebView] comes from [InlineEmbedWebViewCache] when one is provided.
 */
@Composable
private fun InlineHtmlEmbed(
    html: String,
    position: String,
    modifier: Modifier = Modifier,
) {
    // Whether a cache is in scope decides between reusing WebViews and building a fresh one.
    val cache = LocalInlineEmbedWebViewCache.current
    if (cache != null) {
        CachedInlineHtmlEmbed(html = html, position = position, cache = cache, modifier = modifier)
    } else {
        UncachedInlineHtmlEmbed(html = html, modifier = modifier)
    }
}

@Composable
private fun CachedInlineHtmlEmbed(
    html: String,
    position: String,
    cache: InlineEmbedWebViewCache,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val adsRegistrar: WebViewAdsRegistrar = koinInject()
    // The key is the position plus the html hash. Equal positions with equal hashes resolve to the
    // same entry, and so to the same WebView.
    val key = remember(position, html) { InlineEmbedKey(position = position, htmlHash = html.hashCode()) }
    val entry =
        remember(key) {
            // The third factory argument, the link callback, is ignored: inline HTML WebViews
            // forward no link taps.
            cache.getOrCreate(
                key = key,
                webViewFactory = { onHeight, onFailure, _ ->
                    buildInlineWebView(
                        context = context,
                        onHeightChanged = onHeight,
                        onLoadFailed = onFailure,
                        adsRegistrar = adsRegistrar,
                    )
                },
            )
        }

    var loadState by remember(key) {
        mutableStateOf(
            when {
                entry.loadFailed -> EmbedLoadState.Error
                entry.hasMeasured -> EmbedLoadState.Loaded
                else -> EmbedLoadState.Loading
            },
        )
    }
    var measuredHeightDp by remember(key) { mutableStateOf(entry.measuredHeight) }
    var reclaimTick by remember(key) { mutableIntStateOf(0) }

    // Only the height, failure and reclaim sinks are set here. No link sink is assigned on this
    // path.
    SideEffect {
        entry.apply {
            heightSink = { newHeight ->
                measuredHeightDp = newHeight
                if (loadState is EmbedLoadState.Loading) loadState = EmbedLoadState.Loaded
            }
            failureSink = { loadState = EmbedLoadState.Error }
            reclaimSink = { reclaimTick++ }
        }
    }

    // A failed load renders nothing.
    if (loadState is EmbedLoadState.Error) return

    // Uses the default animateResize, so inline height changes animate.
    EmbedSurface(loadState = loadState, measuredHeight = measuredHeightDp, modifier = modifier) {
        AndroidView(
            factory = { ctx -> FrameLayout(ctx) },
            modifier = Modifier.matchParentSize(),
            update =
                remember(key) {
                    { container: FrameLayout ->
                        // Reading the reclaim tick re-runs this update when the entry is reclaimed.
                        @Suppress("UnusedExpression")
                        reclaimTick

                        reparentEmbed(entry.webView, container)

                        // A cached entry loads its HTML once. Later updates, such as reclaims,
                        // only reparent it.
                        if (!entry.contentLoaded) {
                            loadInlineHtml(entry.webView, html)
                            entry.contentLoaded = true
                        }
                    }
                },
        )
    }
}

/**
 * Uncached fallback of [InlineHtmlEmbed]: the WebView is built fresh per `html`. Used when no
 * `LocalInlineEmbedWebViewCache` is in scope.
 */
@Composable
private fun UncachedInlineHtmlEmbed(
    html: String,
    modifier: Modifier = Modifier,
) {
    var loadState by remember(html) { mutableStateOf<EmbedLoadState>(EmbedLoadState.Loading) }
    var measuredHeightDp by remember(html) { mutableStateOf(INITIAL_HEIGHT_DP) }
    // A plain array rather than state, so flipping it never recomposes. It is reset when html
    // changes.
    val loadStartedRef = remember(html) { booleanArrayOf(false) }

    val adsRegistrar: WebViewAdsRegistrar = koinInject()

    // A failed load renders nothing.
    if (loadState is EmbedLoadState.Error) return

    EmbedSurface(loadState = loadState, measuredHeight = measuredHeightDp, modifier = modifier) {
        key(html) {
        AndroidView(
            factory = { ctx: Context ->
                buildInlineWebView(
                    context = ctx,
                    onHeightChanged = { newHeight ->
                        measuredHeightDp = newHeight
                        if (loadState is EmbedLoadState.Loading) loadState = EmbedLoadState.Loaded
                    },
                    onLoadFailed = { loadState = EmbedLoadState.Error },
                    adsRegistrar = adsRegistrar,
                )
            },
            modifier = Modifier.matchParentSize(),
            update =
                remember(html) {
                    { webView: WebView ->
                        if (!loadStartedRef[0]) {
                            loadInlineHtml(webView, html)
                            loadStartedRef[0] = true
                        }
                    }
                },
        )
        }
    }
}

/**
 * Shared surface chrome for the embed implementations. Owns:
 *  - the `Modifier.height(_).heightIn(max = MAX_EMBED_HEIGHT_DP)` reserved box,
 *  - the optional `animateContentSize` height transition,
 *  - the shimmer overlay rendered on top of the WebView while the load is in flight,
 *  - the body slot for the host-specific `AndroidView`.
 */
@Composable
private fun EmbedSurface(
    loadState: EmbedLoadState,
    measuredHeight: Dp,
    modifier: Modifier = Modifier,
    animateResize: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    // While Loading, the surface stays at 240dp whatever measuredHeight holds. The measured height
    // only takes effect once the state turns Loaded.
    val targetHeight =
        when (loadState) {
            // Fixed placeholder height while the embed is loading.
            EmbedLoadState.Loading -> PLACEHOLDER_HEIGHT_DP
            EmbedLoadState.Loaded -> measuredHeight
            // Errors collapse the surface.
            EmbedLoadState.Error -> 0.dp
        }
    Box(
        modifier =
            modifier
                .let {
                    // With animateResize, each height change tweens over 250ms. Without it, the
                    // new height applies at once.
                    if (animateResize) it.animateContentSize(animationSpec = tween(ANIMATION_DURATION_MS)) else it
                }.height(targetHeight)
                .heightIn(max = MAX_EMBED_HEIGHT_DP),
    ) {
        // The content is composed before the shimmer, so the shimmer draws over the WebView. The
        // WebView still loads and measures under it during Loading.
        content()
        if (loadState is EmbedLoadState.Loading) {
            Box(
                modifier =
                    Modifier
                        .matchParentSize()
                        .shimmerEffect(),
            )
        }
    }
}

/**
 * Loads [html], wrapped by [InlineEmbedHtmlWrapper.wrap], into [webView] via
 * [WebView.loadDataWithBaseURL] with no base URL.
 */
private fun loadInlineHtml(
    webView: WebView,
    html: String,
) {
    // With no base URL, relative links and resources in the fragment have no site origin to
    // resolve against.
    webView.loadDataWithBaseURL(
        /* baseUrl = */ null,
        /* data = */ InlineEmbedHtmlWrapper.wrap(html),
        /* mimeType = */ "text/html",
        /* encoding = */ "UTF-8",
        /* historyUrl = */ null,
    )
}

/**
 * Builds the inline-HTML embed [WebView] used by both the uncached fallback of [InlineHtmlEmbed]
 * and the cached path's factory. Reported heights are bounded by [MAX_INLINE_EMBED_HEIGHT_DP]
 * and [MIN_INLINE_EMBED_HEIGHT_CSS_PX].
 */
private fun buildInlineWebView(
    context: Context,
    onHeightChanged: (Dp) -> Unit,
    onLoadFailed: () -> Unit,
    adsRegistrar: WebViewAdsRegistrar,
): WebView {
    val webView = WebView(context)
    // Transparent, so the surface behind shows wherever the fragment draws nothing.
    webView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
    webView.isVerticalScrollBarEnabled = false
    webView.isHorizontalScrollBarEnabled = true

    val settings = webView.settings
    // JavaScript is required for the measuring script and the bridge calls.
    settings.javaScriptEnabled = true
    settings.domStorageEnabled = true
    settings.allowFileAccess = false
    settings.allowContentAccess = false
    settings.mediaPlaybackRequiresUserGesture = true
    settings.cacheMode = WebSettings.LOAD_DEFAULT
    settings.builtInZoomControls = false

    // MAX_INLINE_EMBED_HEIGHT_DP.value.toInt() is 1200, passed with a minimum of 8. The
    // infographic bridge is built without these arguments.
    webView.addJavascriptInterface(
        IframeEmbedJsBridge(
            onHeightChanged = onHeightChanged,
            maxHeightDp = MAX_INLINE_EMBED_HEIGHT_DP.value.toInt(),
            minHeightCssPx = MIN_INLINE_EMBED_HEIGHT_CSS_PX,
        ),
        JS_BRIDGE_NAME,
    )

    // Only failures are forwarded. Unlike InfographicWebViewClient, it receives no link callback
    // and no basic auth.
    webView.webViewClient = IframeEmbedWebViewClient(onLoadFailed = onLoadFailed)

    adsRegistrar.register(webView)

    return webView
}
