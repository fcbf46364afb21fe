package it.rcs.corriere.feature.audio

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import it.rcs.corriere.core.domain.article.model.PriceType
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.auth.usecase.GetCurrentAuthStateUseCase
import it.rcs.corriere.core.domain.bootstrap.model.StructureElement
import it.rcs.corriere.core.domain.structure.usecase.GetAudioPillsUseCase
import it.rcs.corriere.core.domain.tracking.audio.AudioTrackedPage
import it.rcs.corriere.core.domain.tracking.audio.toTrackingPage
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.tracking.usecase.trackProfileTopbarClick
import it.rcs.corriere.feature.audio.feed.AudioPillAutoplayRegistry
import it.rcs.corriere.feature.audio.model.AudioPillModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import it.rcs.corriere.core.domain.tracking.TrackingSlug

class AudioViewModel(
    private val getAudioPillsUseCase: GetAudioPillsUseCase,
    private val pageContextStateHolder: PageContextStateHolder,
    private val trackEvent: TrackEventUseCase,
    private val getCurrentAuthState: GetCurrentAuthStateUseCase,
    /** Informato del feed della pill selezionata a ogni cambio di pill. */
    private val pillAutoplayRegistry: AudioPillAutoplayRegistry,
) : BaseCorriereViewModel<AudioState, AudioEvent, Nothing>(AudioState()) {

    private var subscribeJob: Job? = null
    private var authJob: Job? = null

    /** Series della root del feed di ciascuna pill, usata per il page view della pill — vedi [AudioTrackedPage].
     *  Popolata da [AudioEvent.OnPillFeedRootLoaded]. */
    private val rootSeriesByPillId = mutableMapOf<String, AudioTrackedPage.Series>()

    /**
     * Tracks landing visibility across navigation. Remounts of the same visit must not
     * re-track the active pill.
     */
    private val landingVisibility = SurfaceVisibility(false)

    /**
     * Pill il cui page view attende la series della root del feed, consegnata da
     * [AudioEvent.OnPillFeedRootLoaded].
     */
    private var pendingPillPageViewId: String? = null

    /**
     * Ultima pill per la quale è stato tracciato un page view; evita di tracciarla di nuovo.
     */
    private var lastTrackedPillId: String? = null

    override fun onEvent(event: AudioEvent) {
        when (event) {
            is AudioEvent.Initialize -> {
                subscribeToPills()
                observeCurrentAuthState()
            }

            is AudioEvent.SelectPill -> {
                selectPill(event.index)
            }

            is AudioEvent.SelectFirstNonVirtualPill -> {
                selectFirstNonVirtualPill()
            }

            is AudioEvent.ProfileClicked -> {
                trackEvent.trackProfileTopbarClick("audio")
            }

            is AudioEvent.OnLandingVisibilityChanged ->
                onLandingVisibilityChanged(event)

            is AudioEvent.OnPillFeedRootLoaded ->
                event.series?.let { onPillFeedRootLoaded(event.pillId, it) }
        }
    }

    /**
     * Registra la series della root del feed della pill e, se il suo page view era in attesa
     * e la landing è visibile, lo traccia.
     */
    private fun onPillFeedRootLoaded(pillId: String, series: AudioTrackedPage.Series) {
        // Stored even when nothing is pending, so a later selection of this pill can be tracked at
        // once without waiting.
        rootSeriesByPillId[pillId] = series
        if (pendingPillPageViewId != pillId || !landingVisibility.isVisible()) return
        pendingPillPageViewId = null
        // If a newer pill list has dropped this pill, the pending page view is discarded without
        // tracking.
        val pill = state.value.pills.firstOrNull { it.id == pillId } ?: return
        lastTrackedPillId = pillId
        pillPage(pill, series).toTrackingPage()?.let(trackEvent::invoke)
    }

    /**
     * Hidden→Shown transition = fresh navigation. Re-fires for the active pill; a same-visit
     * show is skipped when that pill was already tracked.
     */
    private fun onLandingVisibilityChanged(event: AudioEvent.OnLandingVisibilityChanged) {
        // A same-visit remount is suppressed only when nothing is pending, so a page view still
        // waiting for its root series can be completed after a remount.
        val shouldSuppress = event.isSameVisit && pendingPillPageViewId == null
        val transition = landingVisibility.report(
            mountId = event.mountId.orEmpty(),
            visible = event.isVisible,
            isSameVisit = shouldSuppress,
            visitKey = event.visitKey.orEmpty(),
        ) ?: return
        when (transition) {
            SurfaceVisibility.Transition.HIDDEN -> {
                pendingPillPageViewId = null
                // A same-visit hide keeps lastTrackedPillId, so the following remount does not
                // re-track the active pill. A real hide clears it, so the next show tracks again.
                if (!shouldSuppress) {
                    lastTrackedPillId = null
                }
            }

            else -> {
                val pill = state.value.pills.getOrNull(state.value.selectedPillIndex)
                if (
                    transition == SurfaceVisibility.Transition.SHOWN_SAME_VISIT &&
                    pill?.id == lastTrackedPillId
                ) {
                    return
                }
                // Cleared so trackActivePillPageView does not skip the active pill as already
                // tracked on a fresh navigation.
                lastTrackedPillId = null
                pill?.let { trackActivePillPageView(it) }
            }
        }
    }

    /**
     * Riflette lo stato di autenticazione corrente in [AudioState].
     */
    private fun observeCurrentAuthState() {
        // Idempotente: non avvia un secondo collector finché quello attuale è attivo.
        if (authJob?.isActive == true) return
        authJob = viewModelScope.launch {
            getCurrentAuthState().collect { state ->
                when (state) {
                    is AuthState.Anonymous -> updateState { copy(isLoggedIn = false) }
                    is AuthState.Authenticated -> updateState { copy(isLoggedIn = true) }
                }
            }
        }
    }

    private fun subscribeToPills() {
        // Controlla `isActive` (non solo `null`) così un collector terminato viene riavviato.
        subscribeJob?.let { if (it.isActive) return }
        subscribeJob = viewModelScope.launch {
            getAudioPillsUseCase()
                .catch { e -> Log.e(TAG, "GetAudioPillsUseCase emission failed", e) }
                .onEach { elements ->
                    val pills = elements.toAudioPillModels()
                    // This runs before updateState because it compares the previous pills with the
                    // new ones.
                    rootSeriesByPillId.dropStaleRoots(state.value.pills, pills)
                    val newIndex = clampIndex(state.value.selectedPillIndex, pills.size)
                    updateState { copy(pills = pills, selectedPillIndex = newIndex, isInitialized = true) }
                    // This runs after updateState because trackActivePillPageView reads
                    // state.value.pills to find the home pill.
                    publishActivePillPageContext(pills, newIndex)
                }
                .collect()
        }
    }

    private fun selectPill(newIndex: Int) {
        // This is a snapshot taken before the update. Selection does not change pills, so passing
        // the snapshot's list stays consistent.
        val state = state.value
        // Out-of-range indexes, including any index on an empty list, are ignored.
        if (newIndex !in state.pills.indices) return
        updateState { copy(selectedPillIndex = newIndex) }
        publishActivePillPageContext(state.pills, newIndex)
    }

    private fun selectFirstNonVirtualPill() {
        val state = state.value
        // Saved-contents is skipped. If it is the only pill, selection stays unchanged.
        val firstNonVirtualIndex = state.pills.indexOfFirst { !it.isSavedContents }
        if (firstNonVirtualIndex < 0) {
            Log.w(TAG, "No non-virtual pill available; CTA tap is a no-op")
            return
        }
        updateState { copy(selectedPillIndex = firstNonVirtualIndex) }
        publishActivePillPageContext(state.pills, firstNonVirtualIndex)
    }

    /**
     * Aggiorna il page context per la pill all'indice dato e ne traccia il page view.
     * La prima pill non virtuale è la home dell'audio; le altre sono sottosezioni.
     */
    private fun publishActivePillPageContext(
        pills: List<AudioPillModel>,
        index: Int,
    ) {
        val pill = pills.getOrNull(index) ?: return
        pillAutoplayRegistry.onPillSelected(pill.feedUrl)
        val homeIndex = pills.indexOfFirst { !it.isSavedContents }
        // The home pill gets no slug, which selects "t_home" and omits the sottosezione value.
        val subSectionSlug = if (homeIndex == index) null else pill.id.toSubSectionSlugOrNull()
        pageContextStateHolder.update(
            "sezione_audio",
            if (subSectionSlug == null) "t_home" else "t_section",
            false,
            PriceType.FREE.pianoTag,
            subSectionSlug?.let { "sottosezione_$it" },
        )
        trackActivePillPageView(pill)
    }

    private fun trackActivePillPageView(pill: AudioPillModel) {
        if (!landingVisibility.isVisible()) return
        if (pill.id == lastTrackedPillId) return
        // A pill already waiting for its root series is not queued twice.
        if (pill.id == pendingPillPageViewId) return
        // Clearing both abandons any page view pending for a previously selected pill.
        lastTrackedPillId = null
        pendingPillPageViewId = null

        // Here home is the first pill in the list or the saved-contents pill. Such pills are
        // tracked without a root series, unlike the first non-virtual pill used for the page
        // context.
        val homePillId = state.value.pills.firstOrNull()?.id
        val isHome = pill.isSavedContents || homePillId == pill.id
        val eligibleForLookup =
            !isHome && pill.feedUrl != null && !AudioTrackedPage.isAllPillLabel(pill.label)
        val rootSeries = rootSeriesByPillId[pill.id]
        // A root series is needed only for pills eligible for lookup; all others can be tracked
        // immediately.
        val rootReady = !eligibleForLookup || rootSeries != null
        val page =
            if (rootReady) {
                pillPage(pill, rootSeries.takeIf { eligibleForLookup })
            } else {
                null
            }
        // When no page can be built yet, the pill becomes pending. Only one pill is pending at a
        // time.
        if (page == null) {
            // Series della root non ancora nota: il page view verrà tracciato da `onPillFeedRootLoaded`.
            pendingPillPageViewId = pill.id
            return
        }
        lastTrackedPillId = pill.id
        page.toTrackingPage()?.let(trackEvent::invoke)
    }

    /**
     * Mappa `StructureElement`s in [AudioPillModel]s, scartando qualsiasi voce con `id` o `name`
     * assente o blank. La pill "saved-contents" è virtuale e non ha feed URL.
     */
    private fun List<StructureElement>.toAudioPillModels(): List<AudioPillModel> =
        mapNotNull { element ->
            val id = element.id?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            val label = element.name?.takeIf { it.isNotBlank() } ?: return@mapNotNull null
            // The saved-contents id marks the virtual pill. Any URL on its element is ignored.
            val isSavedContents = id == "saved-contents"
            val feedUrl =
                if (isSavedContents) {
                    null
                } else {
                    element.url?.takeIf { it.isNotBlank() }
                }
            AudioPillModel(
                id = id,
                label = label,
                isSavedContents = isSavedContents,
                feedUrl = feedUrl,
            )
        }

    private companion object {
        const val TAG = "AudioViewModel"
    }
}

/**
 * Maps a sub-section label to its tracking slug, or `null` for a blank label. Falls back to
 * the raw label when it slugifies to nothing, so a real label never yields an empty slug.
 */
internal fun String.toSubSectionSlugOrNull(): String? = takeIf { it.isNotBlank() }?.let { raw ->
    TrackingSlug.of(raw).takeIf { it.isNotBlank() } ?: raw
}

/**
 * Maps a root pill to the content-list page shown on entering it: the All landing for the
 * "all" pill, the feed's series when it resolves to a tracking page, otherwise a sub-section
 * page for the pill label.
 */
internal fun pillPage(
    pill: AudioPillModel,
    series: AudioTrackedPage.Series?,
): AudioTrackedPage = when {
    // The all pill always maps to the All landing, even when a series resolves for it.
    AudioTrackedPage.isAllPillLabel(pill.label) -> AudioTrackedPage.AllLanding
    // A non-null tracking page implies a non-null series; a series that resolves to no tracking
    // page falls through to the sub-section page.
    series?.toTrackingPage() != null -> series
    else -> AudioTrackedPage.SubSection(pill.label)
}

/**
 * Drops series titles of roots that are gone by id or whose feed source changed.
 */
internal fun MutableMap<String, AudioTrackedPage.Series>.dropStaleRoots(
    previous: List<AudioPillModel>,
    pills: List<AudioPillModel>,
) {
    // If pills repeat an id, the last feed URL wins.
    val currentFeeds = pills.associate { it.id to it.feedUrl }
    // Only ids in previous are checked, so titles stored under other ids stay.
    previous.forEach { old ->
        if (old.id !in currentFeeds || currentFeeds[old.id] != old.feedUrl) remove(old.id)
    }
}

/**
 * Clamp after a filter replaces the item list while the pager keeps its old page: keeps
 * the current page when it still exists, snaps to the last item when it shrank past it, resets to
 * 0 when the filtered set is empty.
 */
internal fun clampIndex(
    currentIndex: Int,
    newSize: Int,
): Int = if (newSize == 0) 0 else currentIndex.coerceIn(0, newSize - 1)
