package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.core.domain.feed.exception.FeedException
import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.common.lifecycle.AppLifecycleStateHolder
import it.rcs.corriere.core.data.bookmarks.holder.BookmarkedArticleIdsStateHolder
import it.rcs.corriere.core.data.feed.cache.UrlKeyNormalizer
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.data.readingprogress.holder.ContinueReadingDismissStateHolder
import it.rcs.corriere.core.data.userlocal.holder.UserLocalStateHolder
import it.rcs.corriere.core.domain.adv.context.AdContext
import it.rcs.corriere.core.domain.adv.context.AdvPageViewSession
import it.rcs.corriere.core.domain.adv.context.BannerAdContextStateHolder
import it.rcs.corriere.core.domain.adv.entry.InterstitialEntrySignal
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.article.usecase.ArticleLinkResolver
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.contentreco.usecase.GetContentRecommendationsUseCase
import it.rcs.corriere.core.domain.contentreco.usecase.TrackContentRecoClickUseCase
import it.rcs.corriere.core.domain.feed.FeedItem
import it.rcs.corriere.core.domain.feed.VerticalVideoFeedItem
import it.rcs.corriere.core.domain.feed.VideoMetadata
import it.rcs.corriere.core.domain.feed.model.ArticleNavigationTarget
import it.rcs.corriere.core.domain.feed.model.FeedEntry
import it.rcs.corriere.core.domain.feed.model.FeedItemAction
import it.rcs.corriere.core.domain.feed.model.FeedPage
import it.rcs.corriere.core.domain.feed.state.FeedState
import it.rcs.corriere.core.domain.feed.usecase.ArticleNavigationTargetResolver
import it.rcs.corriere.core.domain.feed.usecase.LoadNextFeedPageUseCase
import it.rcs.corriere.core.domain.feed.usecase.ObserveFeedUseCase
import it.rcs.corriere.core.domain.feed.usecase.RefreshFeedUseCase
import it.rcs.corriere.core.domain.feed.usecase.RefreshIfStaleUseCase
import it.rcs.corriere.core.domain.feed.usecase.VideoDurationParser
import it.rcs.corriere.core.domain.readingprogress.usecase.ObserveContinueReadingUseCase
import it.rcs.corriere.core.domain.readingprogress.usecase.PruneExpiredReadingProgressUseCase
import it.rcs.corriere.core.domain.tracking.TrackingSlug
import it.rcs.corriere.core.domain.tracking.common.SavedContentContextHolder
import it.rcs.corriere.core.domain.tracking.common.SavedContentTrackingContext
import it.rcs.corriere.core.domain.tracking.content.NavigationContentType
import it.rcs.corriere.core.domain.tracking.model.TrackingEvent
import it.rcs.corriere.core.domain.tracking.page.PageViewReturnSignal
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.tracking.usecase.trackContinueReadingClick
import it.rcs.corriere.core.domain.tracking.usecase.trackContinueReadingClose
import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import it.rcs.corriere.core.domain.userlocal.usecase.MaybeRefreshUserLocalUseCase
import it.rcs.corriere.feature.home.R
import it.rcs.corriere.feature.home.util.AdvPageViewTrigger
import it.rcs.corriere.feature.home.util.ContentRecoHydrator
import it.rcs.corriere.feature.home.util.ContinueReadingBoxInputs
import it.rcs.corriere.feature.home.util.FeedNavigationLogger
import it.rcs.corriere.feature.home.util.FeedRefreshPageViewLatch
import it.rcs.corriere.feature.home.util.advPageListPos
import it.rcs.corriere.feature.home.util.advPageViewExtras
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
import it.rcs.corriere.feature.home.util.contextRequiresPlayback
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.launch

/** Tag di log per il feed delle sezioni. */
private const val TAG = "SectionFeedVM"

/** Restituisce il Throwable come [FeedException], oppure null se è di altro tipo. */
private fun Throwable.toFeedExceptionOrNull(): FeedException? =
    this as? FeedException

/**
 * Drives one section feed (home or any other section): fetches and observes the feed for a url,
 * keeps pagination, and ties page views, ad context and interstitial entry points to when the
 * section is active. `state.value.sectionId == "home"` switches on the continue-reading box, the
 * vertical-video route and the homepage tracking names.
 */
class SectionFeedViewModel(
    private val observeFeed: ObserveFeedUseCase,
    private val refreshFeed: RefreshFeedUseCase,
    private val pageContextStateHolder: PageContextStateHolder,
    private val refreshIfStale: RefreshIfStaleUseCase,
    private val appLifecycleStateHolder: AppLifecycleStateHolder,
    private val loadNextFeedPage: LoadNextFeedPageUseCase,
    private val bookmarkedArticleIdsStateHolder: BookmarkedArticleIdsStateHolder,
    private val maybeRefreshUserLocal: MaybeRefreshUserLocalUseCase,
    private val userLocalStateHolder: UserLocalStateHolder,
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
    // Clock iniettabile per la sessione ADV; default real time.
    advNowMillis: () -> Long = { System.currentTimeMillis() },
) : BaseCorriereViewModel<SectionFeedState, SectionFeedEvent, SectionFeedEffect>(SectionFeedState()) {

    private var observeJob: Job? = null
    private var loadNextJob: Job? = null
    private var foregroundJob: Job? = null
    // Salta la ADV pageview dell'attivazione che segue un configuration change.
    private var skipNextAdvPageView = false
    // True while a section page view waits for the first feed result, because the section became
    // active during the initial fetch. It is cleared when the page view is emitted, on
    // deactivation and on a url change.
    private var pendingPageView: Boolean = false
    // Set once per ViewModel and never reset, not even on a url change. From then on only user
    // refreshes and page returns notify new entry points.
    private val interstitialEntryNotified = AtomicBoolean(false)
    private var bookmarkedIdsJob: Job? = null
    private var userLocalJob: Job? = null
    // Job/URL del check di staleness in volo: evita un secondo launch sullo stesso url.
    private var staleRefreshJob: Job? = null
    private var staleRefreshUrl: String? = null
    // The hydrator checks for home through this lambda and calls `recomputeEntries` itself when
    // its own data changes.
    private val recoHydrator = ContentRecoHydrator(
        getContentRecommendations,
        trackContentRecoClick,
        viewModelScope,
        { state.value.sectionId == "home" },
        ::recomputeEntries,
    )

    // Slot ads della page corrente (null se assente o blank).
    private var currentAdUnit: String? = null
    // List-pos della page corrente, usata negli extras della pageview.
    private var currentListPos: String? = null
    // `advNowMillis` is the session's time source. Tests can pass a fixed clock.
    private val advPageView = AdvPageViewSession(bannerAdContextStateHolder, advNowMillis)

    // Latch del pageview post-refresh: l'armamento di `onRefresh` è un trigger transitorio; il
    // mancato consumo (refresh che è solo un fallback della cache) deve non lasciarlo sparare sul
    // pageview di un section-swipe. Vedi `FeedRefreshPageViewLatch`.
    private val refreshPageViewLatch = FeedRefreshPageViewLatch()

    // Set by a user refresh and cleared by the next Success, Error, cache fallback or failure. It
    // is read only by the Success branch, where it triggers `notifyInterstitialUserRefresh`.
    private var pendingUserRefreshBump: Boolean = false

    // Job dedicato all'observation del continue-reading box, avviato
    // lazy alla prima visita della sezione "home".
    private var continueReadingJob: Job? = null

    // Input aggregati per la recompute della visibility del box.
    // Aggiornati dal collector del box observation.
    private var continueReadingBoxInputs = ContinueReadingBoxInputs()

    // Raw feed entries from the last loaded page(s) (minus the continue-reading
    // marker). Preserved so `recomputeEntries` can re-run the hydrator when
    // `bookmarkedArticleIds` or `userLocalState` change without forcing a full
    // feed re-emission.
    private var lastRawEntries: List<FeedEntry> = emptyList()

    private fun observeBookmarkedIds() {
        bookmarkedIdsJob = viewModelScope.launch {
            bookmarkedArticleIdsStateHolder.ids.collect { ids ->
                updateState { it.copy(bookmarkedArticleIds = ids) }
                // With no raw entries yet, re-hydrating would replace displayed entries with the
                // hydration of an empty list.
                if (lastRawEntries.isNotEmpty()) recomputeEntries()
            }
        }
    }

    private fun observeUserLocal() {
        userLocalJob = viewModelScope.launch {
            userLocalStateHolder.state.collect { st ->
                // `Resolved` uses the resolved city title; `Fallback`, `Idle` and
                // `Loading` use the default title.
                val title = st.userLocalTitleOrDefault()
                updateState {
                    it.copy(userLocalCityTitle = title)
                }
                // Same guard as for bookmarks.
                if (lastRawEntries.isNotEmpty()) recomputeEntries()
            }
        }
    }

    init {
        observeBookmarkedIds()
        observeUserLocal()
        // Fire-and-forget: refresh non-blocking at ViewModel init.
        viewModelScope.launch { bookmarkedArticleIdsStateHolder.refreshIfStale() }
        observeUserLoginState()
        observePageViewReturn()
    }

    /** Al ritorno sulla pagina notifica un nuovo entry point interstitial. */
    private fun observePageViewReturn() {
        viewModelScope.launch {
            pageViewReturnSignal.events.collect {
                notifyInterstitialReturn()
            }
        }
    }

    private fun observeUserLoginState() {
        viewModelScope.launch {
            getCurrentAuthState().collect { authState ->
                updateState { it.copy(isUserLoggedIn = authState is AuthState.Authenticated) }
            }
        }
    }

    /** Aggrega i 3 flow del box in un unico collector (`combine`)
     * così un emit di uno qualsiasi triggera una sola recompute. */
    private fun observeContinueReadingBox() {
        // A second call replaces the collector instead of stacking a duplicate one.
        continueReadingJob?.cancel()
        continueReadingJob = viewModelScope.launch {
            // `observeContinueReading(CONTINUE_READING_BOX_LIMIT)` riceve il limit direttamente.
            combine(
                observeContinueReading(CONTINUE_READING_BOX_LIMIT),
                continueReadingDismissStateHolder.dismissed,
                getCurrentAuthState(),
            ) { items, dismissed, authState ->
                ContinueReadingBoxInputs(
                    items = items,
                    isDismissed = dismissed,
                    isLoggedIn = authState is AuthState.Authenticated,
                )
            }.collect { inputs ->
                continueReadingBoxInputs = inputs
                recomputeContinueReadingBoxVisibility()
            }
        }
    }

    /**
     * Avvia l'observation del box lazy alla prima visita sezione "home".
     * Idempotente: se il job è già partito, no-op.
     */
    private fun startContinueReadingBoxObservationIfHome(sectionId: String) {
        // Once started, the box observation is never stopped by a later non-home initialize.
        // Visibility is still recomputed against `isHome`.
        if (sectionId != "home") return
        if (continueReadingJob != null) return
        observeContinueReadingBox()
    }

    /** Ricalcola la visibilitá combinata del box dai 3 input correnti. */
    private fun recomputeContinueReadingBoxVisibility() {
        // Skip se il job non è ancora partito (non siamo su "home").
        if (continueReadingJob == null) return
        val inputs = continueReadingBoxInputs
        val isHome = state.value.sectionId == "home"
        val isEnabled = state.value.boxContinueReadingEnabled
        updateState {
            // The box is shown only on home with the flag enabled, and only when the helper
            // accepts the login, item and dismiss inputs.
            val isVisible = isHome && isEnabled && isContinueReadingBoxVisible(
                inputs.isLoggedIn,
                inputs.items.isNotEmpty(),
                inputs.isDismissed,
            )
            it.copy(
                continueReadingItems = inputs.items,
                isContinueReadingBoxVisible = isVisible,
            )
        }
    }

    // `Fallback`, `Idle` and `Loading` all get the fixed default title.
    private fun UserLocalState.userLocalTitleOrDefault(): String = when (this) {
        is UserLocalState.Resolved -> localTitle
        is UserLocalState.Fallback, UserLocalState.Idle, UserLocalState.Loading -> "Milano"
    }

    override fun onEvent(event: SectionFeedEvent) {
        when (event) {
            is SectionFeedEvent.Initialize -> initialize(
                event.url,
                event.sectionId,
                event.sectionTitle,
                event.itemsAudioPillsEnabled,
                event.boxContinueReadingEnabled,
            )
            is SectionFeedEvent.OnActiveChanged -> handleActiveChanged(event.isActive, event.isConfigurationChange)
            // Only the user-initiated refresh both notifies a new interstitial entry and arms the
            // refresh page view.
            SectionFeedEvent.OnRefresh -> onRefresh(bumpInterstitial = true, armPageView = true)
            // `emitPageView = false` sopprime la pageview della ri-selezione.
            is SectionFeedEvent.OnHomeReselected -> onHomeReselected(event.emitPageView)
            SectionFeedEvent.OnRetry -> onRetry()
            SectionFeedEvent.OnLoadNextPage -> onLoadNextPage()
            is SectionFeedEvent.OnEntryClicked -> onEntryClicked(event.entryId)
            is SectionFeedEvent.OnPhotoClicked -> onPhotoClicked(event.entryId)
            is SectionFeedEvent.OnAudioClicked -> playAudio(event.entryId)
            is SectionFeedEvent.OnBookmarkClicked -> openSaveSheet(event.entryId)
            is SectionFeedEvent.OnRelatedClicked -> handleRelatedClicked(event.parentEntryId, event.relatedId)
            is SectionFeedEvent.OnTitleLinkClicked -> handleTitleLinkClicked(event.url)
            // Behavior identico a OnTitleLinkClicked (routing centralizzato via ArticleLinkResolver).
            is SectionFeedEvent.OnUrlClicked -> handleUrlClicked(event.url)
            is SectionFeedEvent.OnHtmlEmbedLinkClicked -> handleHtmlEmbedLinkClicked(event.url)
            is SectionFeedEvent.OnHotTopicClicked -> handleHotTopicClicked(event.action, event.label)
            is SectionFeedEvent.OnAdImpression -> logPlaceholder("OnAdImpression", event.entryId)
            is SectionFeedEvent.OnContinueReadingItemClicked -> onContinueReadingItemClicked(event.itemId)
            is SectionFeedEvent.OnContinueReadingBookmarkClicked -> onContinueReadingBookmarkClicked(event.itemId)
            SectionFeedEvent.OnContinueReadingHistoryClicked -> onContinueReadingHistoryClicked()
            SectionFeedEvent.OnContinueReadingDismissed -> onContinueReadingDismissed()
        }
    }

    private fun onContinueReadingItemClicked(itemId: String) {
        // Matched by `articleId` against the list currently shown. A tap on an item that has since
        // left the list is ignored.
        val entry = state.value.continueReadingItems.find { it.articleId == itemId }
        if (entry == null) {
            Log.w(TAG, "OnContinueReadingItemClicked itemId=$itemId -- not in list, ignoring tap")
            return
        }
        // The click is tracked before navigation is launched.
        trackEvent.trackContinueReadingClick()
        viewModelScope.launch {
            sendEffect(SectionFeedEffect.NavigateFromFeed(ArticleNavigationTarget.Native(entry.contentUrl)))
        }
    }

    private fun onContinueReadingDismissed() {
        trackEvent.trackContinueReadingClose()
        continueReadingDismissStateHolder.markDismissed()
    }

    // Il bookmark-tap apre il save sheet.
    private fun onContinueReadingBookmarkClicked(itemId: String) {
        openSaveSheet(itemId)
    }

    // History-tap naviga allo storico di Continue Reading.
    private fun onContinueReadingHistoryClicked() {
        viewModelScope.launch {
            sendEffect(SectionFeedEffect.NavigateToContinueReadingHistory)
        }
    }

    private fun initialize(
        url: String,
        sectionId: String,
        sectionTitle: String,
        itemsAudioPillsEnabled: Boolean,
        boxContinueReadingEnabled: Boolean,
    ) {
        // Lazy-start dell'observation del continue-reading box appena la
        // sezione "home" è nota. Skip per le altre sezioni.
        startContinueReadingBoxObservationIfHome(sectionId)
        val current = state.value
        // Already bound to this url with data: keep the existing entries, update the section
        // metadata and only check staleness instead of a full fetch.
        if (current.url == url && current.entries.isNotEmpty()) {
            updateState {
                it.copy(
                    sectionId = sectionId,
                    sectionTitle = sectionTitle,
                    itemsAudioPillsEnabled = itemsAudioPillsEnabled,
                    boxContinueReadingEnabled = boxContinueReadingEnabled,
                )
            }
            recomputeContinueReadingBoxVisibility()
            checkAndRefreshIfStale(url)
            return
        }
        // The first initialize, with a null url, does not count as a change. State is then copied,
        // not rebuilt.
        val urlChanged = current.url != null && current.url != url
        if (urlChanged) {
            // Different home/section: drop the previous content's hydrator caches and ad/pageview state
            // before re-initializing.
            recoHydrator.reset()
            currentAdUnit = null
            currentListPos = null
            // a pageview pending from the previous content would otherwise
            // fire against this one, before its own feed emits.
            pendingPageView = false
            refreshPageViewLatch.reset()
            lastRawEntries = emptyList()
        }
        updateState {
            if (urlChanged) {
                // Rebuilt from scratch, keeping the activation and collector-fed fields. Every
                // other field not listed here returns to its `SectionFeedState` default.
                SectionFeedState(
                    url = url,
                    sectionId = sectionId,
                    sectionTitle = sectionTitle,
                    isInitialLoading = true,
                    isActive = it.isActive,
                    bookmarkedArticleIds = it.bookmarkedArticleIds,
                    isUserLoggedIn = it.isUserLoggedIn,
                    userLocalCityTitle = it.userLocalCityTitle,
                    // uses the flags from the initialize call.
                    itemsAudioPillsEnabled = itemsAudioPillsEnabled,
                    boxContinueReadingEnabled = boxContinueReadingEnabled,
                )
            } else {
                it.copy(
                    url = url,
                    sectionId = sectionId,
                    sectionTitle = sectionTitle,
                    isInitialLoading = it.entries.isEmpty(),
                    itemsAudioPillsEnabled = itemsAudioPillsEnabled,
                    boxContinueReadingEnabled = boxContinueReadingEnabled,
                )
            }
        }
        recomputeContinueReadingBoxVisibility()
        triggerInitialFetch(url)
        observeForeground()
        // publishSectionPageContext / trackPageView are emitted on the
        // `active=true` branch of handleActiveChanged.
    }

    // Home uses "COR/homepage", user_local the slug of its title,
    // every other section "COR/<sectionId>".
    private fun trackPageView(sectionId: String) {
        // Home is passed to the content-type resolver. The second argument is always false here.
        val isHome = sectionId == "home"
        trackEvent(
            TrackingEvent.TrackingPage(
                resolvePageName(sectionId),
                sectionId,
                advPageViewExtras(currentAdUnit, currentListPos) +
                    mapOf("cor.content_type" to NavigationContentType.resolve(isHome, false)),
            ),
        )
    }

    private fun resolvePageName(sectionId: String): String = when (sectionId) {
        "home" -> PAGE_NAME_HOMEPAGE
        "user_local" -> "$COR_PREFIX${resolveUserLocalPageNameSuffix()}"
        else -> "$COR_PREFIX$sectionId"
    }

    /**
     * Returns true se emesso (trackingPage committed); false altrimenti.
     * Skip condition: active=false OR pendingPageView=false OR sectionId null.
     */
    private fun releasePendingPageView(): Boolean {
        // `pendingPageView` is cleared only when the page view is actually emitted. Otherwise it
        // stays pending.
        if (pendingPageView && state.value.isActive) {
            val sectionId = state.value.sectionId ?: return false
            trackPageView(sectionId)
            pendingPageView = false
            return true
        }
        // Section not active, or no pending pageView → no emit, signal false.
        return false
    }

    /** Consuma il latch del refresh; se scatta emette ADV pageview, ad context e pageview di refresh. */
    private fun releaseRefreshPageView(entryPageViewEmitted: Boolean) {
        // The latch decides from the entry page-view flag and `isActive`. When it fires, the ADV
        // page view starts before the ad context and page view are published.
        if (refreshPageViewLatch.consume(entryPageViewEmitted || pendingPageView, state.value.isActive)) {
            startAdvPageView(AdvPageViewTrigger.REFRESH)
            publishCurrentAdContext()
            state.value.sectionId?.let { trackPageView(it) }
        }
    }

    private fun resolveUserLocalPageNameSuffix(): String {
        // sectionTitle è già la label localizzata; TrackingSlug.of() la slugifica.
        val sectionTitle = state.value.sectionTitle
        // If `TrackingSlug.of` yields a blank slug, the fixed `user_local` name is used instead.
        val slug = TrackingSlug.of(sectionTitle).takeIf { it.isNotBlank() }
        return slug ?: "user_local"
    }

    private fun publishSectionPageContext(sectionId: String) {
        // Home publishes a fixed page context with the third argument set to true. Every other
        // section sets it to false.
        if (sectionId == "home") {
            pageContextStateHolder.update(
                "sezione_home",
                "t_home",
                true,
                PriceType.FREE.pianoTag,
            )
            return
        }
        // user_local usa lo slug del titolo localizzato.
        val sunSlug = if (sectionId == "user_local") resolveUserLocalPageNameSuffix() else sectionId
        pageContextStateHolder.update(
            "sezione_${sunSlug}",
            "t_home",
            false,
            PriceType.FREE.pianoTag,
        )
    }

    private fun startObservingFeed(url: String) {
        // Only one url's feed stream may write into state.
        observeJob?.cancel()
        observeJob = viewModelScope.launch {
            observeFeed(url).collect { feedState ->
                onFeedStateEmitted(feedState)
            }
        }
    }

    private fun onFeedStateEmitted(feedState: FeedState) {
        when (feedState) {
            // Idle sets the initial-loading flag only while no entries are shown.
            FeedState.Idle -> updateState {
                it.copy(isInitialLoading = it.entries.isEmpty())
            }
            // Loading: nessun cambio di stato.
            FeedState.Loading -> Unit
            is FeedState.Success -> {
                // Runs before the page-view release, so `trackPageView` extras carry this page's
                // ad unit and list pos.
                publishAdContext(feedState.page)
                // Read and cleared before anything else. Any Success consumes the refresh flag,
                // whichever branch follows.
                val wasRefresh = pendingUserRefreshBump
                pendingUserRefreshBump = false
                // fires once on the first feed entry. Independent from the pageview consume.
                notifyInterstitialEntryOnce()
                // Order matters. First the one-time interstitial entry, then the deferred entry
                // page view, then the refresh latch. The latch receives true when the entry page
                // view was just emitted here, or is still pending because the section is inactive.
                val entryPageViewEmitted = releasePendingPageView()
                releaseRefreshPageView(entryPageViewEmitted)
                val pagination = feedState.page.pagination
                // Read from the running job so that a feed emission arriving during a next-page
                // load does not clear the loading flag.
                val nextPageLoading = loadNextJob?.isActive == true
                // rimuove il marker continue-reading dalla lista raw.
                val rawEntries = feedState.page.entries.dropContinueReadingMarker()
                // Only ids and their order are compared. When they match, `entries` is re-hydrated
                // in place, `onFeedEntries` is not called, and `notifyInterstitialUserRefresh` does not
                // fire. That notification fires only on the branch below.
                if (lastRawEntries.hasSameStructureAs(rawEntries)) {
                    // Structure identical → re-hydrate the updated content without notifying the hydrator.
                    lastRawEntries = rawEntries
                    updateState {
                        it.copy(
                            entries = recoHydrator.hydrate(lastRawEntries),
                            menu = feedState.page.menu,
                            isInitialLoading = false,
                            staleness = feedState.staleness,
                            hardError = null,
                            currentPage = pagination?.currentPage ?: 1,
                            lastPage = pagination?.lastPage,
                            isLoadingNextPage = nextPageLoading,
                        )
                    }
                } else {
                    lastRawEntries = rawEntries
                    updateState {
                        it.copy(
                            entries = recoHydrator.hydrate(lastRawEntries),
                            menu = feedState.page.menu,
                            isInitialLoading = false,
                            staleness = feedState.staleness,
                            hardError = null,
                            currentPage = pagination?.currentPage ?: 1,
                            lastPage = pagination?.lastPage,
                            isLoadingNextPage = nextPageLoading,
                        )
                    }
                    recoHydrator.onFeedEntries(lastRawEntries)
                    // Dopo un refresh utente notifica un nuovo entry point interstitial.
                    if (wasRefresh) notifyInterstitialUserRefresh()
                }
            }
            is FeedState.Error -> {
                pendingUserRefreshBump = false
                val fallback = feedState.fallback
                if (fallback != null) {
                    // Fallback page available: publish its ad context and release the pending pageview.
                    publishAdContext(fallback)
                    // The cached page counts as the first result for a deferred page view. The
                    // refresh latch is dropped, so no refresh page view and no bump follow.
                    releasePendingPageView()
                    // mostra la cache e scarta il latch senza pageview di refresh/bump.
                    refreshPageViewLatch.reset()
                    val pagination = fallback.pagination
                    // An orphan marker (from older cache) must disappear coherently.
                    lastRawEntries = fallback.entries.dropContinueReadingMarker()
                    updateState {
                        it.copy(
                            entries = recoHydrator.hydrate(lastRawEntries),
                            menu = fallback.menu,
                            isInitialLoading = false,
                            currentPage = pagination?.currentPage ?: 1,
                            lastPage = pagination?.lastPage,
                            isLoadingNextPage = false,
                        )
                    }
                    recoHydrator.onFeedEntries(lastRawEntries)
                    val messageRes = snackbarMessageRes(feedState.cause)
                    viewModelScope.launch {
                        sendEffect(SectionFeedEffect.ShowSnackbar(messageRes))
                    }
                } else {
                    // Error without fallback: release the pending pageview, if any.
                    releasePendingPageView()
                    // Refresh fallito senza fallback: reset del latch.
                    refreshPageViewLatch.reset()
                    updateState {
                        it.copy(
                            isInitialLoading = false,
                            hardError = mapToHardError(feedState.cause),
                        )
                    }
                }
            }
        }
    }

    private fun observeForeground() {
        // Started at most once per ViewModel, even across url changes. The collector reads the
        // current url from state.
        if (foregroundJob != null) return
        foregroundJob = viewModelScope.launch {
            appLifecycleStateHolder.isInForeground
                .dropWhile { !it } // wait for the first `true` emission before reacting
                .drop(1)           // skip the first foreground emission
                .collect { inForeground ->
                    // Every background → foreground transition after the cold-launch:
                    // staleness check only for the active section.
                    if (inForeground && state.value.isActive) {
                        // `forceRun` bypasses the single-flight check, so returning to foreground
                        // always starts a staleness check.
                        state.value.url?.let { checkAndRefreshIfStale(it, forceRun = true) }
                    }
                }
        }
    }

    /**
     * On `true` pubblica page context + pageview e controlla la staleness; on `false` azzera
     * la pageview pendente e il latch del refresh.
     */
    private fun handleActiveChanged(isActive: Boolean, isConfigurationChange: Boolean) {
        // Repeated notifications with the same value are ignored, so page views and the ADV
        // session are never started twice for one activation.
        if (state.value.isActive == isActive) return
        updateState { it.copy(isActive = isActive) }
        if (!isActive) {
            // Dopo un configuration change la prossima attivazione non apre una nuova ADV pageview.
            // Reset della pageview pendente della sezione disattivata.
            skipNextAdvPageView = isConfigurationChange
            pendingPageView = false
            refreshPageViewLatch.reset()
            return
        }
        startAdvPageViewOnActivation()
        // pageContext + pageview seguono la sezione effettivamente attiva.
        state.value.sectionId?.let { sectionId ->
            publishSectionPageContext(sectionId)
            // Durante l'initial fetch la pageview è differita al primo Success/Error.
            if (state.value.isInitialLoading) {
                // Released by the first Success or Error from the observer, or by the outcome of
                // the initial fetch.
                pendingPageView = true
            } else {
                // publishCurrentAdContext BEFORE trackPageView.
                publishCurrentAdContext()
                trackPageView(sectionId)
            }
        }
        state.value.url?.let { url ->
            // `initialize()` already fires the fetch for the active section; skip until it lands.
            if (state.value.isInitialLoading) {
                Log.d(TAG, "OnActiveChanged: skip refresh — initial fetch in progress")
            } else {
                checkAndRefreshIfStale(url)
            }
            // Runs on every activation, even while the initial fetch is in flight.
            viewModelScope.launch { bookmarkedArticleIdsStateHolder.refreshIfStale() }
            // Solo home.
            pruneExpiredContinueReading()
        }
    }

    /**
     * Avvia la ADV pageview di attivazione, salvo quella subito dopo un configuration change.
     */
    private fun startAdvPageViewOnActivation() {
        if (skipNextAdvPageView) {
            skipNextAdvPageView = false
            return
        }
        startAdvPageView(AdvPageViewTrigger.ACTIVATION)
    }

    /**
     * Home-only: elimina le voci Continue Reading scadute. No-op on non-home sections.
     */
    private fun pruneExpiredContinueReading() {
        if (state.value.sectionId != "home") return
        // Launched without waiting. The box updates through its own observation.
        viewModelScope.launch { pruneExpiredReadingProgress() }
    }

    private fun checkAndRefreshIfStale(url: String, forceRun: Boolean = false) {
        // singleFlight: skip when a check for the same url is already in flight, unless forced.
        if (!forceRun && staleRefreshJob?.isActive == true && staleRefreshUrl == url) {
            Log.d(TAG, "Staleness check skipped: already in flight for url=$url")
            return
        }
        staleRefreshUrl = url
        staleRefreshJob = viewModelScope.launch { refreshIfStale(url) }
    }

    private fun triggerInitialFetch(url: String) {
        // A next-page load from before must not append onto the page-1 result that follows.
        loadNextJob?.cancel()
        updateState { it.copy(currentPage = 1, lastPage = null, isLoadingNextPage = false) }
        viewModelScope.launch {
            // The one-shot fetch completes before the observer starts. Its result is applied
            // first, and an observer emission with the same ids then does not notify the hydrator.
            val result = refreshFeed(url, false)
            // A later initialize moved to another url: this fetch no longer owns the state.
            if (state.value.url != url) return@launch
            result
                .onSuccess { page -> applyInitialFetchSuccess(page) }
                .onFailure { cause ->
                    val feedError = cause.toFeedExceptionOrNull()
                    Log.w(TAG, "Initial fetch failed for url=$url", cause)
                    // Release the pending pageview, if any.
                    releasePendingPageView()
                    updateState {
                        it.copy(
                            isInitialLoading = false,
                            hardError = mapToHardError(feedError),
                        )
                    }
                }
            // Open the observer AFTER the explicit one-shot fetch.
            startObservingFeed(url)
        }
    }

    // Mirrors the Success branch, except that it sets no staleness, consumes no refresh latch and
    // never notifies a user-refresh entry.
    private fun applyInitialFetchSuccess(page: FeedPage) {
        publishAdContext(page)
        // mirror of the `onFeedStateEmitted` Success branch.
        notifyInterstitialEntryOnce()
        releasePendingPageView()
        val pagination = page.pagination
        // Initial refresh page1 can carry the orphan marker — drop coherently.
        val rawEntries = page.entries.dropContinueReadingMarker()
        // Applies the same id-only comparison as `hasSameStructureAs`. An empty cached list and an
        // empty page count as the same, so nothing is hydrated.
        if (lastRawEntries.hasSameStructureAs(rawEntries)) {
            // Structure identical: skip hydrator, update menu and pagination.
            updateState {
                it.copy(
                    menu = page.menu,
                    isInitialLoading = false,
                    hardError = null,
                    currentPage = pagination?.currentPage ?: 1,
                    lastPage = pagination?.lastPage,
                    isLoadingNextPage = false,
                )
            }
            return
        }
        lastRawEntries = rawEntries
        updateState {
            it.copy(
                entries = recoHydrator.hydrate(lastRawEntries),
                menu = page.menu,
                isInitialLoading = false,
                hardError = null,
                currentPage = pagination?.currentPage ?: 1,
                lastPage = pagination?.lastPage,
                isLoadingNextPage = false,
            )
        }
        recoHydrator.onFeedEntries(lastRawEntries)
    }

    // Same structure = same size and the same ids in the same order.
    private fun List<FeedEntry>.hasSameStructureAs(other: List<FeedEntry>): Boolean {
        // For example, [a,b,c] against [a,b,c] is true, [a,b] against [b,a] is false, and [a]
        // against [a,b] is false on size.
        if (size != other.size) return false
        for (i in indices) if (this[i].id != other[i].id) return false
        return true
    }

    /**
     * `emitPageView=true` emette ADV pageview + pageview prima del refresh (salvo una pageview già
     * pendente); `false` fa solo il refresh. In entrambi i casi niente bump interstitial né latch armato.
     */
    private fun onHomeReselected(emitPageView: Boolean) {
        // A page view that is already pending fires on the next feed result, so emitting here too
        // would count the reselection twice.
        if (emitPageView && !pendingPageView) {
            startAdvPageView(AdvPageViewTrigger.RESELECT)
            publishCurrentAdContext()
            state.value.sectionId?.let { trackPageView(it) }
        }
        // Re-selection = refresh.
        onRefresh(bumpInterstitial = false, armPageView = false)
    }

    private fun onRefresh(bumpInterstitial: Boolean, armPageView: Boolean) {
        pendingUserRefreshBump = bumpInterstitial
        // Il latch si arma solo quando l'emit che segue deve produrre un page view di refresh.
        if (armPageView) refreshPageViewLatch.arm() else refreshPageViewLatch.reset()
        val url = state.value.url
        if (url == null) {
            Log.w(TAG, "onRefresh skipped: url is not initialized yet")
            // Senza refresh in volo il latch resterebbe armato.
            refreshPageViewLatch.reset()
            pendingUserRefreshBump = false
            return
        }
        // Refresh restarts at page 1, so an in-flight next page would append to stale pagination.
        loadNextJob?.cancel()
        updateState { it.copy(isRefreshing = true, currentPage = 1, lastPage = null, isLoadingNextPage = false) }
        viewModelScope.launch {
            val result = refreshFeed.refreshWithOrigin(url, true)
            // Cleared before the outcome is handled, whether the refresh succeeded or failed.
            updateState { it.copy(isRefreshing = false) }
            result
                .onSuccess { outcome ->
                    if (outcome.fromCache) handleRefreshFallback() // cache shown: no refresh page view / interstitial bump
                    updateState { it.copy(hardError = null) }
                }
                .onFailure { cause -> handleRefreshFailure(cause) }
        }
        // These run on every refresh, right after the request is launched and without waiting for
        // it.
        pruneExpiredContinueReading()

        recoHydrator.refresh()
        viewModelScope.launch { maybeRefreshUserLocal() }
    }

    // Refresh servito dalla cache: niente refresh page view / interstitial.
    private fun handleRefreshFallback() {
        Log.w(TAG, "Refresh served the cached page: no refresh page view, no interstitial bump")
        pendingUserRefreshBump = false
        refreshPageViewLatch.reset()
    }

    // Refresh fallito: questo fetch non arriverà a un FeedState.Success, quindi il
    // page view pre-armato va scartato (vedi [FeedRefreshPageViewLatch]).
    private fun handleRefreshFailure(cause: Throwable) {
        pendingUserRefreshBump = false
        refreshPageViewLatch.reset()
        val feedError = cause.toFeedExceptionOrNull()
        Log.w(TAG, "Refresh failed", cause)
        // Existing entries stay on screen with a snackbar. An empty feed turns the failure into a
        // full-screen hard error.
        if (state.value.entries.isNotEmpty()) {
            viewModelScope.launch {
                sendEffect(SectionFeedEffect.ShowSnackbar(snackbarMessageRes(feedError)))
            }
        } else {
            updateState { it.copy(isInitialLoading = false, hardError = mapToHardError(feedError)) }
        }
    }

    private fun onRetry() {
        updateState { it.copy(isInitialLoading = true, hardError = null) }
        // Retry: no interstitial bump, but the refresh page view latch is armed.
        onRefresh(bumpInterstitial = false, armPageView = true)
    }

    private fun onLoadNextPage() {
        val current = state.value
        // Guards: an inactive section, no url, an unknown last page, already at the last page, or
        // a load already running. For example, currentPage 2 of lastPage 2 is a no-op, and
        // currentPage 1 of lastPage 3 loads page 2.
        if (!current.isActive) return
        val url = current.url ?: return
        val lastPage = current.lastPage ?: return
        if (current.currentPage >= lastPage || current.isLoadingNextPage) return
        val targetPage = current.currentPage + 1
        loadNextJob?.cancel()
        updateState { it.copy(isLoadingNextPage = true) }
        loadNextJob = viewModelScope.launch {
            loadNextFeedPage(url, targetPage)
                .onSuccess { page -> onLoadNextSuccess(page, targetPage) }
                .onFailure { cause -> onLoadNextFailure(url, targetPage, cause) }
        }
    }

    private fun onLoadNextSuccess(page: FeedPage, targetPage: Int) {
        // Append into `lastRawEntries`, the hydrator re-emits the merged snapshot.
        val merged = lastRawEntries + page.entries.dropContinueReadingMarker()
        // `distinctBy` keeps the first occurrence, so an overlapping entry keeps its position from
        // the earlier page. For example, 10 cached entries plus 10 new ones with 2 shared ids give
        // 18.
        val deduped = merged.distinctBy { it.id }
        if (deduped.size != merged.size) {
            // overlap tra la fine di pageN e l'inizio di pageN+1.
            Log.w(TAG, "Detected duplicate entry ids while merging page=$targetPage (raw=${merged.size}, deduped=${deduped.size})")
        }
        lastRawEntries = deduped
        updateState {
            it.copy(
                isLoadingNextPage = false,
                entries = recoHydrator.hydrate(lastRawEntries),
                currentPage = page.pagination?.currentPage ?: targetPage,
                lastPage = page.pagination?.lastPage ?: it.lastPage,
            )
        }
        recoHydrator.onFeedEntries(lastRawEntries)
    }

    private fun onLoadNextFailure(url: String, targetPage: Int, cause: Throwable) {
        Log.w(TAG, "loadNextPage failed for url=$url page=$targetPage", cause)
        updateState { it.copy(isLoadingNextPage = false) }
    }

    private fun onEntryClicked(entryId: String) {
        // Registra il click sul reco hydrator.
        recoHydrator.trackClick(entryId)
        // Reco-entry short-circuit: the wrapper id never resolves through the section-carousel /
        // vertical-video / article resolvers, so dispatch by canonical URL.
        recoHydrator.recoCanonicalUrl(entryId)?.let { canonicalUrl ->
            dispatchResolvedLink(url = canonicalUrl, eventName = "OnEntryClicked(reco)")
            return
        }
        val currentEntries = state.value.entries
        val item = currentEntries.findFeedItem(entryId)
        val effect = when {
            // The reel route exists only on home. Elsewhere a vertical video fails
            // `shouldRouteToPlayer` and goes to article navigation.
            item is VerticalVideoFeedItem && state.value.sectionId == "home" -> {
                Log.d(TAG, "OnEntryClicked entryId=$entryId -- vertical_video reel (HP)")
                SectionFeedEffect.NavigateToVerticalVideo(
                    item.dailymotionVideoIdOrNull(),
                    item.contentUrl,
                )
            }
            shouldRouteToPlayer(currentEntries, item) -> {
                // `shouldRouteToPlayer` is true only after `item` and its video metadata were both
                // non-null.
                val playableItem = checkNotNull(item)
                val metadata = checkNotNull(playableItem.videoMetadataOrNull())
                Log.d(TAG, "OnEntryClicked entryId=$entryId -- carousel video (DM ${metadata.videoId})")
                playableItem.toPlayerEffect(metadata)
            }
            else -> buildFeedNavigationEffect(entryId, item, eventName = "OnEntryClicked")
        }
        effect?.let {
            viewModelScope.launch { sendEffect(it) }
        }
    }

    // The photo overlay routes to the player when the entry has a playable Dailymotion video;
    // otherwise it falls back to the regular article navigation.
    private fun onPhotoClicked(entryId: String) {
        recoHydrator.trackClick(entryId)
        // Reco-entry short-circuit (mirrors onEntryClicked).
        recoHydrator.recoCanonicalUrl(entryId)?.let { canonicalUrl ->
            dispatchResolvedLink(url = canonicalUrl, eventName = "OnPhotoClicked(reco)")
            return
        }
        val item = state.value.entries.findFeedItem(entryId)
        val metadata = item?.videoMetadataOrNull()
        val effect = if (metadata != null && metadata.isDailyMotionPlayable()) {
            Log.d(TAG, "OnPhotoClicked entryId=$entryId -- video (DM ${metadata.videoId})")
            // `metadata` is non-null only when `item` was non-null.
            checkNotNull(item).toPlayerEffect(metadata)
        } else {
            Log.w(TAG, "OnPhotoClicked entryId=$entryId -- no playable video, fallback to article")
            buildFeedNavigationEffect(entryId, item, eventName = "OnPhotoClicked")
        }
        effect?.let { viewModelScope.launch { sendEffect(it) } }
    }

    // The player requires BOTH a feed context that asks for playback for the item id AND a
    // playable DM video. Vertical reels and items outside such a context fall back to the
    // regular article navigation.
    private fun shouldRouteToPlayer(entries: List<FeedEntry>, item: FeedItem?): Boolean {
        // A player route needs all three: a non-reel item, a feed context that asks for playback
        // for its id, and playable Dailymotion metadata.
        if (item == null || item is VerticalVideoFeedItem) return false
        if (!entries.contextRequiresPlayback(item.id)) return false
        val metadata = item.videoMetadataOrNull() ?: return false
        return metadata.isDailyMotionPlayable()
    }

    private fun FeedItem.toPlayerEffect(
        videoMetadata: VideoMetadata,
    ): SectionFeedEffect.NavigateToVideoPlayer = SectionFeedEffect.NavigateToVideoPlayer(
        videoMetadata.videoId,
        videoMetadata.isLive,
        videoMetadata.contentUrl,
        false,
        videoMetadata.adUnit,
        videoTrackingTitleOrNull(),
        // durata editoriale della card convertita in secondi.
        VideoDurationParser.toSeconds(editorialDurationLabelOrNull()),
        videoMetadata.providerTv,
        state.value.sectionId?.let { resolvePageName(it) },
        videoMetadata.feedName,
        videoMetadata.channelName,
        videoMetadata.mediaTypeIsLive(),
        videoMetadata.format,
        videoTrackingSectionOrNull(),
    )

    private fun buildFeedNavigationEffect(
        entryId: String,
        item: FeedItem?,
        eventName: String,
    ): SectionFeedEffect.NavigateFromFeed? {
        // An id that is not a feed item may belong to a carousel, a vignette, a header or breaking
        // news.
        if (item == null) {
            return resolveSectionCarouselEffect(entryId = entryId, eventName = eventName)
        }
        val target = articleNavigationTargetResolver(item, UrlKeyNormalizer::normalize)
        if (target == null) {
            val action = item.feedAction
            val fallbackUrl = item.contentUrl
            Log.w(
                TAG,
                "$eventName entryId=$entryId -- resolver returned null (action=$action, contentUrl=$fallbackUrl); ignoring tap",
            )
            return null
        }
        FeedNavigationLogger.logResolvedTarget(TAG, eventName, entryId, item, target)
        // Unlike the fallback targets, article navigation carries the native context urls from the
        // current entries.
        return SectionFeedEffect.NavigateFromFeed(
            target,
            nativeContextUrlsFor(target, state.value.entries),
        )
    }

    /**
     * Audio play routing by entry id: resolves the audio article bound to the row and hands it
     * to the host. A row without playable audio is ignored with a log.
     */
    private fun playAudio(entryId: String) {
        val article = state.value.entries.findAudioArticle(entryId)
        if (article == null) {
            Log.w(TAG, "OnAudioClicked entryId=$entryId -- no playable audio, ignoring tap")
            return
        }
        viewModelScope.launch { sendEffect(SectionFeedEffect.PlayAudio(article)) }
    }

    // Fallback per entry non trovate come feed item: carousel di sezione, vignette opinioni,
    // header di sezione, breaking news.
    private fun resolveSectionCarouselEffect(
        entryId: String,
        eventName: String,
    ): SectionFeedEffect.NavigateFromFeed? {
        // Tried in this order. The first non-null target wins.
        val target = state.value.entries.resolveSectionCarouselTarget(entryId, articleNavigationTargetResolver)
            ?: state.value.entries.resolveOpinionsVignetteTarget(entryId, articleNavigationTargetResolver)
            ?: state.value.entries.resolveSectionHeaderTarget(entryId, articleNavigationTargetResolver)
            ?: state.value.entries.resolveBreakingNewsTarget(entryId, articleNavigationTargetResolver)
        if (target == null) {
            Log.w(TAG, "$eventName entryId=$entryId -- item not found in current feed, ignoring tap")
            return null
        }
        return SectionFeedEffect.NavigateFromFeed(target)
    }

    // Registra il contesto di tracking prima di aprire il save sheet.
    private fun openSaveSheet(entryId: String) {
        val item = state.value.entries.findFeedItem(entryId)
        // Continue-reading ids are looked up among feed entries too. A missing id records `EMPTY`
        // but still opens the sheet.
        val context = item?.toSavedContentTrackingContext(state.value.sectionId) ?: SavedContentTrackingContext.EMPTY
        savedContentContextHolder.record(entryId, context)
        viewModelScope.launch {
            sendEffect(SectionFeedEffect.OpenSaveSheet(entryId))
        }
    }

    // Tap su un related: resolve + emit NavigateFromFeed; un resolve fallito viene ignorato.
    private fun handleRelatedClicked(parentEntryId: String, relatedId: String) {
        val target = state.value.entries.resolveRelatedTap(
            parentEntryId,
            relatedId,
            articleNavigationTargetResolver,
            articleLinkResolver,
            TAG,
        ) ?: return

        viewModelScope.launch { sendEffect(SectionFeedEffect.NavigateFromFeed(target)) }
    }

    private fun handleTitleLinkClicked(url: String) {
        dispatchResolvedLink(url, "OnTitleLinkClicked")
    }

    private fun handleUrlClicked(url: String) {
        dispatchResolvedLink(url, "OnUrlClicked")
    }

    // Fuori dalla home le pagine web vengono promosse a nativo.
    private fun handleHtmlEmbedLinkClicked(url: String) {
        // On home, web pages stay web pages. Every other section promotes them to native.
        dispatchResolvedLink(url, "OnHtmlEmbedLinkClicked", promoteWebPagesToNative = state.value.sectionId != "home")
    }

    /**
     * Risolve `action` (+ `label`) tramite [ArticleNavigationTargetResolver] e la emette come
     * `NavigateFromFeed`. Se il resolver restituisce null il tap viene scartato con un log.
     */
    private fun handleHotTopicClicked(action: FeedItemAction, label: String?) {
        val target = articleNavigationTargetResolver.resolve(
            action,
            label.orEmpty(),
            null,
            UrlKeyNormalizer::normalize,
        )
        if (target == null) {
            Log.w(TAG, "OnHotTopicClicked label=$label action=$action -- resolver returned null, ignoring")
            return
        }
        viewModelScope.launch { sendEffect(SectionFeedEffect.NavigateFromFeed(target)) }
    }

    /**
     * Risolve `url` tramite [ArticleLinkResolver] e la emette come `NavigateFromFeed`.
     * Se il resolver restituisce null il tap viene scartato con un log.
     */
    private fun dispatchResolvedLink(
        url: String,
        eventName: String,
        promoteWebPagesToNative: Boolean = true,
    ) {
        val target = articleLinkResolver(
            url,
            promoteWebPagesToNative = promoteWebPagesToNative,
        )
        if (target == null) {
            Log.w(TAG, "$eventName url=$url -- resolver returned null, ignoring tap")
            return
        }
        viewModelScope.launch { sendEffect(SectionFeedEffect.NavigateFromFeed(target)) }
    }

    private fun logPlaceholder(event: String, payload: String) {
        Log.d(TAG, "$event=$payload -- placeholder, no destination wired")
    }

    /**
     * Re-run the hydrator on `lastRawEntries`. Called when the bookmark / user-local
     * state changes without an accompanying feed re-emission.
     */
    private fun recomputeEntries() {
        // Only `entries` are replaced. Pagination, menu and errors stay as they are.
        updateState { it.copy(entries = recoHydrator.hydrate(lastRawEntries)) }
    }

    private fun publishAdContext(page: FeedPage) {
        // adUnit per-page (null se blank) e listPos → publishCurrentAdContext.
        currentAdUnit = page.adConfig?.adUnit?.takeIf { it.isNotBlank() }
        currentListPos = advPageListPos(page.entries)
        publishCurrentAdContext()
    }

    private fun publishCurrentAdContext() {
        syncAdContextState()
        // Both this ViewModel's `adContext` and the shared holder are refreshed. The shared
        // publish depends on `isActive`.
        bannerAdContextStateHolder.publishIfActive(state.value.isActive, currentAdUnit, currentAdvModelId(), advPageView)
    }

    private fun syncAdContextState() {
        val adContext: AdContext? = advPageView.toAdContext(currentAdUnit, currentAdvModelId())
        updateState { it.copy(adContext = adContext) }
    }

    private fun startAdvPageView(trigger: AdvPageViewTrigger) {
        // The session is started first, so the synced `adContext` reflects the new page view.
        advPageView.startLogged(TAG, state.value.sectionId, trigger)
        syncAdContextState()
    }

    // Home reports `homepage`, every other section `section`, for ADV and interstitials alike.
    private fun currentAdvModelId(): String =
        if (state.value.sectionId == "home") "homepage" else "section"

    private fun notifyInterstitialEntryOnce() {
        // `compareAndSet` makes this fire once, even if Success and the initial-fetch result race.
        if (!interstitialEntryNotified.compareAndSet(false, true)) return
        interstitialEntrySignal.notifyEntry(currentAdvModelId())
    }

    /** Dopo un refresh utente notifica un nuovo entry point interstitial. */
    private fun notifyInterstitialUserRefresh() {
        interstitialEntrySignal.notifyEntry(currentAdvModelId())
    }

    /**
     * Notifica un nuovo entry point al ritorno sulla pagina. No-op finché il primo entry
     * non è stato notificato.
     */
    private fun notifyInterstitialReturn() {
        // A return before the first entry is dropped, not queued.
        if (!interstitialEntryNotified.get()) return
        interstitialEntrySignal.notifyEntry(currentAdvModelId())
    }

    // A null cause or any non-network cause maps to `Generic`.
    private fun mapToHardError(exception: FeedException?): SectionHardError = when (exception) {
        is FeedException.Network -> SectionHardError.NetworkUnavailable
        else -> SectionHardError.Generic
    }

    // Same split as the hard error: offline for network causes, the refresh-failed text for
    // everything else.
    private fun snackbarMessageRes(exception: FeedException?): Int = when (exception) {
        is FeedException.Network -> R.string.feed_section_snackbar_offline
        else -> R.string.feed_section_snackbar_refresh_failed
    }

    private companion object {
        private const val TAG = "SectionFeedVM"
        /**
         * Maximum number of items requested for the continue-reading box.
         */
        const val CONTINUE_READING_BOX_LIMIT = 5
        const val PAGE_NAME_HOMEPAGE = "COR/homepage"
        val COR_PREFIX = "COR/"
    }
}
