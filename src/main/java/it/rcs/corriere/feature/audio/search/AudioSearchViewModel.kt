package it.rcs.corriere.feature.audio.search

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.audio.audiosearch.AudioSearchQueryPolicy
import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem
import it.rcs.corriere.core.domain.audio.audiosearch.recent.RecentAudioSearchOwner
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.tracking.search.SearchTracking
import it.rcs.corriere.core.domain.tracking.usecase.trackActionMenuItem
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.feature.audio.playlist.HardError
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

private const val TAG = "AudioSearchVM"

/**
 * Runs a recent-search [write] for [ownerKey] and logs a warning naming [operation] if it fails.
 */
internal suspend fun writeRecents(
    write: suspend (channel: String) -> Result<Unit>,
    ownerKey: String,
    operation: String,
) {
    // A failed Result is only logged; an exception thrown by write still propagates.
    write(ownerKey).onFailure { error ->
        Log.w(TAG, "recents $operation failed", error)
    }
}

internal class AudioSearchViewModel(
    private val catalog: AudioSearchCatalog,
    private val personalization: AudioSearchPersonalization,
    private val recents: AudioSearchRecents,
    private val authStateHolder: AuthStateHolder,
    private val trackEvent: TrackEventUseCase,
) : BaseCorriereViewModel<AudioSearchState, AudioSearchEvent, AudioSearchEffect>(AudioSearchState()) {

    private var searchJob: Job? = null
    private var listeningCheckJob: Job? = null
    private var playlistCheckJob: Job? = null
    private var recentsCheckJob: Job? = null
    private var lastRecentsCheckedIds: Set<String> = emptySet()
    /**
     * CONFLATED keeps only the newest text, so trySend never has to wait for capacity. Older
     * unread texts are replaced, which suits the debounce downstream.
     */
    private val typedQueries = Channel<String>(Channel.CONFLATED)
    private var observersStarted = false

    override fun onEvent(event: AudioSearchEvent) {
        when (event) {
            AudioSearchEvent.Initialize -> startObservers()
            is AudioSearchEvent.QueryChanged -> onQueryChanged(event.text)
            AudioSearchEvent.SubmitQuery -> onSubmit()
            AudioSearchEvent.BackPressed -> onBackPressed()
            AudioSearchEvent.Retry -> onRetry()
            is AudioSearchEvent.TapRow -> onTapRow(event.id)
            is AudioSearchEvent.TapPlay -> onTapPlay(event.id)
            is AudioSearchEvent.TapMore -> onTapMore(event.id)
            AudioSearchEvent.MenuDismiss ->
                updateState { it.copy(contextMenuItemId = null) }
            AudioSearchEvent.MenuShare -> onMenuShare()
            AudioSearchEvent.MenuToggleSave -> onMenuToggleSave()
            is AudioSearchEvent.SearchFocusChanged ->
                onFocusChanged(event.focused)
            is AudioSearchEvent.TapRecentRow -> onTapRecentRow(event.id)
            is AudioSearchEvent.TapRecentPlay ->
                onTapRecentPlay(event.id)
            is AudioSearchEvent.RemoveRecent -> writeRecents("remove") { owner ->
                recents.remove(owner, event.id)
            }
            AudioSearchEvent.ClearRecents -> writeRecents("clear") { owner ->
                recents.clear(owner)
            }
            AudioSearchEvent.LeafClosed -> updateState { it.copy(openedLeaf = null) }
            // Clear returns to the landing surface, not just an empty field.
            AudioSearchEvent.ClearClicked -> resetToLanding()
            AudioSearchEvent.SurfaceLeft -> onSurfaceLeft()
        }
    }

    /**
     * Starts the long-lived observers once: listening and playlist
     * status, sign-ins, the recents of the current owner, the search
     * switch and the debounced typed queries. `Initialize` may be
     * issued more than once.
     */
    private fun startObservers() {
        if (observersStarted) return
        observersStarted = true
        viewModelScope.launch {
            personalization.observeListeningStatus().collect { statuses ->
                updateState { it.copy(listeningById = statuses) }
            }
        }
        viewModelScope.launch {
            personalization.observePlaylistStatus().collect { savedIds ->
                updateState { it.copy(savedIds = savedIds) }
            }
        }
        viewModelScope.launch {
            // drop(1) skips the auth state current at start; only later
            // sign-ins refresh the personalization of the shown results.
            authStateHolder.authState
                .drop(1)
                .filterIsInstance<AuthState.Authenticated>()
                .collect {
                    triggerPersonalizationChecks()
                }
        }
        viewModelScope.launch {
            // distinctUntilChanged keeps auth changes that map to the same owner key from
            // restarting the observation. flatMapLatest drops the previous owner's recents flow
            // when the key changes.
            authStateHolder.authState.map { state -> RecentAudioSearchOwner.keyOf(state) }
                .distinctUntilChanged()
                .flatMapLatest { owner -> recents.observe(owner) }
                .collect { list ->
                    updateState { it.copy(recents = list) }
                    // Every recents emission asks for a check. The signature guard in
                    // triggerRecentsListeningCheck keeps repeats from hitting the network.
                    triggerRecentsListeningCheck()
                }
        }
        viewModelScope.launch {
            catalog.observeEnabled().collect { enabled ->
                onSearchEnabledChanged(enabled)
            }
        }
        viewModelScope.launch {
            typedQueries.receiveAsFlow()
                .map { text -> text.trim() }
                .debounce(SEARCH_DEBOUNCE_MILLIS)
                .collect { query ->
                    onTypingPaused(query)
                }
        }
    }

    /**
     * The debounce elapsed with a quiet input: search the still-current
     * long-enough query. The guards re-check the live state because a
     * newer query or an opened leaf may have come in meanwhile; a
     * results surface already showing the same query is left alone.
     */
    private fun onTypingPaused(query: String) {
        val current = state.value
        // While a leaf is open, typed pauses never start a search.
        if (current.openedLeaf != null) return
        // The debounced value was trimmed in the pipeline, so it is compared with the trimmed live
        // query. For example, a live "  jazz " matches a debounced "jazz".
        if (current.query.trim() != query) return
        if (!AudioSearchQueryPolicy.isQueryLongEnough(query)) return
        val resultSurfaceOpen = current.surface == AudioSearchSurface.Results
        // Unlike isSearchAlreadyActive, this ignores the phase. A paused typing of the query
        // already on Results does not re-run it even in Error, while an explicit submit would.
        val sameSnapshot = resultSurfaceOpen && current.submittedQuery == query
        if (!sameSnapshot) startSearch(query)
    }

    /**
     * Mirrors the field into the state; a short query outside the
     * unfocused landing shows the recents. Every text goes to the
     * debounced [typedQueries] pipeline.
     */
    private fun onQueryChanged(text: String) {
        updateState { it.copy(query = text) }
        val current = state.value
        val landing = current.surface == AudioSearchSurface.Landing
        // On the landing surface without focus, a short text leaves the surface unchanged.
        // Otherwise a text shorter than the policy minimum, after trimming, switches to recents.
        val hiddenKeyboard = landing && !current.isSearchFocused
        if (!hiddenKeyboard && !AudioSearchQueryPolicy.isQueryLongEnough(text.trim())) {
            enterRecents()
        }
        // Every text is sent, short ones included, so a later pause can still match the live
        // query. onTypingPaused applies the length rule.
        typedQueries.trySend(text)
    }

    /** Gaining focus on the landing surface shows the recents. */
    private fun onFocusChanged(focused: Boolean) {
        updateState { it.copy(isSearchFocused = focused) }
        if (focused && state.value.surface == AudioSearchSurface.Landing) {
            enterRecents()
        }
    }

    /**
     * Switches to the recents surface and re-checks their listening
     * status. Cancels a result exchange still in flight so a late
     * success cannot replace the recents surface.
     */
    private fun enterRecents() {
        // Already on recents: running jobs are kept and the signature is not reset.
        if (state.value.isRecentsSurfaceActive) return
        cancelResultJobs()
        updateState {
            it.copy(surface = AudioSearchSurface.Recents, contextMenuItemId = null)
        }
        // The remembered signature is cleared so that re-entering recents checks again even when
        // the ids are unchanged.
        lastRecentsCheckedIds = emptySet()
        triggerRecentsListeningCheck()
    }

    private fun onTapRecentRow(id: String) {
        val recent = findRecent(id) ?: return
        recordRecent(recent)
        openLeafAndPlay(recent)
    }

    private fun onTapRecentPlay(id: String) {
        val recent = findRecent(id) ?: return
        recordRecent(recent)
        emitPlay(recent)
    }

    /** Opens the item's leaf page and starts its playback. */
    private fun openLeafAndPlay(item: AudioSearchItem) {
        val leaf = AudioSearchLeafRequest(
            catalog.resolveLeafUrl(item),
            item.title,
        )
        updateState {
            it.copy(contextMenuItemId = null, openedLeaf = leaf)
        }
        emitPlay(item)
    }

    private fun emitPlay(item: AudioSearchItem) {
        viewModelScope.launch {
            sendEffect(AudioSearchEffect.PlayAudio(item.toPlayableAudioContent()))
        }
    }

    /** The surface was left; it resets unless a leaf is open. */
    private fun onSurfaceLeft() {
        // With a leaf open, leaving the surface keeps the query and results for the return.
        if (state.value.openedLeaf != null) return
        resetToLanding()
    }

    private fun recordRecent(item: AudioSearchItem) {
        writeRecents("record") { owner -> recents.record(owner, item) }
    }

    /**
     * Runs a recents write for the owner current at the time of the
     * action; the owner key is taken before the write is launched.
     */
    private fun writeRecents(
        operation: String,
        write: suspend (String) -> Result<Unit>,
    ) {
        // The owner key is read now, not inside the coroutine, so a sign-in that lands during the
        // write cannot redirect it to the new owner.
        val owner = RecentAudioSearchOwner.keyOf(authStateHolder.authState.value)
        viewModelScope.launch {
            write(owner).onFailure {
                Log.w("AudioSearchVM", "recent write failed ($operation)", it)
            }
        }
    }

    /**
     * Checks the listening status of the recents for an authenticated
     * user, skipping a set of ids that was already checked.
     */
    private fun triggerRecentsListeningCheck() {
        if (authStateHolder.authState.value !is AuthState.Authenticated) return
        val recents = state.value.recents
        // The signature is a set of ids, so a reorder of the same recents does not trigger another
        // check.
        val signature = recents.mapTo(mutableSetOf(), AudioSearchItem::id)
        // An empty list has nothing to check, and an unchanged set was already checked.
        if (signature.isEmpty() || signature == lastRecentsCheckedIds) return
        lastRecentsCheckedIds = signature
        recentsCheckJob?.cancel()
        recentsCheckJob = viewModelScope.launch {
            personalization.checkListeningStatus(signature).onFailure {
                Log.w(
                    "AudioSearchVM",
                    "recents listening check failed for ${signature.size} ids",
                    it,
                )
            }
        }
    }

    private fun findRecent(id: String): AudioSearchItem? =
        state.value.recents.find { it.id == id } ?: run {
            Log.d("AudioSearchVM", "recent action ignored: item not found (id=$id)")
            null
        }

    private fun onSearchEnabledChanged(enabled: Boolean) {
        // Disabling returns to landing first. resetToLanding keeps isSearchEnabled, and the flag
        // is then written. Enabling does not reset.
        if (!enabled) resetToLanding()
        updateState { it.copy(isSearchEnabled = enabled) }
    }

    private fun onSubmit() {
        val query = state.value.query.trim()
        if (!AudioSearchQueryPolicy.isQueryLongEnough(query)) {
            Log.d(
                "AudioSearchVM",
                "submit ignored: query too short (len=${query.length})",
            )
            return
        }
        // The stored query becomes the trimmed one, so the equality checks against submittedQuery
        // hold.
        updateState { it.copy(query = query) }
        // A submit of the query already running or already displayed
        // is a no-op.
        if (isSearchAlreadyActive(state.value, query)) {
            Log.d(
                "AudioSearchVM",
                "submit ignored: same search already shown or in flight (len=${query.length})",
            )
            return
        }
        startSearch(query)
    }

    /**
     * Tracked entry point of submit and the typed pipeline: tracks a
     * searchAction and runs the search, if search is enabled.
     */
    private fun startSearch(query: String) {
        // When search is disabled, nothing is tracked or run.
        if (!state.value.isSearchEnabled) return
        trackEvent(SearchTracking.searchAction(query))
        runSearch(query)
    }

    /** True while the same query is loading or loaded on the results surface. */
    private fun isSearchAlreadyActive(current: AudioSearchState, query: String): Boolean {
        val resultSurfaceOpen = current.surface == AudioSearchSurface.Results
        return resultSurfaceOpen &&
            current.submittedQuery == query &&
            (
                current.phase == AudioSearchPhase.Loading ||
                    current.phase == AudioSearchPhase.Loaded
                )
    }

    private fun onRetry() {
        // Retry re-runs the last submitted query without tracking it again.
        val retryQuery = state.value.submittedQuery ?: return
        // Retry does nothing when nothing was submitted yet. It bypasses startSearch, so neither
        // the enabled flag nor tracking is applied here.
        runSearch(retryQuery)
    }

    /**
     * Cancels the exchanges in flight, moves to the Results surface with
     * `Loading` and launches the search. Its outcome is applied only
     * while the job is active and its query is still the submitted one,
     * so a superseded search can never overwrite the live one.
     */
    private fun runSearch(query: String) {
        // Earlier search and check jobs are cancelled before the state is replaced, so their
        // results cannot mix with the new query.
        cancelResultJobs()
        updateState {
            it.copy(
                surface = AudioSearchSurface.Results,
                phase = AudioSearchPhase.Loading,
                submittedQuery = query,
                results = emptyList(),
                contextMenuItemId = null,
            )
        }
        searchJob = viewModelScope.launch {
            // At most 20 items are requested per search.
            val result = catalog.search(query, 20)
            // The search call can return after this job was cancelled or a newer query was
            // submitted. Both checks drop that stale outcome.
            if (!isActive || state.value.submittedQuery != query) return@launch
            result.onSuccess { items -> onSearchSuccess(items) }
            result.exceptionOrNull()?.let { cause -> onSearchFailure(query, cause) }
        }
    }

    private fun onSearchSuccess(items: List<AudioSearchItem>) {
        // Result ids must be unique; duplicate hits are dropped.
        val unique = items.distinctBy { it.id }
        if (unique.size != items.size) {
            Log.w(
                "AudioSearchVM",
                "dropped ${items.size - unique.size} duplicate search hits",
            )
        }
        updateState {
            it.copy(phase = AudioSearchPhase.Loaded, results = unique)
        }
        // The tracked count is the deduplicated size.
        trackEvent(SearchTracking.resultsPage(unique.size))
        // This runs after the state update because the checks read the ids from
        // state.value.results.
        triggerPersonalizationChecks()
    }

    private fun onSearchFailure(query: String, cause: Throwable) {
        // Cancellation is rethrown so that a cancelled search propagates instead of becoming an
        // Error phase on screen.
        if (cause is CancellationException) throw cause
        Log.w("AudioSearchVM", "search failed (len=${query.length})", cause)
        val error = if (cause is IOException) HardError.Network else HardError.Generic
        updateState { it.copy(phase = AudioSearchPhase.Error(error)) }
    }

    private fun onBackPressed() {
        resetToLanding()
    }

    /**
     * Returns to the empty landing state, dropping the query and any
     * transient overlay. `isSearchEnabled` is preserved.
     */
    private fun resetToLanding() {
        cancelResultJobs()
        // The recents check is stopped too. enterRecents clears the signature, so it runs again on
        // return.
        recentsCheckJob?.cancel()
        updateState {
            it.copy(
                query = "",
                surface = AudioSearchSurface.Landing,
                phase = AudioSearchPhase.Idle,
                submittedQuery = null,
                results = emptyList(),
                contextMenuItemId = null,
                isSearchFocused = false,
                openedLeaf = null,
            )
        }
    }

    /** Cancels all result-exchange jobs (search + listening/playlist checks). */
    private fun cancelResultJobs() {
        searchJob?.cancel()
        listeningCheckJob?.cancel()
        playlistCheckJob?.cancel()
    }

    /**
     * For an authenticated user, checks the listening and playlist
     * status of the loaded results; each check logs its own failure.
     */
    private fun triggerPersonalizationChecks() {
        if (authStateHolder.authState.value !is AuthState.Authenticated) return
        val ids = state.value.results.mapTo(mutableSetOf()) { it.id }
        // No loaded results means there is nothing to check, so any jobs already running are left
        // as they are.
        if (ids.isEmpty()) return
        listeningCheckJob?.cancel()
        listeningCheckJob = viewModelScope.launch {
            personalization.checkListeningStatus(ids)
                .onFailure {
                    Log.w("AudioSearchVM", "listening check failed for ${ids.size} ids", it)
                }
        }
        playlistCheckJob?.cancel()
        playlistCheckJob = viewModelScope.launch {
            personalization.checkPlaylistStatus(ids)
                .onFailure {
                    Log.w("AudioSearchVM", "playlist check failed for ${ids.size} ids", it)
                }
        }
    }

    private fun onTapRow(id: String) {
        val item = findItem(id) ?: return
        recordRecent(item)
        openLeafAndPlay(item)
    }

    private fun onTapPlay(id: String) {
        val item = findItem(id) ?: return
        recordRecent(item)
        emitPlay(item)
    }

    private fun onTapMore(id: String) {
        findItem(id) ?: return
        updateState { it.copy(contextMenuItemId = id) }
    }

    private fun onMenuShare() {
        val id = state.value.contextMenuItemId ?: return
        val item = findItem(id) ?: return
        // The menu closes even when the share is then ignored for a blank URL.
        updateState { it.copy(contextMenuItemId = null) }
        val shareUrl = item.shareUrl?.takeUnless { it.isBlank() } ?: run {
            Log.d("AudioSearchVM", "share ignored: blank shareUrl (id=$id)")
            return
        }
        // Share is tracked only once a non-blank URL exists.
        trackEvent.trackActionMenuItem("Condividi")
        viewModelScope.launch { sendEffect(AudioSearchEffect.ShareUrl(shareUrl)) }
    }

    private fun onMenuToggleSave() {
        val id = state.value.contextMenuItemId ?: return
        val item = findItem(id) ?: return
        updateState { it.copy(contextMenuItemId = null) }
        // "Salvato" when the item is already saved, "Salva" otherwise.
        trackEvent.trackActionMenuItem(
            if (personalization.isSaved(item.id)) "Salvato" else "Salva",
        )
        // The menu action has already been tracked at this point, so anonymous taps are tracked as
        // well.
        if (authStateHolder.authState.value !is AuthState.Authenticated) {
            // Anonymous users get the auth prompt instead of a playlist write.
            viewModelScope.launch {
                sendEffect(AudioSearchEffect.OpenAuthRequiredSheet)
            }
            return
        }
        // The direction of the toggle is taken from the saved state now.
        val currentlySaved = personalization.isSaved(item.id)
        viewModelScope.launch {
            val result = if (currentlySaved) {
                personalization.removeFromPlaylist(item.id)
            } else {
                personalization.addToPlaylist(item.id, item.toPlaylistContentType())
            }
            if (result.isFailure) {
                Log.w("AudioSearchVM", "playlist toggle failed (id=${item.id})")
            }
        }
    }

    private fun findItem(id: String): AudioSearchItem? =
        state.value.results.find { it.id == id } ?: run {
            Log.d("AudioSearchVM", "action ignored: item not found (id=$id)")
            null
        }

    private companion object {
        /** Typing pause before a typed query is searched. */
        const val SEARCH_DEBOUNCE_MILLIS = 500L
    }
}
