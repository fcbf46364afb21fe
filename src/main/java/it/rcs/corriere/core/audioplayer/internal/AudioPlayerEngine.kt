package it.rcs.corriere.core.audioplayer.internal

import android.content.Context
import android.os.Build
import android.os.Looper
import android.util.Log

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

import it.rcs.corriere.core.audioplayer.api.AudioContentType
import it.rcs.corriere.core.audioplayer.config.AudioHttpConfig
import it.rcs.corriere.core.audioplayer.progress.ListeningProgressWriter
import it.rcs.corriere.core.audioplayer.queue.MediaItemMapper
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.audio.price.AudioPlayabilityGate

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.drop

/**
 * Owns the app-scoped ExoPlayer: its construction, its listeners, playability-gate enforcement and
 * listening-progress tracking.
 */
class AudioPlayerEngine(
    private val appContext: Context,
    private val playabilityGate: AudioPlayabilityGate,
    private val authStateHolder: AuthStateHolder,
    private val listeningProgressWriter: ListeningProgressWriter,
    private val httpConfig: AudioHttpConfig,
    private val nowMillisProvider: () -> Long = System::currentTimeMillis,
) {

    // Main-thread scope for gate enforcement, the progress loop and progress writes; cancelled on release().
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    // Makes startGateEnforcement() idempotent.
    private val gateEnforcementStarted = AtomicBoolean(false)

    // Makes release() idempotent.
    private val released = AtomicBoolean(false)

    private fun spreakerMediaSourceFactory(): DefaultMediaSourceFactory {
        // Built once per player. Screen width and locale are read at build time and are not
        // refreshed later.
        val codeVersion = SpreakerUserAgent.build(
            httpConfig.appName,
            httpConfig.appVersion,
            appContext.resources.configuration.smallestScreenWidthDp >= TABLET_MIN_SMALLEST_WIDTH_DP,
            Build.VERSION.RELEASE,
            Locale.getDefault().toLanguageTag(),
        )
        // Only HTTP requests carry this user agent. DefaultDataSource handles local and content
        // URIs without it.
        val httpFactory = DefaultHttpDataSource.Factory().setUserAgent(codeVersion)
        return DefaultMediaSourceFactory(DefaultDataSource.Factory(appContext, httpFactory))
    }

    private fun streamingLoadControl(): DefaultLoadControl =
        DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                MIN_BUFFER_MS,
                MAX_BUFFER_MS,
                BUFFER_FOR_PLAYBACK_MS,
                BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS,
            )
            .build()

    /**
     * Lazy, so the player is built on first read of [player]. That happens after construction, so
     * the listener fields used in buildPlayer(), including progressListener declared further down,
     * are already set. Keeping the delegate lets loadedItemIdOrNull() check isInitialized()
     * without building the player.
     */
    private val playerDelegate = lazy { buildPlayer() }

    val player: ExoPlayer by playerDelegate

    // The player handed to the media session, wrapping [player].
    val sessionPlayer: Player by lazy { CircularQueuePlayer(player) }

    // The player is only touched through the lambdas, and only counts as loaded once built and not released.
    fun loadedItemIdOrNull(): String? = resolveLoadedItemId(
        playerDelegate.isInitialized() && !released.get(),
        { Looper.myLooper() == player.applicationLooper },
        {
            player.currentMediaItem?.let { LoadedItemSnapshot(it.mediaId, isErrorSentinel(it)) }
        },
    )

    // Whether the completion of the tracked item has already been written.
    private var completedSent = false

    // Invariant: last position observed while a track is being tracked (0 between tracking runs).
    private var lastPositionMs = 0L

    // Invariant: wall-clock time of the last periodic write.
    private var lastWriteAtMs = 0L

    // Invariant: id of the track currently being progress tracked, null between tracking runs.
    private var trackedId: String? = null

    // Invariant: content type of the track currently being tracked, null between tracking runs.
    private var trackedContentType: AudioContentType? = null

    // Invariant: duration of the track currently being tracked (0 when unknown).
    private var trackedDurationMs = 0L

    // Decides which episode starts are counted as plays against the gate.
    private val playTracker = FreemiumPlayTracker()

    private val gateTransitionListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            if (!shouldEnforceOnTransition(reason) || mediaItem == null) return
            // Dispatchers.Main.immediate runs this inline when the callback is already on the main
            // thread.
            scope.launch { enforceThenCount(mediaItem) }
        }
    }

    // Reads [player] lazily, so the driver can be created before the player is built.
    private val circularQueueListener = CircularQueueEndDriver { player }

    private fun buildPlayer(): ExoPlayer {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .build()

        // Passing true lets ExoPlayer manage audio focus. Becoming-noisy handling pauses playback
        // when the audio output is disconnected.
        return ExoPlayer.Builder(appContext)
            .setAudioAttributes(audioAttributes, true)
            .setHandleAudioBecomingNoisy(true)
            .setSeekBackIncrementMs(SEEK_INCREMENT_MS)
            .setSeekForwardIncrementMs(SEEK_INCREMENT_MS)
            .setLoadControl(streamingLoadControl())
            .setMediaSourceFactory(spreakerMediaSourceFactory())
            .build()
            .apply {
                // Listeners are attached before any item is set, so the first transition already
                // reaches gate, progress and queue handling.
                addListener(gateTransitionListener)
                addListener(progressListener)
                addListener(circularQueueListener)
            }
            .also { exoPlayer -> scope.launch { runProgressLoop(exoPlayer) } }
    }

    fun resetPlayTracker() {
        playTracker.reset()
    }

    // drop(1) skips the auth state current at subscription, so only later changes re-evaluate the current item.
    fun startGateEnforcement() {
        // Only the first call starts the auth collector. Later calls return without a second
        // subscription.
        if (!gateEnforcementStarted.compareAndSet(false, true)) return
        scope.launch {
            authStateHolder.authState.drop(1).collect { enforceCurrentItem() }
        }
    }

    internal suspend fun enforceThenCount(item: MediaItem) {
        // Error sentinel items are not episodes.
        if (isErrorSentinel(item)) {
            return
        }
        // An item without playable content cannot be measured against the gate.
        val content = MediaItemMapper.toPlayableContent(item) ?: return
        // Evaluate before counting: a blocked item must not spend a play.
        val decision = playabilityGate.evaluate(content)
        if (shouldStopForGate(decision, false)) {
            Log.d(TAG, "Gate blocked new track on transition — stopping playback (BUG 2)")
            stopAndClear()
            return
        }
        // The tracker decides whether this start is counted again.
        if (!playTracker.shouldRecord(content)) return
        // Reached only when the gate allowed the item and the tracker accepted it, so blocked or
        // repeated starts spend no play.
        playabilityGate.onEpisodePlaybackStarted(content)
    }

    // Re-evaluates the item currently in the player, stopping playback if the gate now blocks it.
    internal suspend fun enforceCurrentItem() {
        // Reading [player] here builds it if it was not built yet.
        val item = player.currentMediaItem ?: return
        // An idle player is not playing anything that would need stopping.
        if (player.playbackState == Player.STATE_IDLE) return
        if (isErrorSentinel(item)) return

        val content = MediaItemMapper.toPlayableContent(item) ?: return
        val decision = playabilityGate.evaluate(content)
        if (shouldStopForGate(decision, false)) {
            Log.d(TAG, "Gate re-evaluation blocked current item — stopping playback (BUG 2 / RF-14bis)")
            stopAndClear()
        }
    }

    private fun isErrorSentinel(item: MediaItem): Boolean =
        item.localConfiguration?.uri?.scheme == "error"

    private fun stopAndClear() {
        // A failing stop is logged, and the play tracker is still reset afterwards.
        runCatching {
            player.stop()
            player.clearMediaItems()
        }.onFailure { Log.w(TAG, "Gate-driven stop failed", it) }
        playTracker.reset()
    }

    // On a transition, flush the previous item's progress and start tracking the new one.
    private fun onProgressTransition(mediaItem: MediaItem?, priorReason: Int) {
        // Flush must run first: beginTrackingForProgress() overwrites trackedId,
        // trackedContentType and lastPositionMs, which the flush needs for the previous item.
        flushPreviousOnTransition(priorReason)
        beginTrackingForProgress(mediaItem)
    }

    // An automatic transition means the previous item played to its end.
    private fun flushPreviousOnTransition(priorReason: Int) {
        // Nothing tracked means nothing to flush.
        val id = trackedId ?: return
        val type = trackedContentType ?: return
        if (completedSent) return
        // With an automatic transition the completion is written at the full duration; with any
        // other reason the last observed position is written as incomplete.
        if (priorReason == Player.MEDIA_ITEM_TRANSITION_REASON_AUTO) {
            writeProgressAsync(id, type, completionPositionMs(), completed = true)
        } else {
            writeProgressAsync(id, type, lastPositionMs, completed = false)
        }
    }

    private fun beginTrackingForProgress(mediaItem: MediaItem?) {
        // Error sentinels are not tracked.
        val queueItem = mediaItem?.takeUnless(::isErrorSentinel)?.let { MediaItemMapper.toQueueItem(it) }
        // Null, error sentinel or unmappable items clear tracking, so later flushes and ticks
        // write nothing.
        if (queueItem == null) {
            clearProgressTracking()
            return
        }
        trackedId = queueItem.id
        trackedContentType = queueItem.contentType
        // A missing or negative duration becomes 0, which completionPositionMs() treats as
        // unknown.
        trackedDurationMs = (queueItem.durationMs ?: 0L).coerceAtLeast(0L)
        lastPositionMs = player.currentPosition.coerceAtLeast(0L)
        // Resetting the write clock here makes the next periodic write wait a full policy interval
        // from the initial write below.
        lastWriteAtMs = nowMillisProvider()
        completedSent = false
        writeProgressAsync(queueItem.id, queueItem.contentType, lastPositionMs, completed = false)
    }

    // Writes the exact position as soon as playback stops playing.
    private fun flushCurrentProgress() {
        val id = trackedId ?: return
        val type = trackedContentType ?: return
        if (completedSent) return
        lastPositionMs = player.currentPosition.coerceAtLeast(0L)
        writeProgressAsync(id, type, lastPositionMs, completed = false)
    }

    private fun onPlaybackEnded() {
        val trackedIdValue = trackedId ?: return
        val contentType = trackedContentType ?: return
        if (completedSent) return

        // Set before writing, so a second STATE_ENDED or a later transition or pause writes
        // nothing more for this item.
        completedSent = true
        writeProgressAsync(trackedIdValue, contentType, completionPositionMs(), completed = true)
    }

    // Falls back to the last observed position when the duration is unknown.
    private fun completionPositionMs(): Long =
        trackedDurationMs.takeIf { it > 0L } ?: lastPositionMs

    /**
     * Only used once the lazy player is built, by which time this field is set even though it is
     * declared after playerDelegate.
     */
    private val progressListener = object : Player.Listener {
        // A repeat of the same item is not treated as a transition for progress tracking.
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // A repeat keeps the same item tracked, so no flush or restart write happens.
            if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) return

            onProgressTransition(mediaItem, reason)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Covers pause, stop and buffering, so the exact position is written without waiting
            // for the next tick.
            if (!isPlaying) flushCurrentProgress()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) onPlaybackEnded()
        }
    }

    // Polls the player every PROGRESS_TICK_MS while the coroutine is active.
    private suspend fun runProgressLoop(player: ExoPlayer) {
        while (coroutineContext.isActive) {
            // The delay comes first, so the first poll is PROGRESS_TICK_MS after the player is
            // built. With the 10 000 ms tick, polls happen at 10 s, 20 s, and so on.
            delay(PROGRESS_TICK_MS)
            pollProgressTick(player)
        }
    }

    private fun pollProgressTick(player: ExoPlayer) {
        // A paused or buffering player is skipped. Its position was already written by the
        // onIsPlayingChanged flush.
        if (!player.isPlaying) return
        val currentItem = player.currentMediaItem ?: return
        if (isErrorSentinel(currentItem)) return
        val currentQueueItem = MediaItemMapper.toQueueItem(currentItem) ?: return
        // Also catches items whose transition cleared tracking or was not seen, so the loop
        // resumes tracking within one tick.
        if (currentQueueItem.id != trackedId) {
            // The playing item is not the tracked one: start tracking it.
            beginTrackingForProgress(currentItem)
            return
        }

        // Refresh the position, take the player's duration once it is known, and write when the policy allows it.
        lastPositionMs = player.currentPosition.coerceAtLeast(0L)
        val duration = player.duration
        // Once the player reports a real duration (not C.TIME_UNSET), it replaces the mapper's
        // value for completion writes.
        if (duration != C.TIME_UNSET && duration > 0) trackedDurationMs = duration
        // After completion the position keeps updating, but no periodic write can replace the
        // completed record.
        if (completedSent) return
        if (ListeningProgressPolicy.shouldWritePeriodic(
                nowMillisProvider(),
                lastWriteAtMs,
            )
        ) {
            lastWriteAtMs = nowMillisProvider()
            writeProgressAsync(currentQueueItem.id, currentQueueItem.contentType, lastPositionMs, completed = false)
        }
    }

    // Records the progress asynchronously on [scope].
    private fun writeProgressAsync(
        id: String,
        contentType: AudioContentType,
        positionMs: Long,
        completed: Boolean,
    ) {
        // Each write is tied to [scope], so writes still pending when release() cancels it are
        // cancelled too.
        scope.launch { listeningProgressWriter.record(id, contentType, positionMs, completed) }
    }

    private fun clearProgressTracking() {
        trackedId = null
        trackedContentType = null
        trackedDurationMs = 0L
        lastPositionMs = 0L
        completedSent = false
    }

    // Runs once: resets the play tracker, cancels [scope], then detaches the listeners and releases the player.
    fun release() {
        if (!released.compareAndSet(false, true)) return

        playTracker.reset()
        // Cancelling first stops the progress loop and the auth collector, so neither touches the
        // player after it is released below.
        scope.cancel()
        runCatching {
            player.removeListener(gateTransitionListener)
            player.removeListener(progressListener)
            player.removeListener(circularQueueListener)
            player.release()
        }.onFailure { Log.e(TAG, "ExoPlayer release failed", it) }
    }

    private companion object {
        const val TAG = "AudioPlayerEngine"

        // How often the progress loop polls the player.
        private const val PROGRESS_TICK_MS = 10_000L

        /**
         * With these values playback starts once 2.5 s is buffered, or 5 s after a rebuffer. The
         * buffer is filled toward 30 s and never past 60 s.
         */
        const val MIN_BUFFER_MS = 30_000

        const val MAX_BUFFER_MS = 60_000

        const val BUFFER_FOR_PLAYBACK_MS = 2_500
        const val BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5_000

        // Seek-forward/back step.
        private const val SEEK_INCREMENT_MS = 10_000L

        // Smallest screen width, in dp, from which the device is reported as a tablet in the user agent.
        const val TABLET_MIN_SMALLEST_WIDTH_DP = 600
    }
}
