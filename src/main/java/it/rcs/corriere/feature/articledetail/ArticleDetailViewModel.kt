package it.rcs.corriere.feature.articledetail

import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.article.QuestionAnswerSignatureParser
import it.rcs.corriere.core.data.article.usecase.ArticleEntitlementPids
import it.rcs.corriere.core.data.article.usecase.EvaluateArticleAccessUseCase
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.bookmarks.holder.BookmarkedArticleIdsStateHolder
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.data.subscription.holder.LastSubscriptionsHolder
import it.rcs.corriere.core.domain.adv.context.AdvPageViewSession
import it.rcs.corriere.core.domain.adv.context.BannerAdContextStateHolder
import it.rcs.corriere.core.domain.adv.entry.InterstitialEntrySignal
import it.rcs.corriere.core.domain.adv.presence.StickyAdBottomPresenceStateHolder
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.article.usecase.GetArticleDetailStructureUseCase
import it.rcs.corriere.core.domain.article.usecase.GetArticleLeafUseCase
import it.rcs.corriere.core.domain.audio.player.PlaybackStateHolder
import it.rcs.corriere.core.domain.contentreco.usecase.GetContentRecommendationsUseCase
import it.rcs.corriere.core.domain.contentreco.usecase.TrackContentRecoClickUseCase
import it.rcs.corriere.core.domain.featureflags.usecase.IsTextSizeSettingsEnabledUseCase
import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.domain.notifications.model.enabledSignatureIds
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.usecase.GetNotificationTopicsListUseCase
import it.rcs.corriere.core.domain.notifications.usecase.SetSignatureFollowUseCase
import it.rcs.corriere.core.domain.overlay.BlockingPaywallStateHolder
import it.rcs.corriere.core.domain.overlay.BlockingSystemOverlayStateHolder
import it.rcs.corriere.core.domain.readingprogress.model.ReadingProgressEntry
import it.rcs.corriere.core.domain.readingprogress.usecase.UpdateReadingProgressUseCase
import it.rcs.corriere.core.domain.tracking.common.SavedContentContextHolder
import it.rcs.corriere.core.domain.tracking.page.PageViewReturnSignal
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.feature.articledetail.poll.ArticlePollController
import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastAppearanceGate
import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastGateInputs
import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastStateProjection
import it.rcs.corriere.feature.articledetail.stickypodcast.StickyPodcastVisibility
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import android.util.Log
import it.rcs.corriere.core.domain.article.model.ArticleLeaf
import it.rcs.corriere.core.piano.leafprompt.LeafPianoPromptOutcome
import it.rcs.corriere.core.domain.article.model.ArticleAccessDecision
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.adv.context.AdContext
import it.rcs.corriere.core.domain.article.constants.ArticlePageTypeKey
import it.rcs.corriere.core.domain.article.model.ArticleBlock
import it.rcs.corriere.core.domain.article.model.ArticleDetailStructureConfig
import it.rcs.corriere.core.domain.contentreco.RecommendationRequest
import it.rcs.corriere.core.domain.contentreco.RecommendedArticle
import it.rcs.corriere.core.domain.contentreco.excludeArticleIdentities
import it.rcs.corriere.core.domain.piano.model.PianoPageContext
import it.rcs.corriere.core.domain.tracking.url.WebUrlSanitizer
import it.rcs.corriere.feature.articledetail.reco.ArticleContentRecoUiState
import it.rcs.corriere.core.domain.adv.config.AdvPositionMinifier
import it.rcs.corriere.core.domain.article.model.ArticleCardsEntry
import it.rcs.corriere.core.domain.article.model.ArticleDataroomKind
import it.rcs.corriere.core.domain.article.model.OpinionColumn
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.contentreco.RecoPool
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.tracking.content.ContentTypeTaxonomy
import it.rcs.corriere.core.domain.tracking.pagename.PageNameBuilder
import it.rcs.corriere.feature.articledetail.dataroom.ArticleDataroomRelatedUiState
import it.rcs.corriere.feature.articledetail.opinioni.ArticleColumnLatestUiState
import it.rcs.corriere.feature.articledetail.opinioni.listingUrl
import it.rcs.corriere.core.domain.tracking.common.SavedContentTrackingContext
import it.rcs.corriere.core.piano.tracking.PianoSurfaceTracking
import it.rcs.corriere.core.domain.article.model.AudioArticle
import it.rcs.corriere.core.domain.audio.queue.ArticlePodcastPlayOutcome
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.readingprogress.usecase.ReadingProgressCalculator
import it.rcs.corriere.core.domain.tracking.article.ArticleActionTracking
import it.rcs.corriere.feature.articledetail.stickypodcast.AndroidStickyPodcastLogger
import it.rcs.corriere.feature.articledetail.stickypodcast.stickyPodcastCandidate
import it.rcs.corriere.feature.articledetail.stickypodcast.toMiniPlayerData
import it.rcs.corriere.feature.articledetail.stickypodcast.toStickyPodcastProjection
import it.rcs.corriere.feature.articledetail.util.isReadingProgressTrackable
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import it.rcs.corriere.feature.articledetail.util.readingProgressImageUrl
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.drop
import it.rcs.corriere.core.domain.notifications.FirmaMatcher
import it.rcs.corriere.core.domain.notifications.model.TopicItem
import it.rcs.corriere.core.domain.tracking.model.PageViewKind
import it.rcs.corriere.core.domain.tracking.usecase.trackSegui
import it.rcs.corriere.feature.articledetail.blocks.FollowAuthorUiState
import it.rcs.corriere.feature.articledetail.blocks.asResolvedSignatureOrNull
import kotlinx.coroutines.flow.filterIsInstance
import it.rcs.corriere.core.domain.tracking.usecase.trackSeguiTipoNotifica

/**
 * The clock is a constructor parameter that defaults to System::currentTimeMillis, so a fixed time
 * source can be passed in. The screen starts from a default ArticleDetailState().
 */
class ArticleDetailViewModel(
    private val getArticleLeafUseCase: GetArticleLeafUseCase,
    private val evaluateArticleAccessUseCase: EvaluateArticleAccessUseCase,
    private val lastSubscriptionsHolder: LastSubscriptionsHolder,
    private val authStateHolder: AuthStateHolder,
    private val pageContextStateHolder: PageContextStateHolder,
    private val articleLinkResolver: ArticleLinkResolver,
    private val questionAnswerSignatureParser: QuestionAnswerSignatureParser,
    private val getContentRecommendationsUseCase: GetContentRecommendationsUseCase,
    private val trackContentRecoClickUseCase: TrackContentRecoClickUseCase,
    private val bookmarkedArticleIdsStateHolder: BookmarkedArticleIdsStateHolder,
    private val getArticleDetailStructureUseCase: GetArticleDetailStructureUseCase,
    private val isTextSizeSettingsEnabledUseCase: IsTextSizeSettingsEnabledUseCase,
    private val bannerAdContextStateHolder: BannerAdContextStateHolder,
    private val getNotificationTopicsListUseCase: GetNotificationTopicsListUseCase,
    private val notificationPreferencesRepository: NotificationPreferencesRepository,
    private val setSignatureFollowUseCase: SetSignatureFollowUseCase,
    private val trackEvent: TrackEventUseCase,
    private val playbackStateHolder: PlaybackStateHolder,
    private val blockingSystemOverlayStateHolder: BlockingSystemOverlayStateHolder,
    private val blockingPaywallStateHolder: BlockingPaywallStateHolder,
    private val savedContentContextHolder: SavedContentContextHolder,
    private val updateReadingProgressUseCase: UpdateReadingProgressUseCase,
    private val appScope: CoroutineScope,
    private val interstitialEntrySignal: InterstitialEntrySignal,
    private val pageViewReturnSignal: PageViewReturnSignal,
    private val stickyAdBottomPresenceStateHolder: StickyAdBottomPresenceStateHolder,
    private val pollController: ArticlePollController,
    private val currentTimeMillis: () -> Long = System::currentTimeMillis,
) : BaseCorriereViewModel<ArticleDetailState, ArticleDetailEvent, ArticleDetailEffect>(
    ArticleDetailState(),
) {
    private var articlePageViewTracked = false
    private var articleVisibleForLeaf = false
    // Job fields stay null until their job is first launched.
    private var columnLatestJob: Job? = null
    private var contentRecoJob: Job? = null
    private var dataroomRelatedJob: Job? = null
    private var deferredInterstitialEntryProductType: String? = null
    private var followJob: Job? = null
    private var interstitialEntryDeferred = false
    internal var isAdSlotHost = false
    private var lastVisitId: String? = null
    private var leafLoadJob: Job? = null
    private var leafPromptPageViewTracked = false
    private var leftScreenSincePageView = false
    private var pendingFollowIntentExternalId: String? = null
    private var pendingOptimisticFollow: Pair<String, Boolean>? = null
    private var pendingReadingProgressEntry: ReadingProgressEntry? = null
    private var readingProgressCompleted = false
    private var readingProgressWriteJob: Job? = null
    private var readingTextBlocksReached = 0
    private var stickyPodcastDismissedSeed = false
    private var topicsCatalogue: NotificationTopicsList? = null

    // Uses the same clock as the rest of the ViewModel, so replacing currentTimeMillis also
    // changes the timing this session sees.
    private val advPageView = AdvPageViewSession(bannerAdContextStateHolder, currentTimeMillis)
    // AtomicBoolean lets checking and setting this flag happen as one step, even if more than one
    // thread reaches it.
    private val interstitialEntryNotified = AtomicBoolean(false)
    // Starts empty, so no signature counts as followed before the first update arrives.
    internal var followedSignatures: Set<String> = emptySet()
    // Starts false. StateFlow skips a value equal to the current one, so collectors see only real
    // changes.
    internal val pageIsCurrentForReading = MutableStateFlow(false)

    // Publishes the mini-player data into the state when the gate lets the sticky podcast appear.
    internal val stickyPodcastGate = StickyPodcastAppearanceGate(viewModelScope) { data ->
        updateState { copy(stickyPodcast = stickyPodcast.copy(displayed = data)) }
    }
    // -1 is below every non-negative index, so the first body block reached, at index 0, counts as
    // a new maximum.
    private var maxBodyBlockIndexReached = -1
    private var leafManinaType = "generica"

    // Kotlin runs property initializers and init blocks in textual order, so every property above
    // is already set when these observers start. A property declared below this block would still
    // hold its default value here.
    init {
        observeAuthAndSubscriptionForReevaluation()
        observeSubscriberStatus()
        observeBookmarkedArticleIds()
        observeFollowedSignatures()
        observePendingFollowReplay()
        observeAudioPlayback()
        observeBlockingSystemOverlay()
        observePageViewReturn()
        observeStickyPodcast()
        observePolls()
        loadTopicsCatalogue()
        // Refreshes the bookmarked article ids on open when the cached set is stale.
        viewModelScope.launch {
            // launch returns at once, so init does not wait for the refresh. The refresh is
            // cancelled with viewModelScope when the ViewModel is cleared.
            bookmarkedArticleIdsStateHolder.refreshIfStale()
        }
    }

    /**
     * Starts the poll controller, then collects its poll states into the screen state
     * and its login requests into navigation effects, all on `viewModelScope`.
     */
    private fun observePolls() {
        // Start before collecting, so the collectors see the controller's fresh state.
        pollController.start(viewModelScope)
        // State pump: the poll states are copied into ArticleDetailState.
        viewModelScope.launch { pollController.states.collect { states -> updateState { copy(polls = states) } } }
        // Each login request from a poll becomes a navigation effect.
        viewModelScope.launch {
            // Each emission sends its own effect, so repeated login requests are not merged into
            // one.
            pollController.loginRequests.collect {
                sendEffect(ArticleDetailEffect.NavigateToLogin)
            }
        }
    }

    private fun observeAudioPlayback() {
        viewModelScope.launch {
            playbackStateHolder.snapshot.collect { snapshot ->
                updateState {
                    copy(audioPlayback = snapshot)
                }
            }
        }
    }

    private fun observeBlockingSystemOverlay() {
        viewModelScope.launch {
            blockingSystemOverlayStateHolder.isBlockingOverlayVisible.collect { visible ->
                updateState { copy(isBlockingOverlayVisible = visible) }
            }
        }
    }

    private fun loadTopicsCatalogue() {
        viewModelScope.launch {
            getNotificationTopicsListUseCase()
                .onSuccess { catalogue ->
                    topicsCatalogue = catalogue
                    recomputeFollowAuthor()
                }
                .onFailure { Log.w("ArticleDetailVM", "Failed to load notification topics catalogue", it) }
        }
    }

    private fun observeFollowedSignatures() {
        viewModelScope.launch {
            notificationPreferencesRepository.observeState().collect { prefs ->
                followedSignatures = prefs?.enabledSignatureIds().orEmpty()
                // If the server value matches the optimistic toggle, drop the pending snapshot.
                clearOptimisticFollowIfReconciled()
                recomputeFollowAuthor()
            }
        }
    }

    internal fun clearOptimisticFollowIfReconciled() {
        pendingOptimisticFollow?.let { (signature, expected) ->
            if ((signature in followedSignatures) == expected) {
                pendingOptimisticFollow = null
            }
        }
    }

    private fun observeBookmarkedArticleIds() {
        viewModelScope.launch {
            bookmarkedArticleIdsStateHolder.ids.collect { ids ->
                updateState { copy(bookmarkedArticleIds = ids) }
            }
        }
    }

    override fun onEvent(event: ArticleDetailEvent) {
        when (event) {
            is ArticleDetailEvent.Initialize -> {
                applyStickyPodcastVisit(event.visitId, event.isStickyPodcastDismissed)
                initialize(
                    event.contentUrl,
                    event.isStandalone,
                    event.isNestedArticle,
                    event.contextUrls,
                    event.webViewFallbackUrl,
                )
            }
            is ArticleDetailEvent.PageVisibilityChanged -> handlePageVisibilityChanged(event.isCurrentPage)
            is ArticleDetailEvent.AdSlotHostChanged -> handleAdSlotHostChanged(event.isHost)
            ArticleDetailEvent.BackClicked -> handleBackClicked()
            ArticleDetailEvent.RetryClicked -> handleRetry()
            is ArticleDetailEvent.LinkClicked -> handleLinkClicked(event.url)
            is ArticleDetailEvent.LeafPromptOutcomeResolved ->
                handleLeafPromptOutcomeResolved(event.outcome, event.maninaType)
            // Fail-open: sblocco con accesso completo.
            ArticleDetailEvent.WallFailOpened ->
                handleLeafPromptOutcomeResolved(LeafPianoPromptOutcome.FullAccess, "generica")
            ArticleDetailEvent.DismissLeafManina -> handleDismissLeafManina()
            ArticleDetailEvent.SaveClicked -> handleSaveClicked()
            is ArticleDetailEvent.ReadAlsoBookmarkClicked -> handleReadAlsoBookmarkClicked(event.uuid)
            ArticleDetailEvent.ShareClicked -> handleShareClicked()
            ArticleDetailEvent.TextSizeClicked -> handleTextSizeClicked()
            is ArticleDetailEvent.PodcastPlayClicked -> startArticlePodcastPlayback(event.audio, event.origin)
            is ArticleDetailEvent.PodcastPlayHandled -> handlePodcastPlayHandled(event.origin, event.outcome)
            ArticleDetailEvent.SubscribeClicked -> handleSubscribeClicked()
            is ArticleDetailEvent.BodyScrolled -> handleBodyScrolled(event.visible)
            is ArticleDetailEvent.RelatedArticleClicked -> handleLinkClicked(event.url)
            is ArticleDetailEvent.OpinionColumnLatestArticleClicked -> handleRecoArticleClicked(event.article)
            ArticleDetailEvent.OpinionColumnLatestSeeAll -> handleOpinionColumnLatestSeeAll()
            is ArticleDetailEvent.DataroomRelatedArticleClicked -> handleRecoArticleClicked(event.article)
            ArticleDetailEvent.DataroomRelatedSeeAll -> handleDataroomRelatedSeeAll()
            is ArticleDetailEvent.ContentRecoArticleClicked -> handleRecoArticleClicked(event.article)
            is ArticleDetailEvent.ContentRecoBookmarkClicked -> handleContentRecoBookmarkClicked(event.cardId)
            is ArticleDetailEvent.VideoCarouselBookmarkClicked -> handleVideoCarouselBookmarkClicked(event.itemId)
            ArticleDetailEvent.StickyVideoDetachToggled -> handleStickyVideoDetachToggled()
            ArticleDetailEvent.FollowAuthorClicked -> handleFollowAuthorClicked()
            is ArticleDetailEvent.BodyBlockReached -> handleBodyBlockReached(event.maxVisibleBlockIndex)
            ArticleDetailEvent.StickyPodcastPlayClicked -> handleStickyPodcastPlayClicked()
            ArticleDetailEvent.StickyPodcastCloseClicked -> handleStickyPodcastCloseClicked()
            is ArticleDetailEvent.PollEvent -> handlePollEvent(event)
        }
    }

    private fun handlePollEvent(event: ArticleDetailEvent.PollEvent) {
        when (event) {
            is ArticleDetailEvent.PollOptionClicked -> pollController.onOptionClicked(event.pollId, event.optionId)
            is ArticleDetailEvent.PollVoteClicked -> pollController.onVoteClicked(event.pollId)
            is ArticleDetailEvent.PollResultsClicked -> pollController.onResultsClicked(event.pollId)
            is ArticleDetailEvent.PollBackToVoteClicked -> pollController.onBackToVoteClicked(event.pollId)
        }
    }

    /** Avvia i collaboratori per-leaf. */
    private fun startLeafCollaborators(leaf: ArticleLeaf) {
        prefetchContentRecoBoxes(leaf)
        pollController.seed(leaf)
    }

    /**
     * Aggiorna la visibilità della pagina nel pager: quando diventa corrente pubblica il
     * contesto ad, rilascia l'interstitial differito e riemette le page view dopo un'uscita;
     * quando smette di esserlo salva l'avanzamento di lettura.
     */
    private fun handlePageVisibilityChanged(isCurrentPage: Boolean) {
        val wasCurrentPage = pageIsCurrentForReading.value
        pageIsCurrentForReading.value = isCurrentPage

        if (isCurrentPage) {
            publishAdContextIfCurrent()
            releaseDeferredInterstitialEntry()
        }

        publishBlockingPaywallVisibility()

        if (isCurrentPage) {
            val screenSleptSince = leftScreenSincePageView
            if (screenSleptSince) {
                leftScreenSincePageView = false
                // Riarma i flag per permettere la riemissione delle page view.
                articlePageViewTracked = false
                leafPromptPageViewTracked = false
            }
            articleVisibleForLeaf = true
            emitArticlePageViewIfEligible()
            // Se la page view dell'articolo è stata riemessa, riemette anche quella del Leaf Prompt.
            if (screenSleptSince && articlePageViewTracked) {
                emitLeafPromptPageView(state.value.leafPromptOutcome)
            }
        } else if (wasCurrentPage) {
            flushReadingProgressNow()
            // Segna l'uscita solo se la page view dell'articolo era già stata emessa.
            if (articlePageViewTracked) {
                leftScreenSincePageView = true
            }
        }
    }

    /** Apre la page view ADV solo al passaggio da non-host a host dello slot ad. */
    private fun handleAdSlotHostChanged(isHost: Boolean) {
        val wasHost = isAdSlotHost
        isAdSlotHost = isHost
        if (isHost && !wasHost) {
            openAdvPageView("visit")
        }
    }

    /**
     * Collects [PageViewReturnSignal.events] for the ViewModel's lifetime.
     */
    private fun observePageViewReturn() {
        // Collection ends only when viewModelScope is cancelled; each signal becomes a reduce
        // call.
        viewModelScope.launch {
            pageViewReturnSignal.events.collect {
                if (!pageIsCurrentForReading.value) return@collect
                if (isAdSlotHost) {
                    openAdvPageView("return")
                }
                notifyInterstitialReturn()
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
        contextUrls: List<String>?,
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
        leafLoadJob?.cancel()
        leafLoadJob = viewModelScope.launch {
            val config = loadArticleDetailStructureSnapshot()
            // The snapshot read swallows cancellation, so a load replaced meanwhile stops here.
            ensureActive()
            updateState {
                copy(
                    contentUrl = contentUrl,
                    leafPromptOutcome = LeafPianoPromptOutcome.Pending,
                    isLoading = true,
                    error = null,
                    isStandalone = isStandalone,
                    isNestedArticle = isNestedArticle,
                    contextUrls = contextUrls,
                    webViewFallbackUrl = webViewFallbackUrl,
                    isStickyVideoDetached = false,
                    articleDetailStructure = config,
                    // Snapshot of the text-size setting taken when the article opens.
                    isTextSizeSettingsEnabled = isTextSizeSettingsEnabledUseCase(),
                    isStickyPodcastDismissed = stickyPodcastDismissedSeed,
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

    /** Reads the article detail structure, falling back to the default one on any failure. */
    private suspend fun loadArticleDetailStructureSnapshot(): ArticleDetailStructureConfig =
        runCatching { getArticleDetailStructureUseCase() }
            .onFailure { Log.w(TAG, "Failed to read article_detail_structure \u2014 falling back to default", it) }
            .getOrDefault(ArticleDetailStructureConfig.DEFAULT)

    private fun handleLeafSuccess(leaf: ArticleLeaf) {
        val subSection = resolveLeafSubSection(leaf)
        // The tag is null when there is no section or its slug is blank; otherwise it is
        // "sezione_" followed by the slug.
        val sectionTag = leaf.section
            ?.let { ArticlePageTypeKey.slug(it) }
            ?.takeIf { it.isNotBlank() }
            ?.let { "sezione_$it" }
        val pageType = resolveLeafPageType(leaf)
        val subSectionTag = subSection?.let { "sottosezione_$it" }
        val pageContext = PianoPageContext(
            section = sectionTag,
            pageType = pageType,
            subSection = subSectionTag,
            isHomepage = false,
            contentTier = leaf.priceType.pianoTag
        )
        pageContextStateHolder.update(
            pageContext.section,
            pageContext.pageType,
            pageContext.isHomepage,
            pageContext.contentTier,
            pageContext.subSection
        )

        val decision = evaluateArticleAccessUseCase(
            contentPriceType = leaf.priceType,
            subscriptions = lastSubscriptionsHolder.state.value
        )

        // The ad context is stored before it is published, so publishing sees this leaf's values.
        updateState { copy(adContext = buildLeafAdContext(leaf)) }
        publishAdContextIfCurrent()
        // The interstitial entry is signalled only when access is Open.
        if (decision is ArticleAccessDecision.Open) {
            notifyInterstitialEntryOnce(leaf.productType)
        }

        // Only question-and-answer opinion columns carry a parsable signature.
        val parsedQaExtras = when (leaf.opinionColumn?.isQuestionAnswer == true) {
            true -> questionAnswerSignatureParser(leaf.signature)
            false -> null
        }

        // The prompt outcome always starts as Pending for a new leaf, and wall visibility is
        // derived from that.
        val leafPianoPromptOutcome = LeafPianoPromptOutcome.Pending
        updateState {
            copy(
                articleLeaf = leaf,
                isLoading = false,
                error = null,
                accessDecision = decision,
                wallVisible = deriveWallVisible(decision, leafPianoPromptOutcome),
                leafPromptOutcome = leafPianoPromptOutcome,
                questionAnswerSignature = parsedQaExtras,
                pianoSubSection = subSection,
                pianoPageContext = pageContext
            )
        }
        publishBlockingPaywallVisibility()
        emitArticlePageViewIfEligible()
        recomputeFollowAuthor()
        leaf.opinionColumn?.let { fetchColumnLatest(it, leaf) }
        leaf.dataroomKind?.let { fetchDataroomRelated(it, leaf) }
        startLeafCollaborators(leaf)
    }

    /**
     * Signals the interstitial entry at most once. Video leaves never signal; while the page
     * is not the current one the signal is deferred until [releaseDeferredInterstitialEntry].
     */
    private fun notifyInterstitialEntryOnce(productType: String?) {
        // Video leaves return before any deferral, so they never signal, even later.
        if (productType == "video") return
        // While the page is not current, the product type is remembered and the call is retried
        // later by releaseDeferredInterstitialEntry.
        if (!pageIsCurrentForReading.value) {
            interstitialEntryDeferred = true
            deferredInterstitialEntryProductType = productType
            return
        }
        // compareAndSet lets only one caller flip the flag, so the entry is signalled at most once
        // per view model, even if calls race.
        if (interstitialEntryNotified.compareAndSet(false, true)) {
            interstitialEntrySignal.notifyEntry(INTERSTITIAL_ENTRY_SOURCE)
        }
    }

    private fun buildLeafAdContext(leaf: ArticleLeaf): AdContext = AdContext(
        leaf.pageAdUnit?.takeIf { it.isNotBlank() },
        "article",
        advPageView.correlator,
        advPageView.pageViewId,
        resolveAdContentUrl(leaf)
    )

    private fun resolveAdContentUrl(leaf: ArticleLeaf) = WebUrlSanitizer.clean(leaf.shareUrl)

    private fun releaseDeferredInterstitialEntry() {
        if (!interstitialEntryDeferred) return
        // The flag is cleared before retrying, so if the page is still not current the retry sets
        // it again and the entry stays deferred.
        interstitialEntryDeferred = false
        notifyInterstitialEntryOnce(deferredInterstitialEntryProductType)
    }

    /** Marks every distinct content-reco box as loading and fetches them, replacing any previous fetch. */
    private fun prefetchContentRecoBoxes(leaf: ArticleLeaf) {
        val boxes = leaf.blocks
            .filterIsInstance<ArticleBlock.ContentReco>()
            .distinctBy { it.moduleId }
        // With no content-reco boxes, any earlier fetch and its box states are left untouched.
        if (boxes.isEmpty()) return
        // The previous fetch is cancelled so a stale result cannot overwrite the states of the new
        // boxes.
        contentRecoJob?.cancel()
        updateState {
            // This replaces the whole map, dropping states left over from a previous leaf.
            copy(contentRecoStates = boxes.associate { it.moduleId to ArticleContentRecoUiState.Loading })
        }
        contentRecoJob = viewModelScope.launch {
            val pageUrl = contentRecoPageUrl(leaf)
            // The page's own URL is passed as the only neighbor, so the current article is never
            // recommended.
            val neighbors = listOf(pageUrl)
            val excludedUrls = mutableSetOf<String>()
            // Boxes are fetched one after another so each box can exclude URLs already shown by
            // earlier boxes. For example, if box one gets A, B and C, box two can never show them.
            for (box in boxes) {
                val recommendations = fetchContentRecoBox(box, pageUrl, neighbors, excludedUrls)
                excludedUrls += recommendations.map { it.url }
            }
        }
    }

    /**
     * Falls back to contentUrl when shareUrl is null or blank.
     */
    internal fun contentRecoPageUrl(leaf: ArticleLeaf): String =
        leaf.shareUrl?.takeIf { it.isNotBlank() } ?: leaf.contentUrl

    /**
     * Fetches one content-reco box, keeping at most three articles that are neither
     * [neighbors] nor [excludedUrls]. A failure shows the box as loaded and empty.
     */
    internal suspend fun fetchContentRecoBox(
        box: ArticleBlock.ContentReco,
        pageUrl: String,
        neighbors: List<String>,
        excludedUrls: Set<String>
    ): List<RecommendedArticle> {
        val request = RecommendationRequest(box.pool, pageUrl, neighbors, "foglia_reco")
        var recommendations = emptyList<RecommendedArticle>()
        getContentRecommendationsUseCase(request)
            .onSuccess { articles ->
                recommendations = articles
                    .excludeArticleIdentities(neighbors.toSet(), excludedUrls)
                    .take(3)
                updateContentRecoState(box.moduleId, ArticleContentRecoUiState.Loaded(recommendations))
            }
            .onFailure { error ->
                Log.w(TAG, "ContentReco fetch failed for moduleId=${box.moduleId}", error)
                updateContentRecoState(box.moduleId, ArticleContentRecoUiState.Loaded(emptyList()))
            }
        // After a failure this is still empty, so a failed box adds nothing to the exclusions for
        // later boxes.
        return recommendations
    }

    private fun updateContentRecoState(moduleId: String, state: ArticleContentRecoUiState) {
        // Only this module's entry is replaced; the other boxes keep their state.
        updateState { copy(contentRecoStates = contentRecoStates + (moduleId to state)) }
    }

    private fun handleRecoArticleClicked(article: RecommendedArticle) {
        // Click tracking runs in its own coroutine, so navigation does not wait for it.
        viewModelScope.launch { trackContentRecoClickUseCase(article.clickUrl) }
        handleLinkClicked(article.url)
    }

    private fun handleContentRecoBookmarkClicked(cardId: String) {
        // Blank ids are dropped so no save sheet opens without an article.
        if (cardId.isBlank()) {
            Log.d(TAG, "ContentRecoBookmarkClicked ignored \u2014 blank cardId")
            return
        }
        dispatchSaveSheetForArticle(cardId)
    }

    private fun handleVideoCarouselBookmarkClicked(itemId: String) {
        if (itemId.isBlank()) {
            Log.d(TAG, "VideoCarouselBookmarkClicked ignored \u2014 blank itemId")
            return
        }
        dispatchSaveSheetForArticle(itemId)
    }

    companion object {
        private const val TAG = "ArticleDetailVM"
        private const val INTERSTITIAL_ENTRY_SOURCE = "article"
    }

    private fun resolveArticlePageName(leaf: ArticleLeaf): String {
        // A non-blank shareUrl wins over contentUrl. If no path page name can be built, the title
        // and then "COR/articolo" are used instead.
        val urlForPageName = leaf.shareUrl?.takeIf { it.isNotBlank() } ?: leaf.contentUrl
        val pathPageName = PageNameBuilder.build(urlForPageName)
        return pathPageName?.takeIf { it.isNotBlank() }
            ?: leaf.title?.takeIf { it.isNotBlank() }
            ?: "COR/articolo"
    }

    private fun resolveLeafSubSection(leaf: ArticleLeaf): String? {
        // A missing or blank section yields null without looking at the URL.
        val section = leaf.section?.takeIf { it.isNotBlank() } ?: return null
        val urlForExtraction = leaf.shareUrl?.takeIf { it.isNotBlank() } ?: leaf.contentUrl
        return PageNameBuilder.firstIntermediatePathSegment(
            urlForExtraction,
            section,
        )
    }

    private fun resolveLeafPageType(leaf: ArticleLeaf): String? {
        // Every non-video leaf reports "t_articolo" whatever its type. A video with a null or
        // blank type yields null.
        if (leaf.productType != "video") return "t_articolo"
        return leaf.type?.takeIf { it.isNotBlank() }?.let { "t_$it" }
    }

    /**
     * Builds the tracking extras for the article detail page, using the
     * `cor.*` and `adv.*` keys.
     */
    private fun buildArticlePageExtras(
        leaf: ArticleLeaf,
        wallVisible: Boolean,
    ): Map<String, String> = buildMap {
        normalizeContentTitle(leaf)?.let { put("cor.title", it) }
        put("cor.content_type", ContentTypeTaxonomy.forArticleLeaf(leaf.type))
        leaf.type?.takeIf { it.isNotBlank() }?.let { put("cor.pagetype", it.lowercase()) }
        putAll(articlePremiumExtras(leaf, wallVisible))
        normalizeSignature(leaf.signature)?.let { put("cor.signature", it) }
        leaf.datePublished?.let { put("cor.pubblication_date", it.toString()) }
        leaf.section?.takeIf { it.isNotBlank() }?.let { put("cor.content_category", it) }
        // The content id and page type are lowercased. Blank values leave their keys out.
        leaf.uuid?.takeIf { it.isNotBlank() }?.let { put("cor.content_id", it.lowercase()) }

        // The URL is sanitized before it is added to the extras.
        WebUrlSanitizer.clean(leaf.shareUrl ?: leaf.contentUrl)?.let { put("cor.web_url", it) }

        putAll(articleAdvExtras(leaf))
    }

    private fun articlePremiumExtras(
        leaf: ArticleLeaf,
        wallVisible: Boolean,
    ): Map<String, String> = buildMap {
        put("cor.premium_content", if (leaf.priceType == PriceType.PREMIUM) "si" else "no")
        put("cor.premium_wall", if (wallVisible) "si" else "no")
        // This key uses "true"/"false", while the two premium keys use "si"/"no".
        put("cor.contains_podcast", if (leaf.audio != null) "true" else "false")
    }

    private fun articleAdvExtras(leaf: ArticleLeaf): Map<String, String> = buildMap {
        leaf.pageAdUnit?.takeIf { it.isNotBlank() }?.let { put("adv.adunit", it) }
        // A blank minified list, such as one from a leaf with no ad slots, leaves adv.listpos out.
        articleListPos(leaf).takeIf { it.isNotBlank() }?.let { put("adv.listpos", it) }
    }

    private fun normalizeContentTitle(leaf: ArticleLeaf): String? =
        leaf.title?.takeIf { it.isNotBlank() }

    /**
     * Lowercasing first lets "Di " or "DI " match the "di " prefix. Only a leading prefix is
     * removed.
     */
    private fun normalizeSignature(signature: String?): String? =
        signature
            ?.takeIf { it.isNotBlank() }
            ?.lowercase()
            ?.removePrefix(prefix = "di ")

    private fun articleListPos(leaf: ArticleLeaf): String {
        // Body ad slots come before card-entry ad slots, in order. Slots without a suffixAdUnit
        // are skipped.
        val adSlots = buildList {
            leaf.blocks.filterIsInstance<ArticleBlock.AdSlot>().forEach {
                it.suffixAdUnit?.let(::add)
            }
            (leaf.cardsEntries.orEmpty()).filterIsInstance<ArticleCardsEntry.Ad>().forEach {
                it.adSlot.suffixAdUnit?.let(::add)
            }
        }
        return AdvPositionMinifier.minifyList(adSlots)
    }

    /**
     * Loads the latest pieces for [column] from the content recommendations,
     * cancelling any load still in flight.
     */
    private fun fetchColumnLatest(column: OpinionColumn, leaf: ArticleLeaf) {
        // Cancelling the previous job first stops an older load from finishing later and
        // overwriting the state for the current column.
        columnLatestJob?.cancel()
        // Loading is set before the launch, so the UI leaves any earlier Loaded or Error state
        // immediately.
        updateState { copy(columnLatestState = ArticleColumnLatestUiState.Loading) }
        columnLatestJob = viewModelScope.launch {
            // The request depends only on the leaf's URL. The column appears only in the failure
            // log.
            val request = RecommendationRequest(
                RecoPool.POOL2,
                contentRecoPageUrl(leaf),
                emptyList(),
            )
            getContentRecommendationsUseCase(request)
                .onSuccess { articles ->
                    updateState {
                        copy(columnLatestState = ArticleColumnLatestUiState.Loaded(articles))
                    }
                }
                .onFailure { cause ->
                    Log.w(TAG, "ColumnLatest fetch failed for column=$column", cause)
                    updateState { copy(columnLatestState = ArticleColumnLatestUiState.Error) }
                }
        }
    }

    /**
     * Column-latest "see all" opens the column listing in the internal web view.
     */
    private fun handleOpinionColumnLatestSeeAll() {
        // The column is read from the current state at the time of the tap. Nothing is sent when
        // the leaf has no opinion column.
        val column = state.value.articleLeaf?.opinionColumn
        if (column == null) {
            Log.d(TAG, "OpinionColumnLatestSeeAll ignored — no opinion column")
            return
        }
        val listingUrl = column.listingUrl()
        viewModelScope.launch {
            sendEffect(
                ArticleDetailEffect.NavigateFromArticle(
                    ArticleNavigationTarget.InternalWebView(listingUrl),
                ),
            )
        }
    }

    /**
     * Loads the related column for a dataroom leaf from the content
     * recommendations, cancelling any load still in flight.
     */
    private fun fetchDataroomRelated(kind: ArticleDataroomKind, leaf: ArticleLeaf) {
        // As with the column fetch, an older load is cancelled so it cannot overwrite a newer
        // result.
        dataroomRelatedJob?.cancel()
        updateState { copy(dataroomRelatedState = ArticleDataroomRelatedUiState.Loading) }
        dataroomRelatedJob = viewModelScope.launch {
            // This request is built the same way as the column-latest request. The kind only
            // labels the failure log.
            val request = RecommendationRequest(
                RecoPool.POOL2,
                contentRecoPageUrl(leaf),
                emptyList(),
            )
            getContentRecommendationsUseCase(request)
                .onSuccess { articles ->
                    updateState {
                        copy(dataroomRelatedState = ArticleDataroomRelatedUiState.Loaded(articles))
                    }
                }
                .onFailure { cause ->
                    Log.w(TAG, "DataroomRelated fetch failed for kind=$kind", cause)
                    updateState { copy(dataroomRelatedState = ArticleDataroomRelatedUiState.Error) }
                }
        }
    }

    /**
     * The Dataroom Related "See all" button opens the lessons landing page
     * in the internal WebView. Only acts when the current leaf is a
     * Serie/Lezione.
     */
    private fun handleDataroomRelatedSeeAll() {
        // A null leaf counts as not a series lesson, so taps before the leaf loads are ignored.
        val isSeriesLesson = state.value.articleLeaf?.dataroomKind is ArticleDataroomKind.SeriesLesson
        if (!isSeriesLesson) {
            Log.d("ArticleDetailVM", "DataroomRelatedSeeAll ignored — leaf is not a Serie/Lezione")
            return
        }
        viewModelScope.launch {
            sendEffect(
                ArticleDetailEffect.NavigateFromArticle(
                    ArticleNavigationTarget.InternalWebView("https://www.newspaper.example/le-lezioni/"),
                ),
            )
        }
    }

    /**
     * Called when the article leaf could not be fetched.
     *
     * When [ArticleDetailState.webViewFallbackUrl] is set, navigates into the
     * managed WebView with that URL.
     *
     * Otherwise sets [ArticleDetailError.LeafFetchFailed] as an inline error
     * state so the user sees a visible error rather than an empty screen.
     */
    private fun handleLeafFailure(cause: Throwable) {
        Log.w("ArticleDetailVM", "Failed to fetch article leaf", cause)
        val fallbackUrl = state.value.webViewFallbackUrl
        // A null, empty or whitespace-only URL takes the inline error path instead.
        if (!fallbackUrl.isNullOrBlank()) {
            Log.w("ArticleDetailVM", "Leaf fetch failed — falling back to managed WebView")
            // Loading is cleared on both paths, so the spinner never outlives the failure.
            updateState { it.copy(isLoading = false) }
            viewModelScope.launch {
                sendEffect(
                    ArticleDetailEffect.NavigateFromArticle(
                        target = ArticleNavigationTarget.InternalWebView(
                            url = fallbackUrl,
                        ),
                    ),
                )
            }
        } else {
            updateState {
                it.copy(
                    error = ArticleDetailError.LeafFetchFailed,
                    isLoading = false,
                )
            }
        }
    }

    private fun handleBackClicked() {
        // The close event is tracked before navigating, and only when the leaf prompt outcome is
        // the wall.
        trackWallCloseIfWall()
        // A standalone article has no screen behind it, so back opens main instead of popping.
        val effect = if (state.value.isStandalone) {
            ArticleDetailEffect.NavigateToMain
        } else {
            ArticleDetailEffect.NavigateBack
        }
        viewModelScope.launch { sendEffect(effect) }
    }

    /**
     * Fires the wall close tracker when the current leaf prompt outcome is
     * the Piano wall.
     */
    private fun trackWallCloseIfWall() {
        if (state.value.leafPromptOutcome != LeafPianoPromptOutcome.Wall) return
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = PianoSurfaceTracking.closeAction("wall"),
                params = mapOf(
                    "cor.subsection" to "wall",
                    PianoSurfaceTracking.buttonKey("wall") to "close",
                ),
            ),
        )
    }

    private fun handleLinkClicked(url: String) {
        // The link is resolved against the current contentUrl. A null result means the tap is
        // dropped.
        val target = articleLinkResolver(
            url = url,
            currentArticleUrl = state.value.contentUrl,
        )
        if (target == null) {
            Log.w("ArticleDetailVM", "LinkClicked dropped — resolver returned null for url=$url")
            return
        }
        viewModelScope.launch { sendLinkClickEffect(target) }
    }

    private fun handleSaveClicked() {
        // Swallow taps while wall is visible
        if (state.value.wallVisible) {
            Log.d("ArticleDetailVM", "SaveClicked ignored — wall is visible")
            return
        }
        val leaf = state.value.articleLeaf
        if (leaf == null) {
            Log.d("ArticleDetailVM", "SaveClicked ignored — leaf not yet fetched")
            return
        }
        // Prefer the leaf uuid; fall back to its content URL.
        val articleId = leaf.uuid?.takeIf { it.isNotBlank() } ?: leaf.contentUrl
        val context = SavedContentTrackingContext(
            title = leaf.title?.takeIf { it.isNotBlank() },
            contentType = leaf.type?.takeIf { it.isNotBlank() },
            webUrl = WebUrlSanitizer.clean(leaf.shareUrl ?: leaf.contentUrl),
            section = leaf.section?.takeIf { it.isNotBlank() },
        )
        dispatchSaveSheetForArticle(articleId, context)
    }

    /**
     * Routes a tap on the bookmark CTA of a "Leggi anche" card or
     * an inline card to the shared save sheet, passing the card's
     * own title and sanitized URL via [SavedContentTrackingContext].
     */
    private fun handleReadAlsoBookmarkClicked(uuid: String) {
        // Swallow taps while wall is visible
        if (state.value.wallVisible) {
            Log.d("ArticleDetailVM", "ReadAlsoBookmarkClicked ignored — wall is visible")
            return
        }
        if (uuid.isBlank()) {
            Log.d("ArticleDetailVM", "ReadAlsoBookmarkClicked ignored — blank uuid")
            return
        }

        // The clicked card's own title + URL: read from either a
        // ReadAlso block or an inline card, whichever holds this uuid.
        // Both stay null when no card matches (e.g. the leaf hasn't loaded).
        val cardMetadata = resolveRelatedContentByUuid(uuid)
        val context = SavedContentTrackingContext(
            title = cardMetadata.first?.takeIf { it.isNotBlank() },
            webUrl = cardMetadata.second?.let(WebUrlSanitizer::clean),
        )

        // The card's uuid, not the current leaf's, is the saved article id.
        dispatchSaveSheetForArticle(uuid, context)
    }

    /**
     * Walks the current leaf's blocks looking for a
     * [ArticleBlock.ReadAlso] item or an [ArticleBlock.InlineCard] whose
     * `uuid` matches [uuid]. Returns a `Pair(title, url)`
     * with `null`s when no match is found (e.g. the leaf is not yet
     * loaded).
     */
    private fun resolveRelatedContentByUuid(uuid: String): Pair<String?, String?> {
        // A leaf that has not loaded yet gives an empty block list, so both searches miss and the
        // result is a pair of nulls.
        val blocks = state.value.articleLeaf?.blocks.orEmpty()
        val relatedItem = blocks
            .filterIsInstance<ArticleBlock.ReadAlso>()
            .firstNotNullOfOrNull { readAlso -> readAlso.items.firstOrNull { it.uuid == uuid } }
        // ReadAlso items are searched first, so when a ReadAlso item and an inline card share a
        // uuid, the ReadAlso title and URL win.
        if (relatedItem != null) return relatedItem.title to relatedItem.url

        val inlineCard = blocks
            .filterIsInstance<ArticleBlock.InlineCard>()
            .firstOrNull { it.uuid == uuid }
        if (inlineCard != null) return inlineCard.title to inlineCard.url

        return null to null
    }

    private fun dispatchSaveSheetForArticle(
        articleId: String,
        context: SavedContentTrackingContext = SavedContentTrackingContext.EMPTY,
    ) {
        // The context is recorded synchronously, before the effect is launched, so it is already
        // stored under articleId when OpenSaveSheet is delivered.
        savedContentContextHolder.record(articleId, context)
        viewModelScope.launch {
            sendEffect(ArticleDetailEffect.OpenSaveSheet(articleId = articleId))
        }
    }

    /**
     * Routes a tap on the chrome's text-size CTA to the
     * [ArticleDetailEffect.OpenTextSizeSettings] effect. Ignored while
     * the text size settings feature flag is off or the Piano paywall
     * is visible.
     */
    private fun handleTextSizeClicked() {
        // The feature flag is checked before the wall, so a disabled flag always wins.
        if (!state.value.isTextSizeSettingsEnabled) {
            Log.d("ArticleDetailVM", "TextSizeClicked ignored — text size settings disabled by feature flag")
            return
        }
        if (state.value.wallVisible) {
            Log.d("ArticleDetailVM", "TextSizeClicked ignored — wall is visible")
            return
        }
        viewModelScope.launch {
            sendEffect(ArticleDetailEffect.OpenTextSizeSettings)
        }
    }

    private fun handleShareClicked() {
        // A share tap while the wall covers the article is ignored, tracking included.
        if (state.value.wallVisible) {
            Log.d("ArticleDetailVM", "ShareClicked ignored — wall is visible")
            return
        }
        val leaf =
            state.value.articleLeaf
                ?: run {
                    Log.d("ArticleDetailVM", "ShareClicked ignored — leaf not yet fetched")
                    return
                }
        val url =
            leaf.shareUrl?.takeUnless { it.isBlank() }
                ?: run {
                    Log.d("ArticleDetailVM", "ShareClicked ignored — shareUrl is blank")
                    return
                }
        val title = leaf.title.orEmpty()

        // Track the share click, then open the share sheet.
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = ArticleActionTracking.condividiAction(),
                params =
                    buildMap {
                        put("action.name", "condividi")
                        // A blank title is left out of tracking, but the share effect still
                        // receives it, possibly as an empty string.
                        if (title.isNotBlank()) put("cor.title", title)
                        // Only a non-null, non-blank sanitized URL is tracked. The share intent
                        // below still receives the raw url.
                        WebUrlSanitizer.clean(url)?.takeUnless { it.isBlank() }?.let { put("cor.web_url", it) }
                    },
            ),
        )

        viewModelScope.launch {
            sendEffect(ArticleDetailEffect.OpenShareIntent(shareUrl = url, title = title))
        }
    }

    /** Handles the outcome of a podcast tap reported by the player.
     *
     *  - [ArticleAudioPlayOrigin.DATE_ROW] / [ArticleAudioPlayOrigin.PODCAST_BLOCK]
     *    that actually started (STARTED/NOT_PLAYABLE) → "ascolta" listen click.
     *  - [ArticleAudioPlayOrigin.STICKY_PODCAST] (STARTED/NOT_PLAYABLE): no listen click.
     *  - [ArticlePodcastPlayOutcome.TOGGLED] / [ArticlePodcastPlayOutcome.IGNORED]:
     *    nothing is tracked. */
    private fun handlePodcastPlayHandled(
        origin: ArticleAudioPlayOrigin,
        outcome: ArticlePodcastPlayOutcome,
    ) {
        when (outcome) {
            ArticlePodcastPlayOutcome.STARTED,
            ArticlePodcastPlayOutcome.NOT_PLAYABLE,
            -> when (origin) {
                ArticleAudioPlayOrigin.DATE_ROW,
                ArticleAudioPlayOrigin.PODCAST_BLOCK,
                -> trackArticleListenClick()

                ArticleAudioPlayOrigin.STICKY_PODCAST -> {
                    Log.d("ArticleDetailVM", "Sticky podcast play handled — no listen click")
                }
            }
            ArticlePodcastPlayOutcome.TOGGLED,
            ArticlePodcastPlayOutcome.IGNORED,
            -> {
                Log.d("ArticleDetailVM", "Podcast tap $outcome from $origin — no listen click")
            }
        }
    }

    /** Shared tail of the podcast entry points. Builds the AudioArticle the player
     *  consumes and emits [ArticleDetailEffect.PlayAudio] with the caller's
     *  [origin]. The click analytics are owned by [handlePodcastPlayHandled]. */
    private fun startArticlePodcastPlayback(
        audio: AudioArticle,
        origin: ArticleAudioPlayOrigin,
    ) {
        // Fill in the date and web URL from the loaded leaf (share URL, else content URL).
        val leaf = state.value.articleLeaf
        // With no leaf loaded, date and webUrl both become null, replacing any values already in
        // audio.
        val anonymous =
            audio.copy(
                publicationDate = leaf?.datePublishedRaw,
                webUrl = leaf?.shareUrl ?: leaf?.contentUrl,
            )
        viewModelScope.launch {
            sendEffect(ArticleDetailEffect.PlayAudio(audio = anonymous, origin = origin))
        }
    }

    // ─── Sticky podcast bar ──────────────────────────────────────────────────────

    /** Watches the sticky podcast projection, the sticky ad bottom presence and whether
     *  the page is current, and publishes the sticky bar state. */
    private fun observeStickyPodcast() {
        viewModelScope.launch {
            combine(
                state.map { it.toStickyPodcastProjection() }.distinctUntilChanged(),
                stickyAdBottomPresenceStateHolder.isPresent,
                pageIsCurrentForReading,
            ) { projection, isAdPresent, isCurrent ->
                Triple(projection, isAdPresent, isCurrent)
            }.distinctUntilChanged()
                .collect { (projection, isAdPresent, isCurrent) ->
                    handleStickyPodcastVisibility(projection, isAdPresent, isCurrent)
                }
        }
    }

    private fun handleStickyPodcastVisibility(
        projection: StickyPodcastStateProjection,
        isAdPresent: Boolean,
        isCurrent: Boolean,
    ) {
        val visibility = projection.resolveVisibility()
        updateState {
            copy(stickyPodcast = stickyPodcast.copy(candidateVisible = visibility is StickyPodcastVisibility.Visible))
        }
        stickyPodcastGate.update(
            StickyPodcastGateInputs(
                visibility = visibility,
                isCurrentPage = isCurrent,
                wallVisible = projection.wallVisible,
                bandOccupied = isAdPresent,
                maninaActive = projection.maninaActive,
            ),
        )
    }

    private fun handleStickyPodcastPlayClicked() {
        // Once the bar is dismissed, later taps neither log nor start playback again.
        if (state.value.isStickyPodcastDismissed) return
        val candidate = currentStickyPodcastCandidate()
        if (candidate == null) {
            Log.w("ArticleDetailVM", "StickyPodcastPlayClicked ignored — no sticky podcast candidate")
            return
        }
        // The candidate is captured before dismissal. The bar is marked dismissed before PlayAudio
        // is emitted.
        dismissStickyPodcast(outcome = "play_tapped", candidate = candidate)
        startArticlePodcastPlayback(audio = candidate, origin = ArticleAudioPlayOrigin.STICKY_PODCAST)
    }

    /** X on the sticky bar: dismisses it and logs the close. */
    private fun handleStickyPodcastCloseClicked() {
        // Once the bar is dismissed, a second close does not log again.
        if (state.value.isStickyPodcastDismissed) return
        dismissStickyPodcast(
            outcome = "close_tapped",
            candidate = currentStickyPodcastCandidate(),
        )
    }

    /** The episode the sticky bar is rendering, derived from the loaded leaf of the projection. */
    private fun currentStickyPodcastCandidate(): AudioArticle? {
        val loaded = state.value.toStickyPodcastProjection().loadedLeaf
        return loaded?.stickyPodcastCandidate()
    }

    private fun dismissStickyPodcast(
        outcome: String,
        candidate: AudioArticle?,
    ) {
        AndroidStickyPodcastLogger.log(
            "$outcome episodeId=${candidate?.toMiniPlayerData()?.id.orEmpty()}",
        )
        updateState { it.copy(isStickyPodcastDismissed = true) }
    }

    /** Applies the dismissal seed of a visit. Same-visit navigation keeps the current
     *  dismissal; a new visit resets it so the bar can reappear. */
    private fun applyStickyPodcastVisit(
        visitId: String?,
        dismissedInVisit: Boolean,
    ) {
        stickyPodcastDismissedSeed = dismissedInVisit
        // A null visitId never changes lastVisitId and never counts as a new visit. So navigation
        // that reports no id keeps the current dismissal unless dismissedInVisit is true.
        val visitChanged = visitId != null && visitId != lastVisitId
        if (visitId != null) lastVisitId = visitId
        val current = state.value.isStickyPodcastDismissed
        // The seed wins first, then a visit change, then the current value. For example, with
        // lastVisitId "a", a call with ("b", false) clears the dismissal, ("b", false) again keeps
        // it, and (null, true) sets it.
        val target = if (dismissedInVisit) true else if (visitChanged) false else current
        if (target != current) updateState { it.copy(isStickyPodcastDismissed = target) }
    }

    // ─── Audio (listen tap) ──────────────────────────────────────────────────────

    private fun trackArticleListenClick() {
        val leaf = state.value.articleLeaf
        trackEvent(
            TrackingEvent.TrackingAction.Custom(
                name = ArticleActionTracking.ascoltaAction(),
                params =
                    buildMap {
                        put("action.name", "ascolta")
                        leaf?.title?.takeUnless { it.isBlank() }?.let { put("cor.title", it) }
                        // The listen click reads shareUrl only, with no contentUrl fallback.
                        // Without a leaf it tracks just the action name.
                        WebUrlSanitizer.clean(leaf?.shareUrl)?.takeUnless { it.isBlank() }?.let { put("cor.web_url", it) }
                    },
            ),
        )
    }

    // ─── Subscribe ───────────────────────────────────────────────────────────────

    private fun handleSubscribeClicked() {
        // With no leaf or no price type, navigation proceeds with an empty tag.
        val tag = state.value.articleLeaf?.priceType?.pianoTag.orEmpty()
        viewModelScope.launch {
            sendEffect(ArticleDetailEffect.NavigateToVetrina(tag))
        }
    }

    // ─── Logo visibility ─────────────────────────────────────────────────────────

    private fun handleBodyScrolled(visible: Boolean) {
        // The state is updated only on a change, so repeated scroll callbacks with the same
        // visibility emit nothing.
        if (state.value.isLogoVisible != visible) {
            updateState { it.copy(isLogoVisible = visible) }
        }
    }

    // ─── Reading progress ────────────────────────────────────────────────────────

    /**
     * Body list reached [blockIndex]. Recomputes the visited text blocks and, when
     * strictly more are visited, either schedules a partial progress upsert or, with
     * all text blocks visited, completes the reading progress. See
     * [ReadingProgressCalculator].
     */
    private fun handleBodyBlockReached(blockIndex: Int) {
        val leaf = state.value.articleLeaf ?: return
        if (!isReadingProgressGateOpen(leaf, blockIndex)) return
        val textBlocks = ReadingProgressCalculator.textBlockIndices(leaf.blocks)
        if (textBlocks.isEmpty()) return
        // High-water mark of the furthest body block reached, recorded only once the
        // gate passes (not completed, trackable, no wall, page current, authenticated).
        maxBodyBlockIndexReached = blockIndex
        val reached = ReadingProgressCalculator.textBlocksReached(textBlocks, blockIndex)
        // Progress only moves forward. A newer, higher block that adds no text block raises the
        // mark but neither schedules nor completes anything.
        if (reached <= readingTextBlocksReached) return
        readingTextBlocksReached = reached

        // Completion replaces the partial upsert for the final step, so a fully read article never
        // gets a last partial write.
        if (ReadingProgressCalculator.isCompleted(reached, textBlocks.size)) {
            completeReadingProgress(leaf)
            return
        }

        scheduleReadingProgressUpsert(leaf, reached, textBlocks.size)
    }

    /** Progress counts only for a new furthest block of a trackable, unwalled article
     *  on the current page, for an authenticated user, until completed. */
    private fun isReadingProgressGateOpen(
        leaf: ArticleLeaf,
        blockIndex: Int,
    ): Boolean =
        !readingProgressCompleted &&
            blockIndex > maxBodyBlockIndexReached &&
            isReadingProgressTrackable(leaf) &&
            !state.value.wallVisible &&
            pageIsCurrentForReading.value &&
            authStateHolder.authState.value is AuthState.Authenticated

    /**
     * Marks the reading progress as completed, drops any in-flight debounced write and
     * calls [UpdateReadingProgressUseCase.complete] on [appScope] so the call outlives
     * this ViewModel.
     */
    private fun completeReadingProgress(leaf: ArticleLeaf) {
        readingProgressCompleted = true
        // Cancelling here keeps a pending debounced upsert from writing after completion.
        readingProgressWriteJob?.cancel()
        readingProgressWriteJob = null
        // Clearing the entry also stops a later flushReadingProgressNow from writing the stale
        // progress.
        pendingReadingProgressEntry = null
        val articleId = readingProgressArticleId(leaf)
        appScope.launch {
            runCatching { updateReadingProgressUseCase.complete(articleId) }
                .onFailure { error -> Log.w("ArticleDetailVM", "Failed to complete reading progress", error) }
        }
    }

    // Debounced write: the latest entry is persisted one second after the last call.
    private fun scheduleReadingProgressUpsert(leaf: ArticleLeaf, reachedPx: Int, totalPx: Int) {
        // The entry is built now, so lastReadAtMillis and readUrl record the scroll moment, not
        // the write moment.
        pendingReadingProgressEntry = buildReadingProgressEntry(leaf, reachedPx, totalPx)
        // Each call restarts the one-second window. With calls at 0, 400 and 900 ms, one write
        // happens at about 1900 ms, carrying the 900 ms entry.
        readingProgressWriteJob?.cancel()
        readingProgressWriteJob = viewModelScope.launch {
            delay(1000L)
            flushPendingReadingProgress()
        }
    }

    private suspend fun flushPendingReadingProgress() {
        val entry = pendingReadingProgressEntry ?: return
        // The slot is cleared before the suspending upsert. An entry scheduled while the write
        // runs stays pending for the next flush.
        pendingReadingProgressEntry = null
        runCatching { updateReadingProgressUseCase.upsert(entry) }
            .onFailure { error -> Log.w("ArticleDetailVM", "Failed to persist reading progress", error) }
    }

    private fun flushReadingProgressNow() {
        // The debounce job is cancelled first so the same entry is not written twice, once now and
        // once after the delay.
        readingProgressWriteJob?.cancel()
        readingProgressWriteJob = null
        // If nothing is pending, no coroutine is launched.
        if (pendingReadingProgressEntry == null) return
        // On appScope, as onCleared's write, so closing the page doesn't cancel it.
        appScope.launch { flushPendingReadingProgress() }
    }

    private fun buildReadingProgressEntry(
        leaf: ArticleLeaf,
        reachedPx: Int,
        totalPx: Int,
    ): ReadingProgressEntry =
        ReadingProgressEntry(
            articleId = readingProgressArticleId(leaf),
            contentUrl = leaf.contentUrl,
            webViewFallbackUrl = state.value.webViewFallbackUrl,
            title = leaf.title.orEmpty(),
            imageUrl = readingProgressImageUrl(leaf),
            totalTextBlocks = totalPx,
            maxTextBlockReached = reachedPx,
            lastOpenedAt = currentTimeMillis.invoke(),
        )

    /**
     * Row key for the reading progress: the leaf's non-blank UUID, otherwise its content URL.
     */
    private fun readingProgressArticleId(leaf: ArticleLeaf): String =
        leaf.uuid?.takeIf { it.isNotBlank() } ?: leaf.contentUrl

    /**
     * Listens for auth and subscription changes. One emission is dropped so the listeners
     * ignore the current snapshot and react to changes only.
     */
    private fun observeAuthAndSubscriptionForReevaluation() {
        viewModelScope.launch {
            authStateHolder.authState.drop(1).collect {
                reevaluateAccessIfLeafReady()
            }
        }
        viewModelScope.launch {
            lastSubscriptionsHolder.state.drop(1).collect {
                reevaluateAccessIfLeafReady()
            }
        }
    }

    /**
     * Re-runs access evaluation for a loaded [ArticleLeaf] with the latest subscription
     * snapshot and only updates state when the decision changes. `Open` maps to full access,
     * `CheckPianoWithTag` to a pending Piano outcome.
     */
    internal fun reevaluateAccessIfLeafReady() {
        // No leaf is loaded yet, so auth or subscription changes before loading have no effect.
        val leaf = state.value.articleLeaf ?: return
        val refreshed = evaluateArticleAccessUseCase(
            leaf.priceType,
            lastSubscriptionsHolder.state.value,
        )
        // If the decision is unchanged, this returns before the state update, the paywall publish
        // and the interstitial notification.
        if (refreshed == state.value.accessDecision) return
        val outcome = when (refreshed) {
            is ArticleAccessDecision.Open -> LeafPianoPromptOutcome.FullAccess
            is ArticleAccessDecision.CheckPianoWithTag -> LeafPianoPromptOutcome.Pending
        }
        updateState {
            copy(
                accessDecision = refreshed,
                wallVisible = deriveWallVisible(refreshed, outcome),
                leafPromptOutcome = outcome,
            )
        }
        publishBlockingPaywallVisibility()
        // Access turned open on re-evaluation: notify the interstitial entry.
        if (refreshed is ArticleAccessDecision.Open) notifyInterstitialEntryOnce(leaf.productType)
        emitArticlePageViewIfEligible()
    }

    private fun handleLeafPromptOutcomeResolved(outcome: LeafPianoPromptOutcome, maninaType: String?) {
        // A resolved prompt outcome is applied only while the decision is still CheckPianoWithTag.
        // If re-evaluation has already opened access, the outcome is ignored.
        val deferredDecision = state.value.accessDecision as? ArticleAccessDecision.CheckPianoWithTag ?: return
        leafManinaType = maninaType ?: "generica"
        updateState {
            copy(
                wallVisible = deriveWallVisible(deferredDecision, outcome),
                leafPromptOutcome = outcome,
            )
        }
        publishBlockingPaywallVisibility()
        // Only Manina and FullAccess notify the interstitial entry. Other outcomes leave it
        // untouched.
        if (outcome == LeafPianoPromptOutcome.Manina || outcome == LeafPianoPromptOutcome.FullAccess) {
            notifyInterstitialEntryOnce(state.value.articleLeaf?.productType)
        }
        emitArticlePageViewIfEligible()
        emitLeafPromptPageView(outcome)
    }

    /**
     * Emits the `wall`/`manina` OVERLAY page-view once when the leaf prompt is shown.
     * Nothing is emitted for `FullAccess` or `Pending`.
     */
    private fun emitLeafPromptPageView(outcome: LeafPianoPromptOutcome) {
        when (outcome) {
            LeafPianoPromptOutcome.FullAccess,
            LeafPianoPromptOutcome.Pending,
                -> Unit
            LeafPianoPromptOutcome.Wall,
            LeafPianoPromptOutcome.Manina,
                -> {
                // The flag is set only after a successful track. With articleLeaf still null
                // nothing is sent, so a later call can still emit the page-view.
                if (leafPromptPageViewTracked) Unit else state.value.articleLeaf?.let { articleLeaf ->
                    val (name, type) = if (outcome == LeafPianoPromptOutcome.Wall) {
                        PianoSurfaceTracking.pageName("wall") to PageViewKind.OVERLAY
                    } else {
                        PianoSurfaceTracking.maninaPageName(leafManinaType) to PageViewKind.OVERLAY
                    }
                    trackEvent(
                        TrackingEvent.TrackingPage(
                            pageName = name,
                            kind = type,
                            extras = if (outcome == LeafPianoPromptOutcome.Wall) {
                                buildMap<String, String> {
                                    put("cor.pagetype", "wall")
                                    put("cor.subsection", "wall")
                                    // shareUrl is preferred over contentUrl. cor.web_url is added
                                    // only when the cleaned URL is non-blank, otherwise the key is
                                    // omitted.
                                    WebUrlSanitizer
                                        .clean(articleLeaf.shareUrl ?: articleLeaf.contentUrl)
                                        ?.takeIf { clean -> clean.isNotBlank() }
                                        ?.let { clean -> put("cor.web_url", clean) }
                                }
                            } else {
                                mapOf(
                                    "cor.subsection" to "manina",
                                    "cor.tipo_manina" to leafManinaType,
                                )
                            },
                        ),
                    )
                    leafPromptPageViewTracked = true
                }
            }
        }
    }

    private fun handleDismissLeafManina() {
        // Dismiss applies only while the Manina prompt is shown. A repeat dismiss leaves the state
        // untouched.
        if (state.value.leafPromptOutcome != LeafPianoPromptOutcome.Manina || state.value.leafManinaDismissed) {
            return
        }
        updateState { s -> s.copy(leafManinaDismissed = true) }
    }

    /** Single place that derives `wallVisible` from the leaf access decision. */
    private fun deriveWallVisible(
        accessDecision: ArticleAccessDecision,
        leafPromptOutcome: LeafPianoPromptOutcome,
    ): Boolean {
        // Wall is visible only for CheckPianoWithTag with Pending or Wall. Pending shows the wall
        // before the prompt outcome arrives. FullAccess and Manina hide it.
        if (accessDecision !is ArticleAccessDecision.CheckPianoWithTag) return false
        if (leafPromptOutcome != LeafPianoPromptOutcome.Pending &&
            leafPromptOutcome != LeafPianoPromptOutcome.Wall
        ) {
            return false
        }
        return true
    }

    private fun publishBlockingPaywallVisibility() {
        // Without a non-blank contentUrl nothing is published, because the holder is keyed by URL.
        val contentUrl = state.value.contentUrl.takeIf { it.isNotBlank() } ?: return
        blockingPaywallStateHolder.setPaywallVisible(
            ownerKey = contentUrl,
            visible = state.value.wallVisible && pageIsCurrentForReading.value,
        )
    }

    // region Subscriber gate

    /**
     * Collects [LastSubscriptionsHolder.state]'s `isSubscriber` into [ArticleDetailState.isSubscriber].
     */
    private fun observeSubscriberStatus() {
        viewModelScope.launch {
            // Collection runs for the whole viewModelScope lifetime. Each holder emission
            // overwrites isSubscriber.
            lastSubscriptionsHolder.state.collect { state ->
                updateState { it.copy(isSubscriber = state != null && ArticleEntitlementPids.isEntitledForArticles(state)) }
            }
        }
    }

    // endregion

    // region "Segui autore" CTA

    /**
     * Re-resolves the pill from current `(followedSignatures, articleLeaf, topicsCatalogue)`;
     * the result is pushed into [ArticleDetailState.followAuthor] only on value change.
     */
    private fun recomputeFollowAuthor() {
        // Skip mid-flight: an optimistic `InProgress` is showing while a toggle is running.
        if (state.value.followAuthor is FollowAuthorUiState.InProgress) return
        val next = resolveFollowAuthorState()
        // The state is written only when the value differs, which avoids redundant state updates.
        if (state.value.followAuthor != next) {
            updateState { it.copy(followAuthor = next) }
        }
    }

    /**
     * Builds the pill from the resolved signature: blank image and description become `null`,
     * `isFollowing` comes from `followedSignatures` with the optimistic `pendingOptimisticFollow`
     * memo applied for the matching `externalId`.
     */
    private fun resolveFollowAuthorState(): FollowAuthorUiState {
        val resolved = resolveSignature() ?: return FollowAuthorUiState.Hidden
        // A memo for another externalId is ignored. Membership in followedSignatures decides
        // instead.
        val memo = pendingOptimisticFollow?.takeIf { it.first == resolved.externalId }?.second
        // `?:` falls back only on null, so a `false` memo still wins. With memo ("a", false) and
        // followedSignatures = {"a"}, "a" resolves as not following.
        val isFollowing = memo ?: (resolved.externalId in followedSignatures)
        return followStateFor(
            externalId = resolved.externalId,
            name = resolved.name,
            imageUrl = resolved.externalImage?.takeIf { it.isNotBlank() },
            description = resolved.description?.takeIf { it.isNotBlank() },
            following = isFollowing,
        )
    }

    /**
     * Resolves the article signature into a catalogue [TopicItem]. Returns null when
     * `articleLeaf` or `topicsCatalogue` aren't loaded.
     */
    private fun resolveSignature(): TopicItem? {
        // When leaf or catalogue is missing, the result is null and the pill stays Hidden.
        val leaf = state.value.articleLeaf ?: return null
        val catalogue = topicsCatalogue ?: return null
        return FirmaMatcher.resolve(leaf.authorExternalId, leaf.signature, catalogue)
    }

    /**
     * Click handler for the "Segui autore" CTA.
     *
     * Anonymous users get [ArticleDetailEffect.NavigateToLogin] and the external ID is stored in
     * [pendingFollowIntentExternalId] for replay after login (see [observePendingFollowReplay]).
     * Otherwise any in-flight [followJob] is cancelled, the pill switches to `InProgress` and
     * the toggle is written; its outcome is handed to `applyFollowOutcome`.
     */
    private fun handleFollowAuthorClicked() {
        // When no resolved signature is shown, the tap is ignored, including the login gate.
        val current = state.value.followAuthor.asResolvedSignatureOrNull() ?: return

        // Auth-gate: anonymous → emit NavigateToLogin + memo the pending follow; replayed by [observePendingFollowReplay].
        if (authStateHolder.authState.value !is AuthState.Authenticated) {
            // Only the most recent anonymous tap is remembered; an earlier one is overwritten.
            pendingFollowIntentExternalId = current.externalId
            // sendEffect is called from a coroutine, so the effect is sent from viewModelScope.
            viewModelScope.launch {
                sendEffect(ArticleDetailEffect.NavigateToLogin)
            }
            return
        }

        // Capture intent decision before the optimistic update rewrites the pill.
        val isFollowing = current is FollowAuthorUiState.Following
        val willFollow = !isFollowing

        // Only the follow direction is tracked; unfollow emits nothing.
        if (!isFollowing) {
            trackEvent.trackSegui("firma", current.name)
        }

        // Cancel any in-flight job.
        followJob?.cancel()

        // Optimistic InProgress while the write is in flight.
        updateState {
            // While the pill is InProgress, recomputeFollowAuthor returns early. Catalogue or
            // followed-set updates cannot overwrite it until a non-InProgress state is set.
            it.copy(followAuthor = FollowAuthorUiState.InProgress)
        }

        followJob = viewModelScope.launch {
            // `current` is the pill from before the InProgress update, so the outcome handler sees
            // the pre-tap state.
            val outcome = setSignatureFollowUseCase(current.externalId, willFollow)
            applyFollowOutcome(outcome, current, willFollow)
        }
    }

    /**
     * Replays the pending follow each time the user becomes authenticated, ignoring the auth
     * state current at subscription time.
     */
    private fun observePendingFollowReplay() {
        viewModelScope.launch {
            // drop(1) has to sit before filterIsInstance. Otherwise a user who is already
            // authenticated would trigger a replay on subscription. distinctUntilChanged only
            // collapses consecutive equal Authenticated values.
            authStateHolder.authState
                .drop(1)
                .filterIsInstance<AuthState.Authenticated>()
                .distinctUntilChanged()
                .collect {
                    replayPendingFollowIfAny()
                }
        }
    }

    /**
     * Replays the memoized [pendingFollowIntentExternalId] click exactly once, then clears the
     * memo. No-op when no pending follow exists, when the resolved signature no longer matches,
     * or when it targets a signature the user already follows (would toggle it back to
     * unfollowed).
     */
    private fun replayPendingFollowIfAny() {
        val pendingExternalId = pendingFollowIntentExternalId ?: return
        // The memo is cleared before anything else, so every path below consumes it exactly once.
        // If handleFollowAuthorClicked finds the user anonymous again, it stores a fresh memo.
        pendingFollowIntentExternalId = null

        val resolved = state.value.followAuthor.asResolvedSignatureOrNull()
        // A pending intent for a different or unresolved signature is dropped, not kept for later.
        if (resolved != null && resolved.externalId == pendingExternalId) {
            if (resolved is FollowAuthorUiState.Following) {
                Log.d("ArticleDetailVM", "Pending follow replay skipped — signature already followed")
                return
            }
            Log.d("ArticleDetailVM", "Replaying pending follow after login for externalId=$pendingExternalId")
            handleFollowAuthorClicked()
            return
        }
        Log.d("ArticleDetailVM", "Pending follow replay skipped — resolved signature no longer matches")
    }

    // endregion

    /**
     * Only Applied keeps the toggled value; every other outcome restores the untoggled resolved
     * state.
     */
    private suspend fun applyFollowOutcome(
        outcome: SetSignatureFollowUseCase.Outcome,
        resolved: FollowAuthorUiState.Resolved,
        willFollow: Boolean,
    ) {
        when (outcome) {
            SetSignatureFollowUseCase.Outcome.Applied -> {
                trackEvent.trackSeguiTipoNotifica(
                    tipo = "firma",
                    label = resolved.name,
                    enabled = willFollow,
                )
                // Remembered until a rollback resets it to null.
                pendingOptimisticFollow = resolved.externalId to willFollow
                updateState { it.copy(followAuthor = resolved.toggled(willFollow)) }
                val messageRes = if (willFollow) {
                    R.string.article_detail_follow_author_confirmation
                } else {
                    R.string.article_detail_unfollow_author_confirmation
                }
                sendEffect(
                    ArticleDetailEffect.ShowFollowConfirmation(
                        messageResId = messageRes,
                        authorName = resolved.name,
                    ),
                )
            }
            // Same rollback as the other denials, plus an effect that sends the user to
            // notification settings.
            SetSignatureFollowUseCase.Outcome.DeniedNeedsSettings -> {
                rollbackFollow(resolved)
                sendEffect(ArticleDetailEffect.OpenNotificationSettings)
            }
            // Rollback with no effect, so the user sees no message.
            SetSignatureFollowUseCase.Outcome.DeniedAfterPrompt,
            SetSignatureFollowUseCase.Outcome.Error,
            -> rollbackFollow(resolved)
        }
    }

    /**
     * resolved is the state before the toggle, so this undoes the optimistic change.
     */
    private fun rollbackFollow(resolved: FollowAuthorUiState.Resolved) {
        pendingOptimisticFollow = null
        updateState { it.copy(followAuthor = resolved) }
    }

    override fun onCleared() {
        // Cleared before launching so the entry is written at most once.
        pendingReadingProgressEntry?.let { entry ->
            // App scope, so the upsert can finish after this view model is gone.
            pendingReadingProgressEntry = null
            appScope.launch {
                // A failed write is logged and dropped, never rethrown into the app scope.
                runCatching {
                    updateReadingProgressUseCase.upsert(entry)
                }.onFailure { error ->
                    Log.w("ArticleDetailVM", "Failed to flush reading progress on clear", error)
                }
            }
        }
        val contentUrl = state.value.contentUrl
        // A blank URL is skipped; otherwise the paywall for this content is marked hidden once the
        // screen is gone.
        if (contentUrl.isNotBlank()) {
            blockingPaywallStateHolder.setPaywallVisible(contentUrl, false)
        }
        // Called last, after state has been read.
        super.onCleared()
    }

    /**
     * Maps the boolean onto the matching FollowAuthorUiState subtype with the same author fields.
     */
    private fun followStateFor(
        externalId: String,
        name: String,
        imageUrl: String?,
        description: String?,
        following: Boolean,
    ): FollowAuthorUiState =
        if (following) {
            FollowAuthorUiState.Following(externalId, name, imageUrl, description)
        } else {
            FollowAuthorUiState.NotFollowing(externalId, name, imageUrl, description)
        }
}
