/*
 * Drives an audio feed screen as a stack of levels, each loaded from a feed URL, where only the
 * top level is shown and acted on. Events from onEvent load, page, refresh or navigate levels, and
 * each async result is written back through updateLevel keyed by depth and URL, so results for a
 * level that was popped or replaced are dropped. When a level becomes current, onCurrentLevelShown
 * runs the saved and listened checks, binds the podcast follow controller, resolves the parent
 * series of a leaf, tracks the page view and evaluates autoplay, in that order. Playback, sharing
 * and login prompts leave the ViewModel as effects, while the playlist, listening, playback, auth
 * and follow flows collected in init feed the state.
 */
package it.rcs.corriere.feature.audio.feed

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.audio.autoplay.ShouldAutoplayAudioUseCase
import it.rcs.corriere.core.domain.audio.listening.usecase.CheckListeningStatusUseCase
import it.rcs.corriere.core.domain.audio.listening.usecase.ObserveListeningStatusUseCase
import it.rcs.corriere.core.domain.audio.player.PlaybackStateHolder
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType
import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository
import it.rcs.corriere.core.domain.audio.playlist.usecase.AddToPlaylistUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.CheckPlaylistStatusUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.ObservePlaylistStatusUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.RemoveFromPlaylistUseCase
import it.rcs.corriere.core.domain.audio.queue.AudioQueueSource
import it.rcs.corriere.core.domain.audio.queue.PodcastSeriesUrl
import it.rcs.corriere.core.domain.audio.queue.PodcastSeriesUrlBuilder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.featureflags.usecase.IsPodcastFollowEnabledUseCase
import it.rcs.corriere.core.domain.feed.audio.exception.AudioFeedException
import it.rcs.corriere.core.domain.feed.audio.model.AudioCarouselChild
import it.rcs.corriere.core.domain.feed.audio.model.AudioEpisodeFilter
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedEntry
import it.rcs.corriere.core.domain.feed.audio.model.AudioFeedPage
import it.rcs.corriere.core.domain.feed.audio.model.EpisodeItem
import it.rcs.corriere.core.domain.feed.audio.model.findChildShareUrl
import it.rcs.corriere.core.domain.feed.audio.model.flattenedEpisodes
import it.rcs.corriere.core.domain.feed.audio.model.headerPlayTarget
import it.rcs.corriere.core.domain.feed.audio.model.mergeVerticalListWith
import it.rcs.corriere.core.domain.feed.audio.usecase.GetAudioFeedUseCase
import it.rcs.corriere.core.domain.feed.audio.usecase.RefreshAudioFeedUseCase
import it.rcs.corriere.core.domain.notifications.podcast.SetPodcastFollowUseCase
import it.rcs.corriere.core.domain.notifications.repository.NotificationPreferencesRepository
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKind
import it.rcs.corriere.core.domain.tracking.audio.AudioContentKindResolver
import it.rcs.corriere.core.domain.tracking.audio.AudioPublicationDate
import it.rcs.corriere.core.domain.tracking.audio.AudioTrackedPage
import it.rcs.corriere.core.domain.tracking.audio.toTrackingPage
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.tracking.usecase.trackActionMenuItem
import it.rcs.corriere.feature.audio.SurfaceVisibility
import it.rcs.corriere.feature.audio.feed.follow.PodcastFollowController
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

private const val TAG = "AudioFeedVM"

private const val SOURCE_SERIES_SLUG = "series_slug"

private const val SOURCE_CONTAINER = "container"

/**
 * Maps each queue source kind to a label; the label is only written to the debug log in
 * rowQueueSource.
 */
private fun AudioQueueSource.rowSourceName(): String =
    when (this) {
        is AudioQueueSource.Series -> SOURCE_SERIES_SLUG
        is AudioQueueSource.SeeAll -> "section_see_all"
    }

/** Restituisce l'eccezione come [AudioFeedException] se lo è, altrimenti null. */
private fun Throwable.toAudioFeedExceptionOrNull(): AudioFeedException? = this as? AudioFeedException

/**
 * Returns a new list with the last element swapped for item, e.g. [a, b, c] with x gives [a, b,
 * x]; an empty list gives [x] instead of failing on a missing last index.
 */
private fun <E> List<E>.replaceLast(item: E): List<E> {
    if (isEmpty()) return listOf(item)
    return mapIndexed { index, entry ->
        if (index == lastIndex) item else entry
    }
}

private const val SOURCE_CATEGORY = "category"
private const val SOURCE_SECTION_SEE_ALL = "section_see_all"
private const val SOURCE_NONE = "no_series_slug"

/**
 * Budget della risoluzione serie: oltre questa soglia la vista della pagina
 * viene completata senza serie, che resta comunque attesa in background.
 */
private const val SERIES_RESOLUTION_BUDGET_MS = 3_000L

/**
 * Risoluzione della serie di un livello: attende la serie entro il budget,
 * completa comunque la vista della pagina e, se la serie non è ancora
 * arrivata, continua ad attenderla.
 */
private suspend fun AudioFeedViewModel.runSeriesResolution(
    scope: CoroutineScope,
    seriesUrl: String,
    depth: Int,
    level: AudioFeedLevel,
) {
    // Started with async in the caller's scope, not inside the timeout block, so the series fetch
    // keeps running when the budget below expires and can be awaited again later.
    val seriesDeferred =
        scope.async {
            resolveSeriesFromUrl(seriesUrl)
        }
    // Null here means either the budget ran out or the resolution ended without a series, since
    // resolveSeriesFromUrl turns failures into null.
    var series: KnownSeries? =
        withTimeoutOrNull(SERIES_RESOLUTION_BUDGET_MS) {
            seriesDeferred.await()
        }
    // The deferred still being active is what tells a timeout apart from a finished resolution
    // that found nothing.
    if (series == null && seriesDeferred.isActive) {
        Log.i(TAG, "Series resolution budget expired for $seriesUrl")
    }
    // storeResolvedSeries already sends a waiting page view with the series title, so in that case
    // the call below finds nothing pending and does nothing.
    series?.let { storeResolvedSeries(depth, level.url, it) }
    // Called whether or not the series arrived, so a waiting page view is never held longer than
    // the budget; without a series it is sent with no series attached.
    completeSeriesPageView(
        depth,
        level.url,
        series?.title,
    )
    if (series == null) {
        // If the deferred already finished with null this returns at once; otherwise it suspends
        // until the fetch ends or this job is cancelled by navigation.
        series = seriesDeferred.await()
        series?.let { storeResolvedSeries(depth, level.url, it) }
    }
    // Marks the level as attempted so startSeriesResolution does not start another fetch for it.
    if (series == null) onSeriesResolutionWithoutSeries(depth, level.url)
}

/**
 * Mount id used for visibility reports that carry none, so all such reports count as one mount.
 */
private const val DEFAULT_MOUNT_ID = "default"

/**
 * Page type passed to the page context holder in publishPageContext.
 */
private const val PAGE_CONTEXT_PAGE_TYPE = "t_section"

/** Un contenuto riproducibile o apribile del feed: episodio, figlio di un carosello o header podcast. */
private data class AudioItemRef(
    val id: String,
    val title: String?,
    val contentUrl: String?,
    val shareUrl: String?,
    val author: String?,
    val parentSeriesId: String?,
    val publicationDate: String?,
    val isSeries: Boolean,
)

/**
 * Episodes keep their availability date as publication date for tracking and are never series.
 */
private fun EpisodeItem.toRef() =
    AudioItemRef(id, title, contentUrl, shareUrl, author, parentSeriesId, availableFromDate, isSeries = false)

/**
 * Series children carry no publication date and are flagged isSeries, which routes them to a new
 * level in openChild and keeps them out of savableIds.
 */
private fun AudioCarouselChild.toRef() = when (this) {
    is AudioCarouselChild.Series ->
        AudioItemRef(id, title, contentUrl, shareUrl, author, parentSeriesId, null, isSeries = true)
    is AudioCarouselChild.Episode ->
        AudioItemRef(id, title, contentUrl, shareUrl, author, parentSeriesId, availableFromDate, isSeries = false)
}

/**
 * Flat view of the playable children of an entry, used by every child and episode lookup; series
 * episodes are flattened into one list, and entry kinds not listed here have no children.
 */
private fun AudioFeedEntry.childRefs(): List<AudioItemRef> = when (this) {
    is AudioFeedEntry.ListHorizontalBig -> children.map { it.toRef() }
    is AudioFeedEntry.ListHorizontalSmall -> children.map { it.toRef() }
    is AudioFeedEntry.ListVertical -> children.map { it.toRef() }
    is AudioFeedEntry.ListVerticalEpisodes -> episodes.map { it.toRef() }
    is AudioFeedEntry.SeriesEpisodes -> flattenedEpisodes().map { it.toRef() }
    else -> emptyList()
}

/** Ids salvabili/ascoltabili della pagina: header podcast e contenuti non-serie delle liste. */
private fun List<AudioFeedEntry>.savableIds(): Set<String> = buildSet {
    // Set semantics drop ids repeated across entries, so each id is checked once.
    for (entry in this@savableIds) {
        // Only a PodcastHeader contributes its own id; a SeriesHeader does not.
        if (entry is AudioFeedEntry.PodcastHeader) add(entry.id)
        entry.childRefs().filterNot { it.isSeries }.forEach { add(it.id) }
    }
}

/** Accoda una pagina successiva, fondendo l'ultima lista verticale con la prima della nuova pagina. */
private fun List<AudioFeedEntry>.appendPage(next: List<AudioFeedEntry>): List<AudioFeedEntry> {
    val last = lastOrNull()
    val first = next.firstOrNull()
    // Example: this = [A, V1] and next = [V2, B]; if V1 merges with V2 the result is [A, V1+V2,
    // B], otherwise [A, V1, V2, B]. If either list is empty there is nothing to merge and the
    // lists are simply joined.
    val merged = if (last != null && first != null) last.mergeVerticalListWith(first) else null
    return if (merged != null) replaceLast(merged) + next.drop(1) else this + next
}

/**
 * Maps a content URL to the playlist type used when saving: audio articles become AUDIO_NEWS,
 * every other resolved kind becomes PODCAST.
 */
private fun playlistTypeOf(contentUrl: String?): PlaylistContentType =
    if (AudioContentKindResolver.resolve(contentUrl) == AudioContentKind.AUDIO_ARTICLE) {
        PlaylistContentType.AUDIO_NEWS
    } else {
        PlaylistContentType.PODCAST
    }

/**
 * ViewModel del feed audio (serie podcast, pagine "Vedi tutto", leaf episodio): stack di livelli,
 * paginazione, filtri episodi, riproduzione, salvataggio, condivisione e follow della serie.
 */
internal class AudioFeedViewModel(
    private val refreshAudioFeedUseCase: RefreshAudioFeedUseCase,
    private val pageContextStateHolder: PageContextStateHolder,
    private val addToPlaylistUseCase: AddToPlaylistUseCase,
    private val removeFromPlaylistUseCase: RemoveFromPlaylistUseCase,
    private val checkPlaylistStatusUseCase: CheckPlaylistStatusUseCase,
    private val observePlaylistStatusUseCase: ObservePlaylistStatusUseCase,
    private val playlistRepository: PlaylistRepository,
    private val authStateHolder: AuthStateHolder,
    private val checkListeningStatusUseCase: CheckListeningStatusUseCase,
    private val observeListeningStatusUseCase: ObserveListeningStatusUseCase,
    private val playbackStateHolder: PlaybackStateHolder,
    private val trackEventUseCase: TrackEventUseCase,
    private val getAudioFeedUseCase: GetAudioFeedUseCase,
    private val podcastSeriesUrlBuilder: PodcastSeriesUrlBuilder,
    private val shouldAutoplayAudioUseCase: ShouldAutoplayAudioUseCase,
    private val pillAutoplayRegistry: AudioPillAutoplayRegistry,
    setPodcastFollowUseCase: SetPodcastFollowUseCase,
    notificationPreferencesRepository: NotificationPreferencesRepository,
    private val isPodcastFollowEnabledUseCase: IsPodcastFollowEnabledUseCase,
) : BaseCorriereViewModel<AudioFeedState, AudioFeedEvent, AudioFeedEffect>(AudioFeedState()) {

    /**
     * Shares viewModelScope with this ViewModel; its state and effects are collected in init, and
     * it is bound or unbound whenever the current level changes.
     */
    private val podcastFollowController = PodcastFollowController(
        scope = viewModelScope,
        setPodcastFollow = setPodcastFollowUseCase,
        preferencesRepository = notificationPreferencesRepository,
        authState = authStateHolder.authState,
        trackEvent = trackEventUseCase,
    )

    /**
     * Set from each Initialize; when false, publishPageContext leaves the shared page context
     * untouched.
     */
    private var ownsPageContext = false
    /**
     * Together with landingKey, decides in evaluateAutoplay whether the root level may autoplay at
     * all.
     */
    private var rootIsLeaf = false
    /**
     * Key handed to the autoplay registry, which lets each key autoplay once; null means no
     * landing autoplay unless the root is a leaf.
     */
    private var landingKey: String? = null

    /** Fetch in corso per profondità di livello. */
    private val levelJobs = mutableMapOf<Int, Job>()
    /**
     * At most one series resolution runs at a time; it is cancelled on push, back and a new root,
     * and while it is active trackCurrentPageView defers the episode page view.
     */
    private var seriesResolutionJob: Job? = null

    /**
     * Starts hidden, so no page view is tracked and no autoplay runs before the first SHOWN
     * transition.
     */
    private val visibility = SurfaceVisibility(initiallyVisible = false)

    /** Livello ("profondità|url") il cui page view è già stato tracciato in questa visita. */
    private var trackedPageKey: String? = null
    /**
     * The single episode page view waiting for its series, tagged with depth and URL; cleared on
     * every navigation so it is never sent for a level that is no longer current.
     */
    private var pendingSeriesPageView: PendingSeriesPageView? = null

    init {
        // Each flow is collected in its own coroutine for the ViewModel's lifetime, so one flow
        // does not hold up the others.
        viewModelScope.launch { observePlaylistStatusUseCase().collect(SavedIdsCollector(this@AudioFeedViewModel)) }
        viewModelScope.launch {
            observeListeningStatusUseCase().collect(ListeningMetadataCollector(this@AudioFeedViewModel))
        }
        viewModelScope.launch { playbackStateHolder.snapshot.collect(PlaybackSnapshotCollector(this@AudioFeedViewModel)) }
        // Only later transitions into Authenticated re-run the checks; the first load runs them itself.
        viewModelScope.launch {
            AuthenticatedFilterFlow(authStateHolder.authState.drop(1))
                .collect(AuthenticatedCollector(this@AudioFeedViewModel))
        }
        viewModelScope.launch {
            val followStateCollector = PodcastFollowStateCollector(this@AudioFeedViewModel)
            // A null state (no binding or no preferences yet) hides the follow pill.
            podcastFollowController.state.collect { followState ->
                if (followState == null) updateState { copy(podcastFollow = null) } else followStateCollector.emit(followState)
            }
        }
        viewModelScope.launch {
            podcastFollowController.effects.collect(PodcastFollowEffectCollector(this@AudioFeedViewModel))
        }
    }

    /**
     * Dispatches UI events; handlers that emit effects or call suspend use cases launch in
     * viewModelScope, while filter events only update the state.
     */
    override fun onEvent(event: AudioFeedEvent) {
        when (event) {
            is AudioFeedEvent.Initialize -> initialize(event)
            AudioFeedEvent.OnRefresh -> refresh()
            AudioFeedEvent.OnRetry -> retry()
            AudioFeedEvent.OnLoadNextPage -> loadNextPage()
            AudioFeedEvent.OnBackClicked -> back()
            is AudioFeedEvent.OnHeaderSeeAllClicked -> openSeeAll(event.entryId)
            is AudioFeedEvent.NavigateToLeaf -> pushLevel(AudioFeedLevel(url = event.url, title = event.title))
            is AudioFeedEvent.OnPlayClicked -> viewModelScope.launch { playEntry(event.entryId) }
            is AudioFeedEvent.OnMoreClicked -> Log.d(TAG, "More menu opened for ${event.entryId}")
            is AudioFeedEvent.OnSaveClicked -> toggleSave(event.entryId)
            is AudioFeedEvent.OnShareClicked -> share(shareUrlOf(event.entryId))
            is AudioFeedEvent.OnEntryChildClicked -> openChild(event.entryId, event.childId)
            is AudioFeedEvent.OnChildPlayClicked ->
                viewModelScope.launch { findChild(event.entryId, event.childId)?.let { (entry, item) -> playItem(entry, item) } }
            is AudioFeedEvent.OnChildToggleSaveClicked -> toggleSave(event.childId)
            is AudioFeedEvent.OnChildShareClicked ->
                share(state.value.entries.firstOrNull { it.id == event.entryId }?.findChildShareUrl(event.childId))
            is AudioFeedEvent.OnApplyEpisodeFilter -> applyFilter(event.filter)
            // Clearing all filters also closes any open dropdown.
            AudioFeedEvent.OnClearAllEpisodeFilters ->
                updateState { copy(playbackFilter = null, sortFilter = null, expandedFilterCategory = null) }
            is AudioFeedEvent.OnClearEpisodeFilter -> updateState {
                // Clearing one category leaves the other filter as it is and closes the dropdown.
                when (event.category) {
                    AudioEpisodeFilterCategory.PlaybackStatus -> copy(playbackFilter = null, expandedFilterCategory = null)
                    AudioEpisodeFilterCategory.Sort -> copy(sortFilter = null, expandedFilterCategory = null)
                }
            }
            is AudioFeedEvent.OnOpenFilterDropdown -> updateState { copy(expandedFilterCategory = event.category) }
            AudioFeedEvent.OnCloseFilterDropdown -> updateState { copy(expandedFilterCategory = null) }
            AudioFeedEvent.PodcastFollowTapped -> podcastFollowController.toggle()
            is AudioFeedEvent.OnVisibilityChanged -> onVisibilityChanged(event)
        }
    }

    // ── Members used by the collectors and actions of this package ──────────────────────

    /** Rilancia i controlli salvati/ascoltati per gli id della pagina corrente (solo da loggati). */
    internal fun triggerSavableChecks() {
        if (authStateHolder.authState.value !is AuthState.Authenticated) return
        // The ids come from the whole current level, including every page appended so far.
        val ids = state.value.entries.savableIds()
        if (ids.isEmpty()) return
        // Two separate launches, so a failing playlist check does not stop the listening check;
        // failures are only logged and the state is left as it was.
        viewModelScope.launch {
            checkPlaylistStatusUseCase(ids).onFailure { Log.w(TAG, "Playlist status check failed", it) }
        }
        viewModelScope.launch {
            checkListeningStatusUseCase(ids).onFailure { Log.w(TAG, "Listening status check failed", it) }
        }
    }

    /**
     * Thin wrapper over the playlist use case for the save action of this package; the use case
     * Result is returned as is.
     */
    internal suspend fun addToPlaylist(id: String, type: PlaylistContentType): Result<Unit> =
        addToPlaylistUseCase(id, type)

    internal suspend fun removeFromPlaylist(id: String): Result<Unit> = removeFromPlaylistUseCase(id)

    /** Serie descritta dall'header del feed [seriesUrl]; fallisce se il feed non ne ha. */
    internal suspend fun fetchSeries(seriesUrl: String): KnownSeries =
        getAudioFeedUseCase(seriesUrl).getOrThrow().entries.seriesHeaderKnownSeries()
            ?: throw AudioFeedException.Parsing("no series header in $seriesUrl")

    /** Serie di [seriesUrl], o null se non risolvibile. */
    internal suspend fun resolveSeriesFromUrl(seriesUrl: String): KnownSeries? =
        try {
            resolveSeries(seriesUrl)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so cancelling seriesResolutionJob still stops the coroutine
            // instead of being read as a missing series.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Series resolution failed for $seriesUrl", e)
            null
        }

    /**
     * updateLevel ignores the write if the stack no longer holds this URL at this depth, so a late
     * result for a popped level is dropped.
     */
    internal fun storeResolvedSeries(depth: Int, url: String, series: KnownSeries) {
        updateLevel(depth, url) {
            // The series title doubles as the follow title, and both attempted flags are set so
            // startSeriesResolution will not fetch again for this level.
            it.copy(
                resolvedSeries = series,
                isSeriesResolutionAttempted = true,
                followSeriesTitle = series.title,
                isFollowSeriesTitleResolutionAttempted = true,
            )
        }
        // The follow binding is refreshed only while this level is on top, so it picks up the new
        // title; a background level picks it up when shown again.
        if (isCurrent(depth, url)) bindPodcastFollow()
        // A page view still waiting for the series is sent now.
        completeSeriesPageView(depth, url, series.title)
    }

    internal fun onSeriesResolutionWithoutSeries(depth: Int, url: String) {
        // Marks both attempts done with no series, so the level is not resolved again when it
        // comes back after a back navigation.
        updateLevel(depth, url) {
            it.copy(isSeriesResolutionAttempted = true, isFollowSeriesTitleResolutionAttempted = true)
        }
        completeSeriesPageView(depth, url, null)
    }

    /** Invia il page view dell'episodio in attesa per (depth, url), con la serie se nota. */
    internal fun completeSeriesPageView(depth: Int, url: String, seriesTitle: String?) {
        // Does nothing unless the waiting page view belongs to this depth and URL, so a result for
        // another level cannot send it.
        val pending = pendingSeriesPageView?.takeIf { it.isFor(depth, url) } ?: return
        // Cleared before sending, so of the calls from runSeriesResolution and storeResolvedSeries
        // only the first one sends it.
        pendingSeriesPageView = null
        trackPage(pending.page.copy(series = seriesTitle?.let { AudioTrackedPage.EpisodeSeries.fromTitle(it) }))
    }

    // ── Loading ─────────────────────────────────────────────────────────────────────────

    private fun initialize(event: AudioFeedEvent.Initialize) {
        // The flags are stored before the early return below, so a repeated Initialize still
        // updates them.
        ownsPageContext = event.ownsPageContext
        rootIsLeaf = event.rootIsLeaf
        landingKey = event.landingKey
        // The ViewModel is keyed by url: a repeated Initialize for the loaded root keeps the stack.
        if (state.value.levels.firstOrNull()?.url == event.url) return
        // A new root discards every level, so all in-flight loads, the series resolution, the
        // pending page view and the follow binding of the old stack are dropped.
        levelJobs.values.forEach { it.cancel() }
        levelJobs.clear()
        seriesResolutionJob?.cancel()
        pendingSeriesPageView = null
        trackedPageKey = null
        podcastFollowController.unbind()
        // The root is marked as a podcast series from its URL alone; onLevelLoaded can still set
        // the flag once a series header arrives.
        val root = AudioFeedLevel(
            url = event.url,
            title = event.title,
            isPodcastSeries = PodcastSeriesUrl.isSeriesUrl(event.url),
        )
        // Filters and the follow pill belong to a level, so they are reset together with the
        // stack.
        updateState {
            copy(
                levels = listOf(root),
                isInitialLoading = true,
                hardError = null,
                playbackFilter = null,
                sortFilter = null,
                expandedFilterCategory = null,
                podcastFollow = null,
            )
        }
        // force = false goes through the get use case instead of the refresh one.
        loadLevel(depth = 0, url = event.url, force = false)
    }

    private fun loadLevel(depth: Int, url: String, force: Boolean) {
        // One job per depth: a new load for the same depth cancels the previous one, so an older
        // response cannot overwrite a newer request.
        levelJobs[depth]?.cancel()
        levelJobs[depth] = viewModelScope.launch {
            // force selects the refresh use case, used by pull-to-refresh and retry; otherwise the
            // get use case is used.
            val result = if (force) refreshAudioFeedUseCase(url) else getAudioFeedUseCase(url)
            result
                .onSuccess { page -> onLevelLoaded(depth, url, page) }
                .onFailure { error -> onLevelFailed(depth, url, error) }
        }
    }

    private fun onLevelLoaded(depth: Int, url: String, page: AudioFeedPage) {
        // The loaded page replaces the level's entries, so a refresh drops pages appended by
        // loadNextPage and continues from the returned nextPageUrl; isPodcastSeries and series,
        // once set, are kept.
        updateLevel(depth, url) { level ->
            level.copy(
                entries = page.entries,
                nextPageUrl = page.nextPageUrl,
                isRefreshing = false,
                isLoadingNextPage = false,
                isPodcastSeries = level.isPodcastSeries || page.entries.any { it is AudioFeedEntry.SeriesHeader },
                series = level.series ?: page.entries.seriesHeaderKnownSeries(),
            )
        }
        // A level loaded in the background only gets its entries; the screen-wide loading and
        // error flags and onCurrentLevelShown are reserved for the top level.
        if (!isCurrent(depth, url)) return
        updateState { copy(isInitialLoading = false, hardError = null) }
        onCurrentLevelShown()
    }

    private fun onLevelFailed(depth: Int, url: String, error: Throwable) {
        Log.w(TAG, "Audio feed load failed for $url", error)
        // Entries already shown are kept, so a failed refresh leaves the old content on screen
        // with its indicators cleared.
        updateLevel(depth, url) { it.copy(isRefreshing = false, isLoadingNextPage = false) }
        if (!isCurrent(depth, url)) return
        // Only AudioFeedException.Network maps to NetworkUnavailable; every other error, including
        // exceptions of other types, maps to Generic.
        val hardError = if (error.toAudioFeedExceptionOrNull() is AudioFeedException.Network) {
            AudioFeedHardError.NetworkUnavailable
        } else {
            AudioFeedHardError.Generic
        }
        updateState { copy(isInitialLoading = false, hardError = hardError) }
    }

    private fun refresh() {
        val current = state.value
        val level = current.currentLevel ?: return
        // Refresh keeps the current entries visible and only raises isRefreshing; the reload is
        // forced so the refresh use case is used.
        updateLevel(current.levels.lastIndex, level.url) { it.copy(isRefreshing = true) }
        loadLevel(current.levels.lastIndex, level.url, force = true)
    }

    private fun retry() {
        val current = state.value
        val level = current.currentLevel ?: return
        // The full-screen loader comes back only when the level has no entries to show; otherwise
        // content stays visible while it loads again.
        updateState { copy(hardError = null, isInitialLoading = entries.isEmpty()) }
        loadLevel(current.levels.lastIndex, level.url, force = true)
    }

    private fun loadNextPage() {
        val current = state.value
        val level = current.currentLevel ?: return
        // No next page URL means the last page was already loaded.
        val nextUrl = level.nextPageUrl ?: return
        // While a request for this level is running, further calls are no-ops until it ends.
        if (level.isLoadingNextPage) return
        // Depth and URL are captured now, so the result goes to the level that asked for it even
        // if the user navigates meanwhile; updateLevel drops it if that level is gone.
        val depth = current.levels.lastIndex
        updateLevel(depth, level.url) { it.copy(isLoadingNextPage = true) }
        // This load is not stored in levelJobs, so refresh and back do not cancel it.
        viewModelScope.launch {
            getAudioFeedUseCase(nextUrl)
                .onSuccess { page ->
                    updateLevel(depth, level.url) {
                        // The new page is appended with appendPage, which may merge the vertical
                        // lists at the boundary.
                        it.copy(
                            entries = it.entries.appendPage(page.entries),
                            nextPageUrl = page.nextPageUrl,
                            isLoadingNextPage = false,
                        )
                    }
                    // The checks run again over all ids of the current level, so the saved and
                    // listened flags cover the items just appended.
                    triggerSavableChecks()
                }
                .onFailure { error ->
                    Log.w(TAG, "Next page load failed for $nextUrl", error)
                    // On failure nextPageUrl is kept, so the next OnLoadNextPage tries the same
                    // URL again.
                    updateLevel(depth, level.url) { it.copy(isLoadingNextPage = false) }
                }
        }
    }

    // ── Navigation ──────────────────────────────────────────────────────────────────────

    private fun pushLevel(level: AudioFeedLevel) {
        // Blank URLs are ignored; openChild passes an empty URL when neither a content URL nor a
        // series URL could be built.
        if (level.url.isBlank()) return
        // The new level's depth is the stack size before the push, e.g. a stack [root, A] of size
        // 2 puts the new level at depth 2.
        val depth = state.value.levels.size
        // The old level's follow binding, series resolution and pending page view are dropped;
        // they are set up for the new level by onCurrentLevelShown after it loads.
        podcastFollowController.unbind()
        seriesResolutionJob?.cancel()
        pendingSeriesPageView = null
        updateState {
            copy(
                levels = levels + level,
                isInitialLoading = true,
                hardError = null,
                playbackFilter = null,
                sortFilter = null,
                expandedFilterCategory = null,
                podcastFollow = null,
            )
        }
        loadLevel(depth, level.url, force = false)
    }

    private fun back() {
        val stack = state.value.levels
        // With only the root left, back leaves the screen through an effect instead of popping.
        if (stack.size <= 1) {
            viewModelScope.launch { sendEffect(AudioFeedEffect.NavigateBack) }
            return
        }
        // Only the popped level's load is cancelled; loads of the levels below keep running.
        levelJobs.remove(stack.lastIndex)?.cancel()
        seriesResolutionJob?.cancel()
        pendingSeriesPageView = null
        updateState {
            copy(
                levels = levels.dropLast(1),
                isInitialLoading = false,
                hardError = null,
                playbackFilter = null,
                sortFilter = null,
                expandedFilterCategory = null,
                podcastFollow = null,
            )
        }
        // The parent is shown again without reloading; its depth and URL differ from the tracked
        // key, so its page view is sent again, while its attempted flags stop a second series
        // resolution.
        onCurrentLevelShown()
    }

    private fun openSeeAll(entryId: String) {
        // Only Header entries with a non-blank jsonUrl open a See all level; other ids are
        // ignored.
        val header = state.value.entries.firstOrNull { it.id == entryId } as? AudioFeedEntry.Header ?: return
        val url = header.jsonUrl?.takeIf { it.isNotBlank() } ?: return
        pushLevel(AudioFeedLevel(url = url, title = header.title, pushedFromSeeAllHeader = true))
    }

    private fun openChild(entryId: String, childId: String) {
        val (entry, item) = findChild(entryId, childId) ?: return
        // A series child opens its series as a new level, using its content URL if present, else a
        // URL built from its parent series id; the level starts with the child's title as series
        // when that title is not blank.
        if (item.isSeries) {
            val url = item.contentUrl?.takeIf { it.isNotBlank() }
                ?: podcastSeriesUrlBuilder.fromSlug(item.parentSeriesId)
            pushLevel(
                AudioFeedLevel(
                    url = url.orEmpty(),
                    title = item.title.orEmpty(),
                    isPodcastSeries = true,
                    series = item.title?.takeIf { it.isNotBlank() }?.let { KnownSeries(it, item.parentSeriesId) },
                ),
            )
            return
        }
        val url = item.contentUrl?.takeIf { it.isNotBlank() }
        // A non-series item without a content URL cannot be opened, so it is played in place.
        if (url == null) {
            viewModelScope.launch { playItem(entry, item) }
            return
        }
        // The item already loaded in the player is only opened, not restarted.
        if (state.value.playbackSnapshot.currentItemId == item.id) {
            pushLevel(AudioFeedLevel(url = url, title = item.title.orEmpty()))
            return
        }
        // Otherwise playback and navigation go out as one effect; the remote queue request is
        // attached only when a row queue source can be built for this item.
        val tracking = trackingFor(item)
        val remote = rowQueueSource(entry, item)?.let {
            AudioRemoteQueuePlayRequest(it, item.id, item.contentUrl, entry, tracking)
        }
        viewModelScope.launch {
            sendEffect(AudioFeedEffect.PlayAndOpenEpisode(entry, item.id, url, item.title.orEmpty(), tracking, remote))
        }
    }

    private fun onCurrentLevelShown() {
        // Order matters: startSeriesResolution sets seriesResolutionJob before
        // trackCurrentPageView checks whether it is active, so an episode page view waits for its
        // series instead of being sent without it; autoplay runs last.
        triggerSavableChecks()
        bindPodcastFollow()
        startSeriesResolution()
        trackCurrentPageView()
        evaluateAutoplay()
    }

    // ── Playback ────────────────────────────────────────────────────────────────────────

    private suspend fun playEntry(entryId: String) {
        val current = state.value
        // An id already loaded in the player toggles play and pause instead of restarting.
        if (current.playbackSnapshot.currentItemId == entryId) {
            sendEffect(AudioFeedEffect.TogglePlayPause(entryId))
            return
        }
        val entry = current.entries.firstOrNull { it.id == entryId }
        // The leaf header is also matched by stream URL, like its play/pause icon.
        if (entry is AudioFeedEntry.PodcastHeader && current.playbackSnapshot.isLoaded(entry.id, entry.streamingData?.mediaUrl)) {
            sendEffect(AudioFeedEffect.TogglePlayPause(entry.id))
            return
        }
        when (entry) {
            is AudioFeedEntry.PodcastHeader -> playLeafHeader(entry, current.currentUrl, isAutoplay = false)
            is AudioFeedEntry.SeriesHeader, is AudioFeedEntry.SeriesEpisodes -> {
                // Both the series header and the episode block play the header target of the first
                // SeriesEpisodes block; if there is no block or no target, nothing happens.
                val series = current.entries.filterIsInstance<AudioFeedEntry.SeriesEpisodes>().firstOrNull() ?: return
                val target = series.headerPlayTarget() ?: return
                if (current.playbackSnapshot.currentItemId == target.id) {
                    sendEffect(AudioFeedEffect.TogglePlayPause(target.id))
                } else {
                    // The queue is built from the target episode's URL and the slug taken from the
                    // series header.
                    playSeriesEpisode(series, target, current.entries.seriesHeaderSlug(), isAutoplay = false)
                }
            }
            // An id that is not a top-level entry is searched among the children of all entries,
            // and the first match plays through playItem.
            null -> findEpisode(entryId)?.let { (owner, item) -> playItem(owner, item) }
            else -> sendEffect(AudioFeedEffect.StartPlayback(entry))
        }
    }

    private suspend fun playItem(entry: AudioFeedEntry, item: AudioItemRef) {
        if (state.value.playbackSnapshot.currentItemId == item.id) {
            sendEffect(AudioFeedEffect.TogglePlayPause(item.id))
            return
        }
        val tracking = trackingFor(item)
        val source = rowQueueSource(entry, item)
        // A row queue source, when one can be built, starts a remote queue from this item;
        // otherwise the entry plays on its own starting at the item.
        val effect = source?.let {
            AudioFeedEffect.StartRemoteQueuePlayback(AudioRemoteQueuePlayRequest(it, item.id, item.contentUrl, entry, tracking))
        } ?: AudioFeedEffect.StartPlayback(entry, item.id, tracking)
        sendEffect(effect)
    }

    private suspend fun playLeafHeader(header: AudioFeedEntry.PodcastHeader, levelUrl: String?, isAutoplay: Boolean) {
        val current = state.value
        // The header plays with the level URL as its content URL, and the queue source is derived
        // from that URL, the header and the page entries.
        val source = AudioQueueSourceRules.leafQueueSource(levelUrl, header, current.entries, podcastSeriesUrlBuilder)
        playWithSource(header, header.toRef(levelUrl, current), source, isAutoplay)
    }

    private suspend fun playSeriesEpisode(
        series: AudioFeedEntry.SeriesEpisodes,
        start: EpisodeItem,
        slug: String?,
        isAutoplay: Boolean,
    ) {
        val source = AudioQueueSourceRules.seriesPageQueueSource(start.contentUrl, slug, series, podcastSeriesUrlBuilder)
        playWithSource(series, start.toRef(), source, isAutoplay)
    }

    private suspend fun playWithSource(
        entry: AudioFeedEntry,
        item: AudioItemRef,
        source: AudioQueueSource?,
        isAutoplay: Boolean,
    ) {
        // isAutoplay only flows into the tracking context; the effect is chosen the same way as
        // for a manual play.
        val tracking = trackingFor(item, isAutoplay)
        sendEffect(
            source?.let {
                AudioFeedEffect.StartRemoteQueuePlayback(AudioRemoteQueuePlayRequest(it, item.id, item.contentUrl, entry, tracking))
            } ?: AudioFeedEffect.StartPlayback(entry, item.id, tracking),
        )
    }

    private fun rowQueueSource(entry: AudioFeedEntry, item: AudioItemRef): AudioQueueSource? {
        // The item's URL and series id and the See all URL found for the entry go to
        // AudioQueueSourceRules, which picks the queue source from them.
        val source = AudioQueueSourceRules.rowQueueSource(
            contentUrl = item.contentUrl,
            slug = item.parentSeriesId,
            sectionSeeAllUrl = AudioQueueSourceRules.sectionSeeAllUrl(state.value.entries, entry.id),
            seriesUrlBuilder = podcastSeriesUrlBuilder,
        )
        // Only logged: the label of the built source, or SOURCE_NONE when no source was built.
        Log.d(TAG, "Row queue for ${item.id}: ${source?.rowSourceName() ?: SOURCE_NONE}")
        return source
    }

    private fun trackingFor(item: AudioItemRef, isAutoplay: Boolean = false): AudioPlayTrackingContext {
        // The page series is used only for items of that series (or when its id is unknown).
        val series = state.value.knownSeries()?.takeIf { it.id == null || it.id == item.parentSeriesId }
        // Example: with page series id s1, an item whose parentSeriesId is s1 gets the series
        // title, one with s2 gets none, and a page series with a null id lends its title to every
        // item.
        return AudioPlayTrackingContext(
            seriesTitle = series?.title,
            publicationDate = item.publicationDate,
            signature = item.author,
            contentKind = AudioContentKindResolver.resolve(item.contentUrl),
            seriesId = item.parentSeriesId,
            isAutoplay = isAutoplay,
        )
    }

    /**
     * The header's content URL is the level URL, and its publication date comes from the first
     * PodcastDescription on the page, as in trackCurrentPageView.
     */
    private fun AudioFeedEntry.PodcastHeader.toRef(levelUrl: String?, current: AudioFeedState) = AudioItemRef(
        id = id,
        title = title,
        contentUrl = levelUrl,
        shareUrl = shareUrl,
        author = author,
        parentSeriesId = parentSeriesId,
        publicationDate = current.entries.filterIsInstance<AudioFeedEntry.PodcastDescription>().firstOrNull()?.availableFromDate,
        isSeries = false,
    )

    private fun evaluateAutoplay() {
        val current = state.value
        // Only the landing root autoplays: a deep-linked leaf or a page opened with a landing key.
        if (current.levels.size != 1 || (!rootIsLeaf && landingKey == null)) return
        val level = current.currentLevel ?: return
        // Needs a loaded, visible level not yet evaluated; while a condition is missing
        // autoplayEvaluated stays false, so a later load or SHOWN calls this again.
        if (level.autoplayEvaluated || level.entries.isEmpty() || !visibility.isVisible()) return
        // The flag is set before the registry and settings checks, so each root level is evaluated
        // at most once even when those checks refuse.
        updateLevel(0, level.url) { it.copy(autoplayEvaluated = true) }
        val key = landingKey
        // consumeAutoplay returns true only the first time for a key, so the key is spent here
        // even if autoplay then turns out to be disabled.
        if (key != null && !pillAutoplayRegistry.consumeAutoplay(key)) return
        if (!shouldAutoplayAudioUseCase()) return
        // The play calls are launched because this function is not suspending; a Skip only logs
        // its reason.
        when (val decision = AudioLandingAutoplayResolver.resolve(level.url, level.entries, podcastSeriesUrlBuilder)) {
            is AudioLandingAutoplay.PodcastLeaf -> viewModelScope.launch {
                playWithSource(decision.header, decision.header.toRef(level.url, current), decision.source, isAutoplay = true)
            }
            is AudioLandingAutoplay.SeriesPage -> viewModelScope.launch {
                playSeriesEpisode(decision.series, decision.start, decision.slug, isAutoplay = true)
            }
            is AudioLandingAutoplay.Skip -> Log.d(TAG, "Autoplay skipped: ${decision.reason}")
        }
    }

    // ── Save / share ────────────────────────────────────────────────────────────────────

    private fun toggleSave(id: String) {
        // The tracked label reflects the saved state before the toggle, and it is sent even when
        // the user is not logged in.
        trackEventUseCase.trackActionMenuItem(if (playlistRepository.isSaved(id)) "Salvato" else "Salva")
        // Guests get the login sheet instead of a toggle.
        if (authStateHolder.authState.value !is AuthState.Authenticated) {
            viewModelScope.launch { sendEffect(AudioFeedEffect.OpenAuthRequiredSheet) }
            return
        }
        // The content URL only decides the playlist type; an id not found gives a null URL.
        val contentUrl = findItem(id)?.contentUrl
        viewModelScope.launch { saveToggleAction(playlistRepository.isSaved(id), id, playlistTypeOf(contentUrl)) }
    }

    /**
     * Headers give their own share URL; any other id is looked up among the children of the
     * entries.
     */
    private fun shareUrlOf(id: String): String? = when (val entry = state.value.entries.firstOrNull { it.id == id }) {
        is AudioFeedEntry.PodcastHeader -> entry.shareUrl
        is AudioFeedEntry.SeriesHeader -> entry.shareUrl
        else -> findEpisode(id)?.second?.shareUrl
    }

    private fun share(shareUrl: String?) {
        // The share action is tracked before the URL check, so it counts even when there is
        // nothing to share.
        trackEventUseCase.trackActionMenuItem("Condividi")
        val url = shareUrl?.takeIf { it.isNotBlank() } ?: return
        viewModelScope.launch { sendEffect(AudioFeedEffect.ShareUrl(url)) }
    }

    // ── Filters / follow ────────────────────────────────────────────────────────────────

    private fun applyFilter(filter: AudioEpisodeFilter) {
        updateState {
            // None clears both categories; a PlaybackStatus or Sort filter replaces only its own
            // category, and every choice closes the dropdown.
            when (filter) {
                AudioEpisodeFilter.None -> copy(playbackFilter = null, sortFilter = null, expandedFilterCategory = null)
                is AudioEpisodeFilter.PlaybackStatus -> copy(playbackFilter = filter, expandedFilterCategory = null)
                is AudioEpisodeFilter.Sort -> copy(sortFilter = filter, expandedFilterCategory = null)
            }
        }
    }

    private fun bindPodcastFollow() {
        val current = state.value
        val level = current.currentLevel
        // With no current level or the follow feature off, the controller is unbound and the pill
        // hidden.
        if (level == null || !isPodcastFollowEnabledUseCase()) {
            podcastFollowController.unbind()
            updateState { copy(podcastFollow = null) }
            return
        }
        // The follow title resolved for the level wins over the known series title.
        val seriesTitle = level.followSeriesTitle ?: current.knownSeries()?.title
        val bound = podcastFollowController.bind(
            notificationId = current.entries.pageSeriesSlug(),
            levelUrl = level.url,
            depth = current.levels.lastIndex,
            seriesTitle = seriesTitle,
        )
        // When the controller refuses the binding, the pill is hidden here.
        if (!bound) updateState { copy(podcastFollow = null) }
    }

    private fun startSeriesResolution() {
        val current = state.value
        val level = current.currentLevel ?: return
        val depth = current.levels.lastIndex
        // Every ending path except a missing leaf header marks the level attempted, so the fetch
        // is not repeated for it.
        if (level.isSeriesResolutionAttempted) return
        // Only pages with a leaf header resolve a parent series.
        val header = current.leafHeader ?: return
        // A series already known for the page needs no fetch.
        if (current.knownSeries() != null) {
            updateLevel(depth, level.url) { it.copy(isSeriesResolutionAttempted = true) }
            return
        }
        // The series URL is built from the header's parent series id; a null or blank result ends
        // the attempt without a series.
        val seriesUrl = podcastSeriesUrlBuilder.fromSlug(header.parentSeriesId)?.takeIf { it.isNotBlank() }
        if (seriesUrl == null) {
            onSeriesResolutionWithoutSeries(depth, level.url)
            return
        }
        // A previous resolution is cancelled so that only one runs at a time.
        seriesResolutionJob?.cancel()
        seriesResolutionJob = viewModelScope.launch { runSeriesResolution(this, seriesUrl, depth, level) }
    }

    // ── Visibility / tracking ───────────────────────────────────────────────────────────

    private fun onVisibilityChanged(event: AudioFeedEvent.OnVisibilityChanged) {
        // A null result means the report caused no transition, and the event is ignored.
        val transition = visibility.report(
            mountId = event.mountId ?: DEFAULT_MOUNT_ID,
            visible = event.isVisible,
            isSameVisit = event.isSameVisit,
            visitKey = event.visitKey.orEmpty(),
        ) ?: return
        when (transition) {
            // A same-visit hide (configuration change, modal) keeps the tracked page.
            SurfaceVisibility.Transition.HIDDEN -> if (!event.isSameVisit) trackedPageKey = null
            SurfaceVisibility.Transition.SHOWN,
            SurfaceVisibility.Transition.SHOWN_SAME_VISIT -> {
                // Every show publishes the page context, tracks the page view and evaluates
                // autoplay; the key check in trackCurrentPageView keeps a same-visit show from
                // tracking twice.
                publishPageContext()
                trackCurrentPageView()
                evaluateAutoplay()
            }
        }
    }

    private fun publishPageContext() {
        if (!ownsPageContext) return
        pageContextStateHolder.update(
            "sezione_$PAGE_CONTEXT_SECTION_SLUG_AUDIO",
            PAGE_CONTEXT_PAGE_TYPE,
            false,
            PriceType.FREE.pianoTag,
        )
    }

    private fun trackCurrentPageView() {
        // Nothing is tracked while hidden; a later SHOWN calls this again.
        if (!visibility.isVisible()) return
        val current = state.value
        val level = current.currentLevel ?: return
        // Nothing is tracked before the level has entries; onLevelLoaded calls this again once
        // they arrive.
        if (level.entries.isEmpty()) return
        val depth = current.levels.lastIndex
        // Example: the level at depth 1 with URL u gets key "1|u", tracked once until a hide
        // outside the same visit or a new root clears it.
        val key = "$depth|${level.url}"
        if (trackedPageKey == key) return
        trackedPageKey = key
        val header = current.leafHeader
        if (header == null) {
            // Pages without a leaf header are tracked as series pages, when the entries yield one.
            level.entries.seriesTrackedPage()?.let(::trackPage)
            return
        }
        val publicationDate = AudioPublicationDate.normalize(
            level.entries.filterIsInstance<AudioFeedEntry.PodcastDescription>().firstOrNull()?.availableFromDate,
        )
        // Audio articles are tracked at once and never wait for a series.
        if (AudioContentKindResolver.resolve(level.url) == AudioContentKind.AUDIO_ARTICLE) {
            trackPage(AudioTrackedPage.AudioArticle(header.title, header.author, publicationDate, header.shareUrl, header.id))
            return
        }
        val page = AudioTrackedPage.PodcastEpisode(
            series = null,
            title = header.title,
            signature = header.author,
            publicationDate = publicationDate,
            webUrl = header.shareUrl,
            contentId = header.id,
            priceType = header.priceType,
        )
        val series = current.knownSeries()
        // While the series is still being resolved the page view waits for it (see runSeriesResolution).
        if (series == null && seriesResolutionJob?.isActive == true) {
            // The page view is parked with its depth and URL and sent by completeSeriesPageView
            // when the resolution ends or its budget runs out.
            pendingSeriesPageView = PendingSeriesPageView(depth, level.url, page)
        } else {
            // Otherwise it is sent now, with the series title when the series is known.
            trackPage(page.copy(series = series?.title?.let { AudioTrackedPage.EpisodeSeries.fromTitle(it) }))
        }
    }

    private fun trackPage(page: AudioTrackedPage) {
        // Pages without a tracking mapping are dropped.
        page.toTrackingPage()?.let { trackEventUseCase(it) }
    }

    // ── Lookups ─────────────────────────────────────────────────────────────────────────

    private fun isCurrent(depth: Int, url: String): Boolean {
        val levels = state.value.levels
        // True only for the top level with the same URL; results for deeper, popped or replaced
        // levels fail this check.
        return levels.lastIndex == depth && levels[depth].url == url
    }

    private fun updateLevel(depth: Int, url: String, transform: (AudioFeedLevel) -> AudioFeedLevel) {
        updateState {
            val level = levels.getOrNull(depth)
            // Writes only when the level at depth still has this URL; e.g. if depth 1 held A and
            // the user went back and pushed B there, a late write for (1, A) leaves the state
            // unchanged.
            if (level == null || level.url != url) {
                this
            } else {
                copy(levels = levels.toMutableList().also { it[depth] = transform(level) })
            }
        }
    }

    private fun findChild(entryId: String, childId: String): Pair<AudioFeedEntry, AudioItemRef>? {
        // Searches the top-level entries of the current level only.
        val entry = state.value.entries.firstOrNull { it.id == entryId } ?: return null
        val item = entry.childRefs().firstOrNull { it.id == childId } ?: return null
        return entry to item
    }

    /**
     * Returns the first entry whose children contain the id, together with that child; an id
     * present in several entries resolves to the first.
     */
    private fun findEpisode(id: String): Pair<AudioFeedEntry, AudioItemRef>? =
        state.value.entries.firstNotNullOfOrNull { entry ->
            entry.childRefs().firstOrNull { it.id == id }?.let { entry to it }
        }

    private fun findItem(id: String): AudioItemRef? {
        val current = state.value
        // A PodcastHeader id maps to the header ref with the level URL; any other id falls back to
        // the episode search.
        val header = current.entries.firstOrNull { it.id == id } as? AudioFeedEntry.PodcastHeader
        return header?.toRef(current.currentUrl, current) ?: findEpisode(id)?.second
    }
}
