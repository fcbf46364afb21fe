package it.rcs.corriere.internalwebview

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.common.webview.cookies.toUiCookie
import it.rcs.corriere.core.data.article.usecase.EvaluateArticleAccessUseCase
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.overlay.BlockingPaywallStateHolder
import it.rcs.corriere.core.domain.overlay.BlockingSystemOverlayStateHolder
import it.rcs.corriere.core.domain.webview.usecase.EnsureWebViewCookiesUseCase
import it.rcs.corriere.core.domain.webview.usecase.PremiumWebViewUrlMatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Screen-scoped ViewModel for the in-app WebView. Holds the transient WebView
 * session/UI state and the page's monetization resolution and paywall decision.
 *
 * Session cookies are pulled through [EnsureWebViewCookiesUseCase].
 *
 * The gate bridges two sources: the web page's self-declared price (forwarded
 * by the bridge as [InternalWebViewEvent.CategorizationResolved]) and the
 * device's entitlement. The access decision
 * ([InternalWebViewState.accessDecision]) is re-evaluated whenever the
 * resolved price or the subscriptions change.
 */
public class InternalWebViewViewModel(
    private val ensureWebViewCookies: EnsureWebViewCookiesUseCase,
    private val premiumWebViewUrlMatcher: PremiumWebViewUrlMatcher,
    private val evaluateArticleAccessUseCase: EvaluateArticleAccessUseCase,
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val authStateHolder: AuthStateHolder,
    private val blockingSystemOverlayStateHolder: BlockingSystemOverlayStateHolder,
    private val blockingPaywallStateHolder: BlockingPaywallStateHolder,
    private val categorizationTimeoutMs: Long = DEFAULT_CATEGORIZATION_TIMEOUT_MS,
    private val wallRenderTimeoutMs: Long = DEFAULT_WALL_RENDER_TIMEOUT_MS,
) : BaseCorriereViewModel<InternalWebViewState, InternalWebViewEvent, Nothing>(InternalWebViewState()) {

    /** Delayed jobs are owned by the ViewModel, so leaving the screen cannot revive them. */
    private var categorizationJob: Job? = null

    /** Wall-render watchdog. Arm only when the wall is both visible and NOT yet rendered. */
    private var wallRenderJob: Job? = null

    /** Whether the current article actually rendered a wall. Reveal only if it did not. */
    private var wallTemplateShown: Boolean = false

    /** Guards re-entrant [initialize] from starting the account observers twice. */
    private var observersStarted: Boolean = false
    private var gatingMode: WebViewGatingMode = WebViewGatingMode.EDITORIAL

    init {
        observeBlockingSystemOverlay()
    }

    /** Mirrors the blocking system overlay visibility into the UI state. */
    private fun observeBlockingSystemOverlay() {
        viewModelScope.launch {
            blockingSystemOverlayStateHolder.isBlockingOverlayVisible.collect { visible ->
                updateState { copy(isBlockingOverlayVisible = visible) }
            }
        }
    }

    override fun onEvent(event: InternalWebViewEvent) {
        when (event) {
            is InternalWebViewEvent.Initialize -> initialize(event.url, event.gatingMode)
            is InternalWebViewEvent.CategorizationResolved ->
                handleCategorizationResolved(event.category)
            InternalWebViewEvent.WallFailOpened -> handleWallFailOpened()
            InternalWebViewEvent.WallTemplateShown -> handleWallTemplateShown()
        }
    }

    private fun initialize(url: String, mode: WebViewGatingMode) {
        gatingMode = mode
        // Release the PREVIOUS destination's wall before the screen is reused.
        state.value.pageUrl?.takeIf { it != url }?.let {
            blockingPaywallStateHolder.setPaywallVisible(it, false)
        }
        updateState { copy(pageUrl = url) }
        updatePremiumEntitlementFlag()
        resolveInitialDecision(url, mode)
        // Account changes after first composition have no UI event of their own:
        // re-evaluate the decision so an in-page wall reveals after in-app login.
        if (!observersStarted) {
            observersStarted = true
            observeAuthAndSubscriptionForReevaluation()
        }
        loadCookies()
    }

    /**
     * Resolves the initial [InternalWebViewState.accessDecision]. An ungated page
     * resolves as [PriceType.FREE], a URL the matcher recognizes as premium as
     * [PriceType.PREMIUM]; anything else waits for the JS classification via
     * [InternalWebViewEvent.CategorizationResolved], behind the safety net.
     */
    private fun resolveInitialDecision(url: String, mode: WebViewGatingMode) {
        if (mode == WebViewGatingMode.NONE) {
            applyResolvedPriceType(PriceType.FREE)
            return
        }
        if (premiumWebViewUrlMatcher.resolve(url) == PriceType.PREMIUM) {
            applyResolvedPriceType(PriceType.PREMIUM)
            return
        }
        armCategorizationSafetyNet()
    }

    /**
     * Applies the JS-reported price — but only if nothing classified the page
     * already. The first resolver wins; a late JS tag must not overwrite an
     * earlier classification.
     */
    private fun handleCategorizationResolved(category: Int?) {
        if (state.value.resolvedPriceType != null) return
        categorizationJob?.cancel()
        applyResolvedPriceType(mapCategory(category))
    }

    private fun mapCategory(category: Int?): PriceType =
        when (category) {
            CATEGORY_FREE,
            CATEGORY_METERED,
            CATEGORY_PREMIUM -> PriceType.fromInt(category)
            // Any other/unknown tag resolves via the shared fail-safe, also used by
            // the categorization timeout.
            else -> CATEGORIZATION_FAIL_SAFE
        }

    /**
     * Fail-safe timeout: if the JS classification did not resolve the price within
     * [categorizationTimeoutMs], fall back to [CATEGORIZATION_FAIL_SAFE] rather
     * than leaving the page unresolved.
     */
    private fun armCategorizationSafetyNet() {
        categorizationJob?.cancel()
        categorizationJob = viewModelScope.launch {
            delay(categorizationTimeoutMs)
            if (state.value.resolvedPriceType == null) {
                Log.w(TAG, "Categorization safety-net fired — fail-safe for mode=$gatingMode")
                applyResolvedPriceType(CATEGORIZATION_FAIL_SAFE)
            }
        }
    }

    private fun applyResolvedPriceType(priceType: PriceType) {
        Log.d(
            TAG,
            "Gate resolved — tier=$priceType tag=${priceType.pianoTag} mode=$gatingMode",
        )
        updateState {
            copy(
                resolvedPriceType = priceType,
                accessDecision = evaluateArticleAccessUseCase(
                    priceType,
                    lastSubscriptionsHolder.state.value,
                ),
            )
        }
        onAccessDecisionChanged()
    }

    /**
     * Re-evaluates the gate, the premium entitlement flag and the cookies whenever
     * the auth state or the subscriptions change after the first emission.
     */
    private fun observeAuthAndSubscriptionForReevaluation() {
        viewModelScope.launch {
            authStateHolder.authState.drop(1).collect {
                updatePremiumEntitlementFlag()
                reevaluateAccessIfInitialized()
                loadCookies()
            }
        }
        viewModelScope.launch {
            lastSubscriptionsHolder.state.drop(1).collect {
                updatePremiumEntitlementFlag()
                reevaluateAccessIfInitialized()
                loadCookies()
            }
        }
    }

    private fun updatePremiumEntitlementFlag() {
        updateState {
            copy(
                canAccessPremiumContent = evaluateArticleAccessUseCase(
                    PriceType.PREMIUM,
                    lastSubscriptionsHolder.state.value,
                ) is ArticleAccessDecision.Open,
            )
        }
    }

    private fun reevaluateAccessIfInitialized() {
        val priceType = state.value.resolvedPriceType ?: return
        updateState {
            copy(
                accessDecision = evaluateArticleAccessUseCase(
                    priceType,
                    lastSubscriptionsHolder.state.value,
                ),
            )
        }
        onAccessDecisionChanged()
    }

    /**
     * The wall failed open in the page: reveal the gated content. A report received
     * while [InternalWebViewState.wallVisible] is already false has no consumer and
     * is ignored.
     */
    private fun handleWallFailOpened() {
        if (!state.value.wallVisible) return
        Log.i(TAG, "Piano wall failed open — honoring the grant and revealing the gated content")
        revealGatedContent()
    }

    /**
     * A wall actually **rendered** (not merely requested): cancel the watchdog
     * and remember that the wall is real, so the watchdog does not reveal it.
     */
    private fun handleWallTemplateShown() {
        if (!state.value.wallVisible) return
        wallTemplateShown = true
        syncWallRenderWatchdog()
    }

    /**
     * Removes the gate for the current document. This is a late-failure escape hatch, not a
     * persistent commercial assignment.
     */
    private fun revealGatedContent() {
        updateState { copy(accessDecision = ArticleAccessDecision.Open) }
        onAccessDecisionChanged()
    }

    /** Publishes the paywall visibility and syncs the wall-render watchdog after a decision change. */
    private fun onAccessDecisionChanged() {
        publishBlockingPaywallVisibility()
        syncWallRenderWatchdog()
    }

    /**
     * Wall-render watchdog. Reveals the gated content once, ONLY if the wall is
     * still visible after [wallRenderTimeoutMs] and no wall template was rendered.
     */
    private fun syncWallRenderWatchdog() {
        if (!state.value.wallVisible) {
            wallTemplateShown = false
            disarmWallRenderWatchdog()
            return
        }
        if (wallTemplateShown) {
            disarmWallRenderWatchdog()
            return
        }
        if (wallRenderJob?.isActive == true) return
        wallRenderJob = viewModelScope.launch {
            delay(wallRenderTimeoutMs)
            if (state.value.wallVisible) {
                Log.w(
                    TAG,
                    "Wall render watchdog fired after ${wallRenderTimeoutMs}ms — revealing the gated content",
                )
                revealGatedContent()
            }
        }
    }

    private fun disarmWallRenderWatchdog() {
        wallRenderJob?.cancel()
        wallRenderJob = null
    }

    private fun publishBlockingPaywallVisibility() {
        val pageUrl = state.value.pageUrl ?: return
        blockingPaywallStateHolder.setPaywallVisible(ownerKey = pageUrl, visible = state.value.wallVisible)
    }

    override fun onCleared() {
        state.value.pageUrl?.let { pageUrl ->
            blockingPaywallStateHolder.setPaywallVisible(ownerKey = pageUrl, visible = false)
        }
        super.onCleared()
    }

    /**
     * Pulls the current session cookies into UI state. A build failure must NOT
     * strand the screen on the loading placeholder, so it degrades to a
     * session-less load and logs the cause.
     * [InternalWebViewState.cookiesReady] is raised either way.
     */
    private fun loadCookies() {
        viewModelScope.launch {
            val cookies = runCatching { ensureWebViewCookies().map { it.toUiCookie() } }
                .onFailure { Log.w(TAG, "WebView cookie build failed — loading session-less", it) }
                .getOrDefault(emptyList())
            updateState {
                copy(
                    cookies = cookies,
                    isReady = true,
                )
            }
        }
    }

    private companion object {
        const val TAG = "InternalWebViewVM"

        /** Last resort if the JS classification never arrives. */
        const val DEFAULT_CATEGORIZATION_TIMEOUT_MS = 10_000L

        /** Backstop after which a visible wall that never rendered is revealed. */
        const val DEFAULT_WALL_RENDER_TIMEOUT_MS = 15_000L

        /** Bridge wire value for a free page. */
        const val CATEGORY_FREE = 0

        /** Bridge wire value for a metered page. */
        const val CATEGORY_METERED = 1

        /** Bridge wire value for a premium page. */
        const val CATEGORY_PREMIUM = 2

        /**
         * Fail-safe for an unknown/ambiguous article — both an unrecognized bridge tag
         * ([mapCategory]'s else-branch) and an expired categorization timeout
         * ([armCategorizationSafetyNet]) land here, so the two entry points can never
         * diverge.
         */
        val CATEGORIZATION_FAIL_SAFE = PriceType.FREE
    }
}
