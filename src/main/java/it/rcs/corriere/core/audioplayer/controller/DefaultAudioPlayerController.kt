/*
 * Plays audio queues through a Media3 MediaController that is connected lazily to
 * CorriereAudioLibraryService and exposes the result as a StateFlow of AudioPlaybackState. Only
 * playQueue connects, through ensureController, which a mutex serialises and which replaces a
 * stale controller; the other commands do nothing while no controller is held. State is rebuilt
 * from a PlayerSnapshot on every batch of player events, and also once per second by a polling job
 * while playing. stop empties the queue but keeps the connection, while release tears down the
 * controller and the engine.
 */
package it.rcs.corriere.core.audioplayer.controller

import androidx.media3.common.Player
import it.rcs.corriere.core.audioplayer.internal.CircularQueuePolicy
import android.content.ComponentName
import android.content.Context
import android.util.Log
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import it.rcs.corriere.core.audioplayer.api.AudioPlaybackState
import it.rcs.corriere.core.audioplayer.api.AudioPlayerController
import it.rcs.corriere.core.audioplayer.api.AudioPlayerError
import it.rcs.corriere.core.audioplayer.api.AudioQueue
import it.rcs.corriere.core.audioplayer.api.AudioQueueItem
import it.rcs.corriere.core.audioplayer.internal.AudioPlayerEngine
import it.rcs.corriere.core.audioplayer.progress.PlaybackProgressReporter
import it.rcs.corriere.core.audioplayer.queue.MediaItemMapper
import it.rcs.corriere.core.audioplayer.service.CorriereAudioLibraryService
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * skipToNext and the snapshot's hasNext both use this check, so the published flag and the actual
 * skip agree.
 */
fun Player.hasCircularNext(): Boolean =
    CircularQueuePolicy.hasNext(mediaItemCount, hasNextMediaItem())

/**
 * [AudioPlayerController] backed by a **MediaController** connected to [CorriereAudioLibraryService].
 *
 * When [connectOverride] is non-null it is tried first to obtain the `MediaController`; if it
 * returns null, the controller connects to [CorriereAudioLibraryService] instead.
 */
class DefaultAudioPlayerController(
    private val appContext: Context,
    private val engine: AudioPlayerEngine,
    private val progressReporter: PlaybackProgressReporter,
    private val connectOverride: (suspend () -> MediaController?)? = null,
) : AudioPlayerController {

    // Starts as IDLE; every update replaces the whole value, so an error stays visible until the
    // next write.
    private val _state = MutableStateFlow(AudioPlaybackState.IDLE)
    override val state: StateFlow<AudioPlaybackState> = _state.asStateFlow()

    // Main.immediate keeps polling and publishing on the main thread, where the MediaController is
    // built and used.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val connectMutex = Mutex()
    // Commands read this without the mutex; only ensureController, onDisconnected and release
    // change it.
    private var controller: MediaController? = null
    private var positionPollJob: Job? = null

    private val playerListener = object : Player.Listener {
        // Republishes the full snapshot for any event batch, attaching playerError when the player
        // reports one.
        override fun onEvents(player: Player, events: Player.Events) =
            publishState(player, error = player.playerError?.let { AudioPlayerError.PlaybackFailed(it) })

        override fun onPlayerError(error: PlaybackException) {
            Log.e(TAG, "Playback error", error)
            controller?.let { publishState(it, error = AudioPlayerError.PlaybackFailed(error)) }
        }
    }

    private val controllerListener = object : MediaController.Listener {
        override fun onDisconnected(disconnectedController: MediaController) {
            // The identity check stops a late disconnect from an already replaced controller from
            // clearing the current one.
            if (controller === disconnectedController) {
                controller = null
                cancelPositionPolling()
            }
        }
    }

    override suspend fun playQueue(queue: AudioQueue, startIndex: Int, startPositionMs: Long) {
        if (queue.isEmpty) {
            Log.w(TAG, "playQueue called with empty queue — NoPlayableItem")
            _state.value = AudioPlaybackState.IDLE.copy(
                error = AudioPlayerError.NoPlayableItem,
            )
            return
        }
        // A failed connection leaves IDLE with a PlaybackFailed that carries no cause.
        val ctrl = ensureController() ?: run {
            _state.value = AudioPlaybackState.IDLE.copy(
                error = AudioPlayerError.PlaybackFailed(),
            )
            return
        }
        // Queue is non-empty here, so the range is valid: startIndex 7 with 3 items gives 2, and
        // -4 gives 0.
        val safeIndex = PlaybackParams.coerceStartIndex(startIndex, queue.size)
        // A requested -1 resumes from the saved progress of the start item, so saved 42000 gives
        // 42000; any other negative value gives 0.
        val resolvedStartMs = resolveStartPosition(queue, safeIndex, startPositionMs)
        val mediaItems = queue.items.map(MediaItemMapper::toMediaItem)
        // Replaces the whole existing queue.
        ctrl.setMediaItems(mediaItems, safeIndex, resolvedStartMs)
        ctrl.prepare()
        ctrl.play()
    }

    override fun skipToId(id: String): Boolean {
        val ctrl = controller ?: return false
        // With duplicate ids the first match wins.
        val index = indexOfMediaId(ctrl, id)
        if (index < 0) return false
        ctrl.seekToDefaultPosition(index)
        ctrl.play()
        return true
    }

    override fun playPause() {
        val ctrl = controller ?: return
        if (ctrl.isPlaying) ctrl.pause() else ctrl.play()
    }

    override fun pause() {
        controller?.pause()
    }

    override fun resume() {
        controller?.play()
    }

    override fun seekTo(positionMs: Long) {
        // Only the lower bound is clamped; values past the duration are passed through unchanged.
        controller?.seekTo(positionMs.coerceAtLeast(0L))
    }

    override fun skipToNext() {
        val ctrl = controller ?: return
        if (ctrl.hasCircularNext()) ctrl.seekToNextMediaItem()
    }

    override fun skipToPrevious() {
        val ctrl = controller ?: return
        if (ctrl.hasPreviousMediaItem()) ctrl.seekToPreviousMediaItem()
    }

    override fun seekBackward() {
        val ctrl = controller ?: return
        ctrl.seekBack()
    }

    override fun seekForward() {
        val ctrl = controller ?: return
        ctrl.seekForward()
    }

    override fun setSpeed(speed: Float) {
        // Clamped to 0.5..2, so 3f becomes 2f.
        controller?.setPlaybackSpeed(PlaybackParams.clampSpeed(speed))
    }

    // The connection is kept, so a later playQueue reuses it; the state returns to plain IDLE,
    // which clears any error.
    override fun stop() {
        controller?.apply {
            stop()
            clearMediaItems()
        }
        engine.resetPlayTracker()
        _state.value = AudioPlaybackState.IDLE
    }

    override fun release() {
        // The listener is removed before release so the dying controller publishes nothing;
        // because the field is nulled, a later playQueue would connect again.
        cancelPositionPolling()
        controller?.removeListener(playerListener)
        controller?.release()
        controller = null
        engine.release()
        _state.value = AudioPlaybackState.IDLE
    }

    private fun cancelPositionPolling() {
        positionPollJob?.cancel()
        positionPollJob = null
    }

    private fun resolveStartPosition(
        queue: AudioQueue,
        index: Int,
        requestedStartMs: Long,
    ): Long {
        val savedMs = progressReporter.resolveResumePositionMs(queue.items[index])
        return PlaybackParams.resolveStartPositionMs(requestedStartMs, savedMs)
    }

    private suspend fun ensureController(): MediaController? {
        val existing = controller
        // Fast path that skips the lock when a connected controller already exists.
        if (existing != null && existing.isConnected) return existing
        return connectMutex.withLock {
            // Another caller may have connected while this one waited for the lock.
            val rechecked = controller
            if (rechecked != null && rechecked.isConnected) return@withLock rechecked
            // A controller that exists but is disconnected is detached and nulled before release,
            // so its callbacks cannot publish state.
            val stale = controller
            if (stale != null) {
                stale.removeListener(playerListener)
                controller = null
                stale.release()
            }
            // Polling restarts only when a new controller is attached below.
            cancelPositionPolling()
            // The caller's context is captured so its cancellation can be checked after the
            // connection attempt.
            val caller = currentCoroutineContext()
            // An override returning null falls back to the service connection; runCatching also
            // captures exceptions thrown by either path.
            val connectResult = runCatching { connectOverride?.invoke() ?: connectController() }
            connectResult
                .onFailure { logConnectionFailure(it, isActive = caller.isActive) }
                .getOrNull()
                ?.also {
                    // On success the controller is stored and polled before ensureActive runs, so
                    // a cancelled caller gets a CancellationException while the connection stays
                    // in place for later calls.
                    it.addListener(playerListener)
                    controller = it
                    startPositionPolling()
                }
                .also { caller.ensureActive() }
        }
    }

    private fun logConnectionFailure(error: Throwable, isActive: Boolean) {
        // When the caller was already cancelled, a cancellation is not logged and any other
        // failure is logged only as a warning.
        if (!isActive) {
            if (error !is CancellationException) {
                Log.w(TAG, "MediaController connection failed while the caller was cancelled", error)
            }
            return
        }
        Log.e(TAG, "Failed to connect MediaController", error)
    }

    private fun startPositionPolling() {
        positionPollJob?.cancel()
        // The position advances without player events, so it is republished every 1000 ms, and
        // only while playing.
        positionPollJob = scope.launch {
            while (isActive) {
                delay(POSITION_POLL_INTERVAL_MS)
                controller?.takeIf { it.isPlaying }?.let { publishState(it) }
            }
        }
    }

    private suspend fun connectController(): MediaController {
        val token = SessionToken(
            appContext,
            ComponentName(appContext, CorriereAudioLibraryService::class.java),
        )
        val future = MediaController.Builder(appContext, token)
            .setListener(controllerListener)
            .buildAsync()
        // If the caller is cancelled, releaseFuture is applied to the pending future; a controller
        // that arrives after cancellation is released instead of returned.
        return future.awaitReleasing(MediaController::releaseFuture, MediaController::release)
    }

    private fun publishState(player: Player, error: AudioPlayerError? = null) {
        val snapshot = player.toSnapshot(error)
        _state.value = PlaybackStateMapper.map(snapshot)
    }

    // An unknown duration (C.TIME_UNSET) becomes 0.
    private fun Player.toSnapshot(error: AudioPlayerError?) = PlayerSnapshot(
        isPlaying = isPlaying,
        isBuffering = playbackState == Player.STATE_BUFFERING,
        currentItem = currentMediaItem?.let(MediaItemMapper::toQueueItem),
        positionMs = currentPosition,
        durationMs = duration.takeUnless { it == C.TIME_UNSET } ?: 0L,
        speed = playbackParameters.speed,
        queueIndex = currentMediaItemIndex,
        queueSize = mediaItemCount,
        queueItemIds = mediaItemIds(),
        hasNext = hasCircularNext(),
        hasPrevious = hasPreviousMediaItem(),
        error = error,
    )

    private fun Player.mediaItemIds(): List<String> =
        (0 until mediaItemCount).map { getMediaItemAt(it).mediaId }

    private fun indexOfMediaId(player: Player, itemId: String): Int {
        for (index in 0 until player.mediaItemCount) {
            if (player.getMediaItemAt(index).mediaId == itemId) return index
        }
        // skipToId treats any negative index as not found.
        return NOT_FOUND_INDEX
    }

    private companion object {
        const val TAG = "AudioPlayerController"
        const val POSITION_POLL_INTERVAL_MS = 1_000L
        const val NOT_FOUND_INDEX = -1
    }
}
