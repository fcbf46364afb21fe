/*
 * Holds the home feed screen's state and turns its lifecycle and tap events into state updates and
 * one-shot navigation effects. Content reaches the state by two paths: a one-shot fetch that fills
 * the entries and then starts a continuous observation of the feed for the url, whose Success and
 * Error emissions update the same entries, ad context and page-view bookkeeping. Several mutable
 * flags, namely pendingPageView, pendingUserRefreshBump, skipNextAdvPageView and the refresh
 * page-view latch, are shared between the event handlers and these feed callbacks, so the order in
 * which they are set and consumed decides which page views and interstitial signals fire. Entries
 * are kept raw in lastRawEntries and re-hydrated with recommendations whenever bookmarks or
 * recommendation results change. Initialize must arrive before refresh or activation can do their
 * full work, because those paths need a url in the state.
 */
package it.rcs.corriere.feature.home.hp

import it.rcs.corriere.core.domain.auth.model.AuthState
import android.util.Log
import androidx.annotation.StringRes
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.common.lifecycle.AppLifecycleStateHolder
import it.rcs.corriere.core.data.bookmarks.holder.BookmarkedArticleIdsStateHolder
import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer
import it.rcs.corriere.core.data.readingprogress.holder.ContinueReadingDismissStateHolder
import it.rcs.corriere.core.domain.adv.context.AdvPageViewSession
import it.rcs.corriere.core.domain.adv.context.BannerAdContextStateHolder
import it.rcs.corriere.core.domain.adv.entry.InterstitialEntrySignal
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.contentreco.usecase.GetContentRecommendationsUseCase
import it.rcs.corriere.core.domain.contentreco.usecase.TrackContentRecoClickUseCase
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem
import it.rcs.corriere.core.domain.feed.VideoMetadata
import it.rcs.corriere.core.domain.feed.exception.FeedException
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.FeedItemAction
import it.rcs.corriere.core.domain.feed.model.FeedPage
import it.rcs.corriere.core.domain.feed.state.FeedState
import it.rcs.corriere.core.domain.feed.usecase.ArticleNavigationTargetResolver
import it.rcs.corriere.core.domain.feed.usecase.ObserveFeedUseCase
import it.rcs.corriere.core.domain.feed.usecase.RefreshFeedUseCase
import it.rcs.corriere.core.domain.feed.usecase.RefreshIfStaleUseCase
import it.rcs.corriere.core.domain.feed.usecase.VideoDurationParser
import it.rcs.corriere.core.domain.readingprogress.usecase.ObserveContinueReadingUseCase
import it.rcs.corriere.core.domain.readingprogress.usecase.PruneExpiredReadingProgressUseCase
import it.rcs.corriere.core.domain.tracking.common.SavedContentContextHolder
import it.rcs.corriere.core.domain.tracking.common.SavedContentTrackingContext
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.page.PageViewReturnSignal
import it.rcs.corriere.core.domain.tracking.usecase.trackContinueReadingClick
import it.rcs.corriere.core.domain.tracking.usecase.trackContinueReadingClose
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.userlocal.usecase.MaybeRefreshUserLocalUseCase
import it.rcs.corriere.feature.home.R
import it.rcs.corriere.feature.home.util.AdvPageViewTrigger
import it.rcs.corriere.feature.home.util.ContentRecoHydrator
import it.rcs.corriere.feature.home.util.ContinueReadingBoxInputs
import it.rcs.corriere.feature.home.util.FeedNavigationLogger
import it.rcs.corriere.feature.home.util.FeedRefreshPageViewLatch
import it.rcs.corriere.feature.home.util.advPageListPos
import it.rcs.corriere.feature.home.util.advPageViewExtras
import it.rcs.corriere.feature.home.util.contextRequiresPlayback
import it.rcs.corriere.feature.home.util.dailymotionVideoIdOrNull
import it.rcs.corriere.feature.home.util.dropContinueReadingMarker
import it.rcs.corriere.feature.home.util.editorialDurationLabelOrNull
import it.rcs.corriere.feature.home.util.findAudioArticle
import it.rcs.corriere.feature.home.util.findFeedItem
import it.rcs.corriere.feature.home.util.isContinueReadingBoxVisible
import it.rcs.corriere.feature.home.util.isDailyMotionPlayable
import it.rcs.corriere.feature.home.util.mediaTypeIsLive
import it.rcs.corriere.feature.home.util.nativeContextUrlsFor
import it.rcs.corriere.feature.home.util.publishIfActive
import it.rcs.corriere.feature.home.util.resolveBreakingNewsTarget
import it.rcs.corriere.feature.home.util.resolveOpinionsVignetteTarget
import it.rcs.corriere.feature.home.util.resolveRelatedTap
import it.rcs.corriere.feature.home.util.resolveSectionCarouselTarget
import it.rcs.corriere.feature.home.util.resolveSectionHeaderTarget
import it.rcs.corriere.feature.home.util.startLogged
import it.rcs.corriere.feature.home.util.toAdContext
import it.rcs.corriere.feature.home.util.toSavedContentTrackingContext
import it.rcs.corriere.feature.home.util.videoMetadataOrNull
import it.rcs.corriere.feature.home.util.videoTrackingSectionOrNull
import it.rcs.corriere.feature.home.util.videoTrackingTitleOrNull
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Log tag shared by every Log call in this file.
 */
private const val TAG = "HomeFeedViewModel"

/**
 * ViewModel for the home-feed surface.
 *
 * Observes the feed for the initialized url, drives the initial fetch, user refreshes and
 * staleness checks, emits the homepage page view, publishes the ad context and maps taps to
 * navigation effects. Domain exceptions are translated into typed [HardError] cases.
 */
@Suppress("LongParameterList", "TooManyFunctions")
class HomeFeedViewModel(
    private val observeFeed: ObserveFeedUseCase,
    private val refreshFeed: RefreshFeedUseCase,
    private val refreshIfStale: RefreshIfStaleUseCase,
    private val appLifecycleStateHolder: AppLifecycleStateHolder,
    private val bookmarkedArticleIdsStateHolder: BookmarkedArticleIdsStateHolder,
    private val maybeRefreshUserLocal: MaybeRefreshUserLocalUseCase,
    private val articleNavigationTargetResolver: ArticleNavigationTargetResolver,
    private val articleLinkResolver: ArticleLinkResolver,
    private val bannerAdContextStateHolder: BannerAdContextStateHolder,
    private val trackEvent: TrackEventUseCase,
    private val getContentRecommendations: GetContentRecommendationsUseCase,
    private val trackContentRecoClick: TrackContentRecoClickUseCase,
    private val savedContentContextHolder: SavedContentContextHolder,
    private val observeContinueReading: ObserveContinueReadingUseCase,
    private val pruneExpiredReadingProgress: PruneExpiredReadingProgressUseCase,
    private val continueReadingDismissStateHolder: ContinueReadingDismissStateHolder,
    private val getCurrentAuthState: GetCurrentAuthStateUseCase,
    private val interstitialEntrySignal: InterstitialEntrySignal,
    private val pageViewReturnSignal: PageViewReturnSignal,
    advNowMillis: () -> Long = { System.currentTimeMillis() },
) : BaseCorriereViewModel<HomeFeedState, HomeFeedEvent, HomeFeedEffect>(HomeFeedState()) {

    // Collector of observeFeed for the current url; startObservingFeed cancels it before replacing
    // it, so only one url is observed at a time.
    private var observeJob: Job? = null
    // Set once and never cleared, so observeForeground starts the lifecycle collector at most once
    // per view model, even across url changes.
    private var foregroundJob: Job? = null
    // Together with staleRefreshUrl, lets checkAndRefreshIfStale drop a second check for the same
    // url while the first is still running.
    private var staleRefreshJob: Job? = null
    private var staleRefreshUrl: String? = null
    // True when the screen became active during the initial load; the page view is then emitted
    // later by releasePendingPageView, or dropped on deactivation or a url change.
    private var pendingPageView: Boolean = false
    // Ad unit and list position of the last page seen by publishAdContext; both are null until a
    // page arrives and are reused by every later page view and ad-context publish.
    private var currentAdUnit: String? = null
    private var currentListPos: String? = null

    // Feed entries with the continue-reading marker removed and before recommendation hydration;
    // recomputeEntries rebuilds state.entries from this list, so bookmark or recommendation
    // changes need no refetch.
    private var lastRawEntries: List<FeedEntry> = emptyList()
    private var bookmarkedIdsJob: Job? = null
    private var continueReadingJob: Job? = null
    // Latest combined inputs of the continue-reading box, kept so the visibility can be recomputed
    // when the enabled flag changes without waiting for a new emission.
    internal var continueReadingBoxInputs: ContinueReadingBoxInputs = ContinueReadingBoxInputs()
    // Fetching is always allowed, and any change in recommendation results re-hydrates the stored
    // raw entries through recomputeEntries.
    private val recoHydrator = ContentRecoHydrator(
        getContentRecommendations = getContentRecommendations,
        trackContentRecoClick = trackContentRecoClick,
        scope = viewModelScope,
        isFetchAllowed = { true },
        onResultsChanged = ::recomputeEntries,
    )
    // Ad page session whose clock comes from advNowMillis, so the time source can be replaced; it
    // is restarted by startAdvPageView and read when the ad context is built.
    private val advPageView = AdvPageViewSession(bannerAdContextStateHolder, advNowMillis)

    // Becomes true the first time content is shown; notifyInterstitialReturn does nothing until
    // then.
    private val interstitialEntryNotified = AtomicBoolean(false)
    // Armed by pull-to-refresh and retry, reset by home reselection, failures, cache fallbacks and
    // deactivation, and consumed on the next Success emission to decide whether a refresh page
    // view fires.
    private val refreshPageViewLatch = FeedRefreshPageViewLatch()
    // Set when the screen is deactivated by a configuration change; the next activation consumes
    // it and skips starting a new ad page view.
    private var skipNextAdvPageView: Boolean = false

    // True only after OnRefresh; the next Success emission reads and clears it, while errors,
    // refresh failures and cache fallbacks clear it without an interstitial signal.
    private var pendingUserRefreshBump: Boolean = false

    // Runs before any Initialize event: each bookmark id emission re-hydrates the current raw
    // entries, and the continue-reading box and page-view return signals are observed from
    // construction.
    init {
        bookmarkedIdsJob = viewModelScope.launch {
            bookmarkedArticleIdsStateHolder.ids.collect { recomputeEntries() }
        }
        viewModelScope.launch {
            bookmarkedArticleIdsStateHolder.refreshIfStale()
        }
        observeContinueReadingBox()
        observePageViewReturn()
    }

    // Each return signal becomes a return interstitial notification, which is ignored until the
    // first entry has been signalled.
    private fun observePageViewReturn() {
        viewModelScope.launch {
            pageViewReturnSignal.events.collect { notifyInterstitialReturn() }
        }
    }

    // Cancelling the previous job keeps a second call from collecting twice. combine produces
    // nothing until each of the three flows has emitted at least once, and the user counts as
    // logged in only when the auth state is AuthState.Authenticated.
    private fun observeContinueReadingBox() {
        continueReadingJob?.cancel()
        continueReadingJob = viewModelScope.launch {
            combine(
                observeContinueReading(CONTINUE_READING_BOX_LIMIT),
                continueReadingDismissStateHolder.dismissed,
                getCurrentAuthState(),
            ) { items, dismissed, loggedIn ->
                ContinueReadingBoxInputs(items = items, isLoggedIn = loggedIn is AuthState.Authenticated, isDismissed = dismissed)
            }
                .collect { inputs ->
                    continueReadingBoxInputs = inputs
                    recomputeContinueReadingBoxVisibility()
                }
        }
    }

    // The enabled flag in the state acts as a gate: when it is false the box is hidden whatever
    // the inputs say, but the items are still copied into the state, so a tap on a
    // continue-reading row can still find its item.
    internal fun recomputeContinueReadingBoxVisibility() {
        val inputs = continueReadingBoxInputs
        val gate = state.value.boxContinueReadingEnabled
        updateState {
            copy(
                continueReadingItems = inputs.items,
                isContinueReadingBoxVisible = gate &&
                    isContinueReadingBoxVisible(
                        isLoggedIn = inputs.isLoggedIn,
                        hasItems = inputs.items.isNotEmpty(),
                        isDismissed = inputs.isDismissed,
                    ),
            )
        }
    }

    // Each event maps to exactly one handler. The three refresh-like events differ only in the
    // flags they pass to onRefresh and in what they do first.
    override fun onEvent(event: HomeFeedEvent) {
        when (event) {
            is HomeFeedEvent.Initialize -> initialize(
                event.url,
                event.itemsAudioPillsEnabled,
                event.boxContinueReadingEnabled,
            )
            is HomeFeedEvent.OnActiveChanged -> handleActiveChanged(event.isActive, event.isConfigurationChange)
            // Pull-to-refresh is the only caller that bumps the interstitial; it also arms the
            // refresh page view.
            HomeFeedEvent.OnRefresh -> onRefresh(
                bumpInterstitial = true,
                armPageView = true,
            )
            is HomeFeedEvent.OnHomeReselected -> onHomeReselected(event.emitPageView)
            // Retry puts the screen back into the initial-loading state before refreshing.
            HomeFeedEvent.OnRetry -> onRetry()
            is HomeFeedEvent.OnEntryClicked -> onEntryClicked(event.entryId)
            is HomeFeedEvent.OnPhotoClicked -> onPhotoClicked(event.entryId)
            is HomeFeedEvent.OnAudioClicked -> playAudio(event.entryId)
            is HomeFeedEvent.OnBookmarkClicked -> openSaveSheet(event.entryId)
            is HomeFeedEvent.OnRelatedClicked -> handleRelatedClicked(event.parentEntryId, event.relatedId)
            is HomeFeedEvent.OnTitleLinkClicked -> handleTitleLinkClicked(event.url)
            is HomeFeedEvent.OnUrlClicked -> handleUrlClicked(event.url)
            is HomeFeedEvent.OnHtmlEmbedLinkClicked -> handleHtmlEmbedLinkClicked(event.url)
            is HomeFeedEvent.OnHotTopicClicked -> handleHotTopicClicked(event.action, event.label)
            is HomeFeedEvent.OnAdImpression -> logPlaceholder(
                eventName = "OnAdImpression",
                payload = event.entryId,
            )
            is HomeFeedEvent.OnContinueReadingItemClicked -> onContinueReadingItemClicked(event.itemId)
            is HomeFeedEvent.OnContinueReadingBookmarkClicked -> openSaveSheet(event.itemId)
            // These two events carry no payload and only emit a navigation effect or update the
            // dismiss state.
            HomeFeedEvent.OnContinueReadingHistoryClicked -> onContinueReadingHistoryClicked()
            HomeFeedEvent.OnContinueReadingDismissed -> onContinueReadingDismissed()
        }
    }

    // The tap navigates straight to a Native target built from the row's contentUrl, without going
    // through the feed's navigation resolver.
    private fun onContinueReadingItemClicked(itemId: String) {
        // Looks the item up in the latest emitted state.
        val entry = state.value.continueReadingItems.firstOrNull { it.articleId == itemId }
        if (entry == null) {
            Log.w(
                TAG,
                "OnContinueReadingItemClicked itemId=$itemId -- not in list, ignoring tap",
            )
            return
        }
        // The click is tracked synchronously, before the navigation effect is sent from the
        // coroutine.
        trackEvent.trackContinueReadingClick()
        viewModelScope.launch {
            sendEffect(
                HomeFeedEffect.NavigateFromFeed(
                    target = ArticleNavigationTarget.Native(entry.contentUrl),
                ),
            )
        }
    }

    private fun onContinueReadingDismissed() {
        // Dismiss only marks the box as dismissed in the local state holder.
        trackEvent.trackContinueReadingClose()
        continueReadingDismissStateHolder.markDismissed()
    }

    // Unlike item taps and dismissal, opening the history emits no tracking event.
    private fun onContinueReadingHistoryClicked() {
        viewModelScope.launch { sendEffect(HomeFeedEffect.NavigateToContinueReadingHistory) }
    }

    @Suppress("LongMethod")
    private fun initialize(url: String, itemsAudioPillsEnabled: Boolean, boxContinueReadingEnabled: Boolean) {
        val current = state.value
        if (current.url == url && current.entries.isNotEmpty()) {
            // Re-entry on the same url with content already loaded: only update the flags and
            // run a staleness check.
            updateState {
                copy(
                    itemsAudioPillsEnabled = itemsAudioPillsEnabled,
                    boxContinueReadingEnabled = boxContinueReadingEnabled,
                )
            }
            // The early return starts no new fetch or observation; the existing observeJob keeps
            // feeding the state.
            checkAndRefreshIfStale(url)
            return
        }

        // A null current url means this is the first initialization, which is not treated as a url
        // change.
        val urlChanged = current.url != null && current.url != url
        if (urlChanged) {
            recoHydrator.reset()
            // The url changed: drop the page view still pending for the previous url.
            pendingPageView = false
        }
        updateState {
            if (urlChanged) {
                // A new url starts from a fresh state.
                HomeFeedState(
                    url = url,
                    isInitialLoading = true,
                    itemsAudioPillsEnabled = itemsAudioPillsEnabled,
                    boxContinueReadingEnabled = boxContinueReadingEnabled,
                )
            } else {
                copy(
                    url = url,
                    // Show the loading indicator only when no content is cached.
                    isInitialLoading = entries.isEmpty(),
                    itemsAudioPillsEnabled = itemsAudioPillsEnabled,
                    boxContinueReadingEnabled = boxContinueReadingEnabled,
                )
            }
        }
        // Applies the new boxContinueReadingEnabled flag to inputs that were already collected.
        recomputeContinueReadingBoxVisibility()
        triggerInitialFetch(url)
        // Does nothing after the first call, because foregroundJob is already set.
        observeForeground()
    }

    private fun startObservingFeed(url: String) {
        // Cancelling first keeps emissions for a previous url out of the state.
        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            observeFeed(url).collect { onFeedStateEmitted(it) }
        }
    }

    // Idle shows loading only while there are no entries, and Loading is ignored because the
    // refreshing indicator is driven by onRefresh. On Success the order matters: the ad context is
    // captured first so page views use the new ad unit, then the first-entry interstitial fires,
    // then the deferred and refresh page views are released, and only then do the entries change.
    private fun onFeedStateEmitted(feedState: FeedState) {
        when (feedState) {
            FeedState.Idle -> updateState {
                copy(isInitialLoading = entries.isEmpty())
            }
            FeedState.Loading -> Unit
            is FeedState.Error -> handleObservedError(feedState)
            is FeedState.Success -> {
                publishAdContext(feedState.page)
                // Consume the user-refresh flag before any page view is released.
                val userInitiatedRefresh = pendingUserRefreshBump
                pendingUserRefreshBump = false

                notifyInterstitialEntryOnce()
                // releasePendingPageView reports whether the deferred entry page view just fired,
                // and that result goes to the latch so it can weigh it when deciding on the
                // refresh page view.
                releaseRefreshPageView(releasePendingPageView())
                lastRawEntries = feedState.page.entries.dropContinueReadingMarker()
                updateState {
                    copy(
                        isInitialLoading = false,
                        entries = recoHydrator.hydrate(lastRawEntries),
                        hardError = null,
                        staleness = feedState.staleness,
                    )
                }
                // The hydrator is told about the new entries only after the state holds them.
                recoHydrator.onFeedEntries(lastRawEntries)

                // The user-refresh interstitial is signalled only after the refreshed entries are
                // in the state.
                if (userInitiatedRefresh) {
                    notifyInterstitialUserRefresh()
                }
            }
        }
    }

    // A fallback page is shown like content, with a snackbar instead of a hard error; that path
    // neither clears hardError nor updates staleness. Without a fallback the hard error is set and
    // the previous entries stay. Both paths release any deferred page view and reset the latch, so
    // an error never produces a refresh page view.
    private fun handleObservedError(error: FeedState.Error) {
        pendingUserRefreshBump = false
        val fallback = error.fallback
        if (fallback != null) {
            publishAdContext(fallback)
            releasePendingPageView()
            refreshPageViewLatch.reset()
            lastRawEntries = fallback.entries.dropContinueReadingMarker()
            updateState {
                copy(
                    isInitialLoading = false,
                    entries = recoHydrator.hydrate(lastRawEntries),
                )
            }
            recoHydrator.onFeedEntries(lastRawEntries)
            viewModelScope.launch {
                sendEffect(
                    HomeFeedEffect.ShowSnackbar(messageResId = snackbarMessageRes(error.cause)),
                )
            }
            return
        }
        releasePendingPageView()
        refreshPageViewLatch.reset()
        updateState {
            copy(
                isInitialLoading = false,
                hardError = mapToHardError(error.cause),
                // keep previous entries on screen
            )
        }
    }

    private fun observeForeground() {
        if (foregroundJob != null) return
        // Skips the initial foreground snapshot: only a later return to the foreground after a
        // background round-trip triggers a staleness check. The first activation is handled by
        // `handleActiveChanged`.
        foregroundJob = viewModelScope.launch {
            appLifecycleStateHolder.isInForeground
                .dropWhile { !it }
                .drop(1)
                .collect { inForeground ->
                    if (inForeground) {
                        // Reads the url at the moment of return, so after a url change the check
                        // targets the new url.
                        state.value.url?.let { checkAndRefreshIfStale(it) }
                    }
                }
        }
    }

    // A repeated value is ignored. Deactivation clears the deferred page view and the latch.
    // Activation starts the ad page view, emits the page view now or defers it during the initial
    // load, runs a staleness check when loading is done, and refreshes bookmarks and prunes
    // reading progress.
    private fun handleActiveChanged(isActive: Boolean, isConfigurationChange: Boolean) {
        val current = state.value
        if (current.isActive == isActive) return

        updateState { copy(isActive = isActive) }

        if (!isActive) {
            // A configuration change is not a real exit: the next activation skips the ad page view.
            skipNextAdvPageView = isConfigurationChange
            pendingPageView = false
            refreshPageViewLatch.reset()
            return
        }
        // The session starts before the page view, so the ad context published next belongs to the
        // new session.
        startAdvPageViewOnActivation()
        // While the initial fetch is running the page view is deferred until the feed arrives.
        if (state.value.isInitialLoading) {
            pendingPageView = true
        } else {
            publishCurrentAdContext()
            emitHomepagePageView()
        }
        // Without a url the screen has not been initialized, so the staleness check, the bookmark
        // refresh and the prune are all skipped.
        val url = state.value.url ?: return
        // Skip the staleness check while the initial fetch is still in flight.
        if (state.value.isInitialLoading) {
            Log.d(TAG, "OnActiveChanged: skip refresh — initial fetch in progress")
        } else {
            checkAndRefreshIfStale(url)
        }
        viewModelScope.launch { bookmarkedArticleIdsStateHolder.refreshIfStale() }
        pruneExpiredContinueReading()
    }

    /** Fire-and-forget prune of expired continue-reading rows. */
    private fun pruneExpiredContinueReading() {
        viewModelScope.launch { pruneExpiredReadingProgress() }
    }

    /** Emits the homepage page view via [TrackEventUseCase]. */
    private fun emitHomepagePageView() {
        // Entries of the added map win over equal keys from advPageViewExtras, because Kotlin's
        // map plus keeps the right-hand value.
        trackEvent(
            TrackingEvent.TrackingPage(
                section = SECTION_HOMEPAGE,
                pageName = PAGE_NAME_HOMEPAGE,
                extras = advPageViewExtras(currentAdUnit, currentListPos) + mapOf(
                    "cor.content_type" to "home",
                ),
            ),
        )
    }

    /**
     * Fires the deferred homepage page view when one was pending and the screen is active.
     * Returns whether it actually fired.
     */
    private fun releasePendingPageView(): Boolean {
        // When the screen is inactive the flag stays set, so a later Success or activation can
        // still release it.
        if (!pendingPageView || !state.value.isActive) return false
        emitHomepagePageView()
        pendingPageView = false
        return true
    }

    /**
     * Emits the refresh page view when the [refreshPageViewLatch] lets it through, starting a new
     * ad page view first.
     */
    private fun releaseRefreshPageView(entryPageViewEmitted: Boolean) {
        // The latch receives whether an entry page view has just fired or is still pending, and
        // whether the screen is active; it fires nothing unless consume returns true.
        if (!refreshPageViewLatch.consume(entryPageViewEmitted || pendingPageView, state.value.isActive)) return
        startAdvPageView(AdvPageViewTrigger.REFRESH)
        publishCurrentAdContext()
        emitHomepagePageView()
    }

    /**
     * Starts the ad page view on activation, unless the previous deactivation was a
     * configuration change.
     */
    private fun startAdvPageViewOnActivation() {
        if (skipNextAdvPageView) {
            skipNextAdvPageView = false
            return
        }
        startAdvPageView(AdvPageViewTrigger.ACTIVATION)
    }

    /**
     * Kicks off a staleness check via [refreshIfStale]. Unless [forceRun] is set, a new request
     * is dropped while a check for the same [url] is still in flight.
     */
    internal fun checkAndRefreshIfStale(url: String, forceRun: Boolean = false) {
        // For example, two calls for url A while A's check is running launch one job; a call for
        // url B launches a new job without cancelling A's, and staleRefreshUrl then points at B.
        // Setting forceRun launches regardless.
        val current = staleRefreshJob
        if (!forceRun && current != null && current.isActive && staleRefreshUrl == url) {
            Log.d(TAG, "Staleness check skipped: already in flight for url=$url")
            return
        }
        staleRefreshUrl = url
        staleRefreshJob = viewModelScope.launch {
            refreshIfStale(url)
        }
    }

    /**
     * Initial fetch for a new url: fetches the feed, publishes it to the state and then starts
     * observing the feed.
     */
    private fun triggerInitialFetch(url: String) {
        // Observation starts only after the fetch has finished, whether it succeeded or failed.
        // This path leaves the refresh latch untouched, so the first load never produces a refresh
        // page view.
        viewModelScope.launch {
            refreshFeed(url, false)
                .onSuccess { page ->
                    publishAdContext(page)
                    notifyInterstitialEntryOnce()
                    releasePendingPageView()
                    lastRawEntries = page.entries.dropContinueReadingMarker()
                    updateState {
                        copy(
                            entries = recoHydrator.hydrate(lastRawEntries),
                            isInitialLoading = false,
                            hardError = null,
                        )
                    }
                    recoHydrator.onFeedEntries(lastRawEntries)
                }
                .onFailure { error ->
                    Log.w(TAG, "Initial fetch failed for url=$url", error)
                    // Release the pending page view even on failure so it does not stay deferred.
                    releasePendingPageView()
                    updateState {
                        copy(
                            isInitialLoading = false,
                            hardError = mapToHardError(error.toFeedExceptionOrNull()),
                        )
                    }
                }
            startObservingFeed(url)
        }
    }

    // The page view fires at once only when the caller asks for it and no deferred page view is
    // waiting. The refresh that follows neither bumps the interstitial nor arms the latch, so its
    // Success does not emit a second page view.
    private fun onHomeReselected(emitPageView: Boolean) {
        if (emitPageView && !pendingPageView) {
            startAdvPageView(AdvPageViewTrigger.RESELECT)
            publishCurrentAdContext()
            emitHomepagePageView()
        }
        onRefresh(bumpInterstitial = false, armPageView = false)
    }

    private fun onRefresh(bumpInterstitial: Boolean, armPageView: Boolean) {
        // Both flags are set before the url check and are undone if there is no url yet.
        pendingUserRefreshBump = bumpInterstitial
        if (armPageView) refreshPageViewLatch.arm() else refreshPageViewLatch.reset()
        val url = state.value.url
        if (url == null) {
            Log.w(TAG, "onRefresh skipped: url is not initialized yet")
            refreshPageViewLatch.reset()
            pendingUserRefreshBump = false
            return
        }
        updateState { copy(isRefreshing = true) }
        pruneExpiredContinueReading()
        // The success branch writes no entries: new content reaches the state only through the
        // observed feed's emissions, and isRefreshing stays true until the refresh call returns.
        viewModelScope.launch {
            val result = refreshFeed.refreshWithOrigin(url, true)
            updateState { copy(isRefreshing = false) }
            result
                .onSuccess { refreshResult ->
                    if (refreshResult.fromCache) {
                        handleRefreshFallback()
                    }
                    updateState { copy(hardError = null) }
                }
                .onFailure { error -> handleRefreshFailure(error) }
        }
        // Recommendations and the local user data are refreshed alongside the feed; the feed
        // refresh does not wait for them.
        recoHydrator.refresh()
        viewModelScope.launch {
            maybeRefreshUserLocal()
        }
    }

    /**
     * The refresh was served from the cache: no refresh page view and no interstitial bump.
     */
    private fun handleRefreshFallback() {
        Log.w(
            TAG,
            "Refresh served the cached page: no refresh page view, no interstitial bump",
        )
        pendingUserRefreshBump = false
        refreshPageViewLatch.reset()
    }

    // For example, a Network failure with entries on screen shows the offline snackbar, while the
    // same failure on an empty screen sets HardError.NetworkUnavailable.
    private fun handleRefreshFailure(error: Throwable) {
        pendingUserRefreshBump = false
        refreshPageViewLatch.reset()
        val feedException = error.toFeedExceptionOrNull()
        Log.w(TAG, "Refresh failed", error)
        val hasContent = state.value.entries.isNotEmpty()
        if (hasContent) {
            // the page is already on screen; surface a snackbar instead of the hard error.
            viewModelScope.launch {
                sendEffect(
                    HomeFeedEffect.ShowSnackbar(
                        messageResId = snackbarMessageRes(feedException),
                    ),
                )
            }
            return
        }
        updateState {
            copy(
                isInitialLoading = false,
                hardError = mapToHardError(feedException),
            )
        }
    }

    private fun onRetry() {
        // Setting isInitialLoading makes a later activation defer its page view until the retried
        // feed arrives; the retry then arms the latch but does not bump the interstitial.
        updateState { copy(isInitialLoading = true, hardError = null) }
        onRefresh(bumpInterstitial = false, armPageView = true)
    }

    // Every tap is first reported to the hydrator, which decides whether the id is a
    // recommendation. Resolution then goes: recommendation url, vertical reel, video player, and
    // finally feed navigation.
    private fun onEntryClicked(entryId: String) {
        // Reco items are not part of `state.entries`; they navigate through their stored
        // canonical URL.
        recoHydrator.trackClick(entryId)
        val recoCanonicalUrl = recoHydrator.recoCanonicalUrl(entryId)
        if (recoCanonicalUrl != null) {
            dispatchResolvedLink(
                url = recoCanonicalUrl,
                eventName = "OnEntryClicked(reco)",
            )
            return
        }
        val entries = state.value.entries
        val item = entries.findFeedItem(entryId)
        // Vertical video reels are checked first and open the reel player.
        val effect: HomeFeedEffect? = when (item) {
            is VerticalVideoFeedItem -> {
                Log.d(TAG, "OnEntryClicked entryId=$entryId -- vertical_video reel")
                HomeFeedEffect.NavigateToVerticalVideo(
                    videoId = item.dailymotionVideoIdOrNull(),
                    contentUrl = item.contentUrl,
                )
            }
            else -> when {
                // A playable video in a context that requires playback opens the video player.
                shouldRouteToPlayer(entries, item) -> {
                    // shouldRouteToPlayer has already checked that the item and its metadata are
                    // non-null, so these checks hold.
                    checkNotNull(item)
                    val metadata = checkNotNull(item.videoMetadataOrNull())
                    Log.d(TAG, "OnEntryClicked entryId=$entryId -- carousel video (DM ${metadata.videoId})")
                    item.toPlayerEffect(metadata)
                }
                else -> buildFeedNavigationEffect(entryId = entryId, item = item, eventName = "OnEntryClicked")
            }
        }
        if (effect != null) {
            viewModelScope.launch { sendEffect(effect) }
        }
    }

    // Unlike onEntryClicked, there is no context or vertical-video check here: any item whose
    // metadata is DailyMotion-playable opens the video player.
    private fun onPhotoClicked(entryId: String) {
        recoHydrator.trackClick(entryId)
        val recoCanonicalUrl = recoHydrator.recoCanonicalUrl(entryId)
        if (recoCanonicalUrl != null) {
            dispatchResolvedLink(
                url = recoCanonicalUrl,
                eventName = "OnPhotoClicked(reco)",
            )
            return
        }
        val item = state.value.entries.findFeedItem(entryId)
        val playableMetadata = item?.let { it.videoMetadataOrNull() }
        val effect: HomeFeedEffect? = if (playableMetadata != null &&
            playableMetadata.isDailyMotionPlayable()
        ) {
            Log.d(TAG, "OnPhotoClicked entryId=$entryId -- video (DM ${playableMetadata.videoId})")
            // playableMetadata is non-null only when item is non-null.
            checkNotNull(item)
            item.toPlayerEffect(playableMetadata)
        } else {
            // Without a playable video the tap falls back to the article.
            Log.w(TAG, "OnPhotoClicked entryId=$entryId -- no playable video, fallback to article")
            buildFeedNavigationEffect(entryId = entryId, item = item, eventName = "OnPhotoClicked")
        }
        if (effect != null) {
            viewModelScope.launch { sendEffect(effect) }
        }
    }

    /**
     * True when a tap on [item] must open the video player: the item is not a vertical video,
     * its context requires playback and it carries playable DailyMotion metadata.
     */
    private fun shouldRouteToPlayer(entries: List<FeedEntry>, item: FeedItem?): Boolean {
        // The entries list is needed because whether playback is required depends on where the
        // item sits in the feed, looked up by its id.
        if (item == null || item is VerticalVideoFeedItem) return false
        if (!entries.contextRequiresPlayback(item.id)) return false
        val metadata = item.videoMetadataOrNull() ?: return false
        return metadata.isDailyMotionPlayable()
    }

    /** Builds the video player nav effect for the resolved item and its [metadata]. */
    private fun FeedItem.toPlayerEffect(metadata: VideoMetadata): HomeFeedEffect.NavigateToVideoPlayer =
        HomeFeedEffect.NavigateToVideoPlayer(
            videoId = metadata.videoId,
            isLive = metadata.isLive,
            contentUrl = metadata.contentUrl,
            isHomePage = true,
            adUnit = metadata.adUnit,
            title = this.videoTrackingTitleOrNull(),
            editorialDurationSeconds = VideoDurationParser.toSeconds(this.editorialDurationLabelOrNull()),
            provider = metadata.providerTv,
            pageName = PAGE_NAME_HOMEPAGE,
            feed = metadata.feedName,
            channel = metadata.channelName,
            isLiveContent = metadata.mediaTypeIsLive(),
            format = metadata.format,
            section = this.videoTrackingSectionOrNull(),
        )

    /**
     * Resolves [item] to the `NavigateFromFeed` effect, or logs a warning and returns `null`
     * when no navigable destination exists. A missing item is looked up in the nested blocks.
     */
    private fun buildFeedNavigationEffect(
        entryId: String,
        item: FeedItem?,
        eventName: String,
    ): HomeFeedEffect.NavigateFromFeed? {
        // The nested-block path returns a target without contextUrls, while a flat item also
        // carries the context urls computed from the current entries.
        if (item == null) {
            // The tapped card may be nested inside a block rather than a flat feed entry.
            return resolveSectionCarouselEffect(entryId, eventName)
        }
        // Section ids are normalized with the same UrlKeyNormalizer used elsewhere in this file
        // for hot topics.
        val target = articleNavigationTargetResolver(item = item, normalizeSectionId = UrlKeyNormalizer::normalize)
        if (target == null) {
            val activeAction = item.feedAction
            val activeContentUrl = item.contentUrl
            Log.w(
                TAG,
                "$eventName entryId=$entryId -- resolver returned null (action=$activeAction, contentUrl=$activeContentUrl); ignoring tap",
            )
            return null
        }
        FeedNavigationLogger.logResolvedTarget(TAG, eventName, entryId, item, target)
        return HomeFeedEffect.NavigateFromFeed(
            target = target,
            contextUrls = nativeContextUrlsFor(target, state.value.entries),
        )
    }

    /**
     * Resolves a tap on a card nested inside a block of `state.entries`; returns `null` and logs
     * a warning when the card is not found.
     */
    private fun resolveSectionCarouselEffect(entryId: String, eventName: String): HomeFeedEffect.NavigateFromFeed? {
        // Section carousel columns first, then opinion vignettes, then the section header, then
        // the breaking-news card.
        val target = state.value.entries.resolveSectionCarouselTarget(entryId, articleNavigationTargetResolver)
            ?: state.value.entries.resolveOpinionsVignetteTarget(entryId, articleNavigationTargetResolver)
            ?: state.value.entries.resolveSectionHeaderTarget(entryId, articleNavigationTargetResolver)
            ?: state.value.entries.resolveBreakingNewsTarget(entryId, articleNavigationTargetResolver)
        // The elvis chain stops at the first resolver that finds the id, so a card matched as a
        // carousel column is never tried as a vignette or header.
        if (target == null) {
            Log.w(TAG, "$eventName entryId=$entryId -- item not found in current feed, ignoring tap")
            return null
        }
        return HomeFeedEffect.NavigateFromFeed(target = target)
    }

    private fun openSaveSheet(entryId: String) {
        // Records the entry's tracking context before the save sheet opens.
        val item = state.value.entries.findFeedItem(entryId)
        // An id that findFeedItem does not find records SavedContentTrackingContext.EMPTY, but the
        // sheet is still opened.
        val trackingContext = item?.toSavedContentTrackingContext(SECTION_HOMEPAGE)
            ?: SavedContentTrackingContext.EMPTY
        savedContentContextHolder.record(
            articleId = entryId,
            context = trackingContext,
        )
        viewModelScope.launch {
            sendEffect(HomeFeedEffect.OpenSaveSheet(articleId = entryId))
        }
    }

    // The resolver receives TAG and does its own logging; a null target ends the tap with no
    // effect.
    private fun handleRelatedClicked(parentEntryId: String, relatedId: String) {
        val target = state.value.entries.resolveRelatedTap(
            parentEntryId = parentEntryId,
            relatedId = relatedId,
            navigationTargetResolver = articleNavigationTargetResolver,
            linkResolver = articleLinkResolver,
            logTag = TAG,
        ) ?: return
        viewModelScope.launch {
            sendEffect(
                HomeFeedEffect.NavigateFromFeed(
                    target = target,
                ),
            )
        }
    }

    private fun handleTitleLinkClicked(url: String) {
        dispatchResolvedLink(url = url, eventName = "OnTitleLinkClicked")
    }

    private fun handleUrlClicked(url: String) {
        dispatchResolvedLink(url = url, eventName = "OnUrlClicked")
    }

    private fun handleHtmlEmbedLinkClicked(url: String) {
        // HTML embed links are never promoted to native pages.
        dispatchResolvedLink(url = url, eventName = "OnHtmlEmbedLinkClicked", promoteWebPagesToNative = false)
    }

    // A null label becomes an empty title, and with no content url the target comes from the
    // action alone.
    private fun handleHotTopicClicked(action: FeedItemAction, label: String?) {
        // Reuses the shared resolver; there is no hot-topic-specific path.
        val target = articleNavigationTargetResolver.resolve(
            action = action,
            title = label.orEmpty(),
            contentUrl = null,
            normalizeSectionId = UrlKeyNormalizer::normalize,
        )
        if (target == null) {
            Log.w(TAG, "OnHotTopicClicked label=$label action=$action -- resolver returned null, ignoring")
            return
        }
        viewModelScope.launch {
            sendEffect(
                HomeFeedEffect.NavigateFromFeed(
                    target = target,
                ),
            )
        }
    }

    // Shared by the recommendation, title-link, url and embed taps. Its targets carry no
    // contextUrls, and a null resolution only logs.
    private fun dispatchResolvedLink(
        url: String,
        eventName: String,
        promoteWebPagesToNative: Boolean = true,
    ) {
        val target = articleLinkResolver(
            url = url,
            promoteWebPagesToNative = promoteWebPagesToNative,
        )
        if (target == null) {
            Log.w(TAG, "$eventName url=$url -- resolver returned null, ignoring tap")
            return
        }
        viewModelScope.launch {
            sendEffect(
                HomeFeedEffect.NavigateFromFeed(
                    target = target,
                ),
            )
        }
    }

    // Looks the entry up with findAudioArticle among the current entries and passes the found
    // audio unchanged to the effect.
    private fun playAudio(entryId: String) {
        val audio = state.value.entries.findAudioArticle(entryId)
        if (audio == null) {
            // No playable audio for this entry: the tap emits no effect.
            Log.w(TAG, "OnAudioClicked entryId=$entryId — no playable audio, ignoring tap")
            return
        }
        viewModelScope.launch { sendEffect(HomeFeedEffect.PlayAudio(audio = audio)) }
    }

    private fun logPlaceholder(eventName: String, payload: String) {
        // Signals without a destination yet only log a debug breadcrumb.
        Log.d(TAG, "$eventName=$payload — placeholder, no destination wired")
    }

    /**
     * Re-hydrates [HomeFeedState.entries] from the last observed raw entries without re-fetching.
     */
    internal fun recomputeEntries() {
        updateState { copy(entries = recoHydrator.hydrate(lastRawEntries)) }
    }

    /**
     * Captures the ad unit and list position from [page] and republishes the ad context.
     */
    private fun publishAdContext(page: FeedPage) {
        // A blank ad unit counts as absent, so page views and the ad context see null rather than
        // an empty string.
        currentAdUnit = page.adConfig?.adUnit?.takeIf { it.isNotBlank() }
        currentListPos = advPageListPos(page.entries)
        publishCurrentAdContext()
    }

    /**
     * Republishes the already-captured ad context under the current active state.
     */
    internal fun publishCurrentAdContext() {
        // The state's adContext is synced first, so the screen state and the published holder
        // describe the same session; publishIfActive receives the active flag.
        syncAdContextState()
        bannerAdContextStateHolder.publishIfActive(
            state.value.isActive,
            currentAdUnit,
            SECTION_HOMEPAGE,
            advPageView,
        )
    }

    private fun syncAdContextState() {
        // Mirrors the current ad context into the screen state.
        val context = advPageView.toAdContext(currentAdUnit, SECTION_HOMEPAGE)
        updateState { copy(adContext = context) }
    }

    /** Start the page session and mirror its published snapshot into the state. */
    internal fun startAdvPageView(trigger: AdvPageViewTrigger) {
        // Every session start is followed by a sync, so state.adContext never lags behind the
        // session.
        advPageView.startLogged(TAG, SECTION_HOMEPAGE, trigger)
        syncAdContextState()
    }

    /** Signals the interstitial entry only the first time the feed is shown. */
    private fun notifyInterstitialEntryOnce() {
        // compareAndSet lets exactly one caller signal the first entry, whether the initial fetch
        // or the first Success emission gets there first.
        if (interstitialEntryNotified.compareAndSet(false, true)) {
            interstitialEntrySignal.notifyEntry(SECTION_HOMEPAGE)
        }
    }

    // Unlike the first-entry signal, this fires on every Success that follows a pull-to-refresh.
    private fun notifyInterstitialUserRefresh() {
        interstitialEntrySignal.notifyEntry(SECTION_HOMEPAGE)
    }

    /** Signals the interstitial entry on a return, once the first entry has been signalled. */
    internal fun notifyInterstitialReturn() {
        if (!interstitialEntryNotified.get()) return
        interstitialEntrySignal.notifyEntry(SECTION_HOMEPAGE)
    }

    // Only network failures get a specific error; any other cause, including null, becomes
    // HardError.Generic.
    private fun mapToHardError(cause: FeedException?): HardError = when (cause) {
        is FeedException.Network -> HardError.NetworkUnavailable
        else -> HardError.Generic
    }

    // Same split as mapToHardError: the offline message for network failures, otherwise the
    // refresh-failed message.
    @StringRes
    private fun snackbarMessageRes(cause: FeedException?): Int = when (cause) {
        is FeedException.Network -> R.string.feed_section_snackbar_offline
        else -> R.string.feed_section_snackbar_refresh_failed
    }

    private companion object {
        // Tracking section of the homepage.
        const val SECTION_HOMEPAGE = "homepage"

        // Tracking page name of the homepage.
        const val PAGE_NAME_HOMEPAGE = "COR/homepage"

        // Maximum number of rows shown in the continue-reading box.
        const val CONTINUE_READING_BOX_LIMIT = 5
    }
}

/**
 * Casts without wrapping: any other throwable gives null, which the mapping functions above treat
 * as a generic failure.
 */
internal fun Throwable.toFeedExceptionOrNull(): FeedException? = this as? FeedException
