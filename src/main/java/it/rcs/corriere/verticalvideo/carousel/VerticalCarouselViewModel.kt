package it.rcs.corriere.verticalvideo.carousel

import android.util.Log
import androidx.lifecycle.viewModelScope
import it.rcs.corriere.core.common.BaseCorriereViewModel
import it.rcs.corriere.verticalvideo.playlist.VerticalVideoPlaylistRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * ViewModel of a vertical video carousel: loads the first page of a
 * playlist, opens the player on card taps and restores the scroll
 * position saved in [VerticalCarouselPositionHolder] for the instance.
 */
internal class VerticalCarouselViewModel(
    private val playlistRepository: VerticalVideoPlaylistRepository,
    private val positionHolder: VerticalCarouselPositionHolder,
) : BaseCorriereViewModel<
    VerticalCarouselState,
    VerticalCarouselEvent,
    VerticalCarouselEffect,
    >(initialState = VerticalCarouselState()) {

    /**
     * Holds only the latest fetch; startLoading cancels it before launching another, so at most
     * one fetch updates state.
     */
    private var loadJob: Job? = null

    override fun onEvent(event: VerticalCarouselEvent) {
        when (event) {
            is VerticalCarouselEvent.Initialize -> handleInitialize(event)
            VerticalCarouselEvent.Retry -> handleRetry()
            is VerticalCarouselEvent.CardClicked ->
                handleCardClicked(event.videoIndex)
            VerticalCarouselEvent.CarouselBound -> handleCarouselBound()
        }
    }

    private fun handleInitialize(event: VerticalCarouselEvent.Initialize) {
        val current = state.value
        // Idempotent: re-firing the same (instanceKey, playlistId) is a
        // no-op unless the prior attempt failed. Without this guard,
        // every repeated event would tear down the in-flight fetch.
        if (
            current.instanceKey == event.instanceKey &&
            current.playlistId == event.playlistId &&
            current.status !is VerticalCarouselStatus.Failed
        ) return
        startLoading(instanceKey = event.instanceKey, playlistId = event.playlistId)
    }

    private fun handleRetry() {
        val current = state.value
        // Loading, Ready and Empty ignore retries, and a blank playlistId never reloads.
        if (
            current.status is VerticalCarouselStatus.Failed &&
            current.playlistId.isNotBlank()
        ) {
            startLoading(
                instanceKey = current.instanceKey,
                playlistId = current.playlistId,
            )
        }
    }

    private fun startLoading(instanceKey: String, playlistId: String) {
        // Cancel any in-flight fetch so the previous coroutine can't
        // clobber the new state with stale data.
        loadJob?.cancel()
        updateState {
            copy(
                instanceKey = instanceKey,
                playlistId = playlistId,
                status = VerticalCarouselStatus.Loading,
            )
        }
        loadJob = viewModelScope.launch {
            val result = playlistRepository.firstPage(playlistId)
            // Drop the result if a different playlist has been
            // requested while we were waiting on the network.
            if (state.value.playlistId != playlistId) return@launch
            val newStatus = result.fold(
                onSuccess = { videos ->
                    if (videos.isEmpty()) {
                        // Successful fetch but no items — render
                        // the static empty UI rather than an empty
                        // Ready, which would ship zero cards into the
                        // carousel.
                        VerticalCarouselStatus.Empty
                    } else {
                        VerticalCarouselStatus.Ready(videos)
                    }
                },
                onFailure = { VerticalCarouselStatus.Failed },
            )
            // Only status changes; instanceKey and playlistId were already set when loading
            // started.
            updateState { copy(status = newStatus) }
        }
    }

    private fun handleCardClicked(videoIndex: Int) {
        val current = state.value
        val ready = current.status as? VerticalCarouselStatus.Ready ?: return
        // An out-of-range index, e.g. 5 with five videos, sends no effect and only logs.
        if (videoIndex >= 0 && videoIndex < ready.videos.size) {
            viewModelScope.launch {
                sendEffect(
                    VerticalCarouselEffect.OpenPlayer(current.playlistId, videoIndex, current.instanceKey),
                )
            }
            return
        }
        Log.w(TAG, "Card tap ignored \u2014 index $videoIndex out of ${ready.videos.size} videos")
    }

    private fun handleCarouselBound() {
        val current = state.value
        val ready = current.status as? VerticalCarouselStatus.Ready ?: return
        // Returns early when no position is stored for this instance.
        val pending = positionHolder.consume(current.instanceKey) ?: return
        // Ready is only built from a non-empty list here, so lastIndex is at least 0 and coerceIn
        // cannot throw. For example, 12 with five videos becomes 4, and -3 becomes 0.
        val safe = pending.coerceIn(0, ready.videos.lastIndex)
        // Index 0, including a clamped negative value, sends no scroll effect.
        if (safe <= 0) return
        viewModelScope.launch {
            sendEffect(VerticalCarouselEffect.ScrollToIndex(safe))
        }
    }

    private companion object {
        const val TAG = "VerticalCarouselVM"
    }
}
