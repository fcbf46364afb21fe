/*
 * Drives the section detail screen as a stack of levels: the root section plus, up to five deep,
 * levels pushed when a native tab's fetched page carries a menu different from its parent's. Feed
 * results come from the observed stream, the one-shot initial fetch, refreshes and pagination; all
 * but pagination flow into applyFeedPage. That method publishes the ad context and signals the
 * interstitial, then either pushes a level from the parked parent snapshot or folds the page into
 * the last level. Tab switches capture the tab being left into a small per-level cache, so it can
 * be restored without a fetch. Navigation and refresh page views are released once each, through
 * the pageViewArmed flag and the refresh latch. Feed jobs are cancelled on level and tab changes,
 * so results for an old url are not applied.
 */
package it.rcs.corriere.feature.home.sectiondetail

import it.rcs.corriere.core.domain.feed.exception.FeedException
import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.common.lifecycle.AppLifecycleStateHolder
import it.rcs.corriere.core.data.bookmarks.holder.BookmarkedArticleIdsStateHolder
import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.domain.adv.context.AdvPageViewSession
import it.rcs.corriere.core.domain.adv.context.BannerAdContextStateHolder
import it.rcs.corriere.core.domain.adv.entry.InterstitialEntrySignal
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.FeedItemAction
import it.rcs.corriere.core.domain.feed.model.FeedMenuItem
import it.rcs.corriere.core.domain.feed.model.FeedMenuItemType
import it.rcs.corriere.core.domain.feed.model.FeedPage
import it.rcs.corriere.core.domain.feed.state.FeedState
import it.rcs.corriere.core.domain.feed.state.Staleness
import it.rcs.corriere.core.domain.feed.usecase.ArticleNavigationTargetResolver
import it.rcs.corriere.core.domain.feed.usecase.LoadNextFeedPageUseCase
import it.rcs.corriere.core.domain.feed.usecase.ObserveFeedUseCase
import it.rcs.corriere.core.domain.feed.usecase.RefreshFeedUseCase
import it.rcs.corriere.core.domain.feed.usecase.RefreshIfStaleUseCase
import it.rcs.corriere.core.domain.feed.usecase.VideoDurationParser
import it.rcs.corriere.core.domain.tracking.TrackingSlug
import it.rcs.corriere.core.domain.tracking.common.SavedContentContextHolder
import it.rcs.corriere.core.domain.tracking.common.SavedContentTrackingContext
import it.rcs.corriere.core.domain.tracking.content.NavigationContentType
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.page.PageViewReturnSignal
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.feature.home.R
import it.rcs.corriere.feature.home.util.AdvPageViewTrigger
import it.rcs.corriere.feature.home.util.FeedNavigationLogger
import it.rcs.corriere.feature.home.util.FeedRefreshPageViewLatch
import it.rcs.corriere.feature.home.util.advPageListPos
import it.rcs.corriere.feature.home.util.advPageViewExtras
import it.rcs.corriere.feature.home.util.editorialDurationLabelOrNull
import it.rcs.corriere.feature.home.util.findAudioArticle
import it.rcs.corriere.feature.home.util.findFeedItem
import it.rcs.corriere.feature.home.util.isDailyMotionPlayable
import it.rcs.corriere.feature.home.util.mediaTypeIsLive
import it.rcs.corriere.feature.home.util.nativeContextUrlsFor
import it.rcs.corriere.feature.home.util.publishIfActive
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
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * pushNewLevel rejects any push that would take the stack past five levels; with five levels
 * already shown, the fetched page is discarded and the parked snapshot cleared, leaving the
 * current level as it was.
 */
private const val MAX_NAVIGATION_DEPTH = 5

private const val TAG = "SectionDetailVM"

/**
 * A plain cast: any other Throwable gives null, which mapToHardError turns into Generic and
 * snackbarMessageRes into the generic refresh-failed text.
 */
internal fun Throwable.toFeedExceptionOrNull(): FeedException? = this as? FeedException

/**
 * Returns a new list with the last element swapped, e.g. [a, b] becomes [a, c]; on an empty list
 * it returns just [item], so current-level updates also work before any level exists.
 */
internal fun <E> List<E>.replaceLast(item: E): List<E> =
    if (isEmpty()) listOf(item) else toMutableList().also { it[lastIndex] = item }

internal class SectionDetailViewModel(
    private val observeFeed: ObserveFeedUseCase,
    private val refreshFeed: RefreshFeedUseCase,
    private val refreshIfStale: RefreshIfStaleUseCase,
    private val pageContextStateHolder: PageContextStateHolder,
    private val appLifecycleStateHolder: AppLifecycleStateHolder,
    private val loadNextFeedPage: LoadNextFeedPageUseCase,
    private val bookmarkedArticleIdsStateHolder: BookmarkedArticleIdsStateHolder,
    private val articleNavigationTargetResolver: ArticleNavigationTargetResolver,
    // Resolves title / inline-link href taps into a navigation target.
    private val articleLinkResolver: ArticleLinkResolver,
    private val bannerAdContextStateHolder: BannerAdContextStateHolder,
    private val trackEvent: TrackEventUseCase,
    private val savedContentContextHolder: SavedContentContextHolder,
    private val interstitialEntrySignal: InterstitialEntrySignal,
    private val pageViewReturnSignal: PageViewReturnSignal,
    // Clock for the adv page view session; injectable for tests.
    advNowMillis: () -> Long = System::currentTimeMillis,
) : BaseCorriereViewModel<SectionDetailState, SectionDetailEvent, SectionDetailEffect>(
        SectionDetailState(),
    ) {
    /**
     * Set by the first observeForeground call and never cleared, so later calls return early and
     * only one foreground collector runs for the view model's lifetime.
     */
    private var foregroundJob: Job? = null
    /**
     * Holds the one-shot refreshFeed call from triggerInitialFetch; cancelFeedJobs cancels it
     * together with observeJob and loadNextJob, so a result for a url the user has left does not
     * land.
     */
    private var loadJob: Job? = null
    /**
     * Besides pagination itself, updateCurrentLevelWithPage reads this job's isActive to keep the
     * spinner; refresh cancels it because the current page is reset to 1, and a late next page
     * would otherwise be appended.
     */
    private var loadNextJob: Job? = null
    /**
     * startObservingFeed cancels the previous job before launching, so at most one url's FeedState
     * stream feeds onFeedStateEmitted at a time.
     */
    private var observeJob: Job? = null

    // Armed on a level entry; consumed by the first success that lands for that level.
    private var pageViewArmed = false
    /**
     * Set by every onScreenLeft; on reentry it allows one tracking page view to be re-emitted and,
     * unless the leave was a configuration change, a REENTRY restart of the adv session.
     */
    private var pendingPageViewReemitOnReentry = false

    // Snapshot of the parent level taken on a native tab switch; a pushed level is built from it
    // when the fetched page brings a different menu.
    private var pendingParentSnapshot: SectionDetailLevel? = null

    // Set when a cached tab is restored, so the next page for that url keeps the accumulated entries.
    private var restorePendingUrlKey: String? = null
    /**
     * Recorded when the screen is left and reset on reentry; when true, the adv session is not
     * restarted on reentry, while the tracking page view is still re-emitted.
     */
    private var screenLeftForConfigurationChange = false

    // Stale-refresh job and the url it runs for, used to skip duplicate checks.
    private var staleRefreshJob: Job? = null
    private var staleRefreshUrl: String? = null
    /**
     * Read only by resolvePageNameSuffix, and only when the root section key is "user_local".
     */
    private var tappedLocalId: String? = null

    /**
     * Restarted with a trigger by startAdvPageView and by startLogged; toAdContext and
     * publishIfActive read it to build the ad context published for the screen.
     */
    internal val advPageView = AdvPageViewSession(bannerAdContextStateHolder, advNowMillis)

    // The interstitial entry is notified once, at the first top-level feed arrival.
    private val interstitialEntryNotified = AtomicBoolean(false)

    /**
     * Launched while the object is being constructed, before the init block below runs; it copies
     * every id set the holder emits into state for as long as viewModelScope lives.
     */
    private var bookmarkedIdsJob: Job? =
        viewModelScope.launch {
            bookmarkedArticleIdsStateHolder.ids.collect { ids ->
                updateState { it.copy(bookmarkedArticleIds = ids) }
            }
        }

    /**
     * Kotlin runs this block in declaration order, before initializedHomeTabLabel,
     * refreshPageViewLatch and isScreenVisible below are assigned; the launched work here touches
     * only the bookmark holder and interstitialEntryNotified, which is already set.
     */
    init {
        viewModelScope.launch { bookmarkedArticleIdsStateHolder.refreshIfStale() }
        observePageViewReturn()
    }

    /**
     * Stays empty until initialize runs; while it is blank, buildRootDisplayedMenu never prepends
     * the synthetic home tab.
     */
    private var initializedHomeTabLabel = ""
    /**
     * Supplies the url of the synthetic home tab; initialize also compares the previous value, so
     * a repeated Initialize for the same landing url is recognised even after a tab switch has
     * changed the root level's url.
     */
    private var initializedRootLandingUrl: String = ""
    /**
     * Armed by user refresh and retry; reset by cached fallbacks, failures and level pushes;
     * consumed in releaseRefreshPageView so that a refresh yields at most one REFRESH page view.
     */
    private val refreshPageViewLatch = FeedRefreshPageViewLatch()

    /**
     * Starts true and is cleared on leaving; while false, pagination, the foreground stale check
     * and the publishing of the ad context to the holder are suppressed.
     */
    internal var isScreenVisible = true

    /**
     * Every event maps to one handler; only a user pull-to-refresh bumps the interstitial, while
     * OnAdImpression is only logged.
     */
    override fun onEvent(event: SectionDetailEvent) {
        when (event) {
            is SectionDetailEvent.Initialize -> initialize(event.url, event.sectionId, event.title, event.headerImageUrl, event.homeTabLabel, event.localId)
            is SectionDetailEvent.SelectMenuTab -> selectMenuTab(event.index)
            SectionDetailEvent.OnRefresh -> refresh(bumpInterstitial = true, armPageView = true)
            SectionDetailEvent.OnRetry -> retry()
            SectionDetailEvent.OnBackClicked -> onBackClicked()
            is SectionDetailEvent.OnScreenLeft -> onScreenLeft(event.isConfigurationChange)
            SectionDetailEvent.OnScreenReentered -> onScreenReentered()
            SectionDetailEvent.OnLoadNextPage -> loadNextPage()
            is SectionDetailEvent.OnEntryClicked -> navigateToEntry(event.entryId)
            is SectionDetailEvent.OnAudioClicked -> playAudio(event.entryId)
            is SectionDetailEvent.OnBookmarkClicked -> openSaveSheet(event.entryId)
            is SectionDetailEvent.OnRelatedClicked -> handleRelatedClicked(event.parentEntryId, event.relatedId)
            is SectionDetailEvent.OnTitleLinkClicked -> handleTitleLinkClicked(event.url)
            is SectionDetailEvent.OnUrlClicked -> handleUrlClicked(event.url)
            is SectionDetailEvent.OnHotTopicClicked -> handleHotTopicClicked(event.action, event.label)
            is SectionDetailEvent.OnAdImpression -> logPlaceholder("OnAdImpression", event.entryId)
        }
    }

    /**
     * Has three outcomes. With one level that already has entries, for the same root url, only the
     * labels are updated and a staleness check runs. With more than one level, the pushed stack is
     * left untouched. In every other case the whole state is rebuilt and fetched from scratch. The
     * label, landing url and local id fields are updated before any of these branches.
     */
    private fun initialize(url: String, sectionId: String, title: String, headerImageUrl: String?, homeTabLabel: String, localId: String?) {
        // Read before being overwritten, so a new Initialize carrying the url from the last call
        // matches even when the root level's own url was changed by a tab switch.
        val previousRootLandingUrl = initializedRootLandingUrl
        initializedHomeTabLabel = homeTabLabel
        initializedRootLandingUrl = url
        tappedLocalId = localId
        val current = state.value
        val existingLevel = current.levels.firstOrNull()
        if (existingLevel != null &&
            (existingLevel.url == url || previousRootLandingUrl == url)
        ) {
            if (current.levels.size == 1 && existingLevel.entries.isNotEmpty()) {
                val refreshedLevel = existingLevel.copy(
                    sectionId = sectionId,
                    title = title,
                    headerImageUrl = headerImageUrl,
                )
                updateState { it.copy(levels = listOf(refreshedLevel)) }
                // Checks the currently shown tab's url, which may differ from the landing url
                // after a tab switch, falling back to the landing url.
                checkAndRefreshIfStale(url = current.currentUrl ?: url)
                return
            }
            if (current.levels.size > 1) {
                return
            }
        }

        // A fresh start drops any parked parent snapshot and restore latch, so leftover tab-switch
        // state cannot push a level or keep old entries on the new root.
        pendingParentSnapshot = null
        clearRestorePendingLatch()
        val freshLevel =
            SectionDetailLevel(
                url = url,
                sectionId = sectionId,
                title = title,
                headerImageUrl = headerImageUrl,
            )
        // Replaces the whole state, keeping only the bookmarked ids; isInitialLoading stays true
        // until the first success or error.
        updateState {
            SectionDetailState(
                levels = listOf(freshLevel),
                bookmarkedArticleIds = it.bookmarkedArticleIds,
                isInitialLoading = true,
            )
        }
        updatePageContext()
        // Level-zero fetch: arm the pageview for the next success.
        pageViewArmed = true
        // Runs after the state replacement, so the page reset and the observed stream apply to the
        // fresh level; observeForeground is a no-op after the first call.
        triggerInitialFetch(url)
        observeForeground()
    }

    private fun clearRestorePendingLatch() {
        restorePendingUrlKey = null
    }

    private fun cancelFeedJobs() {
        loadJob?.cancel()
        observeJob?.cancel()
        loadNextJob?.cancel()
    }

    /**
     * Each FeedState the use case emits for this url goes to onFeedStateEmitted on the view model
     * scope.
     */
    private fun startObservingFeed(url: String) {
        observeJob?.cancel()
        observeJob =
            viewModelScope.launch {
                observeFeed(url).collect { onFeedStateEmitted(it) }
            }
    }

    private fun onFeedStateEmitted(feedState: FeedState) {
        when (feedState) {
            // Idle shows the loader only when there are no entries; Loading changes nothing, so
            // content already on screen stays visible.
            FeedState.Idle -> updateState { it.copy(isInitialLoading = it.entries.isEmpty()) }
            FeedState.Loading -> Unit
            is FeedState.Success -> applyFeedPage(feedState.page, feedState.staleness, FeedSuccessOrigin.INITIAL)
            is FeedState.Error -> handleObservedError(feedState)
        }
    }

    // A feed error with a fallback page keeps the content and shows a snackbar; without one it
    // becomes a hard error.
    private fun handleObservedError(error: FeedState.Error) {
        val fallback = error.fallback
        if (fallback != null) {
            // The fallback page is applied with origin SILENT, so it neither signals the
            // interstitial entry nor bumps it.
            applyFeedPage(fallback, null, FeedSuccessOrigin.SILENT)
            viewModelScope.launch {
                sendEffect(SectionDetailEffect.ShowSnackbar(error.cause.snackbarMessageRes()))
            }
            return
        }
        // Without a fallback, the loader is dropped and the cause is mapped: Network becomes
        // NetworkUnavailable, and anything else, including null, becomes Generic.
        updateState { it.copy(isInitialLoading = false, hardError = mapToHardError(error.cause)) }
    }

    /**
     * Always mirrors the context into state; publishIfActive receives the visibility flag, so the
     * holder is not fed while the screen is hidden.
     */
    private fun publishAdContext(adUnit: String?) {
        syncAdContextState(adUnit)
        bannerAdContextStateHolder.publishIfActive(isScreenVisible, adUnit, "section", advPageView)
    }

    // Mirrors the current adv context into the UI state.
    internal fun syncAdContextState(adUnit: String?) {
        val adContext = advPageView.toAdContext(adUnit, "section")
        updateState { it.copy(adContext = adContext) }
    }

    /**
     * The session is tagged with the current level's section id, even when adUnit comes from a
     * parent or cached tab.
     */
    internal fun startAdvPageView(adUnit: String?, trigger: AdvPageViewTrigger) {
        advPageView.startLogged(TAG, state.value.currentLevel?.sectionId, trigger)
        publishAdContext(adUnit)
    }

    private fun observePageViewReturn() {
        viewModelScope.launch {
            pageViewReturnSignal.events.collect { notifyInterstitialReturn() }
        }
    }

    /**
     * compareAndSet lets only the first INITIAL success notify; later INITIAL successes from tab
     * switches or back navigation do not, and this first notification is what enables
     * notifyInterstitialReturn.
     */
    private fun notifyInterstitialEntryOnce() {
        if (interstitialEntryNotified.compareAndSet(false, true)) {
            interstitialEntrySignal.notifyEntry("section")
        }
    }

    /**
     * Unlike the entry notification, this fires on every user refresh that succeeds with fresh
     * data.
     */
    private fun notifyInterstitialUserRefresh() {
        interstitialEntrySignal.notifyEntry("section")
    }

    // Only after the first top-level arrival has been notified.
    internal fun notifyInterstitialReturn() {
        if (!interstitialEntryNotified.get()) return
        interstitialEntrySignal.notifyEntry("section")
    }

    /**
     * A missing or blank ad unit becomes null, e.g. "" gives null, so callers compare and publish
     * null instead of an empty string.
     */
    private fun resolvedAdUnit(page: FeedPage): String? = page.adConfig?.adUnit?.takeIf { it.isNotBlank() }

    private fun applyFeedPage(
        page: FeedPage,
        staleness: Staleness?,
        origin: FeedSuccessOrigin,
    ) {
        // Publish the ad context for the fresh page first, then the interstitial bump.
        publishAdContext(resolvedAdUnit(page))
        // Runs before the level check below, so the ad context and interstitial signals happen
        // even when no level exists.
        when (origin) {
            FeedSuccessOrigin.INITIAL -> notifyInterstitialEntryOnce()
            FeedSuccessOrigin.USER_REFRESH -> notifyInterstitialUserRefresh()
            FeedSuccessOrigin.SILENT -> Unit
        }
        val current = state.value
        val currentLevel = current.currentLevel ?: return

        val pagedMenu = page.menu
        val parentSnapshot = pendingParentSnapshot
        // A push needs both a snapshot parked by a native tab fetch and a fetched menu that
        // differs from the parent's; the first such success clears the snapshot, so later
        // emissions fold into the pushed level.
        if (parentSnapshot != null && shouldPushLevel(pagedMenu = pagedMenu, parentBeMenu = parentSnapshot.beMenu)) {
            pushNewLevel(current, page, parentSnapshot, staleness)
        } else {
            // The snapshot is dropped even when the same menu came back, so a later page for this
            // level cannot trigger a push.
            pendingParentSnapshot = null
            updateCurrentLevelWithPage(currentLevel, page, pagedMenu, staleness)
        }
    }

    // True when the paged menu differs (by size or ids) from the parent's menu.
    @Suppress("ReturnCount")
    private fun shouldPushLevel(
        pagedMenu: List<FeedMenuItem>,
        parentBeMenu: List<FeedMenuItem>,
    ): Boolean {
        // Examples: an empty paged menu gives false and the page is folded; parent [a, b] against
        // paged [a, b] gives false; [a, c] or [a] gives true.
        if (pagedMenu.isEmpty()) return false
        if (pagedMenu.size != parentBeMenu.size) return true
        for (i in pagedMenu.indices) {
            if (pagedMenu[i].id != parentBeMenu[i].id) return true
        }
        return false
    }

    private fun pushNewLevel(
        current: SectionDetailState,
        page: FeedPage,
        parentSnapshot: SectionDetailLevel,
        staleness: Staleness?,
    ) {
        // The restore latch belongs to the level being replaced, so it is cleared before the depth
        // check.
        clearRestorePendingLatch()
        if (current.levels.size + 1 > MAX_NAVIGATION_DEPTH) {
            Log.w(TAG, "Navigation depth 5 exceeded \u2014 dropping push")
            pendingParentSnapshot = null
            return
        }
        val patchedMenu = parentSnapshot.menu
        // selectNativeMenuTab parked the snapshot with selectedMenuIndex set to the tapped tab, so
        // this is the tab the user chose.
        val selectedBeTab = patchedMenu.getOrNull(parentSnapshot.selectedMenuIndex)
        if (selectedBeTab == null) {
            Log.w(TAG, "pushNewLevel aborted: parentSnapshot has no selected menu tab")
            pendingParentSnapshot = null
            return
        }

        // The pushed level shows the parent's selected tab followed by the fetched menu.
        val resolvedMenu = page.menu
        // Example: parent tab T and fetched menu [x, y] give [T, x, y], and selectedMenuIndex 0
        // keeps T selected.
        val displayedMenu = listOf(selectedBeTab) + resolvedMenu

        val newEntries = page.entries
        val tabTitleRaw = selectedBeTab.title
        // Title falls back from the tab's title, to the parent's title, to the tab url.
        val resolvedTabTitle =
            if (tabTitleRaw.isNullOrBlank()) {
                parentSnapshot.title.takeIf { it.isNotBlank() } ?: selectedBeTab.url
            } else {
                tabTitleRaw
            }

        val newLevel =
            SectionDetailLevel(
                url = selectedBeTab.url,
                sectionId = selectedBeTab.id,
                title = resolvedTabTitle,
                menu = displayedMenu,
                selectedMenuIndex = 0,
                entries = newEntries,
                currentPage = page.pagination?.currentPage ?: 1,
                lastPage = page.pagination?.lastPage,
                staleness = staleness ?: Staleness.UNKNOWN,
                parentMenuTabId = selectedBeTab.id,
                adUnit = resolvedAdUnit(page),
            )

        // Replace the current level with the parent's snapshot followed by the new level.
        val newLevels = current.levels.dropLast(1) + parentSnapshot + newLevel
        pendingParentSnapshot = null
        // The loader stays on when the pushed page brought no entries; the pagination spinner is
        // cleared because the new level starts its own paging.
        updateState {
            it.copy(
                levels = newLevels,
                isInitialLoading = newLevel.entries.isEmpty(),
                hardError = null,
                isLoadingNextPage = false,
            )
        }
        updatePageContext()
        // Runs after the state update and page context, because emitSectionPageView reads
        // state.levels to build the page name with the new level's subsection.
        consumePendingPageView(resolvedAdUnit(page), page.entries)
        // A refresh armed before the push must not emit a REFRESH page view for the new level.
        refreshPageViewLatch.reset()
        Log.d(TAG, "push level url=${newLevel.url} depth=${newLevels.size}")
    }

    private fun updateCurrentLevelWithPage(
        currentLevel: SectionDetailLevel,
        page: FeedPage,
        pagedMenu: List<FeedMenuItem>,
        staleness: Staleness?,
    ) {
        // Only pushed levels carry parentMenuTabId; they keep their own [parent tab] + menu list,
        // while root levels rebuild the menu from each page.
        val isNativeTabSwitch = currentLevel.parentMenuTabId != null
        val menu =
            if (isNativeTabSwitch) {
                currentLevel.menu
            } else {
                buildRootDisplayedMenu(pagedMenu)
            }
        // True only for a root level whose first displayed tab has the home id.
        val syntheticHome = !isNativeTabSwitch && menu.firstOrNull()?.id == HOME_MENU_TAB_ID
        // Re-derive the selected tab by id first, then by url.
        val selectedIndex =
            resolveSelectedMenuIndex(
                menu = menu,
                currentUrl = currentLevel.url,
                previousSelectedId = currentLevel.currentMenuTab?.id,
            )
        // Keep the pagination spinner if a load-more is still running.
        val loadingNextPage = loadNextJob?.isActive == true
        // The restore latch is consumed here exactly once, whatever it decides, so only the first
        // page after a restore can keep accumulated entries.
        val replacementLevel = foldPage(currentLevel, page, menu, selectedIndex, syntheticHome, staleness, consumeRestorePendingLatch(currentLevel, page))
        updateState { it.copy(
            levels = it.levels.replaceLast(replacementLevel),
            isInitialLoading = false,
            hardError = null,
            isLoadingNextPage = loadingNextPage,
        ) }
        // Re-publish only when the folded level keeps an ad unit different from the page's.
        if (replacementLevel.adUnit != resolvedAdUnit(page)) publishAdContext(replacementLevel.adUnit)
        // consumePendingPageView runs first as an argument, so any navigation page view is emitted
        // before the refresh latch decides, and the latch is told whether one was emitted.
        releaseRefreshPageView(
            adUnit = replacementLevel.adUnit,
            entries = page.entries,
            navigationPageViewEmitted = consumePendingPageView(replacementLevel.adUnit, page.entries),
        )
    }

    /**
     * Example with preserveAccumulation true: a restored tab at page 3 with 60 entries gets a page
     * 1 whose 20 ids match its first 20, so it keeps the 60 entries and page 3. The page's ad unit
     * is preferred when present. Otherwise the page replaces the entries, and currentPage becomes
     * 1 when the page has no pagination.
     */
    private fun foldPage(
        currentLevel: SectionDetailLevel,
        page: FeedPage,
        baseMenu: List<FeedMenuItem>,
        selectedIndex: Int,
        syntheticHome: Boolean,
        staleness: Staleness?,
        preserveAccumulation: Boolean,
    ): SectionDetailLevel {
        val pagination = page.pagination
        return currentLevel.copy(
            menu = baseMenu,
            selectedMenuIndex = selectedIndex,
            entries = if (preserveAccumulation) currentLevel.entries else page.entries,
            currentPage = if (preserveAccumulation) currentLevel.currentPage else pagination?.currentPage ?: 1,
            lastPage = if (preserveAccumulation) currentLevel.lastPage else pagination?.lastPage,
            staleness = staleness ?: currentLevel.staleness,
            hasSyntheticHomeTab = syntheticHome,
            adUnit = if (preserveAccumulation) resolvedAdUnit(page) ?: currentLevel.adUnit else resolvedAdUnit(page),
        )
    }

    /**
     * Preserves only when the latched key equals the current level's normalized url and
     * canPreserveAccumulation accepts the page; a key from another tab just clears the latch.
     */
    private fun consumeRestorePendingLatch(level: SectionDetailLevel, page: FeedPage): Boolean {
        val pendingUrlKey = restorePendingUrlKey ?: return false
        restorePendingUrlKey = null
        val preserveAccumulation = pendingUrlKey == UrlKeyNormalizer.normalize(level.url) && canPreserveAccumulation(level, page)
        Log.d(TAG, "restore latch consumed url=${level.url} preserveAccumulation=$preserveAccumulation")
        return preserveAccumulation
    }

    /**
     * Menu shown for a root level: when the paged menu does not list the root landing url,
     * a synthetic home tab (id `__home`, the home tab label, the root landing url) is prepended.
     * An empty paged menu keeps the current level's menu.
     */
    private fun buildRootDisplayedMenu(pagedMenu: List<FeedMenuItem>): List<FeedMenuItem> {
        if (pagedMenu.isEmpty()) return state.value.currentLevel?.menu ?: emptyList()
        // Before initialize, or with a blank label, the paged menu is shown as is.
        if (initializedHomeTabLabel.isBlank()) return pagedMenu
        val homeNorm = UrlKeyNormalizer.normalize(initializedRootLandingUrl)
        val beListsHome = pagedMenu.any { UrlKeyNormalizer.normalize(it.url) == homeNorm }
        return if (beListsHome) {
            pagedMenu
        } else {
            listOf(FeedMenuItem(HOME_MENU_TAB_ID, initializedHomeTabLabel, initializedRootLandingUrl, FeedMenuItemType.Native)) + pagedMenu
        }
    }

    // Refreshes a stale feed when the app comes back to the foreground, skipping the first
    // foreground emission.
    private fun observeForeground() {
        // Makes the call idempotent; initialize invokes it on every fresh start.
        if (foregroundJob != null) return
        foregroundJob =
            viewModelScope.launch {
                // Example: false, true, false, true leaves false, true after dropWhile and
                // drop(1), so only the last true runs a check; this skips the foreground state
                // current at subscription.
                appLifecycleStateHolder.isInForeground
                    .dropWhile { !it }
                    .drop(1)
                    .collect { inForeground ->
                        if (inForeground && isScreenVisible) {
                            val url = state.value.currentUrl ?: return@collect
                            // forceRun bypasses the in-flight guard, so every return to the
                            // foreground launches a check.
                            checkAndRefreshIfStale(url, forceRun = true)
                        }
                    }
            }
    }

    /**
     * Without forceRun, a check is skipped only while a job for the same url is active; otherwise
     * a new job is launched and stored, and any earlier one is left to finish.
     */
    internal fun checkAndRefreshIfStale(url: String, forceRun: Boolean = false) {
        if (!forceRun) {
            if (staleRefreshJob?.isActive == true && staleRefreshUrl == url) {
                Log.d(TAG, "Staleness check skipped: already in flight for url=$url")
                return
            }
        }
        staleRefreshUrl = url
        staleRefreshJob = viewModelScope.launch { refreshIfStale(url) }
    }

    /**
     * Cancels feed jobs, resets the last level to page 1, then starts both the observed stream and
     * a one-shot fetch for the url.
     */
    private fun triggerInitialFetch(url: String) {
        cancelFeedJobs()
        clearRestorePendingLatch()
        updateState { current ->
            val currentLevel = current.currentLevel ?: return@updateState current
            current.copy(
                levels = current.levels.replaceLast(currentLevel.copy(currentPage = 1)),
                isLoadingNextPage = false,
            )
        }
        startObservingFeed(url)

        loadJob =
            viewModelScope.launch {
                refreshFeed(url, false)
                    .onSuccess { page ->
                        Log.d(TAG, "Initial fetch completed with ${page.entries.size} entries")
                        // Apply only while the level has no content yet and no hard error.
                        val current = state.value
                        val currentLevel = current.currentLevel
                        // The one-shot result is applied only when the observed stream has not
                        // filled the level and no hard error is shown, so the two sources do not
                        // apply the same content twice.
                        if (currentLevel != null && currentLevel.entries.isEmpty() && current.hardError == null) {
                            applyFeedPage(page, null, FeedSuccessOrigin.INITIAL)
                        }
                    }
                    .onFailure { error ->
                        Log.w(TAG, "Initial fetch failed for url=$url", error)
                        // Failures are silent when entries are already visible, e.g. after a pop,
                        // where the parent keeps its old entries.
                        val hasFallbackContent = state.value.entries.isNotEmpty()
                        if (!hasFallbackContent) {
                            updateState { it.copy(isInitialLoading = false, hardError = mapToHardError(error.toFeedExceptionOrNull())) }
                        }
                    }
            }
    }

    @Suppress("LongMethod")
    private fun refresh(
        bumpInterstitial: Boolean,
        armPageView: Boolean,
    ) {
        // WebView tabs have no feed to refresh.
        if (isWebViewTabActive()) {
            Log.d(TAG, "onRefresh skipped: webview tab active")
            return
        }
        val url = state.value.currentUrl
        if (url == null) {
            Log.w(TAG, "onRefresh skipped: url is not initialized yet")
            return
        }

        // A user refresh and a retry both arm the latch; a refresh without arming resets it, so an
        // old arm cannot fire later.
        if (armPageView) {
            refreshPageViewLatch.arm()
        } else {
            refreshPageViewLatch.reset()
        }
        clearRestorePendingLatch()
        loadNextJob?.cancel()
        // Saved so a failed refresh puts back the page reached by pagination, since page 1 is set
        // below.
        val pageBeforeRefresh = state.value.currentPage
        updateState { current ->
            val currentLevel = current.currentLevel ?: return@updateState current
            current.copy(
                levels = current.levels.replaceLast(currentLevel.copy(currentPage = 1)),
                isRefreshing = true,
                isLoadingNextPage = false,
            )
        }

        viewModelScope.launch {
            val result = refreshFeed.refreshWithOrigin(url, true)
            // Cleared before the url check, so the spinner stops even when the result is dropped.
            updateState { it.copy(isRefreshing = false) }
            val currentUrlNow = state.value.currentUrl
            // If the user switched tab or level meanwhile, the result belongs to another url and
            // is discarded.
            if (url != currentUrlNow) {
                Log.d(TAG, "refresh result dropped: level moved from $url to $currentUrlNow")
                return@launch
            }
            result
                .onSuccess { refreshResult ->
                    if (refreshResult.fromCache) {
                        onRefreshFallback(refreshResult.page)
                    } else {
                        onRefreshSuccess(refreshResult.page, bumpInterstitial)
                    }
                }
                .onFailure { error ->
                    updateState { current ->
                        val currentLevel = current.currentLevel ?: return@updateState current
                        // Only currentPage is restored; entries were never touched by the refresh.
                        current.copy(levels = current.levels.replaceLast(currentLevel.copy(currentPage = pageBeforeRefresh)))
                    }
                    handleRefreshFailure(error)
                }
        }
    }

    private fun isWebViewTabActive(): Boolean =
        state.value.currentMenuTab?.type == FeedMenuItemType.WebView

    // Only an explicit user refresh bumps the interstitial.
    private fun onRefreshSuccess(
        page: FeedPage,
        bumpInterstitial: Boolean,
    ) {
        applyFeedPage(page, null, if (bumpInterstitial) FeedSuccessOrigin.USER_REFRESH else FeedSuccessOrigin.SILENT)
    }

    /**
     * The latch is reset before applying, so the releaseRefreshPageView call inside applyFeedPage
     * emits no REFRESH page view.
     */
    private fun onRefreshFallback(page: FeedPage) {
        Log.w(TAG, "Refresh served the cached page: no refresh page view, no interstitial bump")
        refreshPageViewLatch.reset()
        applyFeedPage(page, null, FeedSuccessOrigin.SILENT)
    }

    // With content on screen a failed refresh shows a snackbar; otherwise it becomes a hard error.
    private fun handleRefreshFailure(error: Throwable) {
        // A failed refresh releases no REFRESH page view.
        refreshPageViewLatch.reset()
        val feedError = error.toFeedExceptionOrNull()
        Log.w(TAG, "Refresh failed", error)
        if (state.value.entries.isNotEmpty()) {
            viewModelScope.launch {
                sendEffect(
                    SectionDetailEffect.ShowSnackbar(feedError.snackbarMessageRes()),
                )
            }
        } else {
            updateState { it.copy(isInitialLoading = false, hardError = mapToHardError(feedError)) }
        }
    }

    // Hard-error recovery: shows the loader and refreshes without bumping the interstitial.
    private fun retry() {
        if (isWebViewTabActive()) {
            Log.d(TAG, "onRetry skipped: webview tab active")
            return
        }
        // The loader is shown and the error cleared before the refresh starts; refresh then arms
        // the refresh page view.
        updateState { it.copy(isInitialLoading = true, hardError = null) }
        refresh(bumpInterstitial = false, armPageView = true)
    }

    // Pops a pushed level, or navigates back when only the root level is left.
    private fun onBackClicked() {
        val currentLevels = state.value.levels
        if (currentLevels.size > 1) {
            // With at least two levels, this is the level that becomes current after the pop.
            val parentLevel = currentLevels[currentLevels.size - 2]
            cancelFeedJobs()
            pendingParentSnapshot = null
            clearRestorePendingLatch()
            updateState {
                it.copy(
                    levels = it.levels.dropLast(1),
                    isInitialLoading = false,
                    isRefreshing = false,
                    hardError = null,
                    isLoadingNextPage = false,
                )
            }
            updatePageContext()
            // The parent's page views are emitted right away from its kept entries; disarming
            // afterwards stops the refetch's first success from emitting another.
            startAdvPageView(parentLevel.adUnit, AdvPageViewTrigger.NAVIGATION)
            pageViewArmed = false
            emitSectionPageView(adUnit = parentLevel.adUnit, entries = parentLevel.entries)
            Log.d(TAG, "pop level depth=${currentLevels.size - 1}")
            // Refetches the parent url; since it still has entries, only the observed stream can
            // replace them.
            triggerInitialFetch(parentLevel.url)
            return
        }
        pendingParentSnapshot = null
        viewModelScope.launch { sendEffect(SectionDetailEffect.NavigateBack) }
    }

    private fun loadNextPage() {
        // No pagination while hidden, or when the last page is unknown or already reached, e.g.
        // currentPage 2 with lastPage 2.
        if (!isScreenVisible) return
        // Pagination doesn't apply to WebView tabs.
        if (isWebViewTabActive()) return
        val current = state.value
        val url = current.currentUrl ?: return
        val lastPage = current.lastPage ?: return
        if (current.currentPage >= lastPage || current.isLoadingNextPage) return
        val nextPage = current.currentPage + 1
        // Cancels any leftover job before starting the next page.
        loadNextJob?.cancel()
        updateState { it.copy(isLoadingNextPage = true) }
        loadNextJob =
            viewModelScope.launch {
                loadNextFeedPage(url, nextPage)
                    .onSuccess { page -> onLoadNextSuccess(page, nextPage) }
                    .onFailure { error -> onLoadNextFailure(url, nextPage, error) }
            }
    }

    // Appends the next page, dropping entries whose id is already present.
    private fun onLoadNextSuccess(
        page: FeedPage,
        targetPage: Int,
    ) {
        updateState { s ->
            val lvl = s.currentLevel ?: return@updateState s
            // Example: existing ids [1, 2, 3] plus page [3, 4] give [1, 2, 3, 4]; distinctBy keeps
            // the first occurrence, and a duplicate is only logged.
            val merged = lvl.entries + page.entries
            val deduped = merged.distinctBy { it.id }
            if (deduped.size != merged.size) {
                Log.w(
                    TAG,
                    "Detected duplicate entry ids while merging page=$targetPage url=${lvl.url} (raw=${merged.size}, deduped=${deduped.size})",
                )
            }
            s.copy(
                levels =
                    s.levels.replaceLast(
                        lvl.copy(
                            entries = deduped,
                            currentPage = page.pagination?.currentPage ?: targetPage,
                            lastPage = page.pagination?.lastPage ?: lvl.lastPage,
                        ),
                    ),
                isLoadingNextPage = false,
            )
        }
    }

    private fun onLoadNextFailure(
        url: String,
        targetPage: Int,
        error: Throwable,
    ) {
        Log.w(TAG, "loadNextPage failed for url=$url page=$targetPage", error)
        // currentPage is left unchanged, so the next OnLoadNextPage asks for the same page again.
        updateState { it.copy(isLoadingNextPage = false) }
    }

    private fun selectMenuTab(index: Int) {
        val currentLevel = state.value.currentLevel ?: return
        // Out-of-range indices are ignored; a tab whose raw url equals the current url does
        // nothing, with no normalization applied.
        if (index !in currentLevel.menu.indices) {
            Log.w(TAG, "onSelectMenuTab ignored: index=$index out of range ${currentLevel.menu.size}")
            return
        }
        val selectedMenuTab = currentLevel.menu[index]
        if (selectedMenuTab.url == currentLevel.url) {
            Log.d(TAG, "onSelectMenuTab no-op: url already matches current selection")
            return
        }

        when (selectedMenuTab.type) {
            FeedMenuItemType.Native -> selectNativeMenuTab(index, selectedMenuTab, currentLevel)
            FeedMenuItemType.WebView -> selectWebViewMenuTab(index, selectedMenuTab, currentLevel)
        }
    }

    // Native tab select: a tab cached this session is restored; otherwise the parent snapshot is
    // parked and the new tab is fetched.
    private fun selectNativeMenuTab(
        index: Int,
        selectedMenuTab: FeedMenuItem,
        currentLevel: SectionDetailLevel,
    ) {
        // The tab being left is captured first, so it is in the cache for a later return; the
        // lookup then looks for the tapped tab.
        val capturedLevel = currentLevel.captureCurrentTab()
        val cached = capturedLevel.findCachedTab(selectedMenuTab.url)
        if (cached != null) {
            restoreNativeMenuTab(index, capturedLevel, cached)
            return
        }
        // The parked copy has the tapped index selected, which pushNewLevel reads to build the
        // pushed level's first tab.
        pendingParentSnapshot = capturedLevel.copy(selectedMenuIndex = index)

        // Keeps menu, tab cache and staleness, but clears content and ad unit so the loader shows
        // until the fetch lands.
        val switchedLevel = capturedLevel.copy(
            url = selectedMenuTab.url,
            selectedMenuIndex = index,
            entries = emptyList(),
            currentPage = 1,
            lastPage = null,
            adUnit = null,
        )
        updateState {
            it.copy(
                levels = it.levels.replaceLast(switchedLevel),
                isInitialLoading = true,
                hardError = null,
                isLoadingNextPage = false,
            )
        }
        updatePageContext()
        // Arms the navigation page view for the first success of the new tab.
        pageViewArmed = true

        triggerInitialFetch(selectedMenuTab.url)
    }

    private fun restoreNativeMenuTab(
        index: Int,
        capturedLevel: SectionDetailLevel,
        cached: CachedTabFeed,
    ) {
        cancelFeedJobs()
        pendingParentSnapshot = null
        // Latches the restored tab's key, so the first observed page may keep the cached
        // accumulated entries instead of replacing them with page 1.
        restorePendingUrlKey = cached.urlKey
        val restoredLevel = capturedLevel.restoreTab(index, cached)
        updateState {
            it.copy(
                levels = it.levels.replaceLast(restoredLevel),
                isInitialLoading = false,
                isRefreshing = false,
                hardError = null,
                isLoadingNextPage = false,
            )
        }
        updatePageContext()
        // Page views fire immediately from the cached entries, because no fetch is needed before
        // the tab is shown.
        startAdvPageView(cached.adUnit, AdvPageViewTrigger.NAVIGATION)
        // The restored tab's pageview is emitted here, so the pending one must not fire.
        pageViewArmed = false
        emitSectionPageView(adUnit = cached.adUnit, entries = cached.entries)
        // Only the observed stream and a staleness check are started; no one-shot fetch runs, so
        // the cached entries and page stay unless new data arrives.
        startObservingFeed(cached.url)
        checkAndRefreshIfStale(url = cached.url)
        Log.d(TAG, "restore cached tab url=${cached.url} entries=${cached.entries.size} page=${cached.currentPage}")
    }

    // WebView tab select: switches the column to the WebView url with no entries and no ad unit.
    private fun selectWebViewMenuTab(
        index: Int,
        selectedMenuTab: FeedMenuItem,
        currentLevel: SectionDetailLevel,
    ) {
        cancelFeedJobs()
        pendingParentSnapshot = null
        clearRestorePendingLatch()
        // The native tab being left is still captured, so returning to it can restore from cache.
        val switchedLevel = currentLevel.captureCurrentTab().copy(
            url = selectedMenuTab.url,
            selectedMenuIndex = index,
            entries = emptyList(),
            currentPage = 1,
            lastPage = null,
            adUnit = null,
        )
        updateState {
            it.copy(
                levels = it.levels.replaceLast(switchedLevel),
                isInitialLoading = false,
                isRefreshing = false,
                hardError = null,
                isLoadingNextPage = false,
            )
        }
        updatePageContext()
        // Publishes a null ad unit, so the WebView tab shows no section ad context; its page view
        // carries no ad unit and no entries.
        publishAdContext(null)
        pageViewArmed = false
        emitSectionPageView(null, emptyList())
    }

    private fun updatePageContext() {
        val levels = state.value.levels
        val rootLevel = levels.firstOrNull() ?: return
        // Example: root sectionId "esteri" with no selected subsection gives "sezione_esteri",
        // "t_home" and null; any level whose selected tab index is above 0 switches to "t_section"
        // with "sottosezione_" plus the first such segment.
        val sezione = resolvePageNameSuffix(rootLevel.sectionId)
        val sottosezione = levels.firstNotNullOfOrNull { subsectionSegmentOrNull(it) }
        pageContextStateHolder.update(
            "sezione_$sezione",
            if (sottosezione == null) "t_home" else "t_section",
            false,
            PriceType.FREE.pianoTag,
            sottosezione?.let { "sottosezione_$it" },
        )
    }

    private fun consumePendingPageView(adUnit: String?, entries: List<FeedEntry>): Boolean {
        // One-shot: the first success after arming emits the NAVIGATION page view and clears the
        // flag.
        if (!pageViewArmed) return false
        pageViewArmed = false
        startAdvPageView(adUnit, AdvPageViewTrigger.NAVIGATION)
        emitSectionPageView(adUnit, entries)
        return true
    }

    private fun releaseRefreshPageView(
        adUnit: String?,
        entries: List<FeedEntry>,
        navigationPageViewEmitted: Boolean,
    ) {
        // The latch is given whether a navigation page view was emitted or is still armed, and
        // whether the current tab is not a WebView; it returns false when no refresh page view
        // should be sent.
        if (!refreshPageViewLatch.consume(navigationPageViewEmitted || pageViewArmed, !isWebViewTabActive())) return
        startAdvPageView(adUnit, AdvPageViewTrigger.REFRESH)
        emitSectionPageView(adUnit, entries)
    }

    private fun emitSectionPageView(adUnit: String?, entries: List<FeedEntry>) {
        val levels = state.value.levels
        val rootLevel = levels.firstOrNull() ?: return
        // Example: root "esteri" with subsections "a" and "b" gives page name "COR/esteri/a/b" and
        // cor.subsection "a/b"; the content type depends only on whether any subsection exists.
        val subsections = levels.mapNotNull { subsectionSegmentOrNull(it) }
        val pageName = currentSectionPageName() ?: return
        val extras = buildMap {
            putAll(advPageViewExtras(adUnit, advPageListPos(entries)))
            if (subsections.isNotEmpty()) {
                put(KEY_SUBSECTION, subsections.joinToString(PATH_SEPARATOR))
            }
            put("cor.content_type", NavigationContentType.resolve(false, subsections.isNotEmpty()))
        }
        trackEvent(TrackingEvent.TrackingPage(pageName, rootLevel.sectionId, extras))
    }

    /**
     * Builds the prefix, the root suffix and each level's subsection joined by "/"; it is null
     * only when there are no levels.
     */
    private fun currentSectionPageName(): String? {
        val levels = state.value.levels
        val rootLevel = levels.firstOrNull() ?: return null
        val subsections = levels.mapNotNull { subsectionSegmentOrNull(it) }
        val segments = listOf(resolvePageNameSuffix(rootLevel.sectionId)) + subsections
        return COR_PREFIX + segments.joinToString(PATH_SEPARATOR)
    }

    private fun onScreenReentered() {
        // Visibility is restored first, so the publishAdContext call below reaches the holder.
        isScreenVisible = true
        val keptIdentity = !screenLeftForConfigurationChange
        screenLeftForConfigurationChange = false
        // The adv session restarts with REENTRY only when the screen was left and the leave was
        // not a configuration change.
        if (pendingPageViewReemitOnReentry && keptIdentity) {
            advPageView.startLogged(TAG, state.value.currentLevel?.sectionId, AdvPageViewTrigger.REENTRY)
        }
        state.value.currentLevel?.let { publishAdContext(it.adUnit) }
        reemitCurrentLevelPageViewOnReentry()
    }

    private fun onScreenLeft(isConfigurationChange: Boolean) {
        // Marks the screen hidden and schedules a page view re-emission for the next reentry.
        isScreenVisible = false
        pendingPageViewReemitOnReentry = true
        screenLeftForConfigurationChange = isConfigurationChange
    }

    private fun reemitCurrentLevelPageViewOnReentry() {
        // One-shot, so repeated reentries without a leave in between emit once.
        if (!pendingPageViewReemitOnReentry) return
        pendingPageViewReemitOnReentry = false
        val level = state.value.currentLevel ?: return
        emitSectionPageView(level.adUnit, level.entries)
    }

    // Tracking segment of the selected tab (its slug, or its id when the slug is blank); null on
    // the first tab.
    private fun subsectionSegmentOrNull(level: SectionDetailLevel): String? {
        // Index 0 never yields a segment, whether it holds a root's first or synthetic home tab or
        // a pushed level's own tab.
        if (level.selectedMenuIndex <= 0) return null
        val id = level.currentMenuTab?.id?.takeIf { it.isNotBlank() } ?: return null
        // Uses the tab id's slug, or the raw id when the slug is blank.
        return TrackingSlug.of(id).takeIf { it.isNotBlank() } ?: id
    }

    // Only the `user_local` root uses the tapped local id's slug; every other root uses its key.
    private fun resolvePageNameSuffix(sectionKey: String): String {
        // Example: "user_local" with no tapped local id, or one whose slug is blank, stays
        // "user_local".
        if (sectionKey != "user_local") return sectionKey
        return tappedLocalId
            ?.let(TrackingSlug::of)
            ?.takeIf(String::isNotBlank)
            ?: sectionKey
    }

    // Re-select by id first, then by normalized url, and fall back to the first tab.
    private fun resolveSelectedMenuIndex(
        menu: List<FeedMenuItem>,
        currentUrl: String?,
        previousSelectedId: String?,
    ): Int {
        // Matching by id first keeps the same tab selected when the menu shifts, e.g. a prepended
        // synthetic home moves id "b" from index 1 to 2.
        if (menu.isEmpty()) return 0
        if (previousSelectedId != null) {
            val byId = menu.indexOfFirst { it.id == previousSelectedId }
            if (byId >= 0) return byId
        }
        if (currentUrl == null) return 0
        val normalizedCurrent = UrlKeyNormalizer.normalize(currentUrl)
        val byUrl = menu.indexOfFirst { UrlKeyNormalizer.normalize(it.url) == normalizedCurrent }
        if (byUrl >= 0) return byUrl
        return 0
    }

    private fun navigateToEntry(entryId: String) {
        val entry: FeedItem? = state.value.entries.findFeedItem(entryId)
        val videoMetadata = entry?.let { it.videoMetadataOrNull() }
        val videoPlayable = videoMetadata?.let { it.isDailyMotionPlayable() } ?: false

        val effect: SectionDetailEffect? =
            when {
                // Video metadata that is not DailyMotion-playable falls through to ordinary feed
                // navigation.
                videoMetadata != null && videoPlayable -> {
                    Log.d(TAG, "OnEntryClicked entryId=$entryId -- video (DM ${videoMetadata.videoId})")
                    SectionDetailEffect.NavigateToVideoPlayer(
                        videoMetadata.videoId,
                        videoMetadata.isLive,
                        videoMetadata.contentUrl,
                        false,
                        videoMetadata.adUnit,
                        entry?.let { it.videoTrackingTitleOrNull() },
                        VideoDurationParser.toSeconds(entry?.let { it.editorialDurationLabelOrNull() }),
                        videoMetadata.providerTv,
                        videoMetadata.format,
                        currentSectionPageName(),
                        videoMetadata.feedName,
                        videoMetadata.channelName,
                        videoMetadata.mediaTypeIsLive(),
                        entry?.let { it.videoTrackingSectionOrNull() },
                    )
                }
                else -> buildFeedNavigationEffect(entryId, entry)
            }
        // A null effect means the tap is ignored.
        effect?.let { viewModelScope.launch { sendEffect(it) } }
    }

    private fun buildFeedNavigationEffect(
        entryId: String,
        item: FeedItem?,
    ): SectionDetailEffect.NavigateFromFeed? {
        // An id that is not a top-level item may still belong to a carousel, vignette or section
        // header.
        if (item == null) return resolveSectionCarouselEffect(entryId)

        val target =
            articleNavigationTargetResolver(item, UrlKeyNormalizer::normalize)
        if (target == null) {
            Log.w(TAG, "OnEntryClicked entryId=$entryId -- resolver returned null (action=${item.feedAction}, contentUrl=${item.contentUrl}); ignoring tap")
            return null
        }
        FeedNavigationLogger.logResolvedTarget(
            tag = TAG,
            eventName = "OnEntryClicked",
            entryId = entryId,
            item = item,
            target = target,
        )
        // Context urls come from the entries currently on screen.
        return SectionDetailEffect.NavigateFromFeed(
            target,
            contextUrls = nativeContextUrlsFor(target, state.value.entries),
        )
    }

    private fun resolveSectionCarouselEffect(entryId: String): SectionDetailEffect.NavigateFromFeed? {
        // The entry may be a carousel slide, an opinions vignette or a section header.
        val carouselTarget = state.value.entries.resolveSectionCarouselTarget(entryId, articleNavigationTargetResolver)
            ?: state.value.entries.resolveOpinionsVignetteTarget(entryId, articleNavigationTargetResolver)
            ?: state.value.entries.resolveSectionHeaderTarget(entryId, articleNavigationTargetResolver)
        if (carouselTarget == null) {
            Log.w(TAG, "OnEntryClicked entryId=$entryId -- item not found, ignoring tap")
            return null
        }
        return SectionDetailEffect.NavigateFromFeed(carouselTarget)
    }

    private fun openSaveSheet(entryId: String) {
        val levels = state.value.levels
        // Joins every level's subsection with "/"; a blank result becomes null.
        val fullPath = levels.mapNotNull { subsectionSegmentOrNull(it) }.joinToString(PATH_SEPARATOR).takeIf { it.isNotBlank() }
        val source = state.value.entries.findFeedItem(entryId)
        val context =
            source?.toSavedContentTrackingContext(
                section = levels.firstOrNull()?.sectionId,
                subsection = fullPath,
            ) ?: SavedContentTrackingContext.EMPTY
        // Record the tracking context before opening the save sheet.
        savedContentContextHolder.record(entryId, context)
        viewModelScope.launch { sendEffect(SectionDetailEffect.OpenSaveSheet(entryId)) }
    }

    private fun handleRelatedClicked(
        parentEntryId: String,
        relatedId: String,
    ) {
        // A null target ends the tap silently here; any logging is left to the resolver.
        val target =
            state.value.entries.resolveRelatedTap(
                parentEntryId = parentEntryId,
                relatedId = relatedId,
                navigationTargetResolver = articleNavigationTargetResolver,
                linkResolver = articleLinkResolver,
                logTag = TAG,
            ) ?: return
        viewModelScope.launch { sendEffect(SectionDetailEffect.NavigateFromFeed(target)) }
    }

    private fun handleTitleLinkClicked(url: String) {
        dispatchResolvedLink(url = url, eventName = "OnTitleLinkClicked")
    }

    private fun handleUrlClicked(url: String) = dispatchResolvedLink(url = url, eventName = "OnUrlClicked")

    // Inline hot-topic tap: resolved through the same navigation target resolver; a failed
    // resolve is ignored.
    private fun handleHotTopicClicked(
        action: FeedItemAction?,
        label: String?,
    ) {
        val target =
            articleNavigationTargetResolver.resolve(action, label.orEmpty(), null, UrlKeyNormalizer::normalize)
        if (target == null) {
            Log.w(TAG, "OnHotTopicClicked label=$label action=$action -- resolver returned null, ignoring")
            return
        }
        viewModelScope.launch { sendEffect(SectionDetailEffect.NavigateFromFeed(target)) }
    }

    private fun dispatchResolvedLink(
        url: String,
        eventName: String,
    ) {
        // Title links and plain urls share this resolution path.
        val target = articleLinkResolver(url)
        if (target == null) {
            Log.w(TAG, "$eventName url=$url -- resolver returned null, ignoring tap")
            return
        }
        viewModelScope.launch { sendEffect(SectionDetailEffect.NavigateFromFeed(target)) }
    }

    private fun playAudio(entryId: String) {
        // Entries with no playable audio are ignored.
        val article = state.value.entries.findAudioArticle(entryId)
        if (article == null) {
            Log.w(TAG, "OnAudioClicked entryId=$entryId -- no playable audio, ignoring tap")
            return
        }
        viewModelScope.launch { sendEffect(SectionDetailEffect.PlayAudio(article)) }
    }

    /**
     * Only logs the event name and payload.
     */
    private fun logPlaceholder(
        eventName: String,
        payload: String,
    ) {
        Log.d(TAG, "$eventName=$payload -- placeholder, no destination wired")
    }

    /**
     * Only network failures get a dedicated hard error; null and other causes map to Generic.
     */
    private fun mapToHardError(cause: FeedException?): SectionDetailHardError = when (cause) {
        is FeedException.Network -> SectionDetailHardError.NetworkUnavailable
        else -> SectionDetailHardError.Generic
    }

    // Offline message for network failures, generic refresh failure otherwise.
    private fun FeedException?.snackbarMessageRes(): Int = when (this) {
        is FeedException.Network -> R.string.feed_section_snackbar_offline
        else -> R.string.feed_section_snackbar_refresh_failed
    }

    /**
     * This TAG is the one used inside the class; it has the same value as the top-level one.
     */
    private companion object {
        const val TAG = "SectionDetailVM"
        const val PATH_SEPARATOR = "/"
        /**
         * Shared by the synthetic tab that buildRootDisplayedMenu prepends and by the
         * syntheticHome check, so any first root tab carrying this id is treated as the synthetic
         * home.
         */
        const val HOME_MENU_TAB_ID = "__home"
        /**
         * Extra key carrying the "/"-joined subsection path in section page views.
         */
        val KEY_SUBSECTION = "cor.subsection"
        /**
         * Prepended to every section page name built by currentSectionPageName.
         */
        val COR_PREFIX = "COR/"
    }
}
