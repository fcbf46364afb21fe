package it.rcs.corriere.core.common.webview.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.util.Log
import android.view.View
import android.webkit.CookieManager
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.core.common.webview.ads.WebViewAdsRegistrar
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.common.webview.bridge.JsBridgeEvaluator
import it.rcs.corriere.core.common.webview.bridge.JsBridgeHandler
import it.rcs.corriere.core.common.webview.config.WebViewConfig
import it.rcs.corriere.core.common.webview.consent.WebViewConsentInjection
import it.rcs.corriere.core.common.webview.cookies.WebViewCookieInjector
import it.rcs.corriere.core.common.webview.identity.WebViewIdentityDecoration
import it.rcs.corriere.core.common.webview.params.WebViewQueryParamInjector
import it.rcs.corriere.core.common.webview.params.WebViewRedirectPolicy
import it.rcs.corriere.core.common.webview.params.WebViewUrlDecoration
import it.rcs.corriere.core.common.webview.scheme.WebViewExternalScheme
import it.rcs.corriere.core.common.webview.url.WebViewUrl
import it.rcs.corriere.core.common.webview.useragent.mobileUserAgent
import it.rcs.corriere.core.domain.webview.identity.WebViewIdentityDecorator

import java.util.concurrent.atomic.AtomicBoolean

import org.koin.compose.koinInject

private const val TAG = "CorriereWebView"

private const val PROGRESS_COMPLETE = 100

/** Default text zoom (100 = no scaling). */
private const val DEFAULT_TEXT_ZOOM_PERCENT = 100

/**
 * Generic WebView composable. Hosts content loaded from [config]
 * and surfaces all bridge traffic through [onBridgeEvent]. Lifecycle-aware:
 * pauses when [isActive] is false or the lifecycle pauses, resumes when it
 * returns and destroys the WebView on dispose.
 *
 * @param bridgeEvaluator Handle passed to [onBridgeReady]. Defaults to a
 *   remembered instance if not supplied.
 * @param onBridgeReady Optional callback invoked from the view factory once
 *   the [WebView] is configured and its initial load has been scheduled.
 * @param enableFullscreenVideo Wires Chrome's custom-view (HTML5 fullscreen
 *   `<video>`) hand-off through [FullscreenVideoController]. When `false`
 *   the default [WebChromeClient] behaviour is used.
 * @param isBlockingOverlayVisible Caller-managed signal for whether a
 *   host-side modal is on top of the WebView. Forwarded to
 *   `FullscreenVideoController.setBlockingOverlayVisible` via a
 *   `LaunchedEffect`. No-op when [enableFullscreenVideo] is `false`.
 *
 * @param modifier [Modifier] for the wrapping `Box`. The inner `AndroidView`
 *   always fills the `Box`, and the loading indicator is aligned to the
 *   top-centre.
 */
@Composable
fun CorriereWebView(
    config: WebViewConfig,
    onBridgeEvent: (BridgeInboundEvent) -> Unit,
    bridgeEvaluator: JsBridgeEvaluator = remember { JsBridgeEvaluator() },
    onBridgeReady: ((WebView, JsBridgeEvaluator) -> Unit)? = null,
    isActive: Boolean = true,
    showLoadingIndicator: Boolean = false,
    loadingIndicatorColor: Color = ProgressIndicatorDefaults.linearColor,
    injectDidomiConsent: Boolean = true,
    enableFullscreenVideo: Boolean = false,
    isBlockingOverlayVisible: Boolean = false,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val activity = LocalActivity.current

    // A new controller is built whenever the activity changes. It is null whenever fullscreen
    // video is disabled.
    val fullscreenController = remember(enableFullscreenVideo, activity) {
        if (enableFullscreenVideo) FullscreenVideoController(activity) else null
    }
    val bridge = remember { JsBridgeHandler() }
    val queryParamInjector = remember { WebViewQueryParamInjector() }
    val cookieInjector = koinInject<WebViewCookieInjector>()
    val identityDecorator = koinInject<WebViewIdentityDecorator>()
    val consentManager = koinInject<ConsentManager>()
    val adsRegistrar = koinInject<WebViewAdsRegistrar>()
    // Created once with no keys. Later changes to config.bridgeName or config.requestMobileVersion
    // do not affect this WebView.
    val webView = remember {
        createWebView(
            context = context,
            bridgeHandler = bridge,
            bridgeName = config.bridgeName,
            adsRegistrar = adsRegistrar,
            requestMobileVersion = config.requestMobileVersion,
        )
    }
    // Per-instance "WebView has been destroyed" guard. Posted loads can run
    // after onDispose has destroyed the WebView, so they check this flag first.
    val isDestroyed = remember { AtomicBoolean(false) }

    // Always forward bridge events to the latest callback — listener registers once.
    val latestOnEvent by rememberUpdatedState(onBridgeEvent)
    val latestIsActive by rememberUpdatedState(isActive)
    // Starts as showLoadingIndicator so the bar shows before the first progress callback arrives.
    var isLoading by remember { mutableStateOf(showLoadingIndicator) }

    // bridge is remembered without keys, so this collector runs for as long as the composable
    // stays composed.
    LaunchedEffect(bridge) {
        bridge.events.collect { event -> latestOnEvent(event) }
    }

    // Re-inject cookies whenever the list changes.
    LaunchedEffect(config.cookies) { cookieInjector.inject(config.cookies) }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // The observer is registered once per lifecycleOwner, so it reads latestIsActive.
                // A captured isActive would go stale and could resume a WebView the caller has
                // deactivated.
                Lifecycle.Event.ON_RESUME -> if (latestIsActive) webView.onResume()
                Lifecycle.Event.ON_PAUSE -> webView.onPause()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        // The observer is removed before destroy so a later ON_PAUSE or ON_RESUME cannot reach a
        // destroyed WebView.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // Flip the flag BEFORE destroy so any posted load that runs
            // afterwards sees the WebView as gone.
            isDestroyed.set(true)
            webView.destroy()
        }
    }

    // Reflect external isActive changes into WebView lifecycle.
    LaunchedEffect(isActive) {
        if (isActive) {
            // Becoming active while the lifecycle is below RESUMED does not resume the WebView.
            // The ON_RESUME observer resumes it once the host is resumed.
            if (lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                webView.onResume()
            }
        } else {
            webView.onPause()
        }
    }

    // On dispose: leave fullscreen so the host's orientation / system-bar
    // state is not left changed once the WebView is gone.
    DisposableEffect(fullscreenController) {
        onDispose {
            fullscreenController?.exitFullscreen()
        }
    }

    // Forward the caller's modal-overlay signal into the controller. Keyed on
    // `fullscreenController` so the effect re-binds if the controller changes.
    LaunchedEffect(fullscreenController, isBlockingOverlayVisible) {
        fullscreenController?.setBlockingOverlayVisible(isBlockingOverlayVisible)
    }

    // The WebView always fills the Box; the outer `modifier` sizes the Box.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // All setup happens once in `factory`. Cookies are injected here
        // synchronously as well, since `factory` can run before the cookie
        // LaunchedEffect above.
        AndroidView(
            factory = {
                runCatching {
                    // Any exception in this block is logged and the WebView is still returned,
                    // possibly without clients or an initial load. onBridgeReady runs only if
                    // every earlier step succeeded.
                    cookieInjector.inject(config.cookies)
                    val parameterizedUrl = WebViewUrlDecoration.decorate(
                        config.initialUrl,
                        config,
                        queryParamInjector,
                    )
                    webView.webViewClient = buildWebViewClient(
                        config = config,
                        consentManager = consentManager,
                        injectDidomiConsent = injectDidomiConsent,
                        isDestroyed = isDestroyed,
                        inPlaceLoader = InPlaceNavigationLoader(
                            config,
                            queryParamInjector,
                            identityDecorator,
                            isDestroyed,
                        ),
                    )
                    webView.webChromeClient = buildWebChromeClient(
                        showLoadingIndicator = showLoadingIndicator,
                        onLoadingChanged = { isLoading = it },
                        fullscreenController = fullscreenController,
                    )
                    // The initial load resolves the identity decoration first and
                    // then goes through the same `postLoadUrlSafely` path as every
                    // other load, so it is posted to the main thread and guarded
                    // by `isDestroyed`.
                    WebViewIdentityDecoration.resolveUrl(
                        parameterizedUrl,
                        identityDecorator,
                    ) { resolvedUrl ->
                        webView.postLoadUrlSafely(resolvedUrl, config.additionalHeaders, isDestroyed)
                    }
                    // Runs before the initial loadUrl itself, because that load is always posted
                    // to the main thread.
                    onBridgeReady?.invoke(webView, bridgeEvaluator)
                }.onFailure { Log.e(TAG, "WebView factory init failed", it) }
                webView
            },
            modifier = Modifier.fillMaxSize(),
        )
        if (isLoading) {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter),
                color = loadingIndicatorColor,
            )
        }
    }
}

@SuppressLint("SetJavaScriptEnabled")
private fun createWebView(
    context: Context,
    bridgeHandler: JsBridgeHandler,
    bridgeName: String,
    adsRegistrar: WebViewAdsRegistrar,
    requestMobileVersion: Boolean,
): WebView {
    return WebView(context).apply {
        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            setSupportMultipleWindows(false)
            javaScriptCanOpenWindowsAutomatically = true
            databaseEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            // Allow media playback without a user gesture.
            mediaPlaybackRequiresUserGesture = false
            setTextZoom(DEFAULT_TEXT_ZOOM_PERCENT)
            if (requestMobileVersion) {
                // Ask the host for its mobile layout.
                userAgentString = mobileUserAgent(userAgentString)
            }
        }
        addJavascriptInterface(bridgeHandler, bridgeName)
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        adsRegistrar.register(this)
    }
}

private fun buildWebChromeClient(
    showLoadingIndicator: Boolean,
    onLoadingChanged: (Boolean) -> Unit,
    fullscreenController: FullscreenVideoController?,
): WebChromeClient = object : WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // With showLoadingIndicator true, progress 40 sets loading to true and progress 100 sets
        // it to false. With showLoadingIndicator false, loading is always false.
        onLoadingChanged(showLoadingIndicator && newProgress < PROGRESS_COMPLETE)
    }

    override fun onShowCustomView(
        view: View,
        callback: CustomViewCallback,
    ) {
        // `null` controller means the caller didn't opt into HTML5
        // fullscreen video — fall back to Chrome's default.
        fullscreenController?.enterFullscreen(view, callback)
            ?: super.onShowCustomView(view, callback)
    }

    override fun onHideCustomView() {
        // The super call runs only when there is no controller, matching onShowCustomView.
        fullscreenController?.exitFullscreen() ?: super.onHideCustomView()
    }
}

/**
 * Posts [WebView.loadUrl] onto the main thread, guarding against the WebView
 * having been destroyed by the time the callback runs. Loads are skipped when
 * [shouldLoad] returns false, and only the URL without query and fragment is
 * logged.
 */
internal fun WebView.postLoadUrlSafely(
    url: String,
    additionalHeaders: Map<String, String>,
    isDestroyed: AtomicBoolean,
    shouldLoad: () -> Boolean = { true },
) {
    post {
        // The flag is read when the posted runnable runs, not when it is posted, so a dispose in
        // between is still caught.
        if (isDestroyed.get()) {
            Log.w(TAG, "loadUrl skipped: WebView destroyed")
            return@post
        }
        // Only the stripped form is logged, so query values and fragments never reach logcat.
        val safeUrl = WebViewUrl.withoutQueryAndFragment(url)
        // shouldLoad is evaluated on the main thread at run time, so a navigation started after
        // posting can still cancel this load.
        if (!shouldLoad()) {
            // A newer navigation superseded this pending load.
            Log.d(TAG, "loadUrl skipped: superseded by a newer navigation → $safeUrl")
            return@post
        }
        Log.d(TAG, "loadUrl → $safeUrl")
        // Keep a failing loadUrl from crashing the main thread.
        try {
            // The full URL, including query and fragment, is what actually gets loaded.
            loadUrl(url, additionalHeaders)
        } catch (t: Throwable) {
            Log.e(TAG, "loadUrl failed", t)
        }
    }
}

/**
 * Assembles the [WebViewClient] for a single [CorriereWebView]: it forwards
 * the navigation callbacks to [config], performs the optional Didomi consent
 * injection, and forwards renderer crashes to `config.onRendererCrash`.
 *
 * Automatic-navigation decisions come from the loader's redirect policy;
 * this method adapts Android's `WebResourceRequest` into policy input and
 * routes the resulting decisions to the loader / external apps.
 *
 * @param isDestroyed Guard tied to the view's lifetime: skip
 *   `evaluateJavascript` calls once the WebView has been destroyed.
 */
private fun buildWebViewClient(
    config: WebViewConfig,
    consentManager: ConsentManager,
    injectDidomiConsent: Boolean,
    isDestroyed: AtomicBoolean,
    inPlaceLoader: InPlaceNavigationLoader,
): WebViewClient {
    val redirectPolicy = inPlaceLoader.redirectPolicy
    return object : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            // Automatic navigations are checked before anything else, so a LoadInPlace decision
            // from the redirect policy skips both the host's onShouldOverrideUrl callback and the
            // external-scheme handling below.
            if (takeOverAutomaticNavigation(view, request)) return true

            // Main-frame navigation started by a user gesture.
            val isGestureNavigation = request.isForMainFrame &&
                request.hasGesture() &&
                !request.isRedirect

            // The host gets first crack at gesture navigations; returning true
            // here cancels the navigation.
            val requestUrl = request.url.toString()
            // Only main-frame, gesture-started, non-redirect requests reach the host callback.
            // Redirects and subframe requests never do.
            if (isGestureNavigation && config.onShouldOverrideUrl?.invoke(requestUrl) == true) {
                return true
            }

            // External app links are handed to the OS.
            if (request.isForMainFrame && WebViewExternalScheme.isExternalApplicationScheme(request.url.scheme)) {
                // Returns true even when no app can take the URI, so the WebView never tries to
                // load the custom scheme itself.
                return launchExternalApplicationIntent(view.context, request.url)
            }

            // This runs after the host and external-scheme checks, so a navigation either of them
            // claims never starts a new navigation in the loader.
            if (isGestureNavigation) {
                inPlaceLoader.onNewNavigation()
            }

            // Decorate user-initiated GET navigations and load them in place.
            if (config.decorateInPlaceNavigations &&
                isGestureNavigation &&
                WebViewRedirectPolicy.isGet(request.method)
            ) {
                // A null result means the URL is not decorated; the request then falls through to
                // the default WebView handling.
                val loadUrl = inPlaceLoader.decorateOrNull(requestUrl)
                if (loadUrl != null) {
                    inPlaceLoader.load(view, loadUrl, null)
                    return true
                }
            }

            return super.shouldOverrideUrlLoading(view, request)
        }

        private fun takeOverAutomaticNavigation(view: WebView, request: WebResourceRequest): Boolean {
            // When this request closes the cancelled-navigation filter, the loader is told before
            // the policy decides. If the policy then declines, onNewNavigation runs, so the filter
            // is never left closed for a navigation the WebView carries out itself.
            val closesCancelledNavigationFilter = InPlaceLoadGeneration.closesCancelledNavigationFilter(
                request.isForMainFrame,
                request.hasGesture(),
                request.isRedirect,
                WebViewExternalScheme.isExternalApplicationScheme(request.url.scheme),
            )
            if (closesCancelledNavigationFilter) inPlaceLoader.onNavigationIntercepted()
            val url = request.url.toString()
            val decision = redirectPolicy.decide(
                url,
                request.isForMainFrame,
                request.hasGesture(),
                request.isRedirect,
                request.method,
            )
            if (decision is WebViewRedirectPolicy.NavigationDecision.LoadInPlace) {
                val safeUrl = WebViewUrl.withoutQueryAndFragment(decision.url)
                Log.i(TAG, "Automatic navigation taken over (${decision.reason}) → $safeUrl")
                // The policy's URL is loaded and the intercepted URL is passed with it. Gesture
                // loads from shouldOverrideUrlLoading pass null here instead.
                inPlaceLoader.load(view, decision.url, url)
                return true
            }
            // Not taken over: start a new navigation if the filter was closed above.
            if (closesCancelledNavigationFilter) inPlaceLoader.onNewNavigation()
            return false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            inPlaceLoader.onPageStarted(url)
            // Cancelled navigations are not reported to the host.
            if (!inPlaceLoader.isCancelledNavigation(url)) config.onPageStarted?.invoke(url)
            injectDidomiConsentIfEligible(view, url)
        }

        /**
         * Evaluates the Didomi consent JavaScript from [consentManager] when
         * injection is enabled and eligible for [url].
         */
        private fun injectDidomiConsentIfEligible(view: WebView, url: String) {
            // Consent JavaScript is never evaluated on a destroyed WebView.
            if (isDestroyed.get()) return
            val shouldInject = injectDidomiConsent &&
                WebViewConsentInjection.shouldInject(url)
            if (!shouldInject) return
            runCatching {
                val js = consentManager.getDidomiJavaScriptForWebView()
                // An empty script is skipped rather than evaluated.
                if (js.isNotEmpty()) {
                    view.evaluateJavascript(js, null)
                }
            }.onFailure { Log.w(TAG, "Didomi consent JS injection failed", it) }
        }

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)
            // Cancelled navigations are not reported to the host.
            if (!inPlaceLoader.isCancelledNavigation(url)) config.onPageFinished?.invoke(url)
        }

        // Forwards each new history entry to the host, skipping blank URLs and
        // cancelled navigations.
        override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            // Null and blank URLs are dropped, so onUrlChanged only receives a non-blank URL.
            if (url.isNullOrBlank() || inPlaceLoader.isCancelledNavigation(url)) return
            config.onUrlChanged?.invoke(url)
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError,
        ) {
            super.onReceivedError(view, request, error)
            // Subframe and subresource failures are ignored; only main-frame failures are reported
            // to the host.
            if (!request.isForMainFrame) return

            val failedUrl = request.url.toString()
            val safeUrl = WebViewUrl.withoutQueryAndFragment(failedUrl)
            // A failure caused by cancelling a navigation is expected and is not reported through
            // onError.
            if (inPlaceLoader.isCancelledNavigation(failedUrl)) {
                Log.d(TAG, "Main-frame failure of a cancelled navigation ignored url=$safeUrl")
                return
            }

            Log.w(
                TAG,
                "Main-frame load failed code=${error.errorCode} desc=${error.description} url=$safeUrl",
            )
            // The description is a CharSequence and is converted to String for the host callback.
            config.onError?.invoke(error.errorCode, error.description.toString())
        }

        override fun onReceivedSslError(
            view: WebView,
            handler: SslErrorHandler,
            error: SslError,
        ) {
            if (!config.allowSslErrors) {
                handler.cancel()
            } else {
                handler.proceed()
            }
        }

        override fun onReceivedHttpAuthRequest(
            view: WebView?,
            handler: HttpAuthHandler?,
            host: String?,
            realm: String?,
        ) {
            val credentials = config.basicAuth
            // Credentials are only offered to the host of initialUrl, compared case-insensitively.
            // Any other host, or a missing basicAuth, gets the default WebViewClient handling,
            // which cancels the request.
            val configuredHost = Uri.parse(config.initialUrl.toString()).host
            val isConfiguredHost = host != null && host.equals(configuredHost, ignoreCase = true)
            if (credentials != null && handler != null && isConfiguredHost) {
                handler.proceed(credentials.username, credentials.password)
            } else {
                super.onReceivedHttpAuthRequest(view, handler, host, realm)
            }
        }

        override fun onRenderProcessGone(
            view: WebView,
            detail: RenderProcessGoneDetail,
        ): Boolean = run {
            // Returning true tells the system the app has handled the renderer loss, so the app
            // process is not killed. This WebView instance must not be used afterwards; recovery
            // is left to onRendererCrash.
            config.onRendererCrash?.invoke()
            true
        }
    }
}

/**
 * Fires an `ACTION_VIEW` intent for a non-http(s) URI, letting Android hand
 * the navigation to whichever external app is registered for the scheme.
 * Returns `true` to claim the navigation even if no app is installed.
 */
private fun launchExternalApplicationIntent(
    context: Context,
    uri: Uri,
): Boolean {
    // NEW_TASK is needed because view.context may not be an Activity.
    val intent = Intent(Intent.ACTION_VIEW, uri).apply { addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
    runCatching { context.startActivity(intent) }
        .onFailure { Log.e(TAG, "No app available to handle external scheme: ${uri.scheme}", it) }
    return true
}

/**
 * Simple class name of [event]; anonymous classes report
 * `simpleName == null` and fall back to an empty string.
 */
internal fun eventTypeOf(event: BridgeInboundEvent): String = event::class.simpleName.orEmpty()
