/*
 * Turns screen events into state updates and one-shot effects. At init, three collectors feed
 * state: the saved ids from the playlist, the playback snapshot, and a reload whenever auth
 * changes to Authenticated after subscription. Items arrive only when a Load event or that auth
 * change starts `triggerLoad`; until then every tap handler finds no item and only logs. Each tap
 * handler looks up its card by id in the current state, checks the URL it needs, and sends one
 * effect. Saving instead goes through the auth check and the playlist use cases.
 */
package it.rcs.corriere.feature.audio.mycontents

import it.rcs.corriere.core.domain.audio.listening.model.ListeningContentType
import it.rcs.corriere.core.domain.audio.playlist.model.PlaylistContentType
import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.designsystem.components.feedback.CtaSnackbarKind
import it.rcs.corriere.core.domain.audio.listening.exception.ListeningException
import it.rcs.corriere.core.domain.audio.listening.model.ListeningItem
import it.rcs.corriere.core.domain.audio.listening.usecase.GetContinueListeningUseCase
import it.rcs.corriere.core.domain.audio.player.PlaybackStateHolder
import it.rcs.corriere.core.domain.audio.playlist.repository.PlaylistRepository
import it.rcs.corriere.core.domain.audio.playlist.usecase.AddToPlaylistUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.GetPlaylistItemsUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.ObservePlaylistStatusUseCase
import it.rcs.corriere.core.domain.audio.playlist.usecase.RemoveFromPlaylistUseCase
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.tracking.usecase.trackActionMenuItem
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterIsInstance

/**
 * Keeps PODCAST_RECURRING distinct, unlike the player mapping. It supplies the type passed to
 * addToPlaylist.
 */
fun ListeningContentType.toPlaylistContentType(): PlaylistContentType = when (this) {
    ListeningContentType.PODCAST -> PlaylistContentType.PODCAST
    ListeningContentType.PODCAST_RECURRING -> PlaylistContentType.PODCAST_RECURRING
    ListeningContentType.AUDIO_NEWS -> PlaylistContentType.AUDIO_NEWS
}

private const val TAG = "ContinueListeningVM"

class ContinueListeningViewModel(
    private val getContinueListening: GetContinueListeningUseCase,
    private val getPlaylistItems: GetPlaylistItemsUseCase,
    private val addToPlaylist: AddToPlaylistUseCase,
    private val removeFromPlaylist: RemoveFromPlaylistUseCase,
    private val observePlaylistStatus: ObservePlaylistStatusUseCase,
    private val playlistRepository: PlaylistRepository,
    private val authStateHolder: AuthStateHolder,
    private val playbackStateHolder: PlaybackStateHolder,
    private val trackEvent: TrackEventUseCase,
) : BaseCorriereViewModel<ContinueListeningState, ContinueListeningEvent, ContinueListeningEffect>(
    ContinueListeningState(),
) {

    /**
     * The load in flight. Cancelling it before starting a new one stops an older, slower result
     * from overwriting a newer one.
     */
    private var loadJob: Job? = null

    init {
        viewModelScope.launch {
            // Fills savedIds in state. The toggle handler does not read it; it asks the repository
            // directly.
            observePlaylistStatus().collect { saved ->
                updateState { it.copy(savedIds = saved) }
            }
        }
        // drop(1) skips the value seen at subscription, so a user already authenticated at start
        // does not reload here. Only a later change into Authenticated, such as anonymous to
        // Authenticated, triggers a reload.
        viewModelScope.launch {
            authStateHolder.authState
                .drop(1)
                .distinctUntilChanged()
                .filterIsInstance<AuthState.Authenticated>()
                .collect {
                    Log.d(TAG, "Auth transition to Authenticated — reloading continue listening")
                    triggerLoad()
                }
        }
        viewModelScope.launch {
            // Keeps currentItemId in state, which onPlayClick compares against to choose between
            // toggling and starting playback.
            playbackStateHolder.snapshot.collect { snapshot ->
                updateState { it.copy(playbackSnapshot = snapshot) }
            }
        }
    }

    override fun onEvent(event: ContinueListeningEvent) {
        when (event) {
            ContinueListeningEvent.Load -> triggerLoad()
            is ContinueListeningEvent.OnCardClick -> onCardClick(event.itemId)
            is ContinueListeningEvent.OnPlayClick -> onPlayClick(event.itemId)
            is ContinueListeningEvent.OnToggleSaveClick -> onToggleSaveClick(event.itemId)
            is ContinueListeningEvent.OnShareClick -> onShareClick(event.itemId)
        }
    }

    // ── Load ──────────────────────────────────────────────────────────────────────────

    private fun triggerLoad() {
        // Cancels any earlier load before replacing loadJob.
        loadJob?.cancel()
        // Set at once, before the coroutine runs, and cleared on both success and failure.
        updateState { it.copy(isLoading = true) }
        loadJob = viewModelScope.launch {
            getContinueListening()
                .onSuccess { items -> onLoadSuccess(items) }
                .onFailure { error -> onLoadFailure(error) }
        }
        // Launched on its own and never awaited or cancelled with loadJob. Its result is not used
        // here, and a failure is only logged, so the card list never depends on it.
        triggerPlaylistPreflight()
    }

    private fun triggerPlaylistPreflight() {
        viewModelScope.launch {
            getPlaylistItems().onFailure { error ->
                Log.w(TAG, "playlist preflight skipped/failed: ${error.message}")
            }
        }
    }

    private fun onLoadSuccess(items: List<ListeningItem>) {
        // Remaining minutes and progress are fixed at this point and do not follow later playback.
        val cards = items.map { it.toContinueListeningCardModel() }
        Log.d(TAG, "loaded ${cards.size} continue-listening items")
        updateState { it.copy(isLoading = false, items = cards) }
    }

    private fun onLoadFailure(cause: Throwable) {
        // An anonymous user ends in the same state as any other failure, and is only logged at a
        // lower level.
        if (cause is ListeningException.NotAuthenticated) {
            Log.d(TAG, "load skipped: anon user")
            updateState { it.copy(isLoading = false, items = emptyList()) }
            return
        }
        Log.w(TAG, "load failed: ${cause.message}", cause)
        // Failure clears the list rather than keeping the items from an earlier load.
        updateState { it.copy(isLoading = false, items = emptyList()) }
    }

    // ── Card tap ──────────────────────────────────────────────────────────────────────

    private fun onCardClick(itemId: String) {
        // Taps on a card no longer in the reloaded list are dropped here.
        val item = state.value.items.firstOrNull { it.id == itemId }
        if (item == null) {
            Log.d(TAG, "card tap ignored: item not found (id=$itemId)")
            return
        }
        // contentUrl is preferred over jsonUrl. This is the same condition that sets isClickable
        // in toUi, so clickable cards always reach the effect.
        val navUrl = item.contentUrl?.takeIf { it.isNotBlank() }
            ?: item.jsonUrl?.takeIf { it.isNotBlank() }
        if (navUrl == null) {
            Log.d(TAG, "card tap ignored: blank contentUrl and jsonUrl (id=$itemId)")
            return
        }
        viewModelScope.launch {
            sendEffect(ContinueListeningEffect.OpenEpisodeLeaf(navUrl, item.title))
        }
    }

    // ── Play tap ──────────────────────────────────────────────────────────────────────

    private fun onPlayClick(itemId: String) {
        // Toggle only when the tapped item owns the live playback session. Triggering
        // TogglePlayPause for a non-active item would incorrectly pause Item A while the
        // player is on Item B — guard by comparing against the snapshot's currentItemId.
        if (state.value.playbackSnapshot.currentItemId == itemId) {
            // The toggle path needs neither the card nor a media URL, only a match with the live
            // session.
            viewModelScope.launch {
                sendEffect(ContinueListeningEffect.TogglePlayPause(itemId))
            }
            return
        }
        // Any item that is not active falls through to start fresh playback of that item.
        val item = state.value.items.firstOrNull { it.id == itemId }
        if (item == null) {
            Log.d(TAG, "play tap ignored: item not found (id=$itemId)")
            return
        }
        // Null when mediaUrl is null or blank.
        val content = item.toPlayableAudioContent()
        if (content == null) {
            Log.d(TAG, "play no-op: blank mediaUrl (id=$itemId)")
            return
        }
        viewModelScope.launch {
            sendEffect(ContinueListeningEffect.PlayAudio(content))
        }
    }

    // ── Toggle save tap ───────────────────────────────────────────────────────────────

    private fun onToggleSaveClick(itemId: String) {
        // Tracking runs before the auth and lookup checks, so anonymous taps and taps on missing
        // items are tracked too. The label gives the saved state before the toggle.
        trackEvent.trackActionMenuItem(if (playlistRepository.isSaved(itemId)) "Salvato" else "Salva")
        // Anonymous users only get the auth sheet; the playlist is not changed.
        if (authStateHolder.authState.value !is AuthState.Authenticated) {
            viewModelScope.launch {
                sendEffect(ContinueListeningEffect.OpenAuthRequiredSheet)
            }
            return
        }
        val item = state.value.items.firstOrNull { it.id == itemId }
        if (item == null) {
            Log.d(TAG, "save tap ignored: item not found (id=$itemId)")
            return
        }
        // The type is needed only for adding, but it is computed before the coroutine starts.
        val type = item.type.toPlaylistContentType()
        viewModelScope.launch {
            // Saved status is read again from the repository inside the coroutine, not taken from
            // state.savedIds, and it picks remove or add.
            val wasSaved = playlistRepository.isSaved(itemId)
            val result = if (wasSaved) removeFromPlaylist(itemId) else addToPlaylist(itemId, type)
            // Failure wins over the direction. For example, a failed removal of a saved item
            // yields AudioSaveFailed, not AudioEpisodeRemoved.
            val kind = when {
                result.isFailure -> CtaSnackbarKind.AudioSaveFailed
                wasSaved -> CtaSnackbarKind.AudioEpisodeRemoved
                else -> CtaSnackbarKind.AudioEpisodeSaved
            }
            // State is not updated here. savedIds changes only through the observePlaylistStatus
            // collector.
            sendEffect(ContinueListeningEffect.EmitCtaSnackbar(kind))
        }
    }

    // ── Share tap ─────────────────────────────────────────────────────────────────────

    private fun onShareClick(itemId: String) {
        // Tracked even when the share later turns out to be a no-op.
        trackEvent.trackActionMenuItem("Condividi")
        val item = state.value.items.firstOrNull { it.id == itemId }
        if (item == null) {
            Log.d(TAG, "share tap ignored: item not found (id=$itemId)")
            return
        }
        // A null or blank shareUrl ends the tap with only a log line.
        val shareUrl = item.shareUrl?.takeIf { it.isNotBlank() }
        if (shareUrl == null) {
            Log.d(TAG, "share no-op: blank shareUrl (id=$itemId)")
            return
        }
        viewModelScope.launch {
            sendEffect(ContinueListeningEffect.ShareUrl(shareUrl))
        }
    }
}
