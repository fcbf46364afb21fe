package it.rcs.corriere.feature.audio.playlist

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.domain.audio.player.PlayableAudioContent
import it.rcs.corriere.core.domain.audio.playlist.exception.PlaylistException
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistItem
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistPage
import it.rcs.corriere.core.domain.audio.playlist.usecase.GetPlaylistPageUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.RemoveFromPlaylistUseCase
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.tracking.usecase.trackActionMenuItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch

/**
 * Private top-level constant, visible only inside this file.
 */
private const val TAG: String = "AudioPlaylistVM"

/**
 * MVI ViewModel for the Audio Playlist screen.
 *
 * - UI dispatches [AudioPlaylistEvent] via [onEvent].
 * - State: [AudioPlaylistState] via [state].
 * - Effects: [sendEffect] forwards navigation, CTA snackbars, playback, sharing and
 *   select-first-pill requests to the hosting shell.
 *
 * [triggerInitialLoad] and [triggerRefresh] cancel the previously tracked [loadJob] (and any
 * pagination job) before launching a new load, so only one load is in flight at a time.
 *
 * [onLoadMoreSuccess] dedups merged items by [PlaylistItem.id].
 *
 * [optimisticRemove] mutates local `state.items` first, then invokes [RemoveFromPlaylistUseCase].
 * Rollback snapshots are keyed by `itemId` in [rollbackSnapshots].
 *
 * The VM subscribes to [AuthStateHolder.authState] and emits [AudioPlaylistEffect.NavigateBack]
 * when the user moves to a non-[AuthState.Authenticated] state. The first emission is dropped
 * and identical consecutive states are filtered.
 */
class AudioPlaylistViewModel(
    private val getPlaylistPage: GetPlaylistPageUseCase,
    private val removeFromPlaylist: RemoveFromPlaylistUseCase,
    private val authStateHolder: AuthStateHolder,
    /** Scope that hosts the use-case call of [optimisticRemove] instead of `viewModelScope`. */
    private val appScope: CoroutineScope,
    private val trackEvent: TrackEventUseCase,
) : BaseCorriereViewModel<AudioPlaylistState, AudioPlaylistEvent, AudioPlaylistEffect>(
    AudioPlaylistState(),
) {

    /** Handle to the in-flight initial/refresh load. */
    private var loadJob: Job? = null

    /** Handle to the in-flight pagination request. */
    private var loadMoreJob: Job? = null

    /** Per-itemId rollback snapshots — see [optimisticRemove]. */
    private val rollbackSnapshots = mutableMapOf<String, Pair<Int, PlaylistItem>>()

    init {
        // drop(1) skips the auth state already present when the VM is created.
        viewModelScope.launch {
            authStateHolder.authState
                .drop(1)
                .distinctUntilChanged()
                .collect { authState ->
                    if (authState !is AuthState.Authenticated) {
                        // Every change into a non-Authenticated state triggers this, including a
                        // switch between two different non-authenticated states.
                        sendEffect(AudioPlaylistEffect.NavigateBack)
                    }
                }
        }
    }

    override fun onEvent(event: AudioPlaylistEvent) = when (event) {
        AudioPlaylistEvent.Initialize -> triggerInitialLoad()
        AudioPlaylistEvent.Refresh -> triggerRefresh()
        // Retry goes through the initial-load path, which shows the loading state and clears any
        // hard error.
        AudioPlaylistEvent.Retry -> triggerInitialLoad()
        AudioPlaylistEvent.LoadMore -> onLoadMore()
        AudioPlaylistEvent.BackPressed -> handleBackPressed()
        AudioPlaylistEvent.EmptyStateCtaClicked -> handleEmptyStateCta()
        is AudioPlaylistEvent.TapCard -> onTapCard(event.itemId)
        is AudioPlaylistEvent.TapPlay -> onTapPlay(event.itemId)
        is AudioPlaylistEvent.TapBookmark -> optimisticRemove(event.itemId)
        is AudioPlaylistEvent.TapMore -> onTapMore(event.itemId)
        AudioPlaylistEvent.MenuDismiss ->
            updateState { current -> current.copy(contextMenuItem = null) }
        AudioPlaylistEvent.MenuRemove -> onMenuRemove()
        AudioPlaylistEvent.MenuShare -> onMenuShare()
    }

    // region Load orchestration

    /**
     * Single-in-flight load driver. Cancels any previous [loadJob] and [loadMoreJob] before
     * starting a new one.
     */
    private fun triggerInitialLoad() {
        // The pagination job is cancelled as well. Otherwise a late page could be appended to the
        // fresh first page and move currentPage past it.
        loadJob?.cancel()
        loadMoreJob?.cancel()
        // Clearing hardError here lets Retry swap the error view for the loading state.
        updateState { current -> current.copy(isLoading = true, isLoadingMore = false, hardError = null) }
        loadJob = viewModelScope.launch {
            getPlaylistPage(FIRST_PAGE).onSuccess(::onLoadSuccess).onFailure(::onLoadFailure)
        }
    }

    private fun triggerRefresh() {
        loadJob?.cancel()
        loadMoreJob?.cancel()
        // isRefreshing is set and the cancelled pagination's isLoadingMore is cleared. isLoading and
        // the current items stay as they are, so the list stays visible while the refresh runs.
        updateState { current -> current.copy(isRefreshing = true, isLoadingMore = false) }
        loadJob = viewModelScope.launch {
            getPlaylistPage(FIRST_PAGE).onSuccess(::onLoadSuccess).onFailure(::onRefreshFailure)
        }
    }

    /** Replaces the items with the loaded first page and clears all loading flags and errors. */
    private fun onLoadSuccess(page: PlaylistPage) {
        updateState { current ->
            current.copy(
                isLoading = false,
                isRefreshing = false,
                isLoadingMore = false,
                items = page.items,
                currentPage = page.page,
                maxPages = page.maxPages,
                hardError = null,
            )
        }
    }

    /**
     * First-load hard-error path. On [PlaylistException.NotAuthenticated] the VM navigates back
     * instead of showing an error.
     */
    private fun onLoadFailure(cause: Throwable) {
        Log.w("AudioPlaylistVM", "load failed: ${cause.message}", cause)
        // A NotAuthenticated failure returns before the state update below, so no hard error is
        // shown for it.
        if (cause is PlaylistException.NotAuthenticated) {
            viewModelScope.launch { sendEffect(AudioPlaylistEffect.NavigateBack) }
            return
        }
        val hardError = when (cause) {
            is PlaylistException.NetworkFailure -> HardError.Network
            else -> HardError.Generic
        }
        updateState { current -> current.copy(isLoading = false, isRefreshing = false, hardError = hardError) }
    }

    /**
     * Refresh failure path. Keeps the current items in place and emits a CTA snackbar.
     */
    private fun onRefreshFailure(cause: Throwable) {
        Log.w("AudioPlaylistVM", "refresh failed: ${cause.message}", cause)
        // Items, currentPage and hardError are left unchanged. A failed refresh keeps the list it
        // had.
        updateState { current -> current.copy(isRefreshing = false) }
        viewModelScope.launch {
            sendEffect(AudioPlaylistEffect.EmitCtaSnackbar(CtaSnackbarKind.AudioSaveFailed))
        }
    }

    // endregion

    // region Pagination

    /**
     * Trigger a paginated load. No-op when:
     * - `endReached` — the last page has already been loaded.
     * - `isLoadingMore` — a pagination request is already in flight.
     * - `loadJob?.isActive` — an initial load or refresh is still running.
     */
    private fun onLoadMore() {
        val current = state.value
        if (current.endReached) return
        if (current.isLoadingMore) return
        // Any page loaded now would be overwritten by onLoadSuccess, which replaces items with the
        // first page.
        if (loadJob?.isActive == true) return
        // currentPage holds the last page loaded. After the first page (FIRST_PAGE = 1), the next
        // request is for page 2.
        val nextPage = current.currentPage + 1
        loadMoreJob?.cancel()
        // The flag is set before launching, so a repeated LoadMore hits the isLoadingMore guard
        // instead of starting a second request.
        updateState { it.copy(isLoadingMore = true) }
        loadMoreJob = viewModelScope.launch {
            getPlaylistPage(nextPage).onSuccess(::onLoadMoreSuccess).onFailure { cause -> onLoadMoreFailure(nextPage, cause) }
        }
    }

    /**
     * Append [page] items to the existing list, deduping by [PlaylistItem.id].
     *
     * The first occurrence of each id is kept, so the existing order stays stable. A warning is
     * logged when duplicates are detected.
     */
    private fun onLoadMoreSuccess(page: PlaylistPage) {
        updateState { current ->
            val merged = current.items + page.items
            val seen = HashSet<String>()
            val deduped = mutableListOf<PlaylistItem>()
            for (item in merged) {
                // HashSet.add returns false for an id it already holds. Existing items come first
                // in merged, so they win over the new page: [a, b] + [b, c] gives [a, b, c].
                if (seen.add(item.id)) deduped.add(item)
            }
            // A difference in size means the new page repeated ids that were already present.
            if (deduped.size != merged.size) {
                Log.w("AudioPlaylistVM", "Detected duplicate ids while merging page=${page.page} (raw=${merged.size}, deduped=${deduped.size})")
            }
            current.copy(
                items = deduped,
                currentPage = page.page,
                maxPages = page.maxPages,
                isLoadingMore = false,
            )
        }
    }

    /**
     * Pagination failure: no hard error (existing items stay visible) and no snackbar.
     */
    private fun onLoadMoreFailure(targetPage: Int, cause: Throwable) {
        Log.w("AudioPlaylistVM", "loadMore failed for page=$targetPage: ${cause.message}", cause)
        // currentPage is not advanced, so the next LoadMore asks for the same page again.
        updateState { current -> current.copy(isLoadingMore = false) }
    }

    // endregion

    // region Optimistic remove

    /**
     * Optimistic in-place removal with rollback. State is mutated first, then the use case runs
     * on [appScope]. On success the snapshot is dropped and a "removed" snackbar is emitted; on
     * failure the item is re-inserted at its original index via [rollbackRemove] and a failure
     * snackbar is emitted.
     */
    private fun optimisticRemove(itemId: String) {
        val current = state.value
        val index = current.items.indexOfFirst { it.id == itemId }
        // An id that is not in the list changes nothing and stores no snapshot.
        if (index < 0) {
            Log.d("AudioPlaylistVM", "remove no-op: item not found (id=$itemId)")
            return
        }
        val snapshot = current.items[index]
        // Stores the index and the item before the list is changed, so a failure can put the item
        // back where it was. A later remove of the same id replaces the earlier entry.
        rollbackSnapshots[itemId] = index to snapshot
        val mutated = current.items.toMutableList().apply { removeAt(index) }
        updateState { it.copy(items = mutated) }
        // The use case runs on appScope rather than viewModelScope, so clearing this ViewModel
        // does not cancel a removal that is already under way.
        appScope.launch {
            val result = removeFromPlaylist(itemId)
            result.onSuccess {
                rollbackSnapshots.remove(itemId)
                sendEffect(AudioPlaylistEffect.EmitCtaSnackbar(CtaSnackbarKind.AudioEpisodeRemoved))
            }
            result.onFailure { cause ->
                Log.w("AudioPlaylistVM", "remove failed (id=$itemId): ${cause.message}")
                // The item is re-inserted before the failure snackbar is sent, so the list is
                // already restored when the snackbar appears.
                rollbackRemove(itemId)
                sendEffect(AudioPlaylistEffect.EmitCtaSnackbar(CtaSnackbarKind.AudioSaveFailed))
            }
        }
    }

    /**
     * Rollback companion to [optimisticRemove]: re-inserts the snapshot at its original index,
     * clamped to the current `items.size`, then drops the snapshot from [rollbackSnapshots].
     */
    private fun rollbackRemove(itemId: String) {
        // If there is no snapshot for this id, there is nothing to restore, so rollback is a
        // no-op.
        val snapshot = rollbackSnapshots[itemId] ?: return
        val (index, item) = snapshot
        val current = state.value
        val mutated = current.items.toMutableList().apply {
            // The list may have shrunk since the snapshot was taken, for example through other
            // removals or a refresh. The index is clamped so that add() cannot throw: if the
            // snapshot index is 5 and the list now holds 3 items, the item goes in at 3, the end.
            val safeIndex = index.coerceIn(0, size)
            add(safeIndex, item)
        }
        updateState { it.copy(items = mutated) }
        rollbackSnapshots.remove(itemId)
    }

    // endregion

    // region Back / empty-state CTA

    private fun handleBackPressed() {
        viewModelScope.launch { sendEffect(AudioPlaylistEffect.NavigateBack) }
    }

    /**
     * Empty-state CTA. Effects are emitted in order:
     * 1. `RequestSelectFirstNonVirtualPill` — asks the shell to select the first non-virtual pill.
     * 2. `NavigateBack`.
     */
    private fun handleEmptyStateCta() {
        viewModelScope.launch {
            sendEffect(AudioPlaylistEffect.RequestSelectFirstNonVirtualPill)
            // The pill-selection request is sent before NavigateBack, so the shell receives it
            // first.
            sendEffect(AudioPlaylistEffect.NavigateBack)
        }
    }

    // endregion

    // region Interactions (play/open/menu)

    /**
     * Resolve [itemId]'s [PlaylistItem] in the current state and emit an
     * [AudioPlaylistEffect.OpenEpisodeLeaf] so the shell can navigate to the leaf detail.
     *
     * No-op when [itemId] is not present or when both `contentUrl` and `jsonUrl` are null or blank.
     */
    private fun onTapCard(itemId: String) {
        val item = state.value.items.find { it.id == itemId }
        if (item == null) {
            Log.d("AudioPlaylistVM", "card tap ignored: item not found (id=$itemId)")
            return
        }
        // Prefer contentUrl, fall back to jsonUrl.
        val navUrl = item.metadata.contentUrl?.takeIf { it.isNotBlank() }
            ?: item.metadata.jsonUrl?.takeIf { it.isNotBlank() }
        // Null here means both URLs were null or blank.
        if (navUrl == null) {
            Log.w("AudioPlaylistVM", "card tap no-op: blank contentUrl and jsonUrl (id=$itemId)")
            return
        }
        viewModelScope.launch {
            sendEffect(AudioPlaylistEffect.OpenEpisodeLeaf(navUrl, item.metadata.title))
        }
    }

    /**
     * Resolve [itemId]'s [PlaylistItem] in the current state and emit a
     * [AudioPlaylistEffect.PlayAudio] carrying its [PlayableAudioContent]. No-op when [itemId]
     * is not present or the item maps to no playable content.
     */
    private fun onTapPlay(itemId: String) {
        val item = state.value.items.find { it.id == itemId }
        if (item == null) {
            Log.d("AudioPlaylistVM", "play tap ignored: item not found (id=$itemId)")
            return
        }
        // Null means the item maps to no playable content, so nothing is sent.
        val playable = item.toPlayableAudioContent()
        if (playable == null) {
            Log.d("AudioPlaylistVM", "play no-op: blank mediaUrl (id=$itemId)")
            return
        }
        viewModelScope.launch { sendEffect(AudioPlaylistEffect.PlayAudio(playable)) }
    }

    /** Open the per-card overflow menu by recording the item in state. */
    private fun onTapMore(itemId: String) {
        val item = state.value.items.find { it.id == itemId }
        if (item == null) {
            Log.d("AudioPlaylistVM", "more tap ignored: item not found (id=$itemId)")
            return
        }
        updateState { it.copy(contextMenuItem = item) }
    }

    /**
     * "Rimuovi" picked in the overflow menu — track it, dismiss the menu and delegate to
     * [optimisticRemove].
     */
    private fun onMenuRemove() {
        // With no menu open there is no target, so the selection is ignored.
        val target = state.value.contextMenuItem ?: return
        trackEvent.trackActionMenuItem("Rimuovi")
        // The menu is closed before the removal runs, so it never keeps showing an item that has
        // left the list.
        updateState { it.copy(contextMenuItem = null) }
        optimisticRemove(target.id)
    }

    /**
     * "Condividi" picked in the overflow menu — track it, dismiss the menu and emit an
     * [AudioPlaylistEffect.ShareUrl]. No-op when `metadata.shareUrl` is null or blank.
     */
    private fun onMenuShare() {
        val target = state.value.contextMenuItem ?: return
        trackEvent.trackActionMenuItem("Condividi")
        updateState { it.copy(contextMenuItem = null) }
        // The menu has already been closed and the action tracked, even when there turns out to be
        // nothing to share.
        val shareUrl = target.metadata.shareUrl?.takeIf { it.isNotBlank() }
        if (shareUrl == null) {
            Log.d("AudioPlaylistVM", "share no-op: blank shareUrl (id=${target.id})")
            return
        }
        viewModelScope.launch {
            sendEffect(AudioPlaylistEffect.ShareUrl(shareUrl))
        }
    }

    // endregion

    private companion object {
        /** First-page index. */
        private const val FIRST_PAGE: Int = 1
    }
}
