package com.dailymotion.vvstory.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.TextureView
import android.view.ViewGroup
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import com.dailymotion.vvstory.api.VVStoryRepository
import com.dailymotion.vvstory.event.VVStoryEvent
import com.dailymotion.vvstory.event.VVStoryEventDispatcher
import com.dailymotion.vvstory.model.PlayerType
import com.dailymotion.vvstory.model.Subtitle
import com.dailymotion.vvstory.util.SrtToVtt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Story video player that drives either an ExoPlayer HLS engine or the
 * Dailymotion SDK engine, dispatching playback events, subtitles and progress.
 */
class VVStoryPlayer(
    private val context: Context,
    private val videoId: String,
    private val playerType: PlayerType,
    private val hlsUrl: String? = null,
    private val dailymotionSdkPlayerId: String? = null,
    private val autoStartLoad: Boolean = true,
) {
    companion object {
        private const val TAG = "VVStoryPlayer"
    }

    // region — Public state

    /** Whether the player is currently playing */
    val isPlaying: Boolean
        get() = when (playerType) {
            PlayerType.DAILYMOTIONSDK -> dmIsPlaying
            else -> activeExoPlayer?.isPlaying == true
        }

    /** Whether audio is currently muted */
    val isMuted: Boolean
        get() = when (playerType) {
            PlayerType.DAILYMOTIONSDK -> dmIsMuted
            else -> activeExoPlayer?.volume == 0f
        }

    /** Whether subtitles are available for this video */
    val isSubtitleAvailable: Boolean
        get() = subtitle != null

    /** Whether subtitles are currently active */
    val isSubtitleActive: Boolean
        get() = subtitlesEnabled

    /** Video duration in milliseconds */
    val duration: Long
        get() = when (playerType) {
            PlayerType.DAILYMOTIONSDK -> dmDurationMs
            else -> activeExoPlayer?.duration ?: 0L
        }

    /** Current playback position in milliseconds */
    val currentPosition: Long
        get() = when (playerType) {
            PlayerType.DAILYMOTIONSDK -> dmPositionMs
            else -> activeExoPlayer?.currentPosition ?: 0L
        }

    // endregion

    // region — Internal state

    private var subtitle: Subtitle? = null
    private var subtitleVttContent: String? = null

    // Parsed subtitle cues
    private var subtitleCues: List<VttCue> = emptyList()

    // VVStory Dailymotion SDK engine (engine = SDK)
    private var dmSdkEngine: VVStoryDmSdkPlayer? = null

    // DM-SDK local state
    private var dmIsPlaying: Boolean = false
    private var dmIsMuted: Boolean = false
    /**
     * Both values stay 0 until the SDK's first onDurationChange and onTimeChange.
     */
    private var dmDurationMs: Long = 0L
    private var dmPositionMs: Long = 0L
    private var dmAdDurationMs: Long = 0L

    // Playback tracking state
    private var lastSubtitleText: String? = null
    private var lastPosition = 0L
    private var hasLoadedOnce = false
    private var hasVideoStarted = false
    private var isUserScrub = false

    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The Main dispatcher keeps subtitle fields on the same thread that progressRunnable reads
     * them from.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    private val repository = VVStoryRepository()
    private var subtitleJob: Job? = null
    private var subtitlesEnabled = false
    // Whether the play command was initiated by the user (vs. programmatic)
    private var byUser = false
    private var pendingPlay = false

    // endregion

    // region — Listener

    interface Listener {
        fun onLoad(durationMs: Long) {}
        fun onPlay(byUser: Boolean) {}
        fun onPause(byUser: Boolean) {}
        fun onProgress(durationMs: Long, currentTimeMs: Long) {}
        fun onLoop() {}
        fun onCanPlay() {}
        fun onWaiting() {}
        fun onSubtitleToggled(enabled: Boolean) {}
        fun onMuteChanged(isMuted: Boolean) {}
        fun onSubtitleTextChanged(text: String?) {}
        /** Fired when main video starts playing (video part) */
        fun onVideoStart() {}
        /** Fired when video ends */
        fun onVideoEnd() {}
        /** Fired when a video seek starts */
        fun onVideoSeekStart(currentTimeMs: Long, durationMs: Long) {}
        /** Fired when a video seek ends */
        fun onVideoSeekEnd(currentTimeMs: Long, durationMs: Long) {}
        /** Fired when an ad starts playing */
        fun onAdStart(adInfo: VVStoryEvent.AdInfo) {}
        /** Fired when an ad ends */
        fun onAdEnd() {}
        /** Fired when ad playback starts */
        fun onAdPlay() {}
        /** Fired when ad playback pauses */
        fun onAdPause() {}
        /** Fired as the ad timeline advances. [adTimeMs] and [adDurationMs] in ms. */
        fun onAdTimeChange(adTimeMs: Long, adDurationMs: Long) {}
        /** Fired when the user clicks the ad. */
        fun onAdClick() {}
        /** Fired when the ad impression is recorded. */
        fun onAdImpression() {}
    }

    var listener: Listener? = null

    // endregion

    // region — Unified listener (Media3 Player.Listener)

    private val playerListener = object : Player.Listener {

        override fun onPlaybackStateChanged(playbackState: Int) {
            val stateName = when (playbackState) {
                Player.STATE_IDLE -> "IDLE"
                Player.STATE_BUFFERING -> "BUFFERING"
                Player.STATE_READY -> "READY"
                Player.STATE_ENDED -> "ENDED"
                else -> "UNKNOWN($playbackState)"
            }
            Log.d(TAG, "[$videoId] onPlaybackStateChanged: $stateName, playWhenReady=${activeExoPlayer?.playWhenReady}")

            when (playbackState) {
                Player.STATE_READY -> {
                    listener?.onCanPlay()
                    // hasLoadedOnce is shared by both engines, so onLoad and PlayerLoad fire once
                    // per instance.
                    if (!hasLoadedOnce) {
                        hasLoadedOnce = true
                        val dur = (activeExoPlayer?.duration ?: 0L)
                        Log.d(TAG, "[$videoId] First READY, duration=${dur}ms")
                        listener?.onLoad(dur)
                        // The event carries seconds; for example, 12500 ms becomes 12.5.
                        VVStoryEventDispatcher.dispatch(VVStoryEvent.PlayerLoad(videoId, dur / 1000.0))
                    }
                }
                Player.STATE_BUFFERING -> {
                    listener?.onWaiting()
                    dispatchWithTimes { d, p -> VVStoryEvent.VideoBuffering(videoId, d, p) }
                }
                Player.STATE_ENDED -> {
                    Log.d(TAG, "[$videoId] Video ended")
                    VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoEnd(videoId))
                    listener?.onVideoEnd()
                }
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            // Callbacks that arrive after release, once exoEngine is null, are ignored.
            activeExoPlayer ?: return
            if (isPlaying) {
                // VideoStart fires once per instance on HLS, because hasVideoStarted is never
                // reset and loops do not fire it again.
                if (!hasVideoStarted) {
                    hasVideoStarted = true
                    listener?.onVideoStart()
                    VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoStart(videoId))
                }
                listener?.onPlay(byUser)
                dispatchWithTimes { d, p -> VVStoryEvent.VideoPlaying(videoId, d, p) }
                dispatchWithTimes { d, p -> VVStoryEvent.VideoPlay(videoId, d, p) }
            } else {
                // Only mark as pause if not buffering (buffering is a different state)
                val isBuffering = (activeExoPlayer?.playbackState == Player.STATE_BUFFERING)
                if (!isBuffering) {
                    listener?.onPause(byUser)
                    dispatchWithTimes { d, p -> VVStoryEvent.VideoPause(videoId, d, p) }
                }
            }
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) {
            // DISCONTINUITY_REASON_SEEK (reason=1) fires when an actual seek completes.
            // Only dispatch VideoSeeked once — we consume the flag to prevent double-dispatch.
            if (reason == Player.DISCONTINUITY_REASON_SEEK && isUserScrub) {
                isUserScrub = false
                dispatchWithTimes { d, p -> VVStoryEvent.VideoSeeked(videoId, d, p) }
            }
            // An automatic transition or a non-seek backward jump past the first second is reported as a loop.
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                listener?.onLoop()
            }
            // A backward jump counts only when the old position was past one second. For example,
            // 14800 ms to 0 ms counts, but 800 ms to 0 ms does not.
            if (reason != Player.DISCONTINUITY_REASON_AUTO_TRANSITION && reason != Player.DISCONTINUITY_REASON_SEEK &&
                (oldPosition.positionMs > newPosition.positionMs && oldPosition.positionMs > 1000)
            ) {
                listener?.onLoop()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            val state = activeExoPlayer?.playbackState
            Log.e(TAG, "[$videoId] HLS player error: " +
                "url=$hlsUrl code=${error.errorCode} state=$state msg=${error.message}", error)
            VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoError(videoId))
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            Log.d(TAG, "[$videoId] Video size: ${videoSize.width}x${videoSize.height}")
            // The frame ratio uses display width, so non-square pixels are corrected. For example,
            // 1440x1080 with a pixel ratio of 4/3 gives 1920/1080 ≈ 1.78. A zero height yields 0f
            // instead of a float division by zero.
            aspectRatioFrameLayout?.setAspectRatio(
                if (videoSize.height == 0) 0f
                else videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
            )
        }
    }

    // endregion

    // region — DM-SDK listener

    /**
     * Listener for the Dailymotion SDK engine.
     * Routes callbacks to the same events as playerListener does for HLS.
     */
    private val dmSdkListener = object : VVStoryDmSdkPlayer.Listener {

        override fun onCriticalPathReady() {
            listener?.onCanPlay()
            if (!hasLoadedOnce) {
                hasLoadedOnce = true
                Log.d(TAG, "[$videoId] DM-SDK critical path ready, duration=${dmDurationMs}ms")
                // dmDurationMs is 0 if no onDurationChange has arrived yet.
                listener?.onLoad(dmDurationMs)
                VVStoryEventDispatcher.dispatch(VVStoryEvent.PlayerLoad(videoId, dmDurationMs / 1000.0))
            }
        }

        override fun onVideoStart() {
            // On the DM-SDK path, VideoStart fires on every onVideoStart callback; the flag is
            // only recorded.
            hasVideoStarted = true
            listener?.onVideoStart()
            VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoStart(videoId))
        }

        override fun onVideoPlay() {
            dmIsPlaying = true
            listener?.onPlay(byUser)
            dispatchWithTimes { d, p -> VVStoryEvent.VideoPlaying(videoId, d, p) }
            dispatchWithTimes { d, p -> VVStoryEvent.VideoPlay(videoId, d, p) }
        }

        override fun onVideoPause() {
            dmIsPlaying = false
            listener?.onPause(byUser)
            dispatchWithTimes { d, p -> VVStoryEvent.VideoPause(videoId, d, p) }
        }

        override fun onVideoBuffering() {
            listener?.onWaiting()
            dispatchWithTimes { d, p -> VVStoryEvent.VideoBuffering(videoId, d, p) }
        }

        override fun onVideoEnd() {
            dmIsPlaying = false
            Log.d(TAG, "[$videoId] DM-SDK video ended")
            VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoEnd(videoId))
            listener?.onVideoEnd()
        }

        override fun onDurationChange(durationMs: Long) {
            dmDurationMs = durationMs
        }

        override fun onTimeChange(timeMs: Long) {
            dmPositionMs = timeMs
        }

        override fun onAdDurationChange(durationMs: Long) {
            dmAdDurationMs = durationMs
        }

        override fun onPlayerError(message: String) {
            Log.e(TAG, "[$videoId] DM-SDK player error: $message")
            VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoError(videoId))
        }

        override fun onSetupFailed(message: String) {
            Log.e(TAG, "[$videoId] DM-SDK setup failed: $message")
            VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoError(videoId))
        }

        // Ad callbacks
        override fun onAdStart(adPosition: String) {
            // Duration comes from the last onAdDurationChange, converted to seconds; 15000 ms
            // becomes 15.0, and it is 0.0 if none has arrived.
            val adInfo = VVStoryEvent.AdInfo("", dmAdDurationMs / 1000.0, adPosition, "", "")
            VVStoryEventDispatcher.dispatch(VVStoryEvent.AdStart(videoId, adInfo))
            listener?.onAdStart(adInfo)
        }

        override fun onAdEnd() {
            VVStoryEventDispatcher.dispatch(VVStoryEvent.AdEnd(videoId))
            listener?.onAdEnd()
        }

        override fun onAdPlay() {
            VVStoryEventDispatcher.dispatch(VVStoryEvent.AdPlay(videoId))
            listener?.onAdPlay()
        }

        override fun onAdPause() {
            VVStoryEventDispatcher.dispatch(VVStoryEvent.AdPause(videoId))
            listener?.onAdPause()
        }

        override fun onAdTimeChange(adTimeS: Double) {
            // For example, 3.25 s becomes 3250 ms. The event keeps seconds, while the listener
            // receives milliseconds.
            val adTimeMs = (adTimeS * 1000).toLong()
            VVStoryEventDispatcher.dispatch(
                VVStoryEvent.AdTimeChange(videoId, adTimeS, dmAdDurationMs / 1000.0),
            )
            listener?.onAdTimeChange(adTimeMs, dmAdDurationMs)
        }

        override fun onAdClick() {
            VVStoryEventDispatcher.dispatch(VVStoryEvent.AdClick(videoId))
            listener?.onAdClick()
        }

        override fun onAdImpression() {
            VVStoryEventDispatcher.dispatch(VVStoryEvent.AdImpression(videoId))
            listener?.onAdImpression()
        }

        override fun onVideoSeekStart(timeMs: Long) {
            dispatchWithTimes { d, p -> VVStoryEvent.VideoSeeking(videoId, d, p) }
            listener?.onVideoSeekStart(timeMs, dmDurationMs)
        }

        override fun onVideoSeekEnd(timeMs: Long) {
            dispatchWithTimes { d, p -> VVStoryEvent.VideoSeeked(videoId, d, p) }
            listener?.onVideoSeekEnd(timeMs, dmDurationMs)
        }
    }

    // endregion

    // region — Public API

    private var exoEngine: VVStoryExoHlsPlayer? = null

    /** Container resized to the video's aspect ratio. */
    private var aspectRatioFrameLayout: AspectRatioFrameLayout? = null

    /**
     * Create the playback engine for [playerType], then start subtitle loading
     * and progress updates.
     */
    fun create(textureView: TextureView? = null, aspectRatioContainer: AspectRatioFrameLayout? = null, dmSdkHost: ViewGroup? = null) {
        aspectRatioFrameLayout = aspectRatioContainer
        // FIT keeps the whole frame visible, with bars on the spare axis.
        aspectRatioContainer?.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT)

        // Pick the engine for this player type: the Dailymotion SDK or ExoPlayer for HLS.
        when (playerType) {
            PlayerType.DAILYMOTIONSDK -> {
                // The isNullOrBlank check smart-casts the id to non-null for the constructor.
                if (!dailymotionSdkPlayerId.isNullOrBlank() && dmSdkHost != null) {
                    Log.d(TAG, "[$videoId] Using DM-SDK engine playerId=$dailymotionSdkPlayerId")
                    dmSdkEngine = VVStoryDmSdkPlayer(context, dailymotionSdkPlayerId, videoId).also {
                        it.listener = dmSdkListener
                        it.create(dmSdkHost, VVStoryGlobalState.isMuted)
                    }
                } else {
                    Log.e(TAG, "[$videoId] playerType=DAILYMOTIONSDK but playerId or host view is missing — cannot create player.")
                    // Returning here also skips subtitle loading and progress polling, so the
                    // instance stays inert.
                    return
                }
            }
            else -> {
                Log.d(TAG, "[$videoId] create() hlsUrl=$hlsUrl")
                if (!hlsUrl.isNullOrBlank() && textureView != null) {
                    Log.d(TAG, "[$videoId] Using Exo/HLS engine")
                    // Try to use a pre-warmed ExoPlayer from the pool
                    val prewarmed = HLSPrewarmPool.take(videoId)
                    val engine = VVStoryExoHlsPlayer(context, hlsUrl)
                    if (prewarmed != null) {
                        // Render immediately if it's already READY (don't wait for a
                        // listener notification that may have already fired).
                        val wasReady = prewarmed.playbackState == Player.STATE_READY
                        engine.adoptPrewarmed(prewarmed, textureView, playerListener)
                        if (wasReady) {
                            // wasReady is read before adoption because the READY change may
                            // already have happened inside the pool, so no callback would reach
                            // playerListener. Replaying it is harmless: hasLoadedOnce limits
                            // onLoad to one call, and only onCanPlay repeats.
                            playerListener.onPlaybackStateChanged(Player.STATE_READY)
                        }
                    } else {
                        engine.create(textureView, playerListener)
                    }
                    exoEngine = engine
                } else {
                    Log.e(TAG, "[$videoId] HLS URL or TextureView is missing! Cannot create player.")
                    return
                }
            }
        }

        loadSubtitles()
        startProgressUpdates()
    }

    /**
     * Start playback (not user initiated).
     */
    fun play() {
        byUser = false
        if (playerType == PlayerType.DAILYMOTIONSDK) {
            dmSdkEngine?.play()
        } else {
            val player = activeExoPlayer
            Log.d(TAG, "[$videoId] play() called, exoPlayer=${player != null}, state=${player?.playbackState}")
            if (player != null) {
                if (player.playbackState == Player.STATE_ENDED) {
                    // An ExoPlayer in STATE_ENDED does not restart on playWhenReady alone, so it
                    // is first sent back to the start.
                    player.seekTo(0)
                }
                player.playWhenReady = true
            }
        }
    }

    /**
     * Pause playback (not user initiated).
     */
    fun pause() {
        Log.d(TAG, "[$videoId] pause() called")
        byUser = false
        if (playerType == PlayerType.DAILYMOTIONSDK) {
            dmSdkEngine?.pause()
        } else {
            activeExoPlayer?.playWhenReady = false
        }
    }

    /** User-initiated play (taps play button). */
    fun playByUser() {
        byUser = true
        if (playerType == PlayerType.DAILYMOTIONSDK) {
            dmSdkEngine?.play()
        } else {
            // Unlike play(), this does not seek to 0 when playback has ended.
            activeExoPlayer?.playWhenReady = true
        }
    }

    /** User-initiated pause (taps pause button). */
    fun pauseByUser() {
        byUser = true
        if (playerType == PlayerType.DAILYMOTIONSDK) {
            dmSdkEngine?.pause()
        } else {
            activeExoPlayer?.playWhenReady = false
        }
    }

    /**
     * Toggle play/pause from a user action.
     */
    fun togglePlayPause() {
        byUser = true
        if (playerType == PlayerType.DAILYMOTIONSDK) {
            // dmIsPlaying changes only through the SDK's onVideoPlay and onVideoPause callbacks.
            if (dmIsPlaying) dmSdkEngine?.pause() else dmSdkEngine?.play()
        } else {
            val player = activeExoPlayer
            if (player != null) {
                // This toggles the intent, not isPlaying, so a buffering player that intends to
                // play is paused.
                player.playWhenReady = !player.playWhenReady
            }
        }
    }

    /** Call when the user starts scrubbing the seek bar. */
    fun beginScrub() {
        // The DM-SDK reports seeks itself through onVideoSeekStart and onVideoSeekEnd, so scrub
        // tracking applies to HLS only.
        if (playerType == PlayerType.DAILYMOTIONSDK) return
        isUserScrub = true
        dispatchWithTimes { d, p -> VVStoryEvent.VideoSeeking(videoId, d, p) }
    }

    /** Call when scrubbing ends (finger lifted from seek bar). */
    fun endScrub() {
        // Once this is cleared, a seek discontinuity that arrives later no longer dispatches
        // VideoSeeked.
        isUserScrub = false
    }

    /**
     * Seek to a fractional position [0, 1] of the video duration.
     */
    fun seekTo(fraction: Float) {
        // Example: 0.25 of 60000 ms is 15000 ms. The fraction is not clamped. The DM-SDK path
        // drops sub-second precision, so 15999 ms becomes 15 s.
        val targetMs = (fraction * duration).toLong()
        if (playerType == PlayerType.DAILYMOTIONSDK) {
            dmSdkEngine?.seekTo(targetMs / 1000L) // DM-SDK seekTo takes seconds
        } else {
            activeExoPlayer?.seekTo(targetMs)
        }
    }

    /**
     * Seek to an absolute position in [seconds]; only the Dailymotion SDK engine handles it.
     */
    fun seekTo(seconds: Double) {
        if (playerType == PlayerType.DAILYMOTIONSDK) {
            // toLong truncates, so 12.9 s seeks to 12 s. HLS players ignore this overload.
            dmSdkEngine?.seekTo(seconds.toLong())
        }
    }

    /**
     * Set mute state and fire muteChanged event.
     */
    fun setMute(mute: Boolean) {
        if (playerType == PlayerType.DAILYMOTIONSDK) {
            dmIsMuted = mute
            dmSdkEngine?.setMute(mute)
        } else {
            // On HLS, mute is expressed only through volume; isMuted reads volume == 0f back.
            activeExoPlayer?.volume = if (mute) 0f else 1f
        }
        // This fires even when the state is unchanged or no engine exists.
        listener?.onMuteChanged(mute)
    }

    /**
     * Toggle subtitle display and fire subtitleToggled event.
     */
    fun setSubtitles(enabled: Boolean) {
        subtitlesEnabled = enabled
        lastSubtitleText = null // force re-emit on next tick
        listener?.onSubtitleToggled(enabled)
        // Other players take this up through syncGlobalState().
        VVStoryGlobalState.subtitlesEnabled = enabled
        if (!enabled) {
            listener?.onSubtitleTextChanged(null)
        } else {
            // Enabling emits the current cue at once instead of waiting up to 200 ms for the next
            // tick. Storing it in lastSubtitleText keeps the tick from emitting the same text
            // again.
            val pos = currentPosition
            val cueText = getActiveCueText(pos)
            lastSubtitleText = cueText
            listener?.onSubtitleTextChanged(cueText)
        }
    }

    /**
     * Sync player state with global static state (Mute & Subtitles).
     */
    fun syncGlobalState() {
        setMute(VVStoryGlobalState.isMuted)
        setSubtitles(VVStoryGlobalState.subtitlesEnabled)
    }

    /**
     * Release all resources.
     */
    fun release() {
        // progressRunnable reposts itself every 200 ms, so without this removal it keeps running
        // and keeps this instance reachable.
        mainHandler.removeCallbacks(progressRunnable)
        subtitleJob?.cancel()

        exoEngine?.release()
        exoEngine = null
        dmSdkEngine?.destroy()
        dmSdkEngine = null
    }

    // endregion

    // region — Subtitle loading

    private fun loadSubtitles() {
        subtitleJob = scope.launch {
            // With no subtitle, nothing is stored and isSubtitleAvailable stays false.
            val sub = repository.getSubtitle(videoId) ?: return@launch
            subtitle = sub
            // subtitle is assigned before conversion, so isSubtitleAvailable becomes true even
            // when the VTT content comes back null and no cues are parsed.
            subtitleVttContent = SrtToVtt.convert(sub.url)
            if (subtitleVttContent != null) {
                startSubtitleTracking()

                // Update UI on main thread
                mainHandler.post {
                    // This onLoad does not set hasLoadedOnce, so the first READY or critical-path
                    // callback still calls onLoad afterwards.
                    if (!hasLoadedOnce) {
                        listener?.onLoad(duration)
                    }
                }
            }
        }
    }

    private fun startSubtitleTracking() {
        // Parse VTT content into cue list
        val content = subtitleVttContent ?: return
        subtitleCues = parseVttCues(content)
    }

    private fun parseVttCues(vtt: String): List<VttCue> {
        val cues = mutableListOf<VttCue>()
        // Blocks are split on a blank line written as "\n\n". The WEBVTT header block has no
        // timing line and yields no cue.
        val blocks = vtt.split("\n\n")
        // This accepts "." or "," before the milliseconds, which covers both VTT and SRT timing,
        // and exactly two-digit hours.
        val timeRegex = Regex("""(\d{2}):(\d{2}):(\d{2})[.,](\d{3})\s*-->\s*(\d{2}):(\d{2}):(\d{2})[.,](\d{3})""")
        for (block in blocks) {
            val lines = block.trim().lines()
            // Find the timing line
            for (i in lines.indices) {
                val match = timeRegex.find(lines[i])
                if (match != null) {
                    val (h1, m1, s1, ms1, h2, m2, s2, ms2) = match.destructured
                    // Example: 00:01:02.500 gives 62500 ms.
                    val startMs = h1.toLong() * 3600000L + m1.toLong() * 60000L + s1.toLong() * 1000L + ms1.toLong()
                    val endMs = h2.toLong() * 3600000L + m2.toLong() * 60000L + s2.toLong() * 1000L + ms2.toLong()
                    // Only lines after the timing line form the text, and tags are removed;
                    // "<i>Hi</i>" becomes "Hi". Blocks whose text ends up empty are dropped.
                    val text = lines.drop(i + 1).joinToString("\n")
                        .replace("<[^>]+>".toRegex(), "").trim()
                    if (text.isNotEmpty()) {
                        cues.add(VttCue(startMs, endMs, text))
                    }
                    // Only the first timing line of each block is used.
                    break
                }
            }
        }
        return cues
    }

    private fun getActiveCueText(positionMs: Long): String? {
        for (cue in subtitleCues) {
            // Both ends are inclusive. With overlapping cues, the first in list order wins.
            if (positionMs in cue.startMs..cue.endMs) return cue.text
        }
        return null
    }

    // endregion

    // region — Progress polling

    private fun startProgressUpdates() {
        mainHandler.post(progressRunnable)
    }

    private val progressRunnable = object : Runnable {
        override fun run() {
            // The loop keeps running while paused; it only reports during playback.
            if (isPlaying) {
                val dur = duration
                val pos = currentPosition
                listener?.onProgress(dur, pos)

                // videoPlaying — rich event with real times
                if (playerType == PlayerType.HLS) {
                    VVStoryEventDispatcher.dispatch(
                        VVStoryEvent.VideoPlaying(videoId, dur / 1000.0, pos / 1000.0),
                    )
                }

                // Subtitle cue tracking
                if (subtitlesEnabled && subtitleCues.isNotEmpty()) {
                    val cueText = getActiveCueText(pos)
                    if (cueText != lastSubtitleText) {
                        lastSubtitleText = cueText
                        listener?.onSubtitleTextChanged(cueText)
                    }
                }

                if (playerType == PlayerType.DAILYMOTIONSDK) detectLoop(pos)
            }
            // A 200 ms period means about five onProgress calls per second, and subtitle changes
            // are seen within 200 ms.
            mainHandler.postDelayed(this, 200)
        }
    }

    private fun detectLoop(currentPositionMs: Long) {
        // Here a loop is a backward step between 200 ms ticks, with the previous position above
        // 1000 ms. For example, 14800 then 200 fires onLoop, but 900 then 100 does not.
        if (lastPosition > currentPositionMs && lastPosition > 1000) {
            listener?.onLoop()
        }
        lastPosition = currentPositionMs
    }

    /**
     * Dispatch a VVStoryEvent with real-time media durations resolved from the active engine.
     */
    private fun dispatchWithTimes(factory: (Double, Double) -> VVStoryEvent) {
        // Milliseconds become seconds; 90500 ms becomes 90.5. With no engine, both values are 0.0.
        val dur = duration / 1000.0
        val pos = currentPosition / 1000.0
        VVStoryEventDispatcher.dispatch(factory(dur, pos))
    }

    // endregion

    // region — VTT cue data class

    private data class VttCue(val startMs: Long, val endMs: Long, val text: String)

    // endregion

    // region — Internal helpers

    /** The ExoPlayer instance of the currently active HLS engine, or null if not ready. */
    private val activeExoPlayer: ExoPlayer?
        get() = exoEngine?.player

    // endregion
}
