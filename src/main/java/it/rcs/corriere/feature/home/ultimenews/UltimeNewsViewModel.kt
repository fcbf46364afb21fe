package it.rcs.corriere.feature.home.ultimenews

import it.rcs.corriere.core.domain.feed.exception.FeedException
import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.common.lifecycle.AppLifecycleStateHolder
import it.rcs.corriere.core.domain.adv.context.AdvPageViewSession
import it.rcs.corriere.core.domain.adv.context.BannerAdContextStateHolder
import it.rcs.corriere.core.domain.adv.entry.InterstitialEntrySignal
import it.rcs.corriere.core.domain.feed.model.FeedPage
import it.rcs.corriere.core.domain.feed.model.FeedRefreshResult
import it.rcs.corriere.core.domain.feed.usecase.ArticleNavigationTargetResolver
import it.rcs.corriere.core.domain.feed.usecase.RefreshFeedUseCase
import it.rcs.corriere.core.domain.feed.usecase.VideoDurationParser
import it.rcs.corriere.core.domain.feed.usecase.editorialTitle
import it.rcs.corriere.core.domain.notifications.FirmaMatcher
import it.rcs.corriere.core.domain.notifications.model.NotificationTopicsList
import it.rcs.corriere.core.domain.notifications.model.enabledSignatureIds
import it.rcs.corriere.core.domain.notifications.model.signatureItems
import it.rcs.corriere.core.domain.notifications.reengagement.NotificationPermissionProbe
import it.rcs.corriere.core.domain.notifications.reengagement.ReEngagementCoordinator
import it.rcs.corriere.core.domain.notifications.reengagement.ReEngagementTrigger
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.notifications.usecase.GetNotificationTopicsListUseCase
import it.rcs.corriere.core.domain.structure.model.UltimeNewsCategorySpec
import it.rcs.corriere.core.domain.structure.model.UltimeNewsFilter
import it.rcs.corriere.core.domain.tracking.TrackingSlug
import it.rcs.corriere.core.domain.tracking.common.SavedContentContextHolder
import it.rcs.corriere.core.domain.tracking.common.SavedContentTrackingContext
import it.rcs.corriere.core.domain.tracking.content.NavigationContentType
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.page.PageViewReturnSignal
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.feature.home.ultimenews.emptystate.activeFilter
import it.rcs.corriere.feature.home.util.AdvPageViewTrigger
import it.rcs.corriere.feature.home.util.FeedRefreshPageViewLatch
import it.rcs.corriere.feature.home.util.NATIVE_CONTEXT_ACTION_KINDS
import it.rcs.corriere.feature.home.util.advPageListPos
import it.rcs.corriere.feature.home.util.advPageViewExtras
import it.rcs.corriere.feature.home.util.editorialDurationLabelOrNull
import it.rcs.corriere.feature.home.util.extractNativeContextUrls
import it.rcs.corriere.feature.home.util.findFeedItem
import it.rcs.corriere.feature.home.util.isDailyMotionPlayable
import it.rcs.corriere.feature.home.util.mediaTypeIsLive
import it.rcs.corriere.feature.home.util.publishIfActive
import it.rcs.corriere.feature.home.util.startLogged
import it.rcs.corriere.feature.home.util.toAdContext
import it.rcs.corriere.feature.home.util.toSavedContentTrackingContext
import it.rcs.corriere.feature.home.util.videoMetadataOrNull
import it.rcs.corriere.feature.home.util.videoTrackingSectionOrNull
import it.rcs.corriere.feature.home.util.videoTrackingTitleOrNull
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch

private const val TAG = "UltimeNewsViewModel"

private const val SURFACE_LOG_LABEL = "ultime_news"

/**
 * Only casts: any Throwable other than a FeedException yields null.
 */
private fun Throwable.toFeedExceptionOrNull(): FeedException? = (this as? FeedException)

/**
 * ViewModel for the Ultime News screen.
 *
 * All category + URL data arrives through [UltimeNewsEvent.Initialize].
 */
@Suppress("TooManyFunctions")
class UltimeNewsViewModel(
    private val refreshFeed: RefreshFeedUseCase,
    private val notificationPermissionProbe: NotificationPermissionProbe,
    private val appLifecycleStateHolder: AppLifecycleStateHolder,
    private val notificationPreferencesRepository: NotificationPreferencesRepository,
    private val getNotificationTopicsListUseCase: GetNotificationTopicsListUseCase,
    private val trackEvent: TrackEventUseCase,
    private val savedContentContextHolder: SavedContentContextHolder,
    private val bannerAdContextStateHolder: BannerAdContextStateHolder,
    private val interstitialEntrySignal: InterstitialEntrySignal,
    private val pageViewReturnSignal: PageViewReturnSignal,
    private val articleNavigationTargetResolver: ArticleNavigationTargetResolver,
    private val reEngagementCoordinator: ReEngagementCoordinator,
    advNowMillis: () -> Long = System::currentTimeMillis,
) : BaseCorriereViewModel<UltimeNewsState, UltimeNewsEvent, UltimeNewsEffect>(
    initialState = UltimeNewsState(),
) {

    /** Job for the current fetch — cancelled on supersession. */
    private var fetchJob: Job? = null

    /** Dedicated job for the silent follow-change refresh — see [refreshFeedAfterFollowedChange]. */
    private var followRefreshJob: Job? = null

    /** Job observing returns to the foreground; started once. */
    private var foregroundJob: Job? = null

    /**
     * `true` once a fetch has completed successfully. Used to gate whether
     * changes to the followed set should trigger a silent re-fetch.
     */
    private var hasLoadedFeedOnce: Boolean = false

    /**
     * `true` after the followed-signatures list has been observed at least once.
     * The first emission only sets the baseline and never triggers a refresh.
     */
    private var hasObservedFollowedSet: Boolean = false

    /**
     * Snapshot of the current followed-signatures external IDs. Updated by
     * [observeFollowedSignatures]. Compared against fresh emissions to decide
     * whether to silently re-fetch the feed.
     */
    private var followedExternalIds: Set<String> = emptySet()

    /** Topics catalogue loaded on init; source of the followed authors' names. */
    private var topicsCatalogue: NotificationTopicsList? = null

    /** Controls whether a tab-activation PAGE VIEW should be deferred until the initial load finishes. */
    private var pendingPageView: Boolean = false

    /**
     * Set when the tab is deactivated by a configuration change; the next
     * activation then skips its ADV page view once.
     */
    private var skipNextAdvPageView: Boolean = false

    /** Client-adv page-view session backing the banner ad context. */
    private val advPageView = AdvPageViewSession(bannerAdContextStateHolder, advNowMillis)

    /**
     * Both values stay null until a page is published; page view extras and the ad context read
     * them.
     */
    private var currentAdUnit: String? = null
    private var currentListPos: String? = null

    /**
     * Set once the first interstitial entry signal has been sent from
     * [triggerFreshFetch]; later fetches do not send it again. Pull-to-refresh
     * (`OnRefresh`) signals through [notifyInterstitialUserRefresh] instead.
     */
    private val interstitialEntryNotified = AtomicBoolean(false)

    /**
     * Armed by each pull-to-refresh / retry; gates the refresh page view
     * released when the next fresh page lands.
     */
    private val refreshPageViewLatch = FeedRefreshPageViewLatch()

    init {
        loadTopicsCatalogue()
        observeFollowedSignatures()
        observePageViewReturn()
    }

    private fun observePageViewReturn() {
        viewModelScope.launch {
            pageViewReturnSignal.events.collect {
                // Return events are ignored while the tab is inactive.
                if (!state.value.isActive) return@collect
                startAdvPageView(AdvPageViewTrigger.RETURN)
                // While the initial load is running, the ad context is published
                // when the first page lands.
                if (!state.value.isInitialLoading) publishCurrentAdContext()
                notifyInterstitialReturn()
            }
        }
    }

    private fun loadTopicsCatalogue() {
        viewModelScope.launch {
            getNotificationTopicsListUseCase()
                .onSuccess { topics ->
                    topicsCatalogue = topics
                    // The catalogue can arrive after the first preferences emission. The names are
                    // recomputed from the ids already observed, since recomputeFollowedAuthorNames
                    // returns early while topicsCatalogue is null.
                    recomputeFollowedAuthorNames(followedExternalIds)
                }
                .onFailure { error ->
                    Log.w("UltimeNewsViewModel", "Failed to load topics catalogue for Firme filter", error)
                }
        }
    }

    /**
     * Subscribes to [NotificationPreferencesRepository.observeState] for the
     * VM's lifetime.
     *
     * On every emission:
     *  - refresh [followedExternalIds] and recompute [UltimeNewsState.followedAuthorNames];
     *  - if the followed authors actually changed since the previous emission,
     *    request a silent re-fetch (see [refreshFeedAfterFollowedChange]).
     *
     * The first emission always sets the baseline [followedExternalIds] but
     * never triggers a refresh.
     *
     * The set used here is the one returned by [enabledSignatureIds].
     */
    private fun observeFollowedSignatures() {
        viewModelScope.launch {
            notificationPreferencesRepository.observeState().collect { preferences ->
                val newIds = preferences?.enabledSignatureIds().orEmpty()
                // The comparison must run before followedExternalIds is overwritten below, because
                // it diffs the new emission against the previous one. Both sides pass through
                // followedAuthorIds, so only a change among catalogue signatures counts. With
                // catalogue signature ids {a, c}, going from {a, b} to {a} gives {a} on both sides
                // and triggers no refresh.
                val shouldRefresh =
                    hasObservedFollowedSet &&
                        followedAuthorIds(newIds) != followedAuthorIds(followedExternalIds)
                followedExternalIds = newIds
                hasObservedFollowedSet = true

                recomputeFollowedAuthorNames(newIds)
                if (shouldRefresh) refreshFeedAfterFollowedChange()
            }
        }
    }

    /**
     * Silent refresh fired when the followed-authors set changes after the
     * feed has loaded once. Unlike [onRefresh] it does not touch
     * [UltimeNewsState.isRefreshing]; it only replaces [UltimeNewsState.entries]
     * on success.
     *
     * No-op while [UltimeNewsState.feedUrl] is not yet known.
     */
    private fun refreshFeedAfterFollowedChange() {
        // Before the first successful load, a follow change only updates the baseline. The first
        // fetch already reflects the current follows.
        if (!hasLoadedFeedOnce) {
            return
        }
        val url = state.value.feedUrl ?: return
        // Dedicated job (not [fetchJob]) so a later follow change cancels a
        // silent refresh still in flight without touching the other fetches.
        followRefreshJob?.cancel()
        followRefreshJob = viewModelScope.launch {
            refreshFeed(url, force = true)
                .onSuccess { freshPage ->
                    publishAdContext(freshPage)
                    // Loading flags and hardError are left untouched; only entries change.
                    updateState { copy(entries = freshPage.entries) }
                }
                .onFailure { throwable ->
                    Log.w("UltimeNewsViewModel", "Silent feed refresh after follow change failed", throwable)
                }
        }
    }

    /**
     * Reduces [optedInIds] to the ids that appear among the catalogue's
     * signature items. Returns [optedInIds] unchanged when the catalogue is
     * not loaded yet or has no signature items.
     */
    private fun followedAuthorIds(optedInIds: Set<String>): Set<String> {
        // Until the catalogue loads, or if it has no signature items, the raw opted-in ids are
        // compared, so any topic change is treated as a followed-author change. Example: opted-in
        // {a, b} with catalogue signature ids {a, c} gives {a}.
        val catalogue = topicsCatalogue ?: return optedInIds
        val catalogueIds = catalogue.signatureItems().map { it.externalId }.toSet()
        if (catalogueIds.isEmpty()) return optedInIds
        return optedInIds.intersect(catalogueIds)
    }

    /** Recomputes [UltimeNewsState.followedAuthorNames] from [optedInIds] + [topicsCatalogue]. */
    private fun recomputeFollowedAuthorNames(optedInIds: Set<String>) {
        val catalogue = topicsCatalogue ?: return
        val followedNames = catalogue.signatureItems()
            .filter { it.externalId in optedInIds }
            .mapNotNull { FirmaMatcher.normalize(it.name) }
            .toSet()
        if (state.value.followedAuthorNames != followedNames) {
            updateState { copy(followedAuthorNames = followedNames) }
        }
    }

    override fun onEvent(event: UltimeNewsEvent) {
        when (event) {
            is UltimeNewsEvent.Initialize -> initialize(event.url, event.categories)
            UltimeNewsEvent.OnRefresh -> onRefresh()
            UltimeNewsEvent.OnRetry -> onRetry()
            is UltimeNewsEvent.SelectCategory -> selectCategory(event.categoryId)
            is UltimeNewsEvent.OnEntryClicked -> onEntryClicked(event.entryId)
            is UltimeNewsEvent.OnBookmarkClicked -> openSaveSheet(event.entryId)
            UltimeNewsEvent.PermissionCtaClicked -> onPermissionCtaClicked()
            UltimeNewsEvent.PermissionSheetDismissed -> onPermissionSheetDismissed()
            UltimeNewsEvent.RecheckPermission -> recheckPermission()
            UltimeNewsEvent.NavigateToNotificationPreferencesRequested ->
                emitEffect(UltimeNewsEffect.NavigateToNotificationPreferences)
            is UltimeNewsEvent.OnActiveChanged ->
                handleActiveChanged(event.isActive, event.isConfigurationChange)
        }
    }

    @Suppress("CyclomaticComplexMethod", "ReturnCount")
    private fun initialize(
        url: String?,
        categories: List<UltimeNewsCategorySpec>,
    ) {
        // Re-initialisation with the same URL and rows already on screen keeps the entries and
        // only realigns the categories. With an empty or null entries list, the feed is fetched
        // again.
        val alreadyInitialised = state.value.feedUrl == url && !state.value.entries.isNullOrEmpty()
        if (alreadyInitialised) {
            updateState {
                copy(
                    categories = categories,
                    selectedCategoryId = alignSelectedCategoryId(selectedCategoryId, categories),
                )
            }
            recheckPermission()
            return
        }

        // Degraded mode never sets feedUrl. Refresh, retry, the silent follow refresh and the
        // foreground re-fetch all stop early on a null URL, and observeForeground is not started.
        if (url.isNullOrBlank()) {
            Log.w("UltimeNewsViewModel", "Ultime News URL missing from structure; entering degraded mode")
            updateState {
                copy(
                    categories = categories,
                    selectedCategoryId = categories.firstOrNull()?.id,
                    isInitialLoading = false,
                    feedUrlMissing = true,
                )
            }
            recheckPermission()
            return
        }

        updateState {
            copy(
                feedUrl = url,
                categories = categories,
                selectedCategoryId = categories.firstOrNull()?.id,
                isInitialLoading = true,
                feedUrlMissing = false,
            )
        }
        // Any earlier fetch is cancelled so an older response cannot overwrite the page for this
        // URL.
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch { triggerFreshFetch(url) }
        // Guarded by foregroundJob, so repeated initialisation starts only one observer.
        observeForeground()
        recheckPermission()
    }

    @Suppress("ReturnCount")
    private fun selectCategory(categoryId: String) {
        // Suppress no-op re-taps to avoid re-emitting the state. An in-flight
        // fetch is not cancelled: the feed URL does not depend on the category.
        if (state.value.selectedCategoryId == categoryId) return

        // Ignore ids that are not in the dynamic categories list.
        val knownCategories = state.value.categories
        if (knownCategories.none { it.id == categoryId }) {
            Log.d("UltimeNewsViewModel", "Ignoring SelectCategory($categoryId): id not in dynamic categories")
            return
        }

        updateState { copy(selectedCategoryId = categoryId) }
        trackPageView()
    }

    private fun onRefresh() {
        val url = state.value.feedUrl
        if (url == null) {
            Log.w("UltimeNewsViewModel", "onRefresh skipped: feed URL not yet resolved")
            return
        }
        // Arm the refresh page-view latch before fetching. The interstitial entry
        // signal is bumped only on a fresh successful refresh (`onRefreshSucceeded`).
        refreshPageViewLatch.arm()
        updateState { copy(isRefreshing = true) }
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch {
            refreshFeed.refreshWithOrigin(url, force = true)
                .onSuccess { onRefreshSucceeded(it) }
                .onFailure { error -> handleRefreshFailure(error) }
        }
    }

    /**
     * Applies a successful refresh into UI state, scheduling the page views
     * and the refresh-specific interstitial entry signal.
     */
    private fun onRefreshSucceeded(refreshed: FeedRefreshResult) {
        val freshPage = refreshed.page
        // Set even for a cached page, so later follow changes can trigger the silent refresh.
        hasLoadedFeedOnce = true
        publishAdContext(freshPage)
        // A refresh can still be served from cache. In that case no refresh page view and no
        // interstitial bump are sent, but entries are still replaced and the refresh spinner
        // cleared.
        if (refreshed.fromCache) {
            Log.w(
                "UltimeNewsViewModel",
                "Refresh served the cached page: no refresh page view, no interstitial bump",
            )
            // Cached page: disarm the latch and only release a pending
            // tab-activation page view.
            refreshPageViewLatch.reset()
            releasePendingPageView()
        } else {
            notifyInterstitialUserRefresh()
            // releasePendingPageView reports whether it tracked a page view. The latch uses that
            // so one fresh page never produces both an activation page view and a refresh page
            // view.
            val pending = releasePendingPageView()
            releaseRefreshPageView(entryPageViewEmitted = pending)
        }
        updateState {
            copy(entries = freshPage.entries, isRefreshing = false, isInitialLoading = false, hardError = null)
        }
    }

    /**
     * Branches a refresh failure into the silent "keep last good page" path
     * (some rows on screen) vs the hard-error placeholder path (no rows at all
     * and so the user has nothing to read).
     */
    private fun handleRefreshFailure(error: Throwable) {
        // Disarm the refresh latch so it does not stay armed after a failed refresh.
        refreshPageViewLatch.reset()
        // When rows are still visible, a failed refresh only stops the spinner and shows no hard
        // error. The placeholder is shown only when there is nothing to read.
        val cause = error.toFeedExceptionOrNull()
        Log.w("UltimeNewsViewModel", "Refresh failed for Ultime News", error)
        val hasVisibleRows = !state.value.entries.isNullOrEmpty()
        if (hasVisibleRows) {
            updateState { copy(isRefreshing = false) }
            return
        }
        updateState {
            copy(
                isRefreshing = false,
                isInitialLoading = false,
                hardError = mapToHardError(cause),
            )
        }
    }

    private fun onRetry() {
        val url = state.value.feedUrl
        if (url == null) {
            // Feed URL was never resolved: only clear the hard error.
            updateState { copy(hardError = null) }
            return
        }
        // Setting isInitialLoading again means a tab activation during the retry defers its page
        // view, as on the first load.
        updateState { copy(isInitialLoading = true, hardError = null) }
        // Retry is a fresh initial load coming from an error placeholder. Arm the
        // refresh page-view latch; the interstitial entry signal is bumped on the
        // success path inside [triggerFreshFetch].
        refreshPageViewLatch.arm()
        fetchJob?.cancel()
        fetchJob = viewModelScope.launch { triggerFreshFetch(url) }
    }

    private suspend fun triggerFreshFetch(url: String) {
        refreshFeed(url, force = true)
            .onSuccess { freshPage ->
                // The initial-loading placeholder is cleared whether or not the page has entries.
                hasLoadedFeedOnce = true
                // The ad context must be published before the page views below, because
                // trackPageView reads currentAdUnit and currentListPos for its extras. Otherwise
                // the page view would carry the previous page's values, or none on the first load.
                publishAdContext(freshPage)
                // Fires on the first successful fresh fetch only. Later foreground re-fetches and
                // retries do not send it again.
                notifyInterstitialEntryOnce()
                val emitted = releasePendingPageView()
                releaseRefreshPageView(entryPageViewEmitted = emitted)
                updateState {
                    copy(
                        entries = freshPage.entries,
                        isInitialLoading = false,
                        isRefreshing = false,
                        hardError = null,
                    )
                }
            }
            .onFailure { error ->
                Log.w("UltimeNewsViewModel", "Initial fetch failed for Ultime News url=$url", error)
                // Release the page view deferred by [handleActiveChanged] even
                // though the load failed.
                releasePendingPageView()
                // Disarm the refresh latch after the failed load.
                refreshPageViewLatch.reset()
                val cause = error.toFeedExceptionOrNull()
                val hasVisibleRows = !state.value.entries.isNullOrEmpty()
                updateState {
                    copy(
                        isInitialLoading = false,
                        isRefreshing = false,
                        hardError = if (hasVisibleRows) hardError else mapToHardError(cause),
                    )
                }
            }
    }

    private fun observeForeground() {
        if (foregroundJob != null) return
        // Skip emissions until the app is first seen in the foreground, then skip
        // that emission too: only later returns to the foreground re-fetch the feed,
        // and only while the tab is active.
        foregroundJob = viewModelScope.launch {
            appLifecycleStateHolder.isInForeground
                .dropWhile { !it }
                .drop(1)
                .collect { isForeground ->
                    if (!isForeground) return@collect
                    if (!state.value.isActive) {
                        Log.d("UltimeNewsViewModel", "Foreground return ignored: tab is not active")
                        return@collect
                    }
                    val url = state.value.feedUrl ?: return@collect
                    // Replaces whatever fetchJob holds, initial load or pull-to-refresh alike, so
                    // only the newest response updates entries.
                    fetchJob?.cancel()
                    fetchJob = viewModelScope.launch { triggerFreshFetch(url) }
                    recheckPermission()
                }
        }
    }

    @Suppress("ReturnCount")
    private fun handleActiveChanged(isActive: Boolean, isConfigurationChange: Boolean) {
        if (state.value.isActive != isActive) {
            updateState { copy(isActive = isActive) }
            if (isActive) {
                reEngagementCoordinator.requestShow(ReEngagementTrigger.UltimeNewsEntry)
                startAdvPageViewOnActivation()
                // During the initial load, adUnit and listPos are not known yet. The page view is
                // deferred and released by triggerFreshFetch on success or failure.
                if (state.value.isInitialLoading) {
                    // Hold the PAGE VIEW until `triggerFreshFetch` settles.
                    pendingPageView = true
                } else {
                    publishCurrentAdContext()
                    trackPageView()
                }
            } else {
                // Drop any deferred page view and disarm the refresh latch, so a fetch
                // completing while the tab is inactive does not release a stale page view.
                pendingPageView = false
                // Without this reset, a fetch completing while the tab is inactive would release a
                // page view through the latch.
                refreshPageViewLatch.reset()
                // A deselect coming from a configuration change makes the next
                // Activation skip its ADV page view (see [startAdvPageViewOnActivation]).
                skipNextAdvPageView = isConfigurationChange
            }
        }

        // The permission is rechecked on every activation event, even when isActive did not
        // change.
        if (isActive) recheckPermission()
    }

    /**
     * Starts the activation ADV page view, unless the previous deactivation
     * came from a configuration change.
     */
    private fun startAdvPageViewOnActivation() {
        if (skipNextAdvPageView) {
            skipNextAdvPageView = false
            return
        }
        startAdvPageView(AdvPageViewTrigger.ACTIVATION)
    }

    /**
     * The `subsection` is the trailing segment of the page name and is also
     * sent as the `cor.subsection` extra.
     */
    private fun trackPageView() {
        val subsection = currentSubsectionSegment()
        // adUnit and listPos are sent only when the selected category has no filter. A filtered
        // category's page view omits them.
        val isAllCategory = activeFilter(state.value.selectedCategoryId, state.value.categories) is UltimeNewsFilter.None
        val extras = buildMap<String, String> {
            putAll(advPageViewExtras(adUnit = currentAdUnit.takeIf { isAllCategory }, listPos = currentListPos.takeIf { isAllCategory }))
            subsection?.let { put(KEY_SUBSECTION, it) }
            put("cor.content_type", NavigationContentType.resolve(false, subsection != null))
        }
        trackEvent(TrackingEvent.TrackingPage(currentPageName(), SECTION, extras))
    }

    /**
     * Screen-level PAGE VIEW name. Appends a `/<subsection>` leaf when the
     * selected category has one.
     */
    private fun currentPageName(): String {
        val subsection = currentSubsectionSegment()
        // With no subsection the name is "COR/ultime_news"; otherwise "COR/ultime_news/" followed
        // by the segment.
        return if (subsection == null) PAGE_NAME else "$PAGE_NAME$PATH_SEPARATOR$subsection"
    }

    /**
     * Emits the page view deferred by [handleActiveChanged], returning whether
     * one was actually sent so the refresh page-view release can avoid stacking
     * a second event.
     */
    private fun releasePendingPageView(): Boolean {
        // Returns false without tracking when nothing is pending or the tab is inactive.
        if (!pendingPageView || !state.value.isActive) return false
        trackPageView()
        pendingPageView = false
        return true
    }

    /**
     * Refresh-path companion of [releasePendingPageView]: when the fresh
     * dataset lands, start a new ADV page view, publish the ad context and
     * track the page, but only if [refreshPageViewLatch] lets it through.
     *
     * Called from the fresh-data success paths ([onRefreshSucceeded] /
     * [triggerFreshFetch]).
     */
    private fun releaseRefreshPageView(entryPageViewEmitted: Boolean) {
        // A refresh page view is released only if the latch was armed, the tab is active, and no
        // other page view was just sent or is still pending.
        if (!refreshPageViewLatch.consume(entryPageViewEmitted || pendingPageView, state.value.isActive)) return
        startAdvPageView(AdvPageViewTrigger.REFRESH)
        publishCurrentAdContext()
        trackPageView()
    }

    /**
     * Stores the `adUnit` from the feed's ad config and the `listPos` of the
     * entries, then republishes the ad context through [publishCurrentAdContext].
     */
    private fun publishAdContext(page: FeedPage) {
        // A blank adUnit is stored as null, the same as a missing ad config.
        currentAdUnit = page.adConfig?.adUnit?.takeIf { it.isNotBlank() }
        currentListPos = advPageListPos(page.entries)
        publishCurrentAdContext()
    }

    private fun publishCurrentAdContext() {
        syncAdContextState()
        // The holder receives the context only while the tab is active; state is updated
        // regardless.
        bannerAdContextStateHolder.publishIfActive(state.value.isActive, currentAdUnit, "section", advPageView)
    }

    private fun syncAdContextState() {
        // Mirrors the session's ad context into state every time the session starts or the context
        // is republished.
        val adContext = advPageView.toAdContext(currentAdUnit, "section")
        updateState { copy(adContext = adContext) }
    }

    private fun startAdvPageView(trigger: AdvPageViewTrigger) {
        advPageView.startLogged("UltimeNewsViewModel", SECTION, trigger)
        syncAdContextState()
    }

    /**
     * Bumps the interstitial entry signal exactly once per VM lifetime —
     * on the first successful [triggerFreshFetch]. Pull-to-refresh (`OnRefresh`)
     * routes through [notifyInterstitialUserRefresh] instead, which always fires.
     */
    private fun notifyInterstitialEntryOnce() {
        // compareAndSet lets exactly one caller flip the flag, so the signal is sent at most once
        // per ViewModel.
        if (interstitialEntryNotified.compareAndSet(false, true)) {
            interstitialEntrySignal.notifyEntry("section")
        }
    }

    /**
     * User-initiated pull-to-refresh: always signal one interstitial entry.
     */
    private fun notifyInterstitialUserRefresh() {
        interstitialEntrySignal.notifyEntry("section")
    }

    /**
     * Signals an interstitial entry when the user returns to the screen
     * ([PageViewReturnSignal]), but only after the first entry has been signalled.
     */
    private fun notifyInterstitialReturn() {
        // Returns before the first entry signal are not forwarded.
        if (!interstitialEntryNotified.get()) return
        interstitialEntrySignal.notifyEntry("section")
    }

    private fun recheckPermission() {
        // Show the sheet only while the tab is active and the permission is missing.
        val shouldShow = !notificationPermissionProbe.isGranted() && state.value.isActive
        if (state.value.showPermissionSheet != shouldShow) {
            updateState { copy(showPermissionSheet = shouldShow) }
        }
    }

    private fun onPermissionCtaClicked() {
        updateState { copy(showPermissionSheet = false) }
        emitEffect(UltimeNewsEffect.NavigateToNotificationPreferences)
    }

    private fun onPermissionSheetDismissed() {
        updateState { copy(showPermissionSheet = false) }
        emitEffect(UltimeNewsEffect.NavigateToHomeSection)
    }

    @Suppress("ReturnCount")
    private fun onEntryClicked(entryId: String) {
        val item = state.value.entries.findFeedItem(entryId)
        val videoMetadata = item?.videoMetadataOrNull()

        // A podcast episode target takes precedence over video and article navigation.
        val audioLeaf = item?.let { clickedItem ->
            articleNavigationTargetResolver.resolvePodcastEpisodeContentUrl(
                contentUrl = clickedItem.contentUrl,
                title = clickedItem.editorialTitle().orEmpty(),
            )
        }
        if (audioLeaf != null) {
            Log.d("UltimeNewsViewModel", "OnEntryClicked entryId=$entryId -- podcast episode leaf")
            emitEffect(UltimeNewsEffect.NavigateToAudioLeaf(audioLeaf))
            return
        }

        // Only items whose video metadata is DailyMotion-playable open the video player; other
        // videos open as articles.
        if (videoMetadata != null && videoMetadata.isDailyMotionPlayable()) {
            Log.d("UltimeNewsViewModel", "OnEntryClicked entryId=$entryId -- video (DM ${videoMetadata.videoId})")
            emitEffect(
                UltimeNewsEffect.NavigateToVideoPlayer(
                    videoId = videoMetadata.videoId,
                    isLive = videoMetadata.isLive,
                    contentUrl = videoMetadata.contentUrl,
                    isHomePage = false,
                    adUnit = videoMetadata.adUnit,
                    title = item?.videoTrackingTitleOrNull(),
                    editorialDurationSeconds = VideoDurationParser.toSeconds(item?.editorialDurationLabelOrNull()),
                    provider = videoMetadata.providerTv,
                    format = videoMetadata.format,
                    pageName = currentPageName(),
                    feed = videoMetadata.feedName,
                    channel = videoMetadata.channelName,
                    isLiveContent = videoMetadata.mediaTypeIsLive(),
                    section = item?.videoTrackingSectionOrNull(),
                ),
            )
            return
        }

        // An unknown entryId still navigates to an article, with an empty contentUrl and only a
        // warning logged.
        val contentUrl = item?.contentUrl.orEmpty()
        if (contentUrl.isEmpty()) {
            Log.w("UltimeNewsViewModel", "OnEntryClicked entryId=$entryId -- article navigation with empty contentUrl")
        }
        // Native-context URLs are collected from the whole entries list, and only for clicks whose
        // action kind is in NATIVE_CONTEXT_ACTION_KINDS.
        val advAccessData = if (item?.feedAction?.kind in NATIVE_CONTEXT_ACTION_KINDS) {
            extractNativeContextUrls(state.value.entries)
        } else {
            null
        }
        emitEffect(UltimeNewsEffect.NavigateToArticle(entryId, contentUrl, advAccessData))
    }

    /**
     * Records the saved-content tracking context for the entry (or
     * [SavedContentTrackingContext.EMPTY] when none can be built), then emits
     * [UltimeNewsEffect.OpenSaveSheet].
     */
    private fun openSaveSheet(entryId: String) {
        val item = state.value.entries.findFeedItem(entryId)
        // An unknown entryId still records a context (EMPTY), so the save sheet always has one for
        // that key.
        val context = item
            ?.toSavedContentTrackingContext(section = SECTION, subsection = currentSubsectionSegment())
            ?: SavedContentTrackingContext.EMPTY
        savedContentContextHolder.record(articleId = entryId, context = context)
        emitEffect(UltimeNewsEffect.OpenSaveSheet(entryId))
    }

    /**
     * Returns the sub-section leaf for tracking extras and page names: the
     * tracking slug of the selected category's name (or id), falling back to
     * the raw value when the slug is blank. Returns null when no category is
     * selected or the selected one has no filter ([UltimeNewsFilter.None]).
     */
    private fun currentSubsectionSegment(): String? {
        val current = state.value
        val selected = current.categories.firstOrNull { it.id == current.selectedCategoryId }
        // A selected category without a filter has no subsection. If no category matches
        // selectedCategoryId, the result is also null, because both name and id are null.
        if (selected != null && selected.filterBy is UltimeNewsFilter.None) return null
        // A blank name falls back to the id. A blank id yields null, and a blank slug falls back
        // to the raw value.
        return (selected?.name?.takeIf { it.isNotBlank() } ?: selected?.id)
            ?.takeIf { it.isNotBlank() }
            ?.let { raw -> TrackingSlug.of(raw).takeIf { it.isNotBlank() } ?: raw }
    }

    private fun emitEffect(effect: UltimeNewsEffect) {
        // Effects are sent from a new coroutine, so emitEffect returns before the effect is
        // delivered.
        viewModelScope.launch { sendEffect(effect) }
    }

    /**
     * Maps network failures to [UltimeNewsHardError.NetworkUnavailable];
     * everything else falls through to [UltimeNewsHardError.Generic].
     */
    private fun mapToHardError(cause: FeedException?): UltimeNewsHardError = when (cause) {
        is FeedException.Network -> UltimeNewsHardError.NetworkUnavailable
        else -> UltimeNewsHardError.Generic
    }

    /**
     * Keeps the previously selected category across a categories refresh.
     * Falls back to the first category only when the selected id is no longer
     * present, and to null when there are no categories.
     */
    private fun alignSelectedCategoryId(
        currentId: String?,
        refreshedCategories: List<UltimeNewsCategorySpec>,
    ): String? {
        if (refreshedCategories.isEmpty()) return null
        // Example: current "b" with refreshed [a, b] keeps "b"; current "x" falls back to "a"; an
        // empty list gives null.
        return if (refreshedCategories.any { it.id == currentId }) currentId else refreshedCategories.first().id
    }

    private companion object {
        const val SECTION = "ultime_news"

        /** Tracking key for the subsection dimension. */
        val KEY_SUBSECTION = "cor.subsection"

        /** PAGE VIEW screen name. */
        const val PAGE_NAME = "COR/$SECTION"
        const val PATH_SEPARATOR = "/"
    }
}
