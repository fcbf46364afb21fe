/*
 * Shows a web widget inside a Compose card and sizes a WebView to the height that the page itself
 * reports. The page measures its own content height through MEASURE_SCRIPT and reports it to a
 * JavaScript interface registered under JS_BRIDGE_NAME. The interface's height callback moves the
 * card from Loading (shimmer at a fixed height) to Loaded (the measured height). Its failure
 * callback moves the card to Error, which removes the card from composition. A feed refresh
 * generation, read from a composition local, reloads a loaded WebView in place or retries an
 * errored one. A touch listener keeps clearly horizontal drags inside the WebView.
 */
package it.rcs.corriere.core.designsystem.components.editorial

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import it.rcs.corriere.core.common.webview.ads.WebViewAdsRegistrar
import it.rcs.corriere.core.common.webview.auth.WebViewBasicAuthHolder
import it.rcs.corriere.core.common.webview.params.WebViewQueryParamInjector
import it.rcs.corriere.core.designsystem.atoms.shimmerEffect
import it.rcs.corriere.core.designsystem.theme.CorriereTheme
import it.rcs.corriere.core.domain.feed.HtmlEmbedFeedItem
import kotlin.math.abs
import org.koin.compose.koinInject

/**
 * The page looks up window.AndroidEmbedBridge through string interpolation in MEASURE_SCRIPT, so
 * this name must also be the one passed to addJavascriptInterface.
 */
private const val JS_BRIDGE_NAME = "AndroidEmbedBridge"
/**
 * A height of 8 px or less counts as nothing rendered. It is neither reported nor counted toward
 * settling.
 */
private const val EMPTY_HEIGHT_THRESHOLD_PX = 8
/**
 * Heights are rounded up with Math.ceil to whole pixels, so a threshold of 1 reports every change
 * of height.
 */
private const val REPORT_MIN_DELTA_PX = 1
/**
 * The settle loop stops after 3 polls in a row that report no change. It gives up after 30
 * attempts spaced 100 ms apart, which is roughly 3 seconds.
 */
private const val SETTLE_STABLE_POLLS = 3
private const val SETTLE_MAX_ATTEMPTS = 30
private const val SETTLE_RETRY_MS = 100
/**
 * Observer events use a trailing 100 ms debounce capped at 500 ms from the first event of a burst.
 * For example, with events every 50 ms, the event at 450 ms sees maxWaitLeft = 50, so the
 * measurement fires at 500 ms.
 */
private const val OBSERVER_DEBOUNCE_MS = 100
internal const val OBSERVER_MAX_WAIT_MS = 500

/**
 * Content height is the lowest bottom edge among the body's direct children, plus that child's
 * bottom margin and window.scrollY. For example, a bottom edge of 300 plus a margin of 10 at
 * scroll 0 gives 310. A window.__embedLastH of -1 means nothing has been reported since the last
 * settle started.
 */
private const val MEASURE_SCRIPT = """
    (function() {
        function contentWidth() {
            return document.body ? document.body.clientWidth : 0;
        }
        function contentHeight() {
            var b = document.body;
            if (!b) return 0;
            var max = 0;
            var scroll = window.scrollY || 0;
            for (var i = 0; i < b.children.length; i++) {
                var child = b.children[i];
                var mb = parseFloat(window.getComputedStyle(child).marginBottom) || 0;
                var bottom = child.getBoundingClientRect().bottom + mb + scroll;
                if (bottom > max) max = bottom;
            }
            return Math.ceil(max);
        }
        function callBridge(fn, arg) {
            try {
                // The Java bridge resolves methods by name AND arity: never pass
                // an extra `undefined` argument to the zero-arg methods.
                var bridge = window.${JS_BRIDGE_NAME};
                if (!bridge) return;
                if (arguments.length > 1) bridge[fn](arg); else bridge[fn]();
            } catch (e) { /* swallow */ }
        }
        function reportIfChanged(w, h) {
            if (w > 0 && h > ${EMPTY_HEIGHT_THRESHOLD_PX} &&
                    Math.abs(h - window.__embedLastH) >= ${REPORT_MIN_DELTA_PX}) {
                window.__embedLastH = h;
                callBridge('reportHeight', h);
                return true;
            }
            return false;
        }
        function settle() {
            window.__embedAttempts = (window.__embedAttempts || 0) + 1;
            var w = contentWidth();
            var h = contentHeight();
            if (w > 0 && h > ${EMPTY_HEIGHT_THRESHOLD_PX}) {
                if (reportIfChanged(w, h)) {
                    window.__embedStable = 0;
                } else {
                    window.__embedStable = (window.__embedStable || 0) + 1;
                }
                // Converged: the first height held steady across enough polls;
                // later changes are reported by the continuous observers.
                if (window.__embedStable >= ${SETTLE_STABLE_POLLS}) return;
            }
            if (window.__embedAttempts >= ${SETTLE_MAX_ATTEMPTS}) {
                // Gave up. Laid out (w > 0) but nothing ever reported → the page
                // rendered nothing: collapse. A zero width means the WebView is
                // not laid out yet: the observers report once it is.
                if (w > 0 && window.__embedLastH < 0) callBridge('reportEmpty');
                return;
            }
            window.__embedTimer = setTimeout(settle, ${SETTLE_RETRY_MS});
        }
        function startSettle() {
            if (window.__embedTimer) clearTimeout(window.__embedTimer);
            window.__embedAttempts = 0;
            window.__embedStable = 0;
            window.__embedLastH = -1;
            callBridge('resetHeightGate');
            settle();
        }
        function runObservedMeasure() {
            window.__embedObsTimer = 0;
            window.__embedObsFirstAt = 0;
            reportIfChanged(contentWidth(), contentHeight());
        }
        function scheduleObservedMeasure() {
            // Trailing debounce bounded by a max wait from the first event of
            // the burst, so continuous resizes cannot starve the measurement.
            var now = Date.now();
            if (!window.__embedObsFirstAt) window.__embedObsFirstAt = now;
            if (window.__embedObsTimer) clearTimeout(window.__embedObsTimer);
            var maxWaitLeft = window.__embedObsFirstAt + ${OBSERVER_MAX_WAIT_MS} - now;
            var delay = Math.max(0, Math.min(${OBSERVER_DEBOUNCE_MS}, maxWaitLeft));
            window.__embedObsTimer = setTimeout(runObservedMeasure, delay);
        }
        function observeAddedChildren(resizeObserver, mutations) {
            for (var m = 0; m < mutations.length; m++) {
                var added = mutations[m].addedNodes;
                for (var a = 0; a < added.length; a++) {
                    if (added[a].nodeType === 1) resizeObserver.observe(added[a]);
                }
                var removed = mutations[m].removedNodes;
                for (var r = 0; r < removed.length; r++) {
                    if (removed[r].nodeType === 1) resizeObserver.unobserve(removed[r]);
                }
            }
            scheduleObservedMeasure();
        }
        function installObservers() {
            var b = document.body;
            if (!b || typeof ResizeObserver === 'undefined') return false;
            var resizeObserver = new ResizeObserver(scheduleObservedMeasure);
            resizeObserver.observe(b);
            for (var i = 0; i < b.children.length; i++) resizeObserver.observe(b.children[i]);
            if (typeof MutationObserver !== 'undefined') {
                new MutationObserver(function(mutations) {
                    observeAddedChildren(resizeObserver, mutations);
                }).observe(b, { childList: true });
            }
            return true;
        }
        if (typeof window.__embedLastH !== 'number') window.__embedLastH = -1;
        // Observers are installed once per document (a fresh loadUrl resets the
        // flag); re-injection must not stack them. The settle loop re-runs below.
        if (!window.__embedInstalled) window.__embedInstalled = installObservers();
        if (document.readyState === 'complete') {
            startSettle();
        } else {
            window.addEventListener && window.addEventListener('load', startSettle);
        }
    })();
"""

private const val HTML_EMBED_TAG = "HtmlEmbedCard"

/**
 * Caps the card's height and also bounds the heights the bridge's gate accepts.
 */
internal val MAX_EMBED_HEIGHT_DP = 10_000.dp
/**
 * The height stays at 0 until the first report, but Loading shows the placeholder height, so 0 is
 * never displayed.
 */
private val INITIAL_HEIGHT_DP = 0.dp
private val PLACEHOLDER_HEIGHT_DP = 240.dp

private const val ANIMATION_DURATION_MS = 250

/**
 * A raw HTML embed widget rendered in a WebView sized to its content.
 *
 * Displays a shimmer placeholder while loading, renders nothing on load error, and
 * otherwise grows the WebView to the widget's measured height.
 */
@Composable
internal fun HtmlEmbedCard(
    item: HtmlEmbedFeedItem,
    onLinkClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The item id becomes embedId, which keys the remembered load state and height.
    HtmlEmbedCard(
        widgetUrl = item.widgetUrl,
        embedId = item.id,
        onLinkClicked = onLinkClicked,
        modifier = modifier,
    )
}

@Composable
internal fun HtmlEmbedCard(
    widgetUrl: String,
    embedId: String,
    onLinkClicked: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both values are keyed on embedId, so a different embed in the same slot starts over from
    // Loading with a height of 0.
    var state by remember(embedId) { mutableStateOf<HtmlEmbedLoadState>(HtmlEmbedLoadState.Loading) }
    var heightDp by remember(embedId) { mutableStateOf(INITIAL_HEIGHT_DP) }
    // The handle is not keyed, so the refresh and failure callbacks can reach whichever WebView is
    // currently attached.
    val webViewHandle = remember { HtmlEmbedWebViewHandle() }
    // The URL is rebuilt only when widgetUrl changes. The update block compares the WebView's URL
    // against this value.
    val url = remember(widgetUrl) { WebViewQueryParamInjector().injectParams(widgetUrl) }
    val basicAuthHolder: WebViewBasicAuthHolder = koinInject()
    // The WebView receives this value only when the factory runs, so a later change does not reach
    // an existing WebView.
    val basicAuth = basicAuthHolder.value
    val adsRegistrar: WebViewAdsRegistrar = koinInject()

    HtmlEmbedRefreshEffect(
        embedId = embedId,
        loadState = state,
        onReload = { webViewHandle.webView?.reloadHtmlEmbed(url) },
        onRetry = { state = HtmlEmbedLoadState.Loading },
    )

    // Returning here drops the AndroidView from composition, so onRelease destroys the WebView. A
    // retry that sets Loading builds a new WebView through the factory.
    if (state is HtmlEmbedLoadState.Error) return

    HtmlEmbedContainer(
        loadState = state,
        measuredHeight = heightDp,
        modifier = modifier,
    ) {
        // onRelease clears the handle only if it still points at this instance, so a newer WebView
        // is not detached by an older one's release.
        AndroidView(
            modifier = Modifier.matchParentSize(),
            factory = { ctx ->
                buildHtmlEmbedWebView(
                    context = ctx,
                    adsRegistrar = adsRegistrar,
                    config = HtmlEmbedWebViewConfig(
                        itemId = embedId,
                        widgetUrl = url,
                        basicAuth = basicAuth,
                        onHeightChanged = { newHeight ->
                            heightDp = newHeight
                            if (state is HtmlEmbedLoadState.Loading) {
                                // Only the first report changes the state. Later reports only
                                // update the height.
                                state = HtmlEmbedLoadState.Loaded
                            }
                        },
                        onLinkClicked = onLinkClicked,
                        onLoadFailed = {
                            webViewHandle.webView?.let { webView ->
                                if (webView.hasFocus()) webView.clearFocus()
                            }
                            state = HtmlEmbedLoadState.Error
                        },
                    ),
                ).also { webViewHandle.webView = it }
            },
            onRelease = { webView ->
                if (webViewHandle.webView === webView) webViewHandle.webView = null
                webView.destroy()
            },
            update = { if (it.url != url) it.loadUrl(url) },
        )
    }
}

@Composable
private fun HtmlEmbedRefreshEffect(
    embedId: String,
    loadState: HtmlEmbedLoadState,
    onReload: () -> Unit,
    onRetry: () -> Unit,
) {
    // Each refresh of the feed produces a new generation, which relaunches the effect below.
    val refreshGeneration = LocalFeedRefreshGeneration.current
    // The baseline is captured on the first composition for this embedId, so only a later, higher
    // generation acts. For example, with a baseline of 3, a generation of 4 triggers the when
    // below.
    val baselineGeneration = remember(embedId) { refreshGeneration }

    LaunchedEffect(embedId, refreshGeneration) {
        if (refreshGeneration <= baselineGeneration) return@LaunchedEffect
        // loadState is the value captured when the effect launched, because state changes alone do
        // not restart it.
        when (loadState) {
            HtmlEmbedLoadState.Loaded -> onReload()
            // Setting Loading makes HtmlEmbedCard compose the AndroidView again, which creates a
            // fresh WebView.
            HtmlEmbedLoadState.Error -> onRetry()
            // A load is already in flight, so a refresh does nothing.
            HtmlEmbedLoadState.Loading -> Unit
        }
    }
}

@Composable
internal fun HtmlEmbedContainer(
    loadState: HtmlEmbedLoadState,
    measuredHeight: Dp,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    // HtmlEmbedCard returns before reaching the container in Error, so the 0.dp branch applies
    // only to other callers.
    val targetHeightDp = when (loadState) {
        HtmlEmbedLoadState.Loading -> PLACEHOLDER_HEIGHT_DP
        HtmlEmbedLoadState.Loaded -> measuredHeight
        HtmlEmbedLoadState.Error -> 0.dp
    }

    // heightIn is applied before height, so a measured 12,000 dp is clamped to 10,000 dp.
    // animateContentSize eases each change of target height over 250 ms.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(max = MAX_EMBED_HEIGHT_DP)
            .animateContentSize(animationSpec = tween(durationMillis = ANIMATION_DURATION_MS))
            .height(targetHeightDp),
        contentAlignment = Alignment.TopStart,
    ) {
        // The WebView is laid out and loads underneath, while the shimmer is drawn over it until
        // the state leaves Loading.
        content()

        if (loadState is HtmlEmbedLoadState.Loading) {
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .shimmerEffect(),
            )
        }
    }
}

/**
 * Reloads in place on the same WebView instance: reloads if the page is already at
 * [widgetUrl], otherwise loads it.
 */
private fun WebView.reloadHtmlEmbed(widgetUrl: String) {
    // Focus is dropped before the page is replaced.
    if (hasFocus()) clearFocus()
    // The current URL can differ from widgetUrl, for example after a load to another address. In
    // that case loadUrl is used so the widget itself comes back.
    if (url == widgetUrl) reload() else loadUrl(widgetUrl)
}

/** Re-injects [MEASURE_SCRIPT] into the loaded page. */
internal fun WebView.remeasureHtmlEmbed() {
    // A failed evaluation is logged rather than thrown. Running the script again restarts the
    // settle loop, while the __embedInstalled flag prevents duplicate observers on the same
    // document.
    runCatching { evaluateJavascript(MEASURE_SCRIPT, null) }
        .onFailure { Log.w(HTML_EMBED_TAG, "Failed to re-inject measurement script", it) }
}

internal fun buildHtmlEmbedWebView(
    context: Context,
    adsRegistrar: WebViewAdsRegistrar,
    config: HtmlEmbedWebViewConfig,
): WebView {
    return WebView(context).apply {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // The transparent background lets the card's own background show through any unpainted
        // page areas.
        setBackgroundColor(Color.TRANSPARENT)
        isVerticalScrollBarEnabled = false
        isHorizontalScrollBarEnabled = true

        // The measurement script and the bridge both need JavaScript. DOM storage is enabled for
        // pages that use localStorage.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.builtInZoomControls = false

        // Third-party cookies are accepted for this WebView only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

        // JavaScript interface methods run on a WebView background thread, so the bridge receives
        // a main-looper Handler alongside its callbacks. The height gate receives the height cap
        // and the uptime clock.
        addJavascriptInterface(
            HtmlEmbedJsBridge(
                config.onHeightChanged,
                config.onLoadFailed,
                HtmlEmbedHeightGate(MAX_EMBED_HEIGHT_DP, SystemClock::uptimeMillis),
                Handler(Looper.getMainLooper()),
            ),
            JS_BRIDGE_NAME,
        )

        // The client receives the same failure callback as the bridge, so either one can move the
        // card to Error.
        webViewClient = HtmlEmbedWebViewClient(
            itemId = config.itemId,
            basicAuth = config.basicAuth,
            onLinkClicked = config.onLinkClicked,
            onLoadFailed = config.onLoadFailed,
            initialUrl = config.widgetUrl,
        )

        installAxisTouchHandoff(context)

        // Registration happens after settings, the bridge and the client are configured, so the
        // registrar sees a fully set-up WebView.
        adsRegistrar.register(this)
    }
}

/**
 * Keeps clearly horizontal drags inside the WebView: once a gesture moves past the touch
 * slop with a horizontal majority, the parent is told not to intercept until the gesture
 * ends. Other gestures remain available to the parent.
 */
@SuppressLint("ClickableViewAccessibility") // WebView is natively accessible; pass-through only.
private fun WebView.installAxisTouchHandoff(context: Context) {
    // Converts the platform touch slop into pixels for this display, so it compares directly with
    // event coordinates.
    val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    var downX = 0f
    var downY = 0f
    var axisLocked = false
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                axisLocked = false
            }
            // Once an axis is locked, no further checks run until the gesture ends.
            MotionEvent.ACTION_MOVE ->
                if (!axisLocked) {
                    val dx = abs(event.x - downX)
                    val dy = abs(event.y - downY)
                    // For example, with a slop of 16, a move of dx 30 and dy 10 locks the gesture
                    // horizontally. A move of dx 30 and dy 40 leaves it to the parent.
                    if (dx > touchSlop && dx > dy) {
                        axisLocked = true
                        view.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                }
            // Both ends of a gesture hand interception back to the parent and reset the lock for
            // the next ACTION_DOWN.
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                view.parent?.requestDisallowInterceptTouchEvent(false)
                axisLocked = false
            }
        }
        // Pass through — the WebView keeps scroll/taps/gesture nav.
        false
    }
}

/**
 * The preview renders the container at a fixed 240 dp in Loaded state with empty content.
 */
@Preview(showBackground = true)
@Composable
private fun HtmlEmbedCardPreview() {
    CorriereTheme {
        HtmlEmbedContainer(
            loadState = HtmlEmbedLoadState.Loaded,
            measuredHeight = 240.dp,
        ) {
            // Placeholder content for preview — WebView itself is not rendered in @Preview
        }
    }
}

/**
 * This preview is the same as above but under the dark theme on a black background.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun HtmlEmbedCardPreviewDark() {
    CorriereTheme(darkTheme = true) {
        HtmlEmbedContainer(
            loadState = HtmlEmbedLoadState.Loaded,
            measuredHeight = 240.dp,
        ) {
            // Placeholder content for preview
        }
    }
}
