package it.rcs.corriere.feature.giochi.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import android.util.Log
import android.webkit.WebView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBars
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.core.common.webview.auth.WebViewBasicAuth
import it.rcs.corriere.core.common.webview.auth.WebViewBasicAuthHolder
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.common.webview.bridge.BridgeOutboundEvent
import it.rcs.corriere.core.common.webview.bridge.JsBridgeEvaluator
import it.rcs.corriere.core.common.webview.config.WebViewConfig
import it.rcs.corriere.core.common.webview.cookies.WebViewCookie
import it.rcs.corriere.core.common.webview.ui.CorriereWebView
import it.rcs.corriere.core.designsystem.atoms.CorriereProfileActionIcon
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.feature.giochi.GiochiEffect
import it.rcs.corriere.feature.giochi.GiochiEvent
import it.rcs.corriere.feature.giochi.GiochiState
import it.rcs.corriere.feature.giochi.GiochiViewModel
import it.rcs.corriere.feature.giochi.R
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

private const val TAG = "GiochiScreen"
/**
 * Only these schemes may leave the app through ACTION_VIEW. Anything else, including intent: or
 * custom schemes, is dropped in launchExternalBrowser.
 */
private val ALLOWED_EXTERNAL_SCHEMES: Set<String> = setOf("http", "https")
/**
 * ISO_LOCAL_DATE_TIME needs both a date and a time part and takes no offset or zone. A date-only
 * string, or one ending in "Z" or an offset, fails to parse.
 */
private val CALENDAR_DATE_FORMATTER: DateTimeFormatter =
    DateTimeFormatter.ISO_LOCAL_DATE_TIME

/**
 * Route-level Composable for the Giochi screen.
 *
 * Owns the [CorriereWebView] host composable, JS bridge wiring, and
 * side-effect handling (Share Intent, CalendarContract).
 *
 * @param onNavigateToSettings navigates to the Settings screen.
 * @param onNavigateToLogin navigates to the Login screen.
 * @param onNavigateToPianoShowcase navigates to the PianoShowcase screen
 *   with the tag and catalogType passed by the bridge.
 * @param onOpenNativeArticle forwards a native article link to the
 *   Articolo feature; called with the raw article URL string.
 * @param onBottomBarVisibilityChange propagates the show/hide signal
 *   from the bridge's SetBottomBar command.
 * @param targetGiochiUrl absolute game URL to load instead of the main giochi page.
 *   When non-null, the screen dispatches [GiochiEvent.Initialize] with this URL.
 *   When null, the default giochi URL is loaded.
 * @param onTargetConsumed called after [targetGiochiUrl] has been dispatched.
 * @param isActive forwarded to the hosted WebView.
 * @param viewModel the Giochi VM injected via Koin.
 * @param basicAuthHolder supplies the [WebViewBasicAuth] via Koin; its value
 *   is forwarded through [WebViewPane] to [WebViewConfig].
 */
@Composable
fun GiochiScreen(
    onNavigateToSettings: () -> Unit = {},
    onNavigateToLogin: () -> Unit = {},
    onNavigateToPianoShowcase: (String, String) -> Unit = { _, _ -> },
    onOpenNativeArticle: (String) -> Unit = {},
    onBottomBarVisibilityChange: (Boolean) -> Unit = {},
    targetGiochiUrl: String? = null,
    onTargetConsumed: () -> Unit = {},
    isActive: Boolean = true,
    viewModel: GiochiViewModel = koinViewModel(),
    basicAuthHolder: WebViewBasicAuthHolder = koinInject(),
) {
    // The state is collected with lifecycle awareness, so collection pauses while the lifecycle is
    // below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current

    // Restore the bottom bar when the screen leaves composition.
    androidx.compose.runtime.DisposableEffect(Unit) {
        onDispose {
            // This always restores visibility to true, even if the bridge hid the bar, so the bar
            // cannot stay hidden after this screen is gone.
            onBottomBarVisibilityChange(true)
        }
    }

    // Hoist the WebView + evaluator references across recompositions so
    // every effect consumer (LoadUrl, Share, bridge round-trip) targets
    // the right instance.
    val webViewHost = remember { GiochiWebViewHostState() }

    // Plain mutable Compose state (not rememberSaveable) — the flag
    // resets when the composition is torn down, so the next
    // composition re-runs `Initialize`.
    val initialDispatchDone = remember { mutableStateOf(false) }

    // A non-null target URL is always dispatched and then consumed;
    // otherwise the default page is initialized once per composition.
    androidx.compose.runtime.LaunchedEffect(targetGiochiUrl) {
        // A target URL is dispatched even if the default page was already initialized. Setting the
        // flag here means that if the target is later cleared to null, which restarts this effect,
        // the default page is not initialized over the target.
        if (targetGiochiUrl != null) {
            viewModel.onEvent(GiochiEvent.Initialize(targetGiochiUrl))
            initialDispatchDone.value = true
            onTargetConsumed()
        } else if (!initialDispatchDone.value) {
            viewModel.onEvent(GiochiEvent.Initialize(null))
            initialDispatchDone.value = true
        }
    }

    // Side-effect consumer. LaunchedEffect(Unit) keeps the collector
    // active across recompositions.
    LaunchedEffect(Unit) {
        // The callbacks and context used here are the ones captured when this collector started.
        // The collector is not restarted when they change in later recompositions.
        viewModel.effect.collect { effect ->
            handleEffect(
                effect = effect,
                context = context,
                webViewHost = webViewHost,
                onNavigateToSettings = onNavigateToSettings,
                onNavigateToLogin = onNavigateToLogin,
                onNavigateToPianoShowcase = onNavigateToPianoShowcase,
                onOpenNativeArticle = onOpenNativeArticle,
                onBottomBarVisibilityChange = onBottomBarVisibilityChange,
            )
        }
    }

    // basicAuthHolder.value is read on each recomposition and passed down as it stands.
    GiochiContent(
        state = state,
        onEvent = viewModel::onEvent,
        isActive = isActive,
        basicAuth = basicAuthHolder.value,
        webViewHost = webViewHost,
    )
}

/**
 * Stateless content composable suitable for tests and `@Preview` functions.
 *
 * Receives all dependencies as parameters — no hidden providers.
 *
 * @param basicAuth [WebViewBasicAuth] forwarded to the [WebViewConfig];
 *   defaults to `null`, so no credentials are applied.
 */
@Composable
fun GiochiContent(
    state: GiochiState,
    onEvent: (GiochiEvent) -> Unit,
    isActive: Boolean = true,
    basicAuth: WebViewBasicAuth? = null,
    webViewHost: GiochiWebViewHostState = remember { GiochiWebViewHostState() },
    modifier: Modifier = Modifier,
) {
    // Immersive games inset the content by the system bars; otherwise no content insets.
    val systemBars = if (state.isImmersiveGame) WindowInsets.systemBars else WindowInsets(0)

    Scaffold(
        modifier = modifier,
        topBar = {
            if (!state.isImmersiveGame) {
                CorriereTopBar(
                    logoPainter = painterResource(it.rcs.corriere.core.designsystem.R.drawable.corriere_standard_logo),
                    logoContentDescription = stringResource(R.string.giochi_logo_content_description),
                    actions = {
                        CorriereProfileActionIcon(
                            isLoggedIn = state.isLoggedIn,
                            onClick = { onEvent(GiochiEvent.ProfileClicked) },
                            contentDescription = stringResource(R.string.giochi_profile_content_description),
                        )
                    },
                )
            }
        },
        contentWindowInsets = systemBars,
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            // Stack loading / error / webview at the top-start.
            contentAlignment = Alignment.TopStart,
        ) {
            // The order sets priority: initializing hides any error, and an error hides the
            // WebView. With none of the three set, the box stays empty.
            when {
                state.isInitializing -> LoadingPane()
                state.error != null -> GiochiErrorContent(
                    error = state.error,
                    onRetry = { onEvent(GiochiEvent.OnRetry) },
                )
                state.spaUrl != null -> WebViewPane(
                    spaUrl = state.spaUrl,
                    cookies = state.cookies,
                    retryCounter = state.retryCounter,
                    onEvent = onEvent,
                    webViewHost = webViewHost,
                    isActive = isActive,
                    basicAuth = basicAuth,
                )
            }
        }
    }
}

@Composable
private fun LoadingPane() {
    val loadingDesc =
        stringResource(R.string.giochi_loading_content_description)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .testTag("giochi_loading")
            .semantics { contentDescription = loadingDesc },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        CircularProgressIndicator(color = MaterialTheme.colorScheme.primary)
    }
}

@Composable
private fun WebViewPane(
    spaUrl: String,
    cookies: List<WebViewCookie>,
    retryCounter: Int,
    onEvent: (GiochiEvent) -> Unit,
    webViewHost: GiochiWebViewHostState,
    isActive: Boolean = true,
    basicAuth: WebViewBasicAuth? = null,
) {
    // A retry or a remount request recreates the whole WebView subtree.
    key(retryCounter, webViewHost.remountCounter) {
        // Dispose the host state when this mount leaves composition.
        // Registered before `CorriereWebView`, so it is disposed after
        // the WebView's own effects (effects dispose in reverse order).
        DisposableEffect(Unit) {
            // Effects dispose in reverse order, so this runs after CorriereWebView has torn down
            // its own effects. Host references are cleared last.
            onDispose {
                webViewHost.onPaneDisposed()
            }
        }

        // Page-level callbacks forwarded to the ViewModel as events.
        val config = WebViewConfig(
            initialUrl = spaUrl,
            cookies = cookies,
            appModeParamsEnabled = true,
            onPageStarted = { webViewHost.onPageStarted(); onEvent(GiochiEvent.OnPageStarted(it)) },
            onPageFinished = { onEvent(GiochiEvent.OnPageFinished(it)) },
            onError = { code, desc -> onEvent(GiochiEvent.OnPageError(code, desc)) },
            onRendererCrash = { onEvent(GiochiEvent.OnRendererCrash) },
            onUrlChanged = { onEvent(GiochiEvent.OnUrlChanged(it)) },
            // HTTP Basic auth credentials, if any, for the WebView.
            basicAuth = basicAuth,
        )

        CorriereWebView(
            config = config,
            onBridgeEvent = { event: BridgeInboundEvent -> onEvent(GiochiEvent.OnBridgeEvent(event)) },
            onBridgeReady = { wv: WebView, ev: JsBridgeEvaluator ->
                webViewHost.onWebViewMounted(wv, ev, spaUrl)
            },
            isActive = isActive,
            modifier = Modifier
                .fillMaxSize()
                .testTag("giochi_webview_host"),
        )
    }
}

/**
 * Consumes one-shot [GiochiEffect]s and executes the corresponding native
 * side-effects. All WebView operations are null-safe — if the WebView has
 * not yet been mounted, the effect is skipped.
 */
private fun handleEffect(
    effect: GiochiEffect,
    context: Context,
    webViewHost: GiochiWebViewHostState,
    onNavigateToSettings: () -> Unit,
    onNavigateToLogin: () -> Unit,
    onNavigateToPianoShowcase: (String, String) -> Unit,
    onOpenNativeArticle: (String) -> Unit,
    onBottomBarVisibilityChange: (Boolean) -> Unit,
) {
    // These are read once per effect. loadUrlDirectly reads the host again itself, so it sees the
    // instance current at that moment.
    val webView = webViewHost.webView
    val evaluator = webViewHost.evaluator
    when (effect) {
        // ---- Bridge replies sent to the Web ----
        is GiochiEffect.SendPianoVariablesToWeb -> sendOutbound(
            webView,
            evaluator,
            BridgeOutboundEvent.RequestPianoVariables(effect.variables),
        )
        is GiochiEffect.SendLoginStatusToWeb -> sendOutbound(
            webView,
            evaluator,
            BridgeOutboundEvent.RequestLoginStatus(
                logged = effect.payload.logged,
                email = effect.payload.email,
                rcslogin = effect.payload.rcslogin,
                rcsdomainsession = effect.payload.rcsdomainsession,
            ),
        )

        // ---- WebView-local commands ----
        is GiochiEffect.WebViewGoBack -> {
            // At the start of history canGoBack is false, so the effect does nothing. Before
            // mount, webView is null and the effect is skipped.
            if (webView != null && webView.canGoBack()) {
                webView.goBack()
            }
        }

        // ---- Native intents ----
        is GiochiEffect.ShareUrl -> launchShareIntent(context, effect.url)

        // ---- Navigation ----
        is GiochiEffect.NavigateToSettings -> onNavigateToSettings()
        is GiochiEffect.NavigateToLogin -> onNavigateToLogin()

        // ---- Cross-feature navigation ----
        is GiochiEffect.NavigateToPianoShowcase -> onNavigateToPianoShowcase(
            effect.tag,
            effect.catalogType,
        )
        is GiochiEffect.OpenNativeArticle -> onOpenNativeArticle(effect.url)

        // ---- Deep-link / pending-URL navigation ----
        // The host state decides whether to load, remount or skip.
        is GiochiEffect.LoadUrlInWebView -> loadUrlDirectly(webViewHost, effect.url)

        is GiochiEffect.OpenExternalLink -> launchExternalBrowser(context, effect.url)

        is GiochiEffect.SaveCalendarEvent -> launchCalendarIntent(
            context,
            effect.title,
            effect.description,
            effect.url,
            effect.date,
        )

        is GiochiEffect.ReloadWebView -> { webView?.reload() }

        // ---- Bottom-bar visibility ----
        is GiochiEffect.SetBottomBarVisibility -> onBottomBarVisibilityChange(effect.visible)
    }
}

/**
 * Directly loads [url] into the mounted [WebView], or skips / remounts
 * as decided by [GiochiWebViewHostState.resolveDirectLoad].
 */
private fun loadUrlDirectly(webViewHost: GiochiWebViewHostState, url: String) {
    when (webViewHost.resolveDirectLoad(url)) {
        // With no WebView yet, the URL is not loaded here. The mount itself loads spaUrl.
        DirectLoadAction.SKIP_NOT_MOUNTED -> Log.d(
            TAG,
            "Direct load skipped — WebView not mounted, spaUrl seeds the mount: $url",
        )
        // A load already pending for the mount targets this URL, so loading it again would repeat
        // that load.
        DirectLoadAction.SKIP_MOUNT_LOAD_PENDING -> Log.d(
            TAG,
            "Direct load skipped — pending mount-time load already targets: $url",
        )
        DirectLoadAction.REMOUNT -> {
            Log.i(
                TAG,
                "Direct load — stale mount-time load still pending, remounting " +
                    "WebView on: $url",
            )
            // The remount takes effect through WebViewPane, whose subtree is keyed on
            // webViewHost.remountCounter. No loadUrl is issued on the current instance.
            webViewHost.requestRemount()
        }
        DirectLoadAction.LOAD -> {
            Log.d(TAG, "Direct WebView load → $url")
            // webView is read again here and the call is a safe call, so a WebView gone since
            // resolveDirectLoad makes this a no-op. Exceptions from loadUrl are logged and not
            // rethrown.
            runCatching { webViewHost.webView?.loadUrl(url) }
                .onFailure { Log.e(TAG, "Direct WebView load failed for url=$url", it) }
        }
    }
}

/**
 * Sends [event] to the hosted Web SPA through the WebView's
 * [JsBridgeEvaluator]. Logs a warning and drops the event when the
 * WebView or evaluator is not ready.
 */
private fun sendOutbound(
    webView: WebView?,
    evaluator: JsBridgeEvaluator?,
    event: BridgeOutboundEvent,
) {
    // The event is not queued. A reply sent before mount, or after disposal, is lost.
    if (webView == null || evaluator == null) {
        Log.w(TAG, "Outbound bridge event dropped — WebView or evaluator not ready: $event")
        return
    }
    evaluator.sendEvent(webView, event)
}

/**
 * Opens an Android Share sheet with [url] as EXTRA_TEXT.
 *
 * Failures (e.g. no app can handle ACTION_SEND) are logged.
 */
private fun launchShareIntent(context: Context, url: String) {
    val sendIntent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, url)
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // A null chooser title leaves the system default. A failure such as no activity being found is
    // logged and not thrown.
    runCatching { context.startActivity(Intent.createChooser(sendIntent, null)) }
        .onFailure { Log.e(TAG, "Failed to launch share intent for url=$url", it) }
}

/**
 * Safely opens a URL in an external browser.
 */
private fun launchExternalBrowser(context: Context, url: String) {
    val uri = Uri.parse(url)
    // Matching is exact against lower-case names, so an upper-case scheme is blocked. A URL with
    // no scheme gives a null scheme, which is not in the set and is blocked too.
    if (uri.scheme !in ALLOWED_EXTERNAL_SCHEMES) {
        Log.w(TAG, "Blocked external URL with disallowed scheme: ${uri.scheme}")
        return
    }
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // With no browser installed, startActivity throws, and the error is caught and logged here.
    runCatching { context.startActivity(intent) }
        .onFailure { Log.e(TAG, "Failed to open external URL: $url", it) }
}

/**
 * Opens the system calendar to create a new event.
 */
private fun launchCalendarIntent(
    context: Context,
    title: String,
    description: String,
    url: String,
    dateStr: String,
) {
    val timestampMillis = parseCalendarDate(dateStr)
    if (timestampMillis == null) {
        // parseCalendarDate has already logged the cause. This second warning records that no
        // intent was sent.
        Log.w(TAG, "Skipping calendar intent: unparseable date '$dateStr'")
        return
    }

    // Only a begin time is given, and the calendar app supplies the rest before saving.
    // startActivity throws if no app handles ACTION_INSERT on the events URI, and runCatching
    // catches it.
    val intent = Intent(Intent.ACTION_INSERT)
        .setData(CalendarContract.Events.CONTENT_URI)
        .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, timestampMillis)
        .putExtra(CalendarContract.Events.TITLE, title)
        .putExtra(CalendarContract.Events.DESCRIPTION, "$description\n$url")
        .putExtra(CalendarContract.Events.AVAILABILITY, CalendarContract.Events.AVAILABILITY_BUSY)

    runCatching { context.startActivity(intent) }
        .onFailure { Log.e(TAG, "Failed to open calendar intent", it) }
}

/**
 * Parses an ISO 8601 date string into epoch millis using the device's default time zone.
 * Returns null if the date string is unparseable.
 *
 * NOTE: If the backend ever sends explicit timezone offsets, replace this with
 * OffsetDateTime.parse().toInstant().toEpochMilli().
 */
private fun parseCalendarDate(dateStr: String): Long? {
    // The string is read with no zone and pinned to the device's current zone, so the same input
    // gives different instants on devices set to different zones. Any exception from parsing or
    // conversion is logged and turned into null.
    return runCatching {
        LocalDateTime.parse(dateStr, CALENDAR_DATE_FORMATTER)
            .atZone(ZoneId.systemDefault())
            .toInstant()
            .toEpochMilli()
    }.onFailure {
        Log.w(TAG, "Failed to parse calendar date: $dateStr", it)
    }.getOrNull()
}
