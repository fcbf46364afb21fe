/*
 * Drives the games WebView tab by turning screen events and messages from the SPA bridge into
 * state updates and one-shot effects. Initialization picks a URL, builds cookies, waits briefly
 * for consent, then publishes everything in one state update and starts a watcher that pushes
 * subscription payloads to the page on later changes. Login and showcase requests from the bridge
 * park a return URL in pendingGameUrl, which stops the tab from counting as settled, so a later
 * plain Initialize runs again. The Piano page holder is shared state: it is updated when a
 * reported URL classifies as a games page, and cleared on WebView errors and in onCleared.
 */
package it.rcs.corriere.feature.giochi

import android.util.Log

import androidx.lifecycle.viewModelScope

import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.core.common.webview.bridge.BridgeInboundEvent
import it.rcs.corriere.core.common.webview.cookies.WebViewCookie
import it.rcs.corriere.core.common.webview.cookies.toUiCookie
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.giochi.piano.GiochiPianoPageStateHolder
import it.rcs.corriere.core.data.giochi.usecase.BuildGiochiSubscriptionPayloadUseCase
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.giochi.piano.GiochiPianoPageClassification
import it.rcs.corriere.core.domain.giochi.piano.GiochiPianoPageClassifier
import it.rcs.corriere.core.domain.giochi.usecase.GetGiochiSpaUrlUseCase
import it.rcs.corriere.core.domain.subscription.usecase.GetSubscriptionStateUseCase
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.tracking.usecase.trackProfileTopbarClick
import it.rcs.corriere.core.domain.webview.repository.WebViewCookieRepository
import it.rcs.corriere.core.domain.webview.usecase.EnsureWebViewCookiesUseCase

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.combine

class GiochiViewModel(
    private val getGiochiSpaUrlUseCase: GetGiochiSpaUrlUseCase,
    private val buildGiochiSubscriptionPayloadUseCase: BuildGiochiSubscriptionPayloadUseCase,
    private val getSubscriptionStateUseCase: GetSubscriptionStateUseCase,
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val getCurrentAuthState: GetCurrentAuthStateUseCase,
    private val ensureWebViewCookies: EnsureWebViewCookiesUseCase,
    private val webViewCookieRepository: WebViewCookieRepository,
    private val authStateHolder: AuthStateHolder,
    private val consentManager: ConsentManager,
    private val trackEvent: TrackEventUseCase,
    private val giochiPianoPageClassifier: GiochiPianoPageClassifier,
    private val giochiPianoPageStateHolder: GiochiPianoPageStateHolder,
) : BaseCorriereViewModel<GiochiState, GiochiEvent, GiochiEffect>(GiochiState()) {

    /**
     * Held so that a new initialization cancels the previous one before it can overwrite state
     * with an older URL or cookie list.
     */
    private var initializeJob: Job? = null
    /**
     * Replaced on every successful initialization, so at most one combine collector pushes
     * payloads at a time.
     */
    private var subscriptionWatchJob: Job? = null

    init {
        // Starts at construction, independent of initialization, and lasts as long as
        // viewModelScope.
        observeCurrentAuthState()
    }

    /**
     * Clears the Piano page this tab has published before the ViewModel goes away.
     */
    override fun onCleared() {
        giochiPianoPageStateHolder.clear()
        super.onCleared()
    }

    /**
     * Both WebView failure events go through showWebViewError; URL changes feed the Piano page;
     * page start and finish are only logged.
     */
    override fun onEvent(event: GiochiEvent) {
        when (event) {
            is GiochiEvent.Initialize -> initialize(event.targetGiochiUrl)
            GiochiEvent.OnRetry -> retry()
            is GiochiEvent.OnBridgeEvent -> handleBridgeEvent(event.event)
            is GiochiEvent.OnPageError -> {
                Log.e(TAG, "WebView page load error: code=${event.errorCode} desc=${event.description}")
                showWebViewError(GiochiError.PAGE_LOAD_ERROR)
            }
            GiochiEvent.OnRendererCrash -> {
                Log.e(TAG, "WebView renderer process gone")
                showWebViewError(GiochiError.RENDERER_CRASH)
            }
            is GiochiEvent.OnPageStarted -> Log.d(TAG, "WebView page started: url=${event.url}")
            is GiochiEvent.OnPageFinished -> Log.d(TAG, "WebView page finished: url=${event.url}")
            is GiochiEvent.OnUrlChanged -> publishPianoPage(event.url)
            GiochiEvent.ProfileClicked -> {
                // The click is tracked with the "games" label before the navigation effect is
                // queued.
                trackEvent.trackProfileTopbarClick("games")
                navigateToSettings()
            }
        }
    }

    /**
     * Bootstraps the tab: resolves the SPA URL, builds the WebView cookies,
     * pre-warms consent and starts watching the subscription state.
     */
    private fun initialize(targetGiochiUrl: String? = null) {
        // A plain re-initialisation is a no-op once the tab shows content; a specific
        // target URL on an already-initialised tab is loaded in place.
        if (targetGiochiUrl == null && isSettledOnContent()) {
            Log.d(TAG, "initialize(null) ignored — tab already settled on content")
            return
        }
        // Example: a target arrives while spaUrl is already set; cookie rebuilding, consent
        // pre-warm and the watcher restart are all skipped, and only spaUrl changes before a load
        // effect is sent.
        if (targetGiochiUrl != null && state.value.spaUrl != null) {
            Log.d(TAG, "Forwarding specific game to already-initialised tab: spaUrl updated + direct WebView load")
            loadUrlInInitialisedTab(GiochiUrlMerger.merge(targetGiochiUrl))
            return
        }

        // Cancelling here is what makes the rethrow in prewarmConsentForColdStart matter: the old
        // coroutine stops at its next suspension point.
        initializeJob?.cancel()
        initializeJob = viewModelScope.launch {
            // error is cleared up front so a retry hides the previous error while loading.
            updateState { it.copy(isInitializing = true, error = null) }
            // Read inside the coroutine, after the state update above, so the latest parked
            // redirect is used.
            val pending = state.value.redirectGameUrl
            // Priority: explicit target URL > parked redirect URL > cached structure.
            val baseUrl = when {
                targetGiochiUrl != null -> GiochiUrlMerger.merge(targetGiochiUrl)
                pending != null -> GiochiUrlMerger.merge(pending)
                else -> getGiochiSpaUrlUseCase()
            }
            // merge yields a non-null String, so only the cached-structure lookup can produce null
            // here.
            if (baseUrl == null) {
                Log.e(TAG, "Games SPA URL missing in cached structure")
                updateState { it.copy(isInitializing = false, error = GiochiError.MISSING_URL) }
                return@launch
            }

            // Cookies and consent are awaited before spaUrl is set, so the screen receives the URL
            // and its cookies in the same update; an exception from ensureWebViewCookies ends this
            // coroutine.
            val cookies = buildCookiesSafe()
            prewarmConsentForColdStart()

            // Both parked URLs are cleared here, which lets isSettledOnContent return true from
            // now on.
            updateState {
                it.copy(
                    isInitializing = false,
                    spaUrl = baseUrl,
                    error = null,
                    cookies = cookies,
                    pendingGameUrl = null,
                    redirectGameUrl = null,
                )
            }
            // Reached only on success; the missing-URL path returns before any watcher starts.
            startSubscriptionWatcher()
        }
    }

    /**
     * Records the new URL as the SPA URL and asks the screen to load it in the WebView.
     */
    private fun loadUrlInInitialisedTab(url: String) {
        // spaUrl is set synchronously, before the effect is delivered, so isSettledOnContent and
        // the check in initialize see the new URL at once.
        updateState { it.copy(spaUrl = url) }
        viewModelScope.launch {
            sendEffect(GiochiEffect.LoadUrlInWebView(url))
        }
    }

    /**
     * True once the tab has settled on content: a SPA URL is loaded, no error is
     * shown, and no redirect or pending URL waits to be applied.
     */
    private fun isSettledOnContent(): Boolean {
        val s = state.value
        // Example: spaUrl set but error is PAGE_LOAD_ERROR gives false, so Initialize(null) or a
        // retry runs the full initialization again.
        return s.spaUrl != null && s.error == null && s.redirectGameUrl == null && s.pendingGameUrl == null
    }

    /**
     * Waits up to [CONSENT_PREWARM_TIMEOUT_MS] for the consent SDK to be ready.
     * The result is discarded; games load anyway on timeout or failure.
     */
    private suspend fun prewarmConsentForColdStart() {
        // runCatching also catches CancellationException, so onFailure rethrows it to keep
        // cancellation of initializeJob effective; any other failure is only logged.
        runCatching {
            // withTimeoutOrNull returns null only on timeout; the Boolean answer itself is never
            // used.
            val shouldCollectConsent = withTimeoutOrNull(CONSENT_PREWARM_TIMEOUT_MS) {
                consentManager.shouldCollectConsentWhenReady()
            }
            if (shouldCollectConsent == null) {
                Log.w(TAG, "Consent SDK not ready within ${CONSENT_PREWARM_TIMEOUT_MS}ms; loading games anyway")
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            Log.w(TAG, "Consent pre-warm failed; loading games anyway", error)
        }
    }

    /**
     * Ensures the WebView cookies and maps them to their UI form.
     */
    private suspend fun buildCookiesSafe(): List<WebViewCookie> {
        // No exception handling here: a failure propagates to the initialize coroutine.
        val rcsCookies = ensureWebViewCookies()
        val uiCookies = rcsCookies.map { it.toUiCookie() }
        Log.d(TAG, "Built ${uiCookies.size} cookies: [${uiCookies.joinToString { it.name }}]")
        return uiCookies
    }

    /**
     * Reads the current snapshot of the holder, not a flow, so the answer reflects the moment of
     * the call.
     */
    private fun isUserAuthenticated(): Boolean =
        authStateHolder.authState.value is AuthState.Authenticated

    /**
     * Observes auth state changes while the screen is active; the first emission is skipped.
     */
    private fun observeCurrentAuthState() {
        viewModelScope.launch {
            var isFirstEmission = true
            // The first emission is the state already current when collection begins; only later
            // changes are logged, and nothing else is done with them.
            getCurrentAuthState().collect { authState ->
                if (isFirstEmission) {
                    isFirstEmission = false
                    return@collect
                }
                Log.d(TAG, "Auth state changed while Games screen is active: ${authState::class.simpleName}")
            }
        }
    }

    private fun showWebViewError(error: GiochiError) {
        // spaUrl is kept, but the error makes isSettledOnContent false, so a retry runs initialize
        // in full.
        updateState { it.copy(error = error) }
        // No Piano page is published while the error is shown.
        giochiPianoPageStateHolder.clear()
    }

    /**
     * Publishes the Piano page for the URL the WebView reports, only when the URL
     * classifies as a games page; otherwise the previous page stays.
     */
    private fun publishPianoPage(url: String) {
        // Ignoring URLs while an error is shown keeps the holder empty after showWebViewError
        // cleared it.
        if (state.value.error != null) {
            Log.d(TAG, "WebView URL reported while an error is shown — Piano page unchanged: url=$url")
            return
        }
        val classification = giochiPianoPageClassifier.classify(url)
        when (classification) {
            // `Malformed` carries no page, so the check below leaves the previous page untouched.
            is GiochiPianoPageClassification.Malformed ->
                Log.w(TAG, "Malformed games WebView URL — no Piano execution: ${classification.reason} url=$url")
            else -> Unit
        }
        // Every classification exposes page; null covers both Malformed and URLs that are not
        // games pages.
        val page = classification.page
        if (page == null) {
            Log.d(TAG, "WebView URL carries no games page — Piano page unchanged: url=$url")
            return
        }
        Log.d(TAG, "Games Piano page classified: $page url=$url")
        giochiPianoPageStateHolder.update(page)
    }

    private fun navigateToSettings() {
        viewModelScope.launch { sendEffect(GiochiEffect.NavigateToSettings) }
    }

    private fun retry() {
        // The counter grows on every retry, even when initialize then returns early because the
        // tab is settled.
        updateState { it.copy(retryCounter = it.retryCounter + 1) }
        initialize()
    }

    /**
     * Watches the subscription state, the last subscriptions and the auth state together
     * and pushes a fresh payload to the WebView when any of them changes.
     */
    private fun startSubscriptionWatcher() {
        subscriptionWatchJob?.cancel()
        // combine emits only after all three flows have emitted once; that first value is skipped,
        // so the initial payload reaches the page only when the SPA sends RequestPianoVariables.
        subscriptionWatchJob = viewModelScope.launch {
            var isFirstEmission = true
            // The subscription state value is discarded; this flow only acts as a trigger for
            // rebuilding the payload.
            combine(
                getSubscriptionStateUseCase(),
                lastSubscriptionsHolder.state,
                authStateHolder.authState,
            ) { _, subscriptions, authState ->
                subscriptions to (authState is AuthState.Authenticated)
            }.collect { (subscriptions, isAuthenticated) ->
                if (isFirstEmission) {
                    isFirstEmission = false
                    return@collect
                }
                val payload = buildGiochiSubscriptionPayloadUseCase(subscriptions, isAuthenticated)
                Log.d(TAG, "Subscriptions update while Games screen is active: pushing fresh payload")
                sendEffect(GiochiEffect.SendPianoVariablesToWeb(payload))
            }
        }
    }

    private fun handleBridgeEvent(event: BridgeInboundEvent) {
        when (event) {
            is BridgeInboundEvent.RequestPianoVariables -> {
                // Built synchronously from current snapshots, with the same inputs the watcher
                // uses, so both paths send the same payload for the same state.
                val payload = buildGiochiSubscriptionPayloadUseCase(
                    subscriptions = lastSubscriptionsHolder.state.value,
                    isLoggedIn = isUserAuthenticated(),
                )
                viewModelScope.launch { sendEffect(GiochiEffect.SendPianoVariablesToWeb(payload)) }
            }
            is BridgeInboundEvent.RequestLoginStatus -> {
                viewModelScope.launch {
                    // buildLoginPayload suspends on cookie reads, so it runs inside the launched
                    // coroutine.
                    val payload = buildLoginPayload()
                    sendEffect(GiochiEffect.SendLoginStatusToWeb(payload))
                }
            }
            is BridgeInboundEvent.BackRequest ->
                viewModelScope.launch { sendEffect(GiochiEffect.WebViewGoBack) }
            is BridgeInboundEvent.SocialShare ->
                viewModelScope.launch { sendEffect(GiochiEffect.ShareUrl(event.url)) }
            is BridgeInboundEvent.LoginRequest -> handleLoginRequest(event.returnUrl)
            is BridgeInboundEvent.OpenLogin -> handleLoginRequest(event.returnUrl)
            is BridgeInboundEvent.Catalog ->
                handleShowcaseRequest(openPaywallSource = "vetrina", returnUrl = event.returnUrl)
            is BridgeInboundEvent.ShowWallMetered -> handleShowcaseRequest(
                openPaywallSource = "vetrina",
                returnUrl = event.returnUrl,
            )
            is BridgeInboundEvent.PianoWall -> handleShowcaseRequest(
                openPaywallSource = "vetrina",
                returnUrl = event.returnUrl,
            )
            is BridgeInboundEvent.Iap -> {
                // Only the Iap event can choose a different showcase source; every other showcase
                // request uses "vetrina".
                val tag = if (event.isUpselling) {
                    "vetrina-upselling"
                } else {
                    "vetrina"
                }
                handleShowcaseRequest(openPaywallSource = tag, returnUrl = event.returnUrl)
            }
            is BridgeInboundEvent.NativeNavigation -> {
                // Not handled yet; only logged.
                Log.d(TAG, "Bridge event NativeNavigation not handled: id=${event.id}")
            }
            is BridgeInboundEvent.InternalNativeNavigation -> {
                // Uses the in-place load even if no initialization has finished, setting spaUrl
                // directly.
                loadUrlInInitialisedTab(GiochiUrlMerger.merge(event.url))
            }
            is BridgeInboundEvent.ExternalLink ->
                viewModelScope.launch {
                    sendEffect(GiochiEffect.OpenExternalLink(event.link))
                }
            is BridgeInboundEvent.SaveSystemCalendar -> handleCalendarRequest(event)
            is BridgeInboundEvent.GamePlaying -> {
                // State flag and bottom-bar effect change together; GameFinish reverses both.
                updateState { it.copy(isImmersiveGame = true) }
                viewModelScope.launch { sendEffect(GiochiEffect.SetBottomBarVisibility(visible = false)) }
            }
            is BridgeInboundEvent.GameFinish -> {
                updateState { it.copy(isImmersiveGame = false) }
                viewModelScope.launch { sendEffect(GiochiEffect.SetBottomBarVisibility(visible = true)) }
            }
            is BridgeInboundEvent.HotTopic -> {
                Log.d(TAG, "Bridge event HotTopic not handled (article-detail not available): url=${event.url}")
            }
            is BridgeInboundEvent.OpenNativeArticle ->
                viewModelScope.launch {
                    sendEffect(GiochiEffect.OpenNativeArticle(event.url))
                }
            else -> Log.d(TAG, "Unhandled bridge event: $event")
        }
    }

    /**
     * Parks the return URL as the pending game URL and navigates to the Piano showcase
     * identified by [openPaywallSource].
     */
    private fun handleShowcaseRequest(
        openPaywallSource: String,
        returnUrl: String?,
    ) {
        // A null returnUrl clears any earlier parked URL; a non-null one makes isSettledOnContent
        // false until the next full initialization.
        updateState { it.copy(pendingGameUrl = returnUrl) }
        viewModelScope.launch {
            // The second argument is a fixed identifier shared by every showcase request from this
            // tab.
            sendEffect(GiochiEffect.NavigateToPianoShowcase(openPaywallSource, "appcorrieregiochi"))
        }
    }

    private fun handleCalendarRequest(event: BridgeInboundEvent.SaveSystemCalendar) {
        viewModelScope.launch {
            sendEffect(
                GiochiEffect.SaveCalendarEvent(
                    url = event.url,
                    title = event.title,
                    description = event.description,
                    date = event.date,
                ),
            )
        }
    }

    /**
     * Parks the return URL and navigates to the login screen only if the user is not
     * yet authenticated; otherwise the request is only logged.
     */
    private fun handleLoginRequest(returnUrl: String?) {
        // The return URL is parked even when the user is already authenticated and no navigation
        // follows.
        updateState { it.copy(pendingGameUrl = returnUrl) }
        val alreadyAuthenticated = authStateHolder.authState.value is AuthState.Authenticated
        if (!alreadyAuthenticated) {
            viewModelScope.launch { sendEffect(GiochiEffect.NavigateToLogin) }
        } else {
            Log.d(TAG, "Login requested via bridge but user is already authenticated")
        }
    }

    /**
     * Builds the login status payload for the SPA: the user's email plus the rcsLogin
     * and rcsdomainsession cookie values; a failed cookie read leaves that value null.
     */
    private suspend fun buildLoginPayload(): GiochiLoginPayload {
        val authState = authStateHolder.authState.value
        // Unauthenticated users get a payload with every field null and no cookie is read.
        if (authState !is AuthState.Authenticated) {
            return GiochiLoginPayload(
                logged = false,
                email = null,
                rcslogin = null,
                rcsdomainsession = null,
            )
        }

        // Each cookie read is wrapped on its own, so a failure in one leaves the other value
        // intact.
        val penc = runCatching { webViewCookieRepository.getRcsLogin() }
            .onFailure { error ->
                Log.w(TAG, "Failed to read rcsLogin cookie", error)
            }
            .getOrNull()
            .also { value ->
                if (value == null) {
                    Log.w(TAG, "rcsLogin is null for authenticated user; bridge payload will lack login token")
                }
            }

        val session = runCatching {
            // The first cookie with a matching name wins; no match gives null without a warning,
            // unlike the rcsLogin read.
            webViewCookieRepository.getPersistedCookies()
                .firstOrNull { it.name == COOKIE_RCS_DOMAIN_SESSION }
                ?.value
        }
            .onFailure { error ->
                Log.w(TAG, "Failed to read $COOKIE_RCS_DOMAIN_SESSION cookie", error)
            }
            .getOrNull()

        return GiochiLoginPayload(
            logged = true,
            email = authState.session.email,
            rcslogin = penc,
            rcsdomainsession = session,
        )
    }

    private companion object {
        const val TAG = "GiochiViewModel"
        const val COOKIE_RCS_DOMAIN_SESSION = "rcsdomainsession"

        /**
         * Upper bound on the consent wait, added to the initialization time of every full
         * initialize.
         */
        const val CONSENT_PREWARM_TIMEOUT_MS = 3000L
    }
}
