/*
 * Renders a URL inside the app as a Compose screen, stacking a WebView, a gate loading overlay, a
 * Piano premium wall and an optional floating action bar under a plain or branded top bar.
 * InternalWebViewScreen collects the ViewModel state, sends Initialize whenever the URL or gating
 * mode changes, and passes categories read from the page and wall outcomes back as
 * InternalWebViewEvent values. The local hasError and reloadTrigger values drive retry: a WebView
 * error shows the error state, and a reload clears it and bumps the counter, which rebuilds the
 * WebViewConfig. One InternalWebViewChromeState, remembered per URL, is shared by the page
 * callbacks, the back handling and the action bar, and it holds the WebView that is stored once
 * the bridge is ready.
 */
package it.rcs.corriere.internalwebview

import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import it.rcs.corriere.R
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.common.webview.bridge.JsBridgeEvaluator
import it.rcs.corriere.core.common.webview.config.WebViewConfig
import it.rcs.corriere.core.common.webview.cookies.WebViewCookie
import it.rcs.corriere.core.common.webview.ui.CorriereWebView
import it.rcs.corriere.core.designsystem.atoms.CorriereCircularIconButton
import it.rcs.corriere.core.designsystem.components.CorriereErrorState
import it.rcs.corriere.core.designsystem.components.CorriereTopBar
import it.rcs.corriere.core.designsystem.theme.Spacing
import it.rcs.corriere.core.designsystem.theme.extendedColors
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.piano.wallarticle.PianoArticleWall
import it.rcs.corriere.core.piano.wallarticle.WallArticleItem
import org.koin.compose.viewmodel.koinViewModel
import it.rcs.corriere.core.designsystem.R as DesignSystemR

/** Prefisso della chiave del ViewModel: la chiave include anche gating mode e URL, così ogni
 *  invocazione riceve il proprio [InternalWebViewViewModel]. */
private const val INTERNAL_WEBVIEW_VM_KEY_PREFIX = "internal-webview-vm:"

/**
 * Schermata che rende un URL in-app, con il comportamento di gating scelto da [gatingMode].
 *
 * @param showBrandedChrome `true` → top-bar con logo del masthead e action bar flottante;
 *   `false` → top-bar semplice con back.
 */
@Composable
fun InternalWebViewScreen(
    url: String,
    gatingMode: WebViewGatingMode,
    onBack: () -> Unit,
    title: String? = null,
    showBrandedChrome: Boolean = false,
    canNavigateBack: Boolean = false,
    hideFloatingActionBar: Boolean = false,
    onInterceptGiochiUrl: (String) -> Boolean = { false },
    onBridgeEvent: (BridgeInboundEvent) -> Unit = ::dropInboundBridgeEvent,
    viewModel: InternalWebViewViewModel =
        koinViewModel(key = "$INTERNAL_WEBVIEW_VM_KEY_PREFIX$gatingMode:$url"),
) {
    // The state is collected with lifecycle awareness, so updates from the ViewModel stop while
    // the screen is below the started state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on url and gatingMode, so Initialize is sent on first composition and again whenever
    // either value changes.
    LaunchedEffect(url, gatingMode) {
        viewModel.onEvent(InternalWebViewEvent.Initialize(url, gatingMode))
    }
    // This is set only by the config's onError callback and cleared only by onReload. While it is
    // true, both the body and the categorization polling are affected.
    var hasError by remember { mutableStateOf(false) }
    // Each retry increments this counter. It is a remember key of the config and the reloadKey of
    // the polling, so going from 0 to 1 yields a fresh WebViewConfig and restarts the polling.
    var reloadTrigger by remember { mutableIntStateOf(0) }
    // The chrome state is remembered per url, so a new URL starts with fresh history, page URL and
    // WebView reference.
    val chromeState = rememberInternalWebViewChromeState(url)

    // Inoltra al VM la categoria letta dalla pagina.
    val readCategorization: (Int?) -> Unit = remember(viewModel) {
        { rawCategory ->
            viewModel.onEvent(InternalWebViewEvent.CategorizationResolved(rawCategory))
        }
    }
    // Legge la categoria in polling finché non è risolta e non c'è un errore.
    EarlyCategorizationPolling(
        enabled = InternalWebViewGatingLogic.readsCategorization(gatingMode) &&
            state.resolvedPriceType == null &&
            !hasError,
        reloadKey = reloadTrigger,
        chromeState = chromeState,
        onCategoryRead = readCategorization,
    )
    // This is recomputed on every recomposition from the branded flag, the WebView's back history
    // and whether the wall is showing.
    val canNavigateBackInPage = InternalWebViewChromeLogic.canNavigateBackInPage(
        showBrandedChrome,
        chromeState.canGoBack,
        state.wallVisible,
    )
    // Torna indietro nella cronologia della WebView se possibile, altrimenti esce dalla schermata.
    val onNavigateOrBack: () -> Unit = {
        if (canNavigateBackInPage) {
            // This steps back inside the WebView history instead of leaving the screen.
            chromeState.goBack()
        } else {
            // With no in-page history to use, the caller's exit callback runs.
            onBack()
        }
    }
    // The system back gesture uses the same lambda as the branded top bar and the action bar. The
    // plain top bar calls onBack directly and so always leaves the screen.
    BackHandler(onBack = onNavigateOrBack)

    // The onError lambda writes to a remembered state holder, so the copy captured when the config
    // is first built still updates the current hasError.
    val config = rememberInternalWebViewConfig(
        url = url,
        reloadKey = reloadTrigger,
        showBrandedChrome = showBrandedChrome,
        gatingMode = gatingMode,
        cookies = state.cookies,
        onInterceptGiochiUrl = onInterceptGiochiUrl,
        onError = { hasError = true },
        chromeState = chromeState,
        onCategoryRead = readCategorization,
    )

    // onReload first clears the error and then bumps the counter, so the body leaves the error
    // state and a rebuilt config is mounted in the same recomposition.
    InternalWebViewScaffold(
        state = state,
        title = title,
        hasError = hasError,
        showBrandedChrome = showBrandedChrome,
        gatingMode = gatingMode,
        canNavigateBack = canNavigateBack,
        hideFloatingActionBar = hideFloatingActionBar,
        config = config,
        chromeState = chromeState,
        onBridgeEvent = onBridgeEvent,
        onNavigateOrBack = onNavigateOrBack,
        onBack = onBack,
        onReload = {
            hasError = false
            reloadTrigger++
        },
        onWallFailOpen = { viewModel.onEvent(InternalWebViewEvent.WallFailOpened) },
        onWallTemplateShown = { viewModel.onEvent(InternalWebViewEvent.WallTemplateShown) },
    )
}

/**
 * The chrome state is recreated only when the URL changes, so it survives recompositions and
 * reloads of the same page.
 */
@Composable
private fun rememberInternalWebViewChromeState(url: String): InternalWebViewChromeState =
    remember(url) { InternalWebViewChromeState(url) }

/**
 * Builds the WebViewConfig and installs page-lifecycle callbacks only for the features the gating
 * mode and the chrome need.
 */
@Composable
private fun rememberInternalWebViewConfig(
    url: String,
    reloadKey: Int,
    showBrandedChrome: Boolean,
    gatingMode: WebViewGatingMode,
    cookies: List<WebViewCookie>,
    onInterceptGiochiUrl: (String) -> Boolean,
    onError: () -> Unit,
    chromeState: InternalWebViewChromeState,
    onCategoryRead: (Int?) -> Unit,
): WebViewConfig {
    // These three flags come from gatingMode. Because gatingMode is a remember key, they always
    // match the config that is built.
    val readsCategorization = InternalWebViewGatingLogic.readsCategorization(gatingMode)
    val appModeParamsEnabled = InternalWebViewGatingLogic.appModeParamsEnabled(gatingMode)
    val decoratesInPlaceNavigations = InternalWebViewGatingLogic.decoratesInPlaceNavigations(gatingMode)
    // chromeState and onError are not keys. chromeState is itself remembered by url, which is a
    // key, so the config never holds the state object of another URL.
    return remember(
        url,
        reloadKey,
        showBrandedChrome,
        gatingMode,
        onInterceptGiochiUrl,
        onCategoryRead,
        cookies,
    ) {
        // A change in the ViewModel's cookie list is also a key, so new cookies produce a new
        // config for the WebView.
        WebViewConfig(
            initialUrl = url,
            cookies = cookies,
            onPageStarted = if (showBrandedChrome || readsCategorization) {
                { startedUrl ->
                    if (showBrandedChrome) {
                        // This updates the chrome state with the page that is starting, which
                        // feeds back navigation and the share URL.
                        chromeState.onPageEvent(startedUrl)
                    }
                    if (readsCategorization) {
                        // Navigation starts are recorded against the reload count captured when
                        // this config was built. Because reloadKey is a key, that count is the
                        // current one.
                        chromeState.targetNavigationStarts.onPageStarted(reloadKey)
                    }
                }
            } else {
                // When neither branded chrome nor categorization is active, no start callback is
                // installed.
                null
            },
            onPageFinished = if (showBrandedChrome || readsCategorization) {
                { finishedUrl ->
                    if (showBrandedChrome) {
                        // The chrome state is refreshed again once loading ends, so it reflects
                        // redirects that occurred after the start event.
                        chromeState.onPageEvent(finishedUrl)
                    }
                    // A pagina caricata legge la categoria dal window scope.
                    if (readsCategorization) {
                        // This uses the WebView reference stored by storeWebView. tracksWebView is
                        // true whenever categorization is read, so that reference is being
                        // captured in this mode.
                        readWindowCategorization(chromeState.webView, onCategoryRead)
                    }
                }
            } else {
                // With neither feature active, no finish callback is installed.
                null
            },
            onError = { _, _ -> onError() },
            onShouldOverrideUrl = onInterceptGiochiUrl,
            appModeParamsEnabled = appModeParamsEnabled,
            decorateInPlaceNavigations = decoratesInPlaceNavigations,
        )
    }
}

/**
 * Chooses the top bar and passes all screen state down to the layered content.
 */
@Composable
private fun InternalWebViewScaffold(
    state: InternalWebViewState,
    title: String?,
    hasError: Boolean,
    showBrandedChrome: Boolean,
    gatingMode: WebViewGatingMode,
    canNavigateBack: Boolean,
    hideFloatingActionBar: Boolean,
    config: WebViewConfig,
    chromeState: InternalWebViewChromeState,
    onBridgeEvent: (BridgeInboundEvent) -> Unit,
    onNavigateOrBack: () -> Unit,
    onBack: () -> Unit,
    onReload: () -> Unit,
    onWallFailOpen: () -> Unit,
    onWallTemplateShown: () -> Unit,
) {
    // The WebView is marked active only while no blocking overlay is visible, and the Scaffold's
    // inner padding keeps the content below the top bar.
    Scaffold(
        topBar = {
            if (showBrandedChrome) {
                // The branded bar's back button goes through onNavigateOrBack and can step back
                // inside the page.
                BrandedInternalWebViewTopBar(onBack = onNavigateOrBack)
            } else {
                // The plain bar's back button always calls onBack.
                InternalWebViewTopBar(title = title, onBack = onBack)
            }
        },
    ) { innerPadding ->
        InternalWebViewScaffoldContent(
            state = state,
            hasError = hasError,
            showBrandedChrome = showBrandedChrome,
            gatingMode = gatingMode,
            canNavigateBack = canNavigateBack,
            hideFloatingActionBar = hideFloatingActionBar,
            config = config,
            chromeState = chromeState,
            webViewActive = !state.isBlockingOverlayVisible,
            onBridgeEvent = onBridgeEvent,
            onNavigateOrBack = onNavigateOrBack,
            onReload = onReload,
            onWallFailOpen = onWallFailOpen,
            onWallTemplateShown = onWallTemplateShown,
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
        )
    }
}

/**
 * Material top bar used outside branded mode.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun InternalWebViewTopBar(title: String?, onBack: () -> Unit) {
    // When no title is given, the text falls back to the loading content-description string.
    TopAppBar(
        title = {
            Text(title ?: stringResource(R.string.internal_webview_loading_content_description))
        },
        navigationIcon = {
            IconButton(onClick = onBack) {
                // This uses the same chevron icon and back description as the branded bar.
                Icon(
                    painter = painterResource(
                        DesignSystemR.drawable.ic_chevron_backward,
                    ),
                    contentDescription = stringResource(
                        R.string.internal_webview_back_content_description,
                    ),
                )
            }
        },
    )
}

/**
 * Stacks the layers in drawing order inside one Box: body, gate overlay, wall, then action bar, so
 * each later layer covers the earlier ones.
 */
@Composable
private fun InternalWebViewScaffoldContent(
    state: InternalWebViewState,
    hasError: Boolean,
    showBrandedChrome: Boolean,
    gatingMode: WebViewGatingMode,
    canNavigateBack: Boolean,
    hideFloatingActionBar: Boolean,
    config: WebViewConfig,
    chromeState: InternalWebViewChromeState,
    webViewActive: Boolean,
    onBridgeEvent: (BridgeInboundEvent) -> Unit,
    onNavigateOrBack: () -> Unit,
    onReload: () -> Unit,
    onWallFailOpen: () -> Unit,
    onWallTemplateShown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read during composition so the share lambda can start the chooser later.
    val context = LocalContext.current
    // La WebView serve al chrome brandizzato e alla lettura della categoria.
    val tracksWebView = showBrandedChrome || InternalWebViewGatingLogic.readsCategorization(gatingMode)
    // The Box fills the padded area, and the action bar aligns to its bottom centre.
    Box(modifier = modifier) {
        // The stored WebView is what readWindowCategorization and the chrome's back navigation
        // rely on.
        val storeWebView: (WebView) -> Unit = { view -> chromeState.webView = view }
        // The body mounts nothing while the wall is visible. The WebView reference is stored only
        // when branded chrome or categorization needs it.
        InternalWebViewBody(
            hasError = hasError,
            isReady = state.isReady,
            contentMountEnabled = !state.wallVisible,
            config = config,
            isActive = webViewActive,
            isBlockingOverlayVisible = state.isBlockingOverlayVisible,
            onBridgeEvent = onBridgeEvent,
            onReload = onReload,
            showLoadingIndicator = !showBrandedChrome,
            modifier = Modifier.fillMaxSize(),
            onWebViewReady = if (tracksWebView) storeWebView else null,
        )
        // The overlay decision uses the gating mode, whether a price type has been resolved, wall
        // visibility, the error flag and premium access.
        if (
            InternalWebViewGatingLogic.showsGateLoadingOverlay(
                gatingMode,
                state.resolvedPriceType != null,
                state.wallVisible,
                hasError,
                state.canAccessPremiumContent,
            )
        ) {
            // This is drawn after the body, so it covers the WebView while the gate decision is
            // pending.
            GateLoadingOverlay(modifier = Modifier.fillMaxSize())
        }
        // When the wall is visible, the body above has already unmounted its content, so the wall
        // stands alone.
        if (state.wallVisible) {
            // A wall that appears before the price type is resolved is treated as PREMIUM.
            val priceType = state.resolvedPriceType ?: PriceType.PREMIUM
            // The tag falls back to a fixed value when the state carries none.
            InternalWebViewPremiumWall(
                pageUrl = state.pageUrl,
                priceType = priceType,
                tag = state.wallTag ?: "p_2",
                onFailOpen = onWallFailOpen,
                onTemplateShown = onWallTemplateShown,
                modifier = Modifier.fillMaxSize(),
            )
        }
        // Action bar flottante (back + share) in basso al centro.
        if (
            InternalWebViewChromeLogic.shouldShowActionBar(
                showBrandedChrome,
                state.wallVisible,
                hideFloatingActionBar,
            )
        ) {
            // The back icon depends on in-page history or the caller's canNavigateBack. The share
            // action reads currentUrl at tap time, so it shares the page currently shown.
            InternalWebViewActionBar(
                canGoBack = InternalWebViewChromeLogic.shouldShowBackIcon(
                    chromeState.canGoBack,
                    canNavigateBack,
                ),
                onNavigate = onNavigateOrBack,
                onShare = { launchInternalWebViewShareSheet(context, chromeState.currentUrl) },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(Spacing.md),
            )
        }
    }
}

/**
 * Masthead-logo top bar with a circular back button padded on the start, top and bottom.
 */
@Composable
private fun BrandedInternalWebViewTopBar(
    onBack: () -> Unit,
) {
    // The logo and back button take their images from the design-system drawables.
    CorriereTopBar(
        logoPainter = painterResource(DesignSystemR.drawable.corriere_standard_logo),
        logoContentDescription = stringResource(R.string.internal_webview_masthead_content_description),
        navigationIcon = {
            CorriereCircularIconButton(
                onClick = onBack,
                painter = painterResource(DesignSystemR.drawable.ic_chevron_backward),
                contentDescription = stringResource(R.string.internal_webview_back_content_description),
                modifier = Modifier.padding(
                    start = Spacing.base,
                    top = Spacing.base,
                    bottom = Spacing.base,
                ),
            )
        },
    )
}

/** Wall Piano mostrato sopra la pagina quando il contenuto è bloccato. */
@Composable
private fun InternalWebViewPremiumWall(
    pageUrl: String?,
    priceType: PriceType,
    tag: String,
    onFailOpen: () -> Unit,
    onTemplateShown: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // contentUrl needs a non-null value, so a null pageUrl gets a fallback there, while
    // canonicalUrl receives pageUrl unchanged.
    PianoArticleWall(
        item = WallArticleItem(
            contentUrl = pageUrl ?: "",
            section = null,
            type = null,
            subSection = null,
            priceType = priceType,
            tag = tag,
            canonicalUrl = pageUrl,
        ),
        onFailOpen = onFailOpen,
        onTemplateShown = onTemplateShown,
        modifier = modifier,
    )
}

/**
 * Corpo della schermata: stato di errore, spinner finché la pagina non è pronta, poi la WebView.
 * Con [contentMountEnabled] a `false` non viene montato nulla.
 */
@Composable
private fun InternalWebViewBody(
    hasError: Boolean,
    isReady: Boolean,
    contentMountEnabled: Boolean,
    config: WebViewConfig,
    isActive: Boolean,
    isBlockingOverlayVisible: Boolean,
    onBridgeEvent: (BridgeInboundEvent) -> Unit,
    onReload: () -> Unit,
    showLoadingIndicator: Boolean,
    modifier: Modifier = Modifier,
    onWebViewReady: ((WebView) -> Unit)? = null,
) {
    // The Box is laid out even when nothing is mounted, so the modifier's size still applies.
    Box(modifier) {
        // When mounting is disabled, the early return leaves the Box empty and no WebView is
        // created.
        if (!contentMountEnabled) {
            return@Box
        }

        when {
            // An error takes precedence over readiness, and the retry action calls onReload.
            hasError -> CorriereErrorState(onAction = onReload, modifier = Modifier.fillMaxSize())
            // The spinner stays until the ViewModel reports ready. The WebView's own loading
            // indicator then takes over, and it is enabled only outside branded mode.
            !isReady -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            else ->
                CorriereWebView(
                    config = config,
                    onBridgeEvent = onBridgeEvent,
                    onBridgeReady = onWebViewReady?.let { onReady ->
                        remember(onReady) {
                            { webView: WebView, _: JsBridgeEvaluator -> onReady(webView) }
                        }
                    },
                    isActive = isActive,
                    showLoadingIndicator = showLoadingIndicator,
                    loadingIndicatorColor = MaterialTheme.extendedColors.colorAccent,
                    isBlockingOverlayVisible = isBlockingOverlayVisible,
                    modifier = Modifier.fillMaxSize(),
                )
        }
    }
}

/** Destinazione predefinita degli eventi del bridge: li ignora. */
private fun dropInboundBridgeEvent(event: BridgeInboundEvent) {}

/** Opens the system share sheet with [url] as plain text; a missing share handler is logged. */
private fun launchInternalWebViewShareSheet(context: android.content.Context, url: String) {
    // This is a plain-text ACTION_SEND intent with the URL as EXTRA_TEXT.
    val sendIntent = android.content.Intent(android.content.Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(android.content.Intent.EXTRA_TEXT, url)
    }
    // A null chooser title lets the system use its default title.
    val chooserIntent = android.content.Intent.createChooser(sendIntent, null).apply {
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    // Only ActivityNotFoundException is caught. Any other exception propagates.
    try {
        // This starts the chooser, not the share intent itself.
        context.startActivity(chooserIntent)
    } catch (e: android.content.ActivityNotFoundException) {
        // When no share handler exists, the failure is only logged and the user gets no feedback.
        android.util.Log.w("InternalWebViewScreen", "No system handler for the share intent", e)
    }
}
