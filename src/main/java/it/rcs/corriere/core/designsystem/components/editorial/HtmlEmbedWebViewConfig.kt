package it.rcs.corriere.core.designsystem.components.editorial

import androidx.compose.ui.unit.Dp

import it.rcs.corriere.core.common.webview.auth.WebViewBasicAuth

/**
 * Configuration for an HTML embed WebView.
 *
 * [onLoadFailed] is fired when the main frame load fails (network error or
 * HTTP error response).
 */
class HtmlEmbedWebViewConfig(
    val itemId: String,
    val widgetUrl: String,
    val basicAuth: WebViewBasicAuth?,
    val onHeightChanged: (Dp) -> Unit,
    val onLinkClicked: (String) -> Unit,
    val onLoadFailed: () -> Unit,
)
