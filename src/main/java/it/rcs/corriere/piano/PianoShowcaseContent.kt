/*
 * Shows a full-screen Compose screen that picks, from the state, a spinner, an error dialog or a
 * WebView loading the template URL, with the purchase popup composed in every case. The screen
 * sends actions out only through onEvent. Link clicks in the WebView pass through the caller's
 * interceptor and an HTTPS allowlist. After a page finishes loading, a JavaScript snippet reads
 * the body's computed background color, which is parsed into a packed ARGB Long and sent back as
 * an event. The caller can then return it through state.backgroundColorArgb to recolor the
 * surrounding box, and an atomic reference limits extraction to once per current URL.
 */
package it.rcs.corriere.piano

import android.net.Uri
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.viewinterop.AndroidView
import it.rcs.corriere.R
import it.rcs.corriere.core.designsystem.components.CorriereAlertDialog
import it.rcs.corriere.core.designsystem.theme.extendedColors
import java.util.concurrent.atomic.AtomicReference

private const val PIANO_JS_INTERFACE_NAME = "PianoAndroid"
/**
 * Matches rgb(...) or rgba(...) with three integer groups and an optional decimal fourth group;
 * for "rgba(0, 0, 0, 0.5)" the groups are "0", "0", "0", "0.5", while for rgb(...) group 4 is an
 * empty string.
 */
private val RGBA_REGEX = Regex("""rgba?\(\s*(\d+)\s*,\s*(\d+)\s*,\s*(\d+)\s*(?:,\s*([\d.]+))?\s*\)""")
private const val GROUP_RED = 1
private const val GROUP_GREEN = 2
private const val GROUP_BLUE = 3
private const val GROUP_ALPHA = 4
private const val DEFAULT_ALPHA = 1.0
private const val MAX_ALPHA = 255
/**
 * The shifts put alpha in bits 24 to 31, red in 16 to 23, green in 8 to 15 and blue in 0 to 7;
 * CHANNEL_MASK keeps only the low 8 bits of each channel, so a captured 256 becomes 0 instead of
 * spilling into the next channel.
 */
private const val ALPHA_SHIFT = 24
private const val RED_SHIFT = 16
private const val GREEN_SHIFT = 8
private const val CHANNEL_MASK = 0xFFL
/**
 * Returns the computed body background, or an empty string when it is falsy; evaluateJavascript
 * delivers the value JSON-encoded, so the parser strips the quotes.
 */
private const val EXTRACT_BG_COLOR_JS = """
    (function() {
        var bg = window.getComputedStyle(document.body).backgroundColor;
        return bg || '';
    })();
"""

/**
 * Stateless Piano Showcase content — renders state and emits events only.
 * All WebView logic (JS interface, navigation, background extraction) lives here.
 *
 * @param state       current screen state
 * @param onEvent     callback for user interactions
 * @param jsInterface bridge object injected as a @JavascriptInterface
 */
@Composable
fun PianoShowcaseContent(
    state: PianoShowcaseState,
    onEvent: (PianoShowcaseEvent) -> Unit,
    jsInterface: Any? = null,
    onInterceptGiochiUrl: (String) -> Boolean = { false },
) {
    // The stored Long is a packed ARGB value, and toInt keeps its low 32 bits, which is the form
    // Color(Int) takes; a null value falls back to the theme color.
    val backgroundColor = state.backgroundColorArgb?.let { Color(it.toInt()) }
        ?: MaterialTheme.extendedColors.colorBluCorriere

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .statusBarsPadding()
            .navigationBarsPadding(),
        contentAlignment = Alignment.Center,
    ) {
        // Branch order sets priority: loading beats error, and error beats the WebView; with none
        // of these and no templateUrl, the box shows only its background.
        when {
            state.isLoading -> LoadingContent()

            state.error != null -> ErrorContent(
                onRetry = remember(onEvent) { { onEvent(PianoShowcaseEvent.RetryClicked) } },
                onDismiss = remember(onEvent) { { onEvent(PianoShowcaseEvent.BackClicked) } },
            )

            else -> state.templateUrl?.let { url ->
                TemplateWebView(
                    url = url,
                    jsInterface = jsInterface,
                    onBackgroundColorExtracted = remember(onEvent) {
                        { colorArgb -> onEvent(PianoShowcaseEvent.BackgroundColorExtracted(colorArgb)) }
                    },
                    onInterceptGiochiUrl = onInterceptGiochiUrl,
                )
            }
        }

        // Sits outside the when, so it is composed in the loading, error and web states alike.
        PurchasePopupDialog(
            popup = state.activePurchasePopup,
            onDismissError = remember(onEvent) {
                { onEvent(PianoShowcaseEvent.DismissPurchasePopup) }
            },
        )
    }
}

@Composable
private fun LoadingContent() {
    CircularProgressIndicator(color = MaterialTheme.extendedColors.colorLight)
}

@Composable
private fun ErrorContent(
    onRetry: () -> Unit,
    onDismiss: () -> Unit,
) {
    CorriereAlertDialog(
        message = stringResource(R.string.purchase_generic_error),
        confirmText = stringResource(R.string.retry),
        onConfirm = onRetry,
        onDismiss = onDismiss,
        title = stringResource(R.string.error),
        dismissText = stringResource(R.string.cancel),
    )
}

// ── WebView ───────────────────────────────────────────────────────────────

@Composable
private fun TemplateWebView(
    url: String,
    jsInterface: Any? = null,
    onBackgroundColorExtracted: (Long) -> Unit,
    onInterceptGiochiUrl: (String) -> Boolean = { false },
) {
    // The client is built inside the factory, so it reads the URL through this state to get the
    // latest composed value rather than the one captured when the view was created.
    val latestUrl = rememberUpdatedState(url)
    // Holds the URL whose background color was last extracted; it is shared between compositions
    // and the onPageFinished callback.
    val extractedForUrl = remember { AtomicReference<String?>(null) }

    AndroidView(
        factory = remember(url, jsInterface, onBackgroundColorExtracted, onInterceptGiochiUrl, latestUrl, extractedForUrl) {
            { context ->
                WebView(context).apply {
                    webViewClient = object : WebViewClient() {
                        // Returning true cancels the navigation; it is cancelled when the Giochi
                        // interceptor takes the URL or the allowlist rejects it, and otherwise the
                        // WebView loads it.
                        override fun shouldOverrideUrlLoading(
                            view: WebView,
                            request: WebResourceRequest?,
                        ): Boolean {
                            val requestUri = request?.url
                            val handledByGiochi = requestUri != null && onInterceptGiochiUrl(requestUri.toString())
                            return resolveTemplateNavigation(
                                handledByGiochi = handledByGiochi,
                                isBlockedByAllowlist = shouldBlockNavigation(requestUri),
                            )
                        }

                        override fun onPageFinished(view: WebView, finishedUrl: String?) {
                            super.onPageFinished(view, finishedUrl)
                            val activeUrl = latestUrl.value
                            // getAndSet stores the active URL and returns the previous one: the
                            // first finish for "A" sees null and extracts, a later finish while
                            // still on "A" sees "A" and skips, and a switch to "B" extracts again.
                            val hasExtractedForCurrentUrl = extractedForUrl.getAndSet(activeUrl) == activeUrl
                            if (!hasExtractedForCurrentUrl) {
                                extractBackgroundColor(view, onBackgroundColorExtracted)
                            }
                        }
                    }
                    // Exposes the bridge object to page scripts as window.PianoAndroid, and only
                    // when one was passed in.
                    if (jsInterface != null) {
                        addJavascriptInterface(jsInterface, PIANO_JS_INTERFACE_NAME)
                    }
                    // JavaScript is needed for the template and for the color-extraction snippet,
                    // while file and content access stay disabled.
                    settings.javaScriptEnabled = true
                    settings.domStorageEnabled = true
                    settings.allowFileAccess = false
                    settings.allowContentAccess = false
                    settings.allowFileAccessFromFileURLs = false
                    settings.allowUniversalAccessFromFileURLs = false
                    // A transparent view lets the Box background show until the page paints.
                    setBackgroundColor(Color.Transparent.toArgb())
                    loadUrl(url)
                }
            }
        },
        modifier = Modifier.fillMaxSize(),
        update = remember(url) {
            { webView: WebView ->
                if (webView.url != url) webView.loadUrl(url)
            }
        },
        onRelease = remember {
            { webView: WebView -> webView.destroy() }
        },
    )
}

/**
 * Navigation is allowed only when UrlAllowlist accepts the URI; anything else is logged and
 * blocked.
 */
private fun shouldBlockNavigation(uri: Uri?): Boolean {
    if (UrlAllowlist.isAllowedHttpsUri(uri)) return false
    Log.w("PianoShowcaseContent", "Blocked WebView navigation to: $uri")
    return true
}

/**
 * True means cancel the navigation, which happens when either flag is true.
 */
fun resolveTemplateNavigation(
    handledByGiochi: Boolean,
    isBlockedByAllowlist: Boolean,
): Boolean = handledByGiochi || isBlockedByAllowlist

/**
 * Evaluates a JS snippet to read `document.body`'s computed background-color,
 * parses it as `rgb(r, g, b)` or `rgba(r, g, b, a)`, and passes it as ARGB long to [onColorExtracted].
 */
private fun extractBackgroundColor(
    webView: WebView,
    onColorExtracted: (Long) -> Unit,
) {
    webView.evaluateJavascript(
        EXTRACT_BG_COLOR_JS,
    ) { jsResult ->
        val argb = parseRgbToArgb(jsResult)
        // Results that fail to parse, such as an empty string or "transparent", give null, so no
        // event is sent and the previous color stays.
        if (argb != null) {
            onColorExtracted(argb)
        }
    }
}

/**
 * Parses a JS evaluateJavascript result like `"rgb(255, 0, 0)"` or `"rgba(255, 0, 0, 1)"`
 * into a packed ARGB [Long] (e.g. `0xFFFF0000`).
 */
private fun parseRgbToArgb(jsResult: String): Long? {
    // Turns a JSON string result such as "\"rgb(1, 2, 3)\"" into rgb(1, 2, 3) before matching.
    val cleaned = jsResult.trim().removeSurrounding("\"")

    val match = RGBA_REGEX.find(cleaned) ?: return null

    // The digit groups fail to convert only when a number is too large for Int, and then the whole
    // parse returns null.
    val r = match.groupValues[GROUP_RED].toIntOrNull() ?: return null
    val g = match.groupValues[GROUP_GREEN].toIntOrNull() ?: return null
    val b = match.groupValues[GROUP_BLUE].toIntOrNull() ?: return null
    // For rgb(...) the empty alpha group does not convert, so full opacity is used.
    val alpha = match.groupValues[GROUP_ALPHA].toDoubleOrNull() ?: DEFAULT_ALPHA
    // Alpha 0.5 gives 127.5, which truncates to 127; alpha 2 gives 510, which is clamped to 255.
    val a = (alpha * MAX_ALPHA).toInt().coerceIn(0, MAX_ALPHA)

    // Packing into a Long keeps the result positive; rgb(255, 0, 0) gives 0xFF000000 or
    // 0x00FF0000, which is 0xFFFF0000.
    return ((a.toLong() and CHANNEL_MASK) shl ALPHA_SHIFT) or
        ((r.toLong() and CHANNEL_MASK) shl RED_SHIFT) or
        ((g.toLong() and CHANNEL_MASK) shl GREEN_SHIFT) or
        (b.toLong() and CHANNEL_MASK)
}
