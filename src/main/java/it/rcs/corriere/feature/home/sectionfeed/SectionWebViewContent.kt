package it.rcs.corriere.feature.home.sectionfeed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.common.webview.config.WebViewConfig
import it.rcs.corriere.core.common.webview.ui.CorriereWebView
import it.rcs.corriere.core.designsystem.theme.extendedColors

/**
 * Hosts a section page in the core-common [CorriereWebView] with the
 * `"appVerticali"` app marker. Giochi URL interception and bridge events
 * are forwarded to the caller; the accent color comes from the extended
 * theme colors.
 */
@Composable
fun SectionWebViewContent(
    url: String,
    onInterceptGiochiUrl: (String) -> Boolean = { false },
    onBridgeEvent: (BridgeInboundEvent) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // Read during composition, so the accent passed below follows whichever theme is current.
    val extendedColors = MaterialTheme.extendedColors
    // Every section page uses the fixed "appVerticali" marker. Unless the caller overrides it, the
    // interception callback returns false for every URL.
    val config = WebViewConfig(
        initialUrl = url,
        appModeParamsEnabled = true,
        onShouldOverrideUrl = onInterceptGiochiUrl,
    )
    CorriereWebView(
        config = config,
        onBridgeEvent = onBridgeEvent,
        loadingIndicatorColor = extendedColors.colorAccent,
        modifier = modifier,
    )
}
