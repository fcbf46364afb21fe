package it.rcs.corriere.feature.articledetail

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.domain.adv.context.AdvPageViewSession
import it.rcs.corriere.core.domain.adv.context.BannerAdContextStateHolder
import it.rcs.corriere.core.domain.adv.entry.InterstitialEntrySignal
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.article.usecase.GetArticleLeafUseCase
import it.rcs.corriere.core.domain.featureflags.usecase.IsTextSizeSettingsEnabledUseCase
import it.rcs.corriere.core.domain.overlay.BlockingPaywallStateHolder
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.page.PageViewReturnSignal
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

class ArticleDetailViewModel(
    private val getArticleLeafUseCase: GetArticleLeafUseCase,
    private val isTextSizeSettingsEnabledUseCase: IsTextSizeSettingsEnabledUseCase,
    /**
     * Receives the article's ad context while this page is current for reading.
     */
    private val bannerAdContextStateHolder: BannerAdContextStateHolder,
    /**
     * Receives the article page view from [emitArticlePageViewIfEligible].
     */
    private val trackEvent: TrackEventUseCase,
    /**
     * Cleared for the previous article when a different one is initialized.
     */
    private val blockingPaywallStateHolder: BlockingPaywallStateHolder,
    /**
     * Notified by [notifyInterstitialReturn] for the article surface.
     */
    private val interstitialEntrySignal: InterstitialEntrySignal,
    private val pageViewReturnSignal: PageViewReturnSignal,
    /**
     * ADV page view session; restarted by [openAdvPageView].
     */
    private val advPageView: AdvPageViewSession,
    /**
     * Gates [notifyInterstitialReturn].
     */
    private val interstitialEntryNotified: AtomicBoolean,
) : BaseCorriereViewModel<ArticleDetailState, ArticleDetailEvent, ArticleDetailEffect>() {

    private var articlePageViewTracked = false
    private var articleVisibleForLeaf = false
    private var contentRecoJob: Job? = null
    private var leafPromptPageViewTracked = false
    private var leftScreenSincePageView = false
    private var readingProgressCompleted = false
    private var readingTextBlocksReached = 0
    private var stickyPodcastDismissedSeed = false
    /**
     * Gates publishing of the ad context; only the true value lets publishAdContextIfCurrent reach
     * the banner holder.
     */
    internal val pageIsCurrentForReading = MutableStateFlow(false)
    /**
     * -1 means no body block has been reached yet, so block 0 counts as progress.
     */
    private var maxBodyBlockIndexReached = -1
    /**
     * Per-leaf fallback; initialize restores this value for every new leaf.
     */
    private var leafManinaType = "generica"

    /**
     * Collects [PageViewReturnSignal.events] for the ViewModel's lifetime.
     */
    private fun observePageViewReturn() {
        // Collection ends only when viewModelScope is cancelled; each signal becomes a reduce
        // call.
        viewModelScope.launch {
            pageViewReturnSignal.events.collect {
                reduce(ArticleDetailEvent.PageViewReturnRequested)
            }
        }
    }

    /**
     * Notifies the interstitial entry signal for the article surface, but only
     * once [interstitialEntryNotified] has been set.
     */
    fun notifyInterstitialReturn() {
        // Calls made before the flag is set are dropped, not queued; nothing here resets it.
        if (interstitialEntryNotified.get()) {
            interstitialEntrySignal.notifyEntry("article")
        }
    }

    /**
     * Starts a new ADV page view, copies its correlator and page-view id into
     * the state's ad context and publishes that context if this page is current.
     */
    private fun openAdvPageView(trigger: String) {
        advPageView.start()
        Log.d(
            "ArticleDetailVM",
            "New ADV page view (surface=article, trigger=$trigger, " +
                "pageViewId=${advPageView.pageViewId})",
        )
        // With no ad context yet, the new page view is still started, but nothing is copied or
        // published.
        val current = state.value.adContext ?: return
        updateState {
            copy(
                adContext = current.copy(
                    correlator = advPageView.correlator,
                    pageViewId = advPageView.pageViewId,
                ),
            )
        }
        publishAdContextIfCurrent()
    }

    /**
     * Publishes the state's ad context to [bannerAdContextStateHolder] while
     * this page is current for reading.
     */
    private fun publishAdContextIfCurrent() {
        // Off-screen pages keep their context in state but never publish it, so only the current
        // page reaches the banner holder.
        if (!pageIsCurrentForReading.value) return
        val ctx = state.value.adContext ?: return
        bannerAdContextStateHolder.publish(ctx)
    }

    /**
     * Emits [TrackingEvent.TrackingPage] for the article page view, once per
     * leaf via [articlePageViewTracked].
     *
     * Skips when:
     * - the leaf is not visible or has not arrived yet.
     * - the leaf is Piano-gated and the verdict is still [LeafPianoPromptOutcome.Pending].
     * - the page view was already emitted for the current leaf.
     */
    private fun emitArticlePageViewIfEligible() {
        // Cheap flag checks come first, before the state snapshot is read.
        if (!articleVisibleForLeaf) return
        if (articlePageViewTracked) return
        val snapshot = state.value
        val leaf = snapshot.articleLeaf ?: return

        // Piano-gated leaves derive wall visibility from the prompt verdict;
        // all other leaves never show the wall.
        val walActive: Boolean = when (val decision = snapshot.accessDecision) {
            is ArticleAccessDecision.CheckPianoWithTag -> {
                // Pending verdict: defer the emit until it settles.
                if (snapshot.leafPromptOutcome == LeafPianoPromptOutcome.Pending) return
                deriveWallVisible(decision, snapshot.leafPromptOutcome)
            }
            else -> false
        }

        val pageName = resolveArticlePageName(leaf)
        // A blank section is sent as null rather than as an empty string.
        val section = leaf.section?.takeIf { it.isNotBlank() }
        val extras = buildArticlePageExtras(leaf, walActive)
        trackEvent(
            TrackingEvent.TrackingPage(
                pageName = pageName,
                section = section,
                extras = extras,
            ),
        )
        // Set only after a successful emit; every early return leaves it false so a later call can
        // still track this leaf.
        articlePageViewTracked = true
    }

    private fun handleStickyVideoDetachToggled() {
        // Toggles the flag; two calls restore the previous value.
        updateState { copy(isStickyVideoDetached = !isStickyVideoDetached) }
    }

    /**
     * Loads the article at [contentUrl]. When the same content is already
     * loaded or loading, only the invocation parameters are refreshed.
     */
    private fun initialize(
        contentUrl: String,
        isStandalone: Boolean,
        isNestedArticle: Boolean,
        contextUrls: List<String>,
        webViewFallbackUrl: String?,
    ) {
        // A blank URL is only logged; loading still proceeds.
        if (contentUrl.isBlank()) {
            // Logged as a warning only; a blank URL still goes through the full load.
            Log.w("ArticleDetailVM", "Initialize called with blank contentUrl")
        }
        val current = state.value
        // Same URL with the leaf cached or a load still in flight (a failed
        // load is not loading, so it falls through to a fresh load).
        val sameContentAlreadyPresent =
            current.contentUrl == contentUrl &&
                (
                    current.articleLeaf != null ||
                        (current.isLoading && current.error == null)
                    )
        if (sameContentAlreadyPresent) {
            if (current.contextUrls == contextUrls &&
                current.isStandalone == isStandalone &&
                current.isNestedArticle == isNestedArticle &&
                current.webViewFallbackUrl == webViewFallbackUrl
            ) {
                // Nothing changed: no state update and no reload.
                return
            }
            // Same content: refresh only the invocation parameters.
            updateState {
                copy(
                    isStandalone = isStandalone,
                    isNestedArticle = isNestedArticle,
                    contextUrls = contextUrls,
                    webViewFallbackUrl = webViewFallbackUrl,
                )
            }
            return
        }

        // Cancels the job left from the previous article so it cannot keep running against the new
        // one; it is nulled so the cancel is not repeated on the next load.
        contentRecoJob?.cancel()
        contentRecoJob = null
        // Drop the paywall flag of the previous article.
        if (current.contentUrl.isNotBlank() && current.contentUrl != contentUrl) {
            // The flag is keyed by the previous URL, so only that article's paywall entry is
            // cleared.
            blockingPaywallStateHolder.setPaywallVisible(current.contentUrl, false)
        }
        // Re-arms the page-view dedup so the new leaf can emit once.
        articlePageViewTracked = false
        leftScreenSincePageView = false
        // Flush pending reading progress of the previous leaf before its
        // cursors are reset below.
        flushReadingProgressNow()
        // Reset the reading-progress state for the new leaf.
        maxBodyBlockIndexReached = -1
        // Counters restart at zero for the new leaf, after the flush above has used the old ones.
        readingTextBlocksReached = 0
        readingProgressCompleted = false
        // Re-arm the leaf-prompt page-view dedup for the new leaf.
        leafPromptPageViewTracked = false
        // Reset the per-leaf Manina classification to the generic fallback.
        leafManinaType = "generica"
        viewModelScope.launch {
            val config = loadArticleDetailStructureSnapshot()
            updateState {
                copy(
                    contentUrl = contentUrl,
                    twoStepEscalationDismissed = false,
                    leafPromptOutcome = LeafPianoPromptOutcome.Pending,
                    twoStepEscalationAutoClosed = false,
                    isLoading = true,
                    error = null,
                    isStandalone = isStandalone,
                    isNestedArticle = isNestedArticle,
                    contextUrls = contextUrls,
                    webViewFallbackUrl = webViewFallbackUrl,
                    isStickyVideoDetached = false,
                    articleDetailStructureConfig = config,
                    // Snapshot of the text-size setting taken when the article opens.
                    textSizeSettingsEnabledSnapshot = isTextSizeSettingsEnabledUseCase(),
                    blockStates = emptyMap(),
                    stickyPodcastDismissed = stickyPodcastDismissedSeed,
                )
            }
            // Runs after the state update, so contentUrl, isLoading = true and error = null are
            // already set when the result arrives.
            fetchLeaf(contentUrl)
        }
    }

    private suspend fun fetchLeaf(contentUrl: String) {
        // onSuccess and onFailure are chained, so exactly one handler runs for each fetch.
        getArticleLeafUseCase(contentUrl)
            .onSuccess { handleLeafSuccess(it) }
            .onFailure { handleLeafFailure(it) }
    }

    private fun handleRetry() {
        val contentUrl = state.value.contentUrl
        // Unlike initialize, a retry with a blank URL is dropped.
        if (contentUrl.isBlank()) {
            Log.w("ArticleDetailVM", "RetryClicked ignored — blank contentUrl")
            return
        }
        // Loading with a null error is what initialize treats as a load in flight, so a repeated
        // initialize for this URL will not start a second fetch.
        updateState { copy(isLoading = true, error = null) }
        viewModelScope.launch {
            fetchLeaf(contentUrl)
        }
    }
}
