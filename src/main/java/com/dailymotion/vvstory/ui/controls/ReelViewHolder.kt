/*
 * Runs one full-screen page of a RecyclerView reel carousel. It binds a Video to one of three
 * playback surfaces: the PES WebView, a lazily inflated HLS TextureView, or a lazily inflated
 * DAILYMOTIONSDK container. It starts and stops playback as the page becomes visible or hidden,
 * and turns player callbacks into overlay updates and VVStoryEventDispatcher events. Commands for
 * the PES page wait in pendingCommands until the bridge reports onReady. For ad slots, an
 * AdSlotPhase state machine holds a global ad lock in VVStoryGlobalState while an ad is attempted
 * or playing; on timeout, error or ad end it can swap PES for a native fallback player, and
 * restoreAdSlotIfNeeded reloads PES on hide. Mute state is shared through VVStoryGlobalState
 * listeners, and the expected call order is bind, then any number of onVisible/onHidden pairs,
 * then releasePlayer.
 */
package com.dailymotion.vvstory.ui.controls

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewStub
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.request.ImageRequest

import com.dailymotion.vvstory.R
import com.dailymotion.vvstory.event.VVStoryEvent
import com.dailymotion.vvstory.event.VVStoryEventDispatcher
import com.dailymotion.vvstory.model.CallToAction
import com.dailymotion.vvstory.model.CtaButtonConfig
import com.dailymotion.vvstory.model.PlayerType
import com.dailymotion.vvstory.model.Video
import com.dailymotion.vvstory.player.VVStoryGlobalState
import com.dailymotion.vvstory.player.VVStoryPlayer

/**
 * Full-screen reel frame — one instance per item in the ReelCarousel RecyclerView.
 *
 * Lifecycle:
 *   bind()           → load video, setup title/gradient/controls (no playback)
 *   onVisible()      → start / resume playback, enable controls
 *   onHidden()       → pause playback, disable controls
 *   releasePlayer()  → stop the PES WebView, release the native player and clean up listeners
 *
 * Playback is managed via handshake commands:
 *   PES          → VVStoryPESWebView.pause() / .play()
 *   DAILYMOTIONSDK / HLS → VVStoryPlayer.pause() / .play()
 */
class ReelViewHolder(
    parent: ViewGroup,
) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.vvs_item_reel, parent, false),
    ) {
    private val context: Context = itemView.context
    private val contentContainer: FrameLayout = itemView.findViewById(R.id.reelContentContainer)
    private val pesWebView: VVStoryPESWebView = itemView.findViewById(R.id.reelWebView)
    /**
     * Only inflated on demand by ensureHlsSurface; hlsContainer and hlsTextureView hold the
     * inflated views afterwards.
     */
    private val hlsStub: ViewStub = itemView.findViewById(R.id.reelHlsStub)
    /**
     * Only inflated on demand by ensureDmSdkSurface, which caches the result in dmSdkContainer.
     */
    private val dmSdkStub: ViewStub = itemView.findViewById(R.id.reelDmSdkStub)
    /**
     * A getter, not a cached field, so every use reads whatever pesWebView.webView returns at that
     * moment, including after attachPooled has been called.
     */
    private val webView get() = pesWebView.webView
    private val loader: ProgressBar = itemView.findViewById(R.id.reelLoader)
    /**
     * Holds both the pause and the play icon; it stays shown while paused (showPersistentPlayIcon)
     * and is briefly faded in and out on a tap (flashPlayPauseIndicator).
     */
    private val playPauseState: FrameLayout = itemView.findViewById(R.id.reelPlayPauseState)
    private val pauseIcon: android.widget.ImageView = itemView.findViewById(R.id.reelPauseIcon)
    private val playIcon: android.widget.ImageView = itemView.findViewById(R.id.reelPlayIcon)

    // Top: shorts label
    private val shortsLabel: android.widget.ImageView = itemView.findViewById(R.id.reelShortsLabel)

    // Bottom: overlay (CTA button, title, uploaded by, progress)
    private val overlay: LinearLayout = itemView.findViewById(R.id.reelOverlay)
    /**
     * Its background is the GradientDrawable built in init; bind recolors that drawable when
     * CtaButtonConfig supplies a backgroundColor.
     */
    private val ctaContainer: LinearLayout = itemView.findViewById(R.id.reelCtaContainer)
    private val ctaText: TextView = itemView.findViewById(R.id.reelCtaText)
    private val ownerScreenname: TextView = itemView.findViewById(R.id.reelOwnerScreenname)
    private val title: TextView = itemView.findViewById(R.id.reelTitle)
    private val bottomGradient = itemView.findViewById<View>(R.id.reelBottomGradient)
    /**
     * Touch target for the scrubber; its paddingStart is where the track begins when a touch x is
     * converted to a fraction.
     */
    private val progressContainer: FrameLayout = itemView.findViewById(R.id.reelProgressContainer)
    /**
     * Scaled on the Y axis by animateProgressBarHeight to thicken the bar while scrubbing or
     * paused, rather than changing its layout height.
     */
    private val progressTrack: FrameLayout = itemView.findViewById(R.id.reelProgressTrack)
    /**
     * Progress is drawn by setting scaleX to a 0..1 fraction around a left pivot, so no relayout
     * happens on each time update.
     */
    private val progressBar: View = itemView.findViewById(R.id.reelProgressBar)
    /**
     * Moved by translationX in updateProgressVisual; it only follows the progress while it is
     * VISIBLE.
     */
    private val scrubThumb: View = itemView.findViewById(R.id.reelScrubThumb)

    // Right side controls: mute, share
    private val muteContainer: LinearLayout = itemView.findViewById(R.id.reelMuteContainer)
    /**
     * Only its icon and contentDescription change here; the click handler sits on muteContainer.
     */
    private val muteBtn: android.widget.ImageButton = itemView.findViewById(R.id.reelMuteBtn)
    private val shareContainer: LinearLayout = itemView.findViewById(R.id.reelShareContainer)
    private val shareBtn: android.widget.ImageButton = itemView.findViewById(R.id.reelShareBtn)

    /**
     * Kept from the last bind so the title-expand handler can still show the CTA when only an
     * onClick callback exists.
     */
    private var ctaButtonConfig: CtaButtonConfig = CtaButtonConfig()

    /**
     * Called at most once per play-through, from triggerVideoEnd, which latches on
     * videoEndTriggered.
     */
    var onVideoEnded: (() -> Unit)? = null

    // ── Internal state ────────────────────────────────────────────────────────

    private val thumbnail: ImageView = itemView.findViewById(R.id.reelThumbnail)
    /**
     * Receives the blur RenderEffect once, through applyBlurredBackground.
     */
    private val blurredBg: ImageView = itemView.findViewById(R.id.reelBlurredBg)
    private var hlsContainer: AspectRatioFrameLayout? = null
    private var hlsTextureView: TextureView? = null
    private var dmSdkContainer: FrameLayout? = null
    /**
     * Null for PES pages; set by loadNativePlayer for HLS and DAILYMOTIONSDK, including after an
     * ad slot falls back.
     */
    private var vvStoryPlayer: VVStoryPlayer? = null
    /**
     * Guard so the blur effect is applied at most once until bind or restoreAdSlotIfNeeded clears
     * it.
     */
    private var blurApplied = false
    private var video: Video? = null
    /**
     * Most player callbacks return early while this is false, so off-screen pages neither change
     * shared state nor show UI.
     */
    private var isCurrentlyVisible = false
    /**
     * Set only by the PES onReady callback; while false, executeWhenReady queues commands instead
     * of running them.
     */
    private var isPlayerReady = false
    /**
     * FIFO queue of PES commands, flushed in insertion order by onReady; cleared whenever the PES
     * page is reloaded or torn down so old commands never reach a new page.
     */
    private val pendingCommands = ArrayDeque<() -> Unit>()
    /**
     * Last known playback state, taken from player callbacks and set to false right away on a user
     * pause; the tap handler and the scrubber read it.
     */
    internal var isActuallyPlaying = false
    private var isWebViewRenderingPaused = false  // Track if we suspended WebView rendering
    /**
     * True between onVisible starting a muted play and the first onPlay; during that window
     * onMuteChanged ignores reports and the mute listener only records loadingPhaseMuteTarget.
     */
    private var pendingMuteRestore = false
    /**
     * The mute state to apply once the loading phase ends; taken from VVStoryGlobalState in
     * onVisible and updated by the mute listener while pendingMuteRestore is set.
     */
    private var loadingPhaseMuteTarget = false
    /**
     * Once true, a muted=true report from PES while the global state is unmuted is treated as left
     * over from the forced loading-phase mute and ignored.
     */
    private var hasRestoredMute = false
    /**
     * Position and duration in ms from the active player; a duration of 0 means unknown, and
     * updateProgressFromTime then leaves the bar alone.
     */
    private var currentPositionMs = 0L
    private var currentDurationMs = 0L
    private var isTitleExpanded = false
    /**
     * Latch for triggerVideoEnd, because both the early boundary check and the real end callback
     * can fire for one play-through.
     */
    private var videoEndTriggered = false
    /**
     * Time of the last onVisible, used for the first-frame latency log and for the PES ad grace
     * window in onPlay.
     */
    private var visibleAtMs = 0L
    private var firstFrameLogged = false
    /**
     * Content video id whose player is loaded, even when the PES page plays adVideoOverrideId;
     * bind and createPlayer skip reloading on a match, and releasePlayer clears it to force a
     * reload.
     */
    private var loadedVideoId: String? = null
    private var currentPlayerId: String? = null
    private var playerType: PlayerType = PlayerType.PES
    /**
     * Throttles VideoPlaying events to one per second of wall-clock time.
     */
    private var lastVideoPlayingDispatchMs = 0L

    // Fallback mechanism for ad slots
    private var fallbackPlayerType: PlayerType? = null        // Where to fallback after ad
    private var adHasStarted = false                          // Did ad actually start?
    private var adHasEnded = false                            // Did ad end?
    private var adIndex: Int? = null                          // Ad index passed to dataParams()
    /**
     * Zero means not yet recorded; onVisible records it on the first visibility of an ad slot that
     * has a fallback, and fallbackFromAdToContent resets it.
     */
    private var firstAdSlotVisibleMs = 0L                     // Timestamp when first visible (for safety fallback)
    private var adVideoOverrideId: String? = null             // Video ID loaded into PES instead of the content video

    // Original configuration, restored by restoreAdSlotIfNeeded()
    private var originalPlayerType: PlayerType = PlayerType.PES
    private var originalFallbackPlayerType: PlayerType? = null

    // Invoked with itemView when this slide becomes visible (PES)
    private var onAdSlideShow: ((View) -> Unit)? = null
    /**
     * At most one listener from this holder is registered with VVStoryGlobalState at a time; every
     * new one first removes the old one, and onHidden and releasePlayer remove it.
     */
    private var muteStateListener: ((Boolean) -> Unit)? = null
    /**
     * Animator references are kept so a new animation can cancel the one still running on the same
     * view.
     */
    private var gradientHeightAnimator: android.animation.ValueAnimator? = null
    private var progressHeightAnimator: android.animation.ValueAnimator? = null
    private var playPauseAnimator: ObjectAnimator? = null
    /**
     * Insets saved by the inset listener, used by setAdUIState to pad contentContainer while the
     * ad UI is shown.
     */
    private var systemBarsInsetTop = 0
    private var systemBarsInsetBottom = 0
    /**
     * Padding from XML, read once at construction, so the inset listener always adds insets to the
     * base values instead of to already-padded values.
     */
    private val baseOverlayPaddingLeft = overlay.paddingLeft
    private val baseOverlayPaddingTop = overlay.paddingTop
    private val baseOverlayPaddingRight = overlay.paddingRight
    private val baseOverlayPaddingBottom = overlay.paddingBottom
    /**
     * Converted from dp to px once; at density 2.0 the expanded bar is 16 px and the collapsed bar
     * 8 px, so the expanded scaleY is 2.0.
     */
    private val progressHeightExpanded =
        (PROGRESS_HEIGHT_EXPANDED_DP * context.resources.displayMetrics.density).toInt()
    private val progressHeightCollapsed =
        (PROGRESS_HEIGHT_COLLAPSED_DP * context.resources.displayMetrics.density).toInt()
    /**
     * At density 2.0 the gradient runs from 440 px collapsed to 840 px expanded.
     */
    private val gradientHeightCollapsed =
        (GRADIENT_HEIGHT_COLLAPSED_DP * context.resources.displayMetrics.density).toInt()
    private val gradientHeightExpanded =
        (GRADIENT_HEIGHT_EXPANDED_DP * context.resources.displayMetrics.density).toInt()

    // `adSlotPhase` drives the reel lock state:
    // - IDLE: no ad attempt
    // - AD_ATTEMPT_LOCKED: ad slot activated, UI + swipe locked
    // - AD_PLAYING: ad started
    // - CONTENT_FALLBACK: lock released for fallback content playback
    private enum class AdSlotPhase {
        IDLE,
        AD_ATTEMPT_LOCKED,
        AD_PLAYING,
        CONTENT_FALLBACK
    }

    private var adSlotPhase: AdSlotPhase = AdSlotPhase.IDLE
    /**
     * Set from bind's isAdSlot; isNthAdSlot returns it, and it gates the ad lock, the dataParams
     * lookup and the scroll-back reload.
     */
    private var isAdSlotBound = false

    // Set when a pooled WebView is attached while its ad is already playing;
    // the ad-start UI is then replayed in onVisible().
    private var pendingAdReplay = false

    /**
     * Key for this instance in VVStoryGlobalState's ad lock, so each holder acquires and releases
     * only its own claim.
     */
    private val adLockOwnerId: String = "reel-holder-${System.identityHashCode(this)}"
    /**
     * Main-thread handler for ad timeouts; every scheduling path first calls
     * removeCallbacksAndMessages(null), so at most one of its timeouts is pending.
     */
    private val adTimeoutHandler = Handler(Looper.getMainLooper())

    // ═════════════════════════════════════════════════════════════════════════
    // PES callbacks — received from the PES JS bridge.
    // ═════════════════════════════════════════════════════════════════════════

    private val pesCallback =
        object : PESPlayerCallback {
            // Marks the page ready and runs queued commands in order, for example syncDuration,
            // seekTo, setMuted(true) and play as queued by onVisible. If the holder is no longer
            // visible it then pauses, so a page that becomes ready off-screen does not keep
            // playing.
            override fun onReady() {
                Log.d(
                    TAG,
                    "[${video?.id}] PES ready — isCurrentlyVisible=$isCurrentlyVisible flushing ${pendingCommands.size} pending commands",
                )
                isPlayerReady = true
                while (pendingCommands.isNotEmpty()) pendingCommands.removeFirst().invoke()
                if (!isCurrentlyVisible) {
                    pesWebView.pause()
                }
            }

            /** Fired when playback is confirmed to have started (after onReady). */
            override fun onPlay() {
                Log.d(
                    TAG,
                    "[${video?.id}] onPlay() pendingMuteRestore=$pendingMuteRestore currentPositionMs=$currentPositionMs fallbackPlayerType=$fallbackPlayerType adHasStarted=$adHasStarted isWebViewRenderingPaused=$isWebViewRenderingPaused",
                )

                // CRITICAL: Resume WebView rendering FIRST, before any other logic
                // This MUST happen even for NthAdSlot and fallback scenarios
                if (isWebViewRenderingPaused) {
                    // Ends a suspension made by quiesceAudioImmediately, so the frames of the
                    // playback that just started are drawn.
                    Log.d(TAG, "[${video?.id}] onPlay() detected paused rendering - calling webView.onResume()")
                    webView.onResume()
                    isWebViewRenderingPaused = false
                    Log.d(TAG, "[${video?.id}] onPlay() WebView.onResume() called - rendering restored")
                }

                // Fallback mechanism: Play() called but no ad started = ad failed/no ads available
                if (fallbackPlayerType != null && !adHasStarted) {
                    // On an ad slot with a fallback, reaching content playback with no onAdStart
                    // means no ad ran, so the native content player takes over.
                    Log.d(TAG, "[VVS-AD-DEBUG] [${video?.id}] onPlay() TRIGGERING FALLBACK - no ad started, switching to $fallbackPlayerType")
                    // Clear mute restore flag before fallback to prevent stale mute state
                    pendingMuteRestore = false
                    fallbackFromAdToContent()
                    return
                }

                // Example with PES_AD_GRACE_PERIOD_MS of 2500: if the page became visible 1000 ms
                // ago the unlock is posted for 1500 ms from now; at 3000 ms ago the result is -500
                // and the unlock happens at once. removeCallbacksAndMessages also drops the 4000
                // ms no-fill timeout set by onVisible. The delayed task checks the phase again
                // because onAdStart may arrive first.
                if (isNthAdSlot() && fallbackPlayerType == null && !adHasStarted && adSlotPhase == AdSlotPhase.AD_ATTEMPT_LOCKED) {
                    // Ad slot without fallback and no ad yet: unlock immediately if the
                    // grace window already elapsed, otherwise once it does.
                    val remainingGraceMs =
                        PES_AD_GRACE_PERIOD_MS - (System.currentTimeMillis() - visibleAtMs)
                    if (remainingGraceMs <= 0L) {
                        adSlotPhase = AdSlotPhase.IDLE
                        adHasEnded = true
                        applyAdLockForCurrentState()
                        Log.d(TAG, "[VVS-AD-DEBUG] [${video?.id}] AD_SLOT_NO_FILL_UNLOCK immediate")
                    } else {
                        adTimeoutHandler.removeCallbacksAndMessages(null)
                        adTimeoutHandler.postDelayed({
                            if (adSlotPhase == AdSlotPhase.AD_ATTEMPT_LOCKED && !adHasStarted) {
                                adSlotPhase = AdSlotPhase.IDLE
                                adHasEnded = true
                                applyAdLockForCurrentState()
                                Log.d(TAG, "[VVS-AD-DEBUG] [${video?.id}] AD_SLOT_NO_FILL_UNLOCK delayed")
                            }
                        }, remainingGraceMs)
                    }
                }

                // Restore correct mute state after the loading-phase muted play.
                if (pendingMuteRestore) {
                    // End of the loading phase: the page started muted, and the target recorded in
                    // loadingPhaseMuteTarget is applied now.
                    pendingMuteRestore = false
                    val targetMuted = loadingPhaseMuteTarget
                    Log.d(TAG, "[${video?.id}] PES loading phase done — restoring mute=$targetMuted (global=${VVStoryGlobalState.isMuted})")
                    hasRestoredMute = true
                    pesWebView.setMuted(targetMuted)
                }
                // Playback started off-screen; the pause is sent through the queue and runs at
                // once when the page is already ready.
                if (!isCurrentlyVisible) {
                    isActuallyPlaying = false
                    executeWhenReady { pesWebView.pause() }
                    return
                }
                isActuallyPlaying = true
                Log.d(TAG, "[${video?.id}] loading hidden")
                loader.visibility = View.GONE
                hidePersistentPlayIcon()
                // Times are sent in seconds, e.g. 12500 ms becomes 12.5.
                video?.id?.let { vid ->
                    VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoPlay(vid, currentDurationMs / 1000.0, currentPositionMs / 1000.0))
                }
            }

            /** Fired when playback pauses. */
            override fun onPause() {
                // Always clears the playing flag; the play icon and the VideoPause event only
                // happen while visible.
                isActuallyPlaying = false
                // While visible, show the play icon and report the pause.
                if (isCurrentlyVisible) {
                    showPersistentPlayIcon()
                    video?.id?.let {
                        VVStoryEventDispatcher.dispatch(
                            VVStoryEvent.VideoPause(
                                it,
                                currentDurationMs / 1000.0,
                                currentPositionMs / 1000.0,
                            ),
                        )
                    }
                }
            }

            /** Fired when playback ends. */
            override fun onEnded() {
                // When hidden, the end is only recorded in isActuallyPlaying; onHidden's seek back
                // to 0 depends on videoEndTriggered, which this path leaves unset.
                isActuallyPlaying = false
                if (!isCurrentlyVisible) return
                triggerVideoEnd()
                showPersistentPlayIcon()
            }

            /**
             * Fired on playback time updates.
             * @param currentMs   current playback position in ms
             * @param durationMs  total video duration in ms
             */
            override fun onTimeUpdate(
                currentMs: Long,
                durationMs: Long,
            ) {
                // Updates from hidden pages are dropped whole, so position, progress and events
                // come only from the visible page.
                if (!isCurrentlyVisible) return
                currentPositionMs = currentMs
                // A zero duration keeps the last known value instead of clearing it.
                if (durationMs > 0L) currentDurationMs = durationMs

                // Keep thumbnail visible if fallback is pending, even if time updates are happening
                val shouldHideThumbnail = fallbackPlayerType == null || adHasStarted
                if (currentMs > 0L && thumbnail.visibility != GONE && shouldHideThumbnail) {
                    thumbnail.visibility = GONE
                    applyBlurredBackground()
                }

                if (currentMs > 0L && !firstFrameLogged) {
                    firstFrameLogged = true
                    val latencyMs = System.currentTimeMillis() - visibleAtMs
                    Log.d(TAG, "[${video?.id}] visibleToFirstFrame=${latencyMs}ms")
                }
                updateProgressFromTime()

                val now = System.currentTimeMillis()
                // With updates arriving every 250 ms, for example, only every fourth or so passes
                // this check and sends VideoPlaying.
                if (now - lastVideoPlayingDispatchMs >= 1_000L) {
                    lastVideoPlayingDispatchMs = now
                    video?.id?.let {
                        VVStoryEventDispatcher.dispatch(
                            VVStoryEvent.VideoPlaying(
                                it,
                                currentDurationMs / 1000.0,
                                currentMs / 1000.0,
                            ),
                        )
                    }
                }

                // Boundary detection: trigger end ~800ms early to hide WebView artifacts
                if (currentMs > 0 &&
                    durationMs > 0 &&
                    currentMs >= durationMs - BOUNDARY_THRESHOLD_MS
                ) {
                    // Example: with a 30000 ms duration this fires at 29200 ms or later; the latch
                    // inside triggerVideoEnd keeps later updates and the real onEnded from sending
                    // VideoEnd again.
                    triggerVideoEnd()
                }
            }

            /**
             * Fired when the player reports a duration change.
             * @param durationMs  duration in ms
             */
            override fun onDurationChange(durationMs: Long) {
                // Ignores zero or negative values, as onTimeUpdate does.
                if (durationMs > 0) currentDurationMs = durationMs
            }

            /**
             * Fired when the player toggles mute state.
             * @param isMuted  true when muted, false when unmuted
             */
            override fun onMuteChanged(isMuted: Boolean) {
                // Suppress during loading-phase — onVisible() sets pendingMuteRestore=true and
                // forces mute=true for the muted autoplay; the player reports muted=true back,
                // which would incorrectly become the global state.
                if (pendingMuteRestore) {
                    Log.d(TAG, "[${video?.id}] onMuteChanged($isMuted) during loading phase — skipping global write")
                    return
                }
                if (!isCurrentlyVisible) return
                // Once hasRestoredMute=true, if global is already unmuted and PES now reports
                // muted=true, it's a stale callback from the loading-phase forced mute.
                // Do NOT overwrite global.
                if (hasRestoredMute && isMuted && !VVStoryGlobalState.isMuted) {
                    Log.d(TAG, "[${video?.id}] onMuteChanged(true) stale after restore — ignoring (global=false)")
                    return
                }
                // Only reports from the visible page that are not stale reach the shared mute
                // state.
                VVStoryGlobalState.isMuted = isMuted
                updateMuteUI(isMuted)
            }

            override fun onAdStart(adInfo: VVStoryEvent.AdInfo) {
                // adHasStarted turns off every fallback trigger, and clearing the handler cancels
                // any pending fallback, no-fill or grace-window task.
                adHasStarted = true
                adTimeoutHandler.removeCallbacksAndMessages(null)
                logAdStartAndOverlayVisibility(engine = "pes")
                enterAdPlayingState()
                video?.id?.let { vid ->
                    VVStoryEventDispatcher.dispatch(VVStoryEvent.AdStart(vid, adInfo))
                }
            }

            override fun onAdEnd() {
                // The ad is over, so onVisible must not replay the ad-start UI for it.
                pendingAdReplay = false
                video?.id?.let { vid ->
                    VVStoryEventDispatcher.dispatch(VVStoryEvent.AdEnd(vid))
                }
                // Ad finished: switch to fallback content if configured, else unlock the slot
                if (fallbackPlayerType != null) {
                    fallbackFromAdToContent()
                } else {
                    adSlotPhase = AdSlotPhase.IDLE
                    adHasEnded = true
                    applyAdLockForCurrentState()
                }
            }

            override fun onAdPlay() {
                video?.id?.let { vid ->
                    VVStoryEventDispatcher.dispatch(VVStoryEvent.AdPlay(vid))
                }
            }

            override fun onAdPause() {
                video?.id?.let { vid ->
                    VVStoryEventDispatcher.dispatch(VVStoryEvent.AdPause(vid))
                }
            }

            // Both values are converted from ms to seconds, e.g. 5000 becomes 5.0.
            override fun onAdTimeChange(
                adTimeMs: Long,
                adDurationMs: Long,
            ) {
                video?.id?.let { vid ->
                    VVStoryEventDispatcher.dispatch(
                        VVStoryEvent.AdTimeChange(
                            vid,
                            adTimeMs / 1000.0,
                            adDurationMs / 1000.0,
                        ),
                    )
                }
            }

            override fun onAdClick() {
                video?.id?.let { vid ->
                    VVStoryEventDispatcher.dispatch(VVStoryEvent.AdClick(vid))
                }
            }

            override fun onAdImpression() {
                video?.id?.let { vid ->
                    VVStoryEventDispatcher.dispatch(VVStoryEvent.AdImpression(vid))
                }
            }

            // VideoSeeking and VideoSeeked take duration before position, the same order as
            // VideoPlay and VideoPause.
            override fun onVideoSeeking(
                currentMs: Long,
                durationMs: Long,
            ) {
                video?.id?.let { vid ->
                    VVStoryEventDispatcher.dispatch(
                        VVStoryEvent.VideoSeeking(
                            vid,
                            durationMs / 1000.0,
                            currentMs / 1000.0,
                        ),
                    )
                }
            }

            override fun onVideoSeeked(
                currentMs: Long,
                durationMs: Long,
            ) {
                video?.id?.let { vid ->
                    VVStoryEventDispatcher.dispatch(
                        VVStoryEvent.VideoSeeked(
                            vid,
                            durationMs / 1000.0,
                            currentMs / 1000.0,
                        ),
                    )
                }
            }

            /**
             * Fired when the content video has begun playing (PES-only).
             * Used to detect PES ads failures: if we have a fallback and the video starts
             * without an ad playing, it means the ad failed/was skipped, so we
             * switch to the content fallback player.
             */
            override fun onVideoStart() {
                // A second route into the fallback; fallbackFromAdToContent ignores repeat calls
                // once the phase is CONTENT_FALLBACK.
                Log.d(TAG, "[VVS-AD-DEBUG] [${video?.id}] onVideoStart() adHasStarted=$adHasStarted fallbackPlayerType=$fallbackPlayerType")
                if (fallbackPlayerType != null && !adHasStarted) {
                    Log.d(TAG, "[VVS-AD-DEBUG] [${video?.id}] onVideoStart() TRIGGERING FALLBACK - no ad started, switching to $fallbackPlayerType")
                    fallbackFromAdToContent()
                }
            }

            /**
             * Fired when an error occurs in the PES player.
             * Used to detect ad failures and immediately fallback to content.
             */
            override fun onError() {
                // Without a fallback the error is only logged, and the slot stays in its current
                // phase until a timeout or a later callback.
                Log.e(TAG, "[VVS-AD-DEBUG] [${video?.id}] onError() TRIGGERED - fallbackPlayerType=$fallbackPlayerType")
                if (fallbackPlayerType != null) {
                    Log.d(TAG, "[VVS-AD-DEBUG] [${video?.id}] onError() TRIGGERING FALLBACK - switching to $fallbackPlayerType")
                    fallbackFromAdToContent()
                }
            }
        }

    /**
     * Moves an ad slot into AD_PLAYING; the lock is only taken while visible (see
     * applyAdLockForCurrentState), and the view changes are skipped for an off-screen holder.
     */
    private fun enterAdPlayingState() {
        adSlotPhase = AdSlotPhase.AD_PLAYING
        applyAdLockForCurrentState()

        // Keep state updates globalized, but skip visible-only UI mutations.
        if (!isCurrentlyVisible) return

        // Ensure ad-slot visuals do not linger on thumbnails/loaders.
        thumbnail.visibility = GONE
        Log.d(TAG, "[${video?.id}] loading hidden")
        loader.visibility = GONE
        applyBlurredBackground()
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Native callbacks — received from VVStoryPlayer Listener (HLS / Dailymotion SDK).
    // ═════════════════════════════════════════════════════════════════════════

    private val nativeCallback =
        object : VVStoryPlayer.Listener {
            // Unlike the PES path, this writes the duration even when it is 0 and even while
            // hidden.
            override fun onLoad(durationMs: Long) {
                currentDurationMs = durationMs
            }

            override fun onCanPlay() {
                if (!isCurrentlyVisible) return
                Log.d(TAG, "[${video?.id}] loading hidden")
                loader.visibility = GONE
            }

            // The loader follows buffering for native players; PES has no matching callback here.
            override fun onWaiting() {
                if (!isCurrentlyVisible) return
                Log.d(TAG, "[${video?.id}] loading visible")
                loader.visibility = VISIBLE
            }

            // The native listener passes duration before current time, the reverse of the PES
            // onTimeUpdate order.
            override fun onProgress(
                durationMs: Long,
                currentTimeMs: Long,
            ) {
                if (!isCurrentlyVisible) return
                currentPositionMs = currentTimeMs
                if (durationMs > 0) currentDurationMs = durationMs
                // Native players have no fallback state, so the thumbnail is hidden at the first
                // non-zero position.
                if (currentTimeMs > 0 && thumbnail.visibility != GONE) {
                    thumbnail.visibility = GONE
                    applyBlurredBackground()
                }
                updateProgressFromTime()
            }

            override fun onPlay(byUser: Boolean) {
                // A native player that starts off-screen is paused right away, as PES does in its
                // onPlay.
                if (!isCurrentlyVisible) {
                    isActuallyPlaying = false
                    vvStoryPlayer?.pause()
                    return
                }
                isActuallyPlaying = true
                Log.d(TAG, "[${video?.id}] loading hidden")
                loader.visibility = GONE
                hidePersistentPlayIcon()
            }

            override fun onPause(byUser: Boolean) {
                isActuallyPlaying = false
                if (!isCurrentlyVisible) return
                showPersistentPlayIcon()
            }

            override fun onVideoEnd() {
                isActuallyPlaying = false
                if (!isCurrentlyVisible) return
                triggerVideoEnd()
                showPersistentPlayIcon()
            }

            // ── Shared overrides consumed directly ────────────────────────────

            override fun onMuteChanged(isMuted: Boolean) {
                // Only the icon follows native mute reports; the shared mute state is left
                // unchanged.
                updateMuteUI(isMuted)
            }

            override fun onAdStart(adInfo: VVStoryEvent.AdInfo) {
                // The native path only changes the phase and the lock; it does not set
                // adHasStarted or send an AdStart event.
                logAdStartAndOverlayVisibility(engine = "native")
                enterAdPlayingState()
            }

            override fun onAdEnd() {
                // Unlocks the slot; native ad slots have no fallback branch here.
                adSlotPhase = AdSlotPhase.IDLE
                adHasEnded = true
                applyAdLockForCurrentState()
            }
        }

    // ═════════════════════════════════════════════════════════════════════════
    // Initialisation
    // ═════════════════════════════════════════════════════════════════════════

    init {
        // Build the rounded CTA container background programmatically so colors remain configurable
        // while keeping fixed corner radius.
        val ctaBg =
            GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                // Default fill for the CTA pill; bind overwrites it when
                // CtaButtonConfig.backgroundColor is set.
                setColor(Color.parseColor("#0A4F80"))
                // Radius in px, e.g. 8 dp at density 2.0 gives 16 px.
                cornerRadius = CTA_BUTTON_RADIUS_DP * context.resources.displayMetrics.density
            }
        ctaContainer.background = ctaBg

        // Inset-aware overlay: content padding shifts below status bar while background gradient
        // stays full-bleed. Base overlay padding remains defined in XML layout.
        ViewCompat.setOnApplyWindowInsetsListener(itemView) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            // The top inset is the larger of the status bar and the display cutout, e.g. bars 24
            // px and cutout 80 px give 80 px.
            val cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            val topInset = maxOf(bars.top, cutout.top)

            systemBarsInsetTop = topInset
            systemBarsInsetBottom = bars.bottom
            Log.d(TAG, "[POSITION] ReelViewHolder Insets - bars.top=${bars.top}, cutout.top=${cutout.top}, topInset=$topInset")
            Log.d(TAG, "[POSITION] VVStoryGlobalState.topMargin=${VVStoryGlobalState.topMargin}px (from global)")
            // The overlay content moves clear of the system bars while the itemView, and with it
            // the gradient, stays full-bleed.
            overlay.setPadding(
                baseOverlayPaddingLeft,
                baseOverlayPaddingTop + topInset,
                baseOverlayPaddingRight,
                baseOverlayPaddingBottom + bars.bottom,
            )
            // Logo: apply SDK-configured top margin
            val logoParams = shortsLabel.layoutParams as FrameLayout.LayoutParams
            logoParams.topMargin = VVStoryGlobalState.topMargin
            shortsLabel.layoutParams = logoParams
            Log.d(TAG, "[POSITION] Logo (shortsLabel) - topMargin set to ${logoParams.topMargin}px, marginStart=${logoParams.marginStart}px")
            // Log actual position after layout
            shortsLabel.post {
                val location = IntArray(2)
                shortsLabel.getLocationOnScreen(location)
                Log.d(TAG, "[POSITION] Logo (shortsLabel) AFTER INSET - x=${location[0]}, y=${location[1]}, topMargin=${logoParams.topMargin}px, width=${shortsLabel.width}, height=${shortsLabel.height}")
            }
            // The insets are returned unchanged.
            insets
        }
        // Asks for insets again on each attach, so a holder re-attached after recycling gets its
        // padding recomputed.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                ViewCompat.requestApplyInsets(itemView)
            }
            override fun onViewDetachedFromWindow(v: View) {}
        })
        // Covers a holder that is already attached, for which no attach event will follow.
        if (itemView.isAttachedToWindow) ViewCompat.requestApplyInsets(itemView)
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Public API
    // ═════════════════════════════════════════════════════════════════════════

    /**
     * Bind a video to this frame. Does NOT start playback — call onVisible() when this
     * becomes the active page.
     *
     * For PES: a prefetched [VVStoryPESWebView] is pulled from [PESPlayerPool] when one is
     * available (wired via [VVStoryPESWebView.attachPooled]); otherwise a fresh cold-load runs.
     */
    fun bind(
        video: Video,
        @Suppress("UNUSED_PARAMETER") playlistId: String,
        cta: CallToAction?,
        playerType: PlayerType,
        dailymotionPlayerId: String?,
        ctaButton: CtaButtonConfig = CtaButtonConfig(),
        fallbackPlayerType: PlayerType? = null,
        adVideoOverrideId: String? = null,
        onAdSlideShow: ((View) -> Unit)? = null,
        isAdSlot: Boolean = false,
        adIndex: Int? = null,
    ) {
        Log.d(TAG, "[${video.id}] bind() title=${video.title} playerType=$playerType hlsUrl=${video.streamHlsUrl} fallbackPlayerType=$fallbackPlayerType adVideoOverrideId=$adVideoOverrideId adIndex=$adIndex")
        Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] bind() BEFORE assignment - this.fallbackPlayerType=${this.fallbackPlayerType}")
        // Rebinding always resets the visible flag, so onVisible must be called again before
        // playback or ad locking happens.
        this.video = video
        ctaButtonConfig = ctaButton
        isCurrentlyVisible = false
        currentPlayerId = dailymotionPlayerId
        this.playerType = playerType
        this.fallbackPlayerType = fallbackPlayerType
        Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] bind() AFTER assignment - this.fallbackPlayerType=${this.fallbackPlayerType}")
        this.adVideoOverrideId = adVideoOverrideId
        adHasStarted = false
        adHasEnded = false
        isAdSlotBound = isAdSlot
        pendingAdReplay = false
        // An ad slot starts locked; the lock is only taken globally once onVisible runs
        // applyAdLockForCurrentState with the holder visible.
        adSlotPhase = if (isAdSlot) AdSlotPhase.AD_ATTEMPT_LOCKED else AdSlotPhase.IDLE
        Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] bind() SET adSlotPhase=$adSlotPhase isAdSlot=$isAdSlot fallbackPlayerType=$fallbackPlayerType")
        this.onAdSlideShow = onAdSlideShow
        // Saved so restoreAdSlotIfNeeded can undo a fallback; releasePlayer resets them to PES and
        // null.
        this.originalPlayerType = playerType  // Store for restoration
        this.originalFallbackPlayerType = fallbackPlayerType  // Store for restoration
        this.adIndex = adIndex  // Store ad index for dataParams()
        // Restarts the safety-fallback clock that onVisible uses.
        firstAdSlotVisibleMs = 0L

        // Show only the surface of the bound player type.
        pesWebView.visibility = if (playerType == PlayerType.PES) VISIBLE else GONE
        // Native surfaces are only hidden here; loadNativePlayer makes the needed one visible when
        // a player is created.
        if (playerType != PlayerType.HLS) hlsContainer?.visibility = GONE
        if (playerType != PlayerType.DAILYMOTIONSDK) dmSdkContainer?.visibility = GONE

        // Height source order: VVStoryGlobalState.deviceHeight if positive, else the parent's
        // current height, else 0, in which case no minimum height is set.
        val deviceHeight = VVStoryGlobalState.deviceHeight.takeIf { it > 0 }
        val height = deviceHeight ?: (itemView.parent as? ViewGroup)?.height ?: 0
        Log.d(TAG, "[${video.id}] height=$height (deviceHeight=${VVStoryGlobalState.deviceHeight})")
        if (height > 0) {
            itemView.minimumHeight = height
            contentContainer.minimumHeight = height
        }

        title.text = video.title
        isTitleExpanded = false
        title.maxLines = 1
        title.ellipsize = TextUtils.TruncateAt.END

        applyIconDropShadow(shareBtn)
        ownerScreenname.visibility = GONE
        ctaContainer.visibility = GONE

        // Label order: the CallToAction text, then the config text, then the string resource.
        val ctaLabel =
            cta?.text
                ?: ctaButton.text
                ?: context.getString(R.string.vvs_cta_approfondisci)
        ctaText.text = ctaLabel
        ctaButton.textColor?.let { ctaText.setTextColor(it) }
        ctaButton.backgroundColor?.let { (ctaContainer.background as? GradientDrawable)?.setColor(it) }

        // A config onClick takes priority over opening video.url; null id or url values are passed
        // to it as empty strings.
        if (video.url.orEmpty().isNotBlank() || ctaButton.onClick != null) {
            ctaContainer.setOnClickListener {
                val click = ctaButton.onClick
                if (click != null) {
                    click(video.id ?: "", video.url ?: "", video.contentUrl ?: "")
                } else {
                    video.url?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
                }
            }
        }

        // Thumbnail starts hidden; for non-HLS players the blur is re-applied later.
        if (playerType != PlayerType.HLS) {
            thumbnail.visibility = GONE
            blurApplied = false
        } else {
            thumbnail.visibility = GONE
        }

        // Only reload the web player when the video actually changed.
        // Rebinding the same video must not reload the WebView.
        if (loadedVideoId != video.id) {
            isPlayerReady = false
            pendingCommands.clear()
            isActuallyPlaying = false
            pendingMuteRestore = false
            loadingPhaseMuteTarget = false
            hasRestoredMute = false
            currentPositionMs = 0L
            currentDurationMs = 0L
            videoEndTriggered = false
            updateProgressVisual(0f)
            progressTrack.scaleY = 1f
            Log.d(TAG, "[${video.id}] loading visible")
            loader.visibility = VISIBLE
            hidePersistentPlayIcon()

            if (playerType == PlayerType.PES) {
                // The PES page loads adVideoOverrideId when one is given, while loadedVideoId
                // records the content id.
                val playerId = dailymotionPlayerId ?: DEMO_PLAYER_ID
                loadWebPlayer(adVideoOverrideId ?: video.id, playerId)
                loadedVideoId = video.id
            }
        }
        // Listeners are set again on each bind; setOnClickListener and setOnTouchListener replace
        // the previous ones.
        setupControls()
    }

    private fun loadWebPlayer(
        videoId: String,
        playerId: String,
    ) {
        // The page starts with the shared mute state, so neighbouring pages keep the same sound
        // setting.
        val siblingMuted = VVStoryGlobalState.isMuted
        Log.d(TAG, "[$videoId] loadWebPlayer playerId=$playerId adIndex=$adIndex")

        val adIndex = this.adIndex
        // Extra page parameters come only for bound ad slots with an index, from the globally
        // registered addDynamicSlide provider; a pool hit does not use them.
        val dataParams =
            if (isAdSlotBound && adIndex != null) {
                VVStoryGlobalState.addDynamicSlide?.dataParams?.invoke(adIndex)
            } else {
                null
            }
        // The pool is keyed by the id actually loaded, which is the ad override id when present.
        val pooled = PESPlayerPool.take(videoId)
        if (pooled != null) {
            Log.d(TAG, "[$videoId] Pool HIT — attaching prewarmed WebView (isReady=${pooled.isReady})")
            // The prewarmed WebView is moved into this wrapper and its bridge now reports to this
            // holder's callback instead of the pool's.
            val wasAlreadyReady = pesWebView.attachPooled(pooled)
            pooled.bridge.delegate = pesCallback

            // The ad is marked as started here, so the fallback paths are turned off; the locking
            // UI waits until onVisible.
            if (pooled.adIsPlaying) {
                Log.d(TAG, "[$videoId] Pool HIT with ad already in progress — deferring ad UI to onVisible()")
                adHasStarted = true
                pendingAdReplay = true
            }

            pesWebView.setMuted(siblingMuted)

            // The pooled player may have become ready before this delegate was attached;
            // replay onReady() now with the correct delegate in place.
            if (wasAlreadyReady) {
                // Readiness reported before the delegate swap went elsewhere, so onReady is called
                // by hand to set isPlayerReady and flush the queue.
                pesCallback.onReady()
            }
            return
        }

        Log.d(TAG, "[$videoId] Pool MISS — cold loading")
        // Cold path: a fresh bridge bound to this holder, then the page HTML built by
        // PESPlayerPool.
        pesWebView.registerBridge(VVStoryPESJsBridge(pesCallback))
        // A transparent background keeps the views behind the WebView, such as the thumbnail and
        // blurred background, visible until the page draws.
        webView.setBackgroundColor(Color.TRANSPARENT)
        val html =
            PESPlayerPool.buildHtml(
                context = context,
                videoId = videoId,
                playerId = playerId,
                isMuted = siblingMuted,
                dataParams = dataParams,
            )
        pesWebView.loadHtml(html)
    }

    private fun applyBlurredBackground() {
        // On API levels below S the flag is still set but no blur is applied, so later calls do
        // nothing.
        if (!blurApplied) {
            blurApplied = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                blurredBg.setRenderEffect(
                    RenderEffect.createBlurEffect(BLUR_EFFECT_RADIUS, BLUR_EFFECT_RADIUS, Shader.TileMode.CLAMP),
                )
            }
        }
    }

    /**
     * ViewStub.inflate can only succeed once, because the stub removes itself from its parent, so
     * the inflated views are cached and returned on later calls.
     */
    private fun ensureHlsSurface(): Pair<AspectRatioFrameLayout, TextureView> {
        val existingContainer = hlsContainer
        val existingTexture = hlsTextureView
        if (existingContainer != null && existingTexture != null) {
            return existingContainer to existingTexture
        }

        val inflatedContainer = hlsStub.inflate() as AspectRatioFrameLayout
        val inflatedTexture = inflatedContainer.findViewById<TextureView>(R.id.reelHlsTextureView)
        // The tap-to-toggle listener is attached here because the container does not exist when
        // setupControls first runs.
        inflatedContainer.setOnClickListener(togglePlaybackListener)
        hlsContainer = inflatedContainer
        hlsTextureView = inflatedTexture
        return inflatedContainer to inflatedTexture
    }

    /**
     * Same one-shot stub rule as ensureHlsSurface.
     */
    private fun ensureDmSdkSurface(): FrameLayout {
        val existingContainer = dmSdkContainer
        if (existingContainer != null) return existingContainer

        val inflated = dmSdkStub.inflate() as FrameLayout
        dmSdkContainer = inflated
        return inflated
    }

    /**
     * Releases any previous native player, then builds one for the current playerType; any type
     * other than DAILYMOTIONSDK takes the HLS branch. On missing input the player stays null and
     * later calls on it do nothing.
     */
    private fun loadNativePlayer(
        video: Video,
        playerId: String?,
    ) {
        Log.d(TAG, "[${video.id}] loadNativePlayer playerType=$playerType playerId=$playerId streamHlsUrl=${video.streamHlsUrl}")
        vvStoryPlayer?.release()

        if (playerType == PlayerType.DAILYMOTIONSDK) {
            if (playerId.isNullOrBlank()) {
                Log.e(TAG, "[${video.id}] playerType=DAILYMOTIONSDK but playerId is null/blank — cannot play")
                vvStoryPlayer = null
                return
            }
            // The DAILYMOTIONSDK player is hosted in a container view and needs a player id, but
            // no stream URL.
            val container = ensureDmSdkSurface().also { it.visibility = VISIBLE }
            vvStoryPlayer =
                VVStoryPlayer(context, video.id, playerType, null, playerId).also { player ->
                    player.listener = nativeCallback
                    player.create(dmSdkHost = container)
                    player.setMute(VVStoryGlobalState.isMuted)
                }
            return
        }

        val streamHlsUrl = video.streamHlsUrl
        if (streamHlsUrl.isNullOrBlank()) {
            Log.e(TAG, "[${video.id}] playerType=HLS but streamHlsUrl is null/blank — cannot play")
            vvStoryPlayer = null
            return
        }

        // The HLS player renders into the TextureView and resizes through the
        // AspectRatioFrameLayout.
        val (container, textureView) = ensureHlsSurface().also { (it.first).visibility = VISIBLE }
        vvStoryPlayer =
            VVStoryPlayer(context, video.id, playerType, streamHlsUrl).also { player ->
                player.listener = nativeCallback
                player.create(textureView, container)
                player.setMute(VVStoryGlobalState.isMuted)
            }
    }

    /**
     * Does nothing for PES, whose page bind loads, or when the same content video is already
     * loaded; autoStartLoad is not used.
     */
    fun createPlayer(@Suppress("UNUSED_PARAMETER") autoStartLoad: Boolean) {
        if (playerType == PlayerType.PES) return
        val video = this.video ?: return
        if (loadedVideoId == video.id) return

        loadNativePlayer(video, currentPlayerId)
        loadedVideoId = video.id
    }

    /**
     * @param startTimeMs absolute playback position in ms to seek to before playing. 0 = start from 0.
     * @param startPaused Whether to start paused.
     */
    fun onVisible(
        startTimeMs: Long = 0L,
        startPaused: Boolean = false,
    ) {
        // Starts or resumes playback for the page now shown. It is idempotent while visible: a
        // second call returns early, so onHidden must come before the next visibility.
        val video = video
        if (video == null) {
            Log.e(TAG, "onVisible() called but video is null")
            return
        }
        if (isCurrentlyVisible) {
            Log.d(TAG, "[${video.id}] onVisible() ignored; already visible")
            return
        }

        // Track time this ad slot has been visible & defensive fallback:
        // if we're a stuck PES ad slot (fallback configured but not started after 5s
        // since first becoming visible), force fallback.
        if (fallbackPlayerType != null && !adHasStarted && adSlotPhase != AdSlotPhase.CONTENT_FALLBACK) {
            if (firstAdSlotVisibleMs == 0L) {
                firstAdSlotVisibleMs = System.currentTimeMillis()
                Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] onVisible() FIRST TIME - tracking ad slot start time")
            } else {
                val alive = System.currentTimeMillis() - firstAdSlotVisibleMs
                if (alive > 5_000L) {
                    Log.w(
                        TAG,
                        "[VVS-AD-DEBUG] [${video.id}] onVisible() SAFETY FALLBACK - stuck PES ad slot detected " +
                            "(alive=${alive}ms > 4000ms), forcing fallback to $fallbackPlayerType",
                    )
                    fallbackFromAdToContent()
                }
            }
        }

        isCurrentlyVisible = true
        Log.d(TAG, "[${video.id}] loading visible")
        loader.visibility = VISIBLE
        Log.d(TAG, "[${video.id}] onVisible() startTimeMs=$startTimeMs")
        Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] onVisible() fallbackPlayerType=$fallbackPlayerType isNthAdSlot=${isNthAdSlot()} adSlotPhase=$adSlotPhase")

        // Log logo position after layout (shows actual rendered position)
        shortsLabel.post {
            val location = IntArray(2)
            shortsLabel.getLocationOnScreen(location)
            val lp = shortsLabel.layoutParams as FrameLayout.LayoutParams
            Log.d(TAG, "[POSITION] Logo (shortsLabel) VISIBLE - x=${location[0]}, y=${location[1]}, topMargin=${lp.topMargin}px, marginStart=${lp.marginStart}px, width=${shortsLabel.width}, height=${shortsLabel.height}")
        }

        // Scroll-back to an already-played PES ad slot: reload the WebView and player
        // from scratch so the ad can play again.
        if (isNthAdSlot() && adSlotPhase == AdSlotPhase.IDLE && playerType == PlayerType.PES) {
            Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] Scroll-back to played AD slot — forcing PES reload for clean state")
            isPlayerReady = false
            pendingCommands.clear()
            isActuallyPlaying = false
            pendingMuteRestore = false
            hasRestoredMute = false
            currentPositionMs = 0L
            currentDurationMs = 0L
            videoEndTriggered = false
            updateProgressVisual(0f)
            adSlotPhase = AdSlotPhase.AD_ATTEMPT_LOCKED
            adHasStarted = false
            adHasEnded = false

            // Cold-reload PES — same path as the first-ever bind
            val playerId = currentPlayerId ?: DEMO_PLAYER_ID
            val videoId = adVideoOverrideId ?: video.id
            val isMuted = VVStoryGlobalState.isMuted
            val adIndex = this.adIndex
            val dataParams =
                if (isAdSlotBound && adIndex != null) {
                    VVStoryGlobalState.addDynamicSlide?.dataParams?.invoke(adIndex)
                } else {
                    null
                }
            // The old page stops before a new bridge and page replace it, so its callbacks cannot
            // mix with the new player's.
            webView.stopLoading()
            pesWebView.registerBridge(VVStoryPESJsBridge(pesCallback))
            webView.setBackgroundColor(Color.TRANSPARENT)
            val html =
                PESPlayerPool.buildHtml(
                    context = context,
                    videoId = videoId,
                    playerId = playerId,
                    isMuted = isMuted,
                    dataParams = dataParams,
                )
            pesWebView.loadHtml(html)
            loadedVideoId = video.id
            Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] PES reload initiated — player will reinitialize from scratch")
        }

        // The grace window and the first-frame log both count from this moment.
        visibleAtMs = System.currentTimeMillis()
        firstFrameLogged = false

        itemView.post {
            Log.d(
                TAG,
                "[${video.id}] measured item=${itemView.height} webView=${webView.height} parent=${(itemView.parent as? ViewGroup)?.height}",
            )
        }

        // The real mute target is captured before the loading phase forces mute on.
        loadingPhaseMuteTarget = VVStoryGlobalState.isMuted
        hasRestoredMute = false

        Log.d(
            TAG,
            "[${video.id}] onVisible() playerType=$playerType startPaused=$startPaused isPlayerReady=$isPlayerReady isMuted=$loadingPhaseMuteTarget",
        )

        if (playerType == PlayerType.PES) {
            Log.d(TAG, "[${video.id}] onVisible() calling webView.onResume() - isWebViewRenderingPaused=$isWebViewRenderingPaused isCurrentlyVisible=$isCurrentlyVisible")
            // SAFE: Always call onResume() to ensure WebView can accept commands
            webView.onResume()
            isWebViewRenderingPaused = false
            Log.d(TAG, "[${video.id}] onVisible() WebView resumed - visibility=${webView.visibility} alpha=${webView.alpha} isHardwareAccelerated=${webView.isHardwareAccelerated} layerType=${webView.layerType}")
            updateMuteUI(VVStoryGlobalState.isMuted)
            // While the loading phase runs, a global mute change only updates the recorded target
            // and the icon, because the page is deliberately muted until onPlay.
            val listener: (Boolean) -> Unit = { muted ->
                if (pendingMuteRestore) {
                    // Loading phase: record target only — don't write to WebView yet
                    loadingPhaseMuteTarget = muted
                } else {
                    // Forward directly to the WebView
                    pesWebView.setMuted(muted)
                }
                updateMuteUI(muted)
            }
            // Replaces this holder's previous listener so a change is never applied twice.
            muteStateListener?.let { VVStoryGlobalState.removeMuteStateListener(it) }
            muteStateListener = listener
            VVStoryGlobalState.addMuteStateListener(listener)

            // Sync real duration from JS as soon as the bridge is ready
            executeWhenReady { pesWebView.syncDuration() }

            if (startTimeMs > 0L) {
                // PES seeks in seconds, e.g. 15000 ms becomes 15.0.
                executeWhenReady { pesWebView.seekTo(startTimeMs / 1_000.0) }
            }
            if (!startPaused) {
                // Loading phase: play muted first; onPlay() restores the real mute target.
                pendingMuteRestore = true
                executeWhenReady {
                    Log.d(TAG, "[${video.id}] PES loading phase — forcing mute=true to suppress premature audio")
                    pesWebView.setMuted(true)  // force true; loadingPhaseMuteTarget holds the real target
                }
                // Always call play() — on re-entry the ad needs to resume/replay too.
                executeWhenReady { pesWebView.play() }
                // The player is already playing, so the target mute is applied here instead of
                // waiting for onPlay.
                if (isActuallyPlaying) {
                    // Re-entry while already playing: restore the target mute now.
                    pendingMuteRestore = false
                    hasRestoredMute = true
                    pesWebView.setMuted(loadingPhaseMuteTarget)
                    Log.d(TAG, "[${video.id}] already playing on re-entry — restoring mute=$loadingPhaseMuteTarget immediately")
                    Log.d(TAG, "[${video.id}] loading hidden")
                    loader.visibility = GONE
                    hidePersistentPlayIcon()
                }
            } else {
                // Starting paused skips the loading phase: no muted play is queued and the play
                // icon is shown.
                pendingMuteRestore = false
                Log.d(TAG, "[${video.id}] loading hidden")
                loader.visibility = GONE
                showPersistentPlayIcon()
            }

            // The phase is derived again from the flags, so a re-entered slot whose ad ended stays
            // unlocked and one whose ad is running stays locked.
            if (isNthAdSlot()) {
                adSlotPhase =
                    when {
                        adHasEnded -> AdSlotPhase.IDLE
                        adHasStarted -> AdSlotPhase.AD_PLAYING
                        else -> AdSlotPhase.AD_ATTEMPT_LOCKED
                    }
                applyAdLockForCurrentState()
            }

            // Fall back to content if no ad has started within the timeout.
            if (fallbackPlayerType != null && !adHasStarted) {
                adTimeoutHandler.removeCallbacksAndMessages(null)  // Cancel any pending timeout
                Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] AD_SLOT_FALLBACK_TIMEOUT_SET targetType=$fallbackPlayerType timeout=4000ms")
                adTimeoutHandler.postDelayed({
                    Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] AD_SLOT_FALLBACK_TIMEOUT_FIRED adHasStarted=$adHasStarted fallbackPlayerType=$fallbackPlayerType isCurrentlyVisible=$isCurrentlyVisible")
                    fallbackFromAdToContent()
                }, AD_SLOT_TIMEOUT_MS)
            } else if (isNthAdSlot() && !adHasStarted && fallbackPlayerType == null && adSlotPhase == AdSlotPhase.AD_ATTEMPT_LOCKED) {
                // PES ad slots without a fallback: hide the loader and reset ad-slot state
                // if no ad starts, so the carousel is not locked forever.
                adTimeoutHandler.removeCallbacksAndMessages(null)
                Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] PES_AD_SLOT_NO_FILL_TIMEOUT_SET timeout=4000ms")
                adTimeoutHandler.postDelayed({
                    Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] PES_AD_SLOT_NO_FILL_TIMEOUT_FIRED adHasStarted=$adHasStarted adSlotPhase=$adSlotPhase isCurrentlyVisible=$isCurrentlyVisible")
                    if (!adHasStarted && adSlotPhase == AdSlotPhase.AD_ATTEMPT_LOCKED) {
                        // No fallback configured: unlock the UI and hide the loader.
                        Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] PES_AD_SLOT_NO_FILL_TIMEOUT unlocking UI and hiding loader")
                        adSlotPhase = AdSlotPhase.IDLE
                        adHasEnded = true
                        applyAdLockForCurrentState()
                        loader.visibility = GONE
                        showPersistentPlayIcon()  // Show manual play button for user to attempt playback
                        Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] PES_AD_SLOT_NO_FILL_TIMEOUT complete - loader=GONE, play icon visible")
                    } else {
                        Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] PES_AD_SLOT_NO_FILL_TIMEOUT aborted - state changed (adHasStarted=$adHasStarted adSlotPhase=$adSlotPhase)")
                    }
                }, AD_SLOT_TIMEOUT_MS)
            } else {
                Log.d(TAG, "[VVS-AD-DEBUG] [${video.id}] AD_SLOT_TIMEOUT_SKIPPED fallbackPlayerType=$fallbackPlayerType adHasStarted=$adHasStarted isNthAdSlot=${isNthAdSlot()}")
            }

            // Notify the carousel that this slide is now displayed
            onAdSlideShow?.invoke(itemView)

            // Replay the ad-start UI for an ad that started on the pooled WebView
            // before this holder became visible.
            if (pendingAdReplay) {
                pendingAdReplay = false
                Log.d(TAG, "[${video.id}] onVisible() replaying pooled ad-start UI (ad was already in progress)")
                logAdStartAndOverlayVisibility(engine = "pes_pool_replay")
                enterAdPlayingState()
            }
        } else {
            // Native pages create their player on first visibility; createPlayer still skips a
            // video that is already loaded.
            if (vvStoryPlayer == null) createPlayer(autoStartLoad = true)

            updateMuteUI(VVStoryGlobalState.isMuted)
            val listener: (Boolean) -> Unit = { muted ->
                vvStoryPlayer?.setMute(muted)
                updateMuteUI(muted)
            }
            muteStateListener?.let { VVStoryGlobalState.removeMuteStateListener(it) }
            muteStateListener = listener
            VVStoryGlobalState.addMuteStateListener(listener)

            // The mute state is applied again in case the player already existed and the global
            // state changed while it was hidden.
            vvStoryPlayer?.setMute(VVStoryGlobalState.isMuted)
            if (startTimeMs > 0L) {
                // Seeking to an absolute position is only supported for DAILYMOTIONSDK.
                if (playerType == PlayerType.DAILYMOTIONSDK) {
                    vvStoryPlayer?.seekTo(startTimeMs / 1_000.0)
                } else {
                    Log.w(TAG, "[${video.id}] startTimeMs=$startTimeMs requested but seeking to an absolute position is not yet supported for playerType=HLS")
                }
            }
            if (!startPaused) {
                vvStoryPlayer?.play()
            } else {
                Log.d(TAG, "[${video.id}] loading hidden")
                loader.visibility = GONE
                showPersistentPlayIcon()
            }
        }

        // The visible, playing state starts with the thin progress bar.
        animateProgressBarHeight(expanded = false)
        VVStoryEventDispatcher.dispatch(VVStoryEvent.PlayerIsVisible(video.id))
    }

    fun onHidden() {
        // Stops playback and resets the page for off-screen use; it does nothing unless the holder
        // is visible.
        val video = video ?: return
        if (!isCurrentlyVisible) return
        Log.d(
            TAG,
            "[VVS-AD-DEBUG] [${video.id}] onHidden() BEFORE reset - fallbackPlayerType=$fallbackPlayerType adSlotPhase=$adSlotPhase",
        )
        // Reset ad slot state when scrolling away (mark as "not currently visible")
        adSlotPhase = AdSlotPhase.IDLE
        applyAdLockForCurrentState()
        isCurrentlyVisible = false
        // Dropping the pending timeouts keeps a hidden slot from falling back or unlocking later.
        adTimeoutHandler.removeCallbacksAndMessages(null)  // Cancel fallback/no-fill unlock timeouts when hidden
        Log.d(
            TAG,
            "[${video.id}] onHidden() pendingMuteRestore=$pendingMuteRestore isActuallyPlaying=$isActuallyPlaying isPlayerReady=$isPlayerReady",
        )
        Log.d(
            TAG,
            "[VVS-AD-DEBUG] [${video.id}] onHidden() AFTER reset - fallbackPlayerType=$fallbackPlayerType adSlotPhase=$adSlotPhase",
        )

        // Drop any pending loading-phase mute restore.
        pendingMuteRestore = false
        hasRestoredMute = true

        if (playerType == PlayerType.PES) {
            // Pause any playing video
            if (isPlayerReady) {
                webView.onPause()
                executeWhenReady { pesWebView.pause() }
                // If the video ended, rewind so re-entry starts from the beginning.
                if (videoEndTriggered) {
                    // Rewind after an end, so the next visibility starts from 0 rather than at the
                    // final frame.
                    executeWhenReady { pesWebView.seekTo(0.0) }
                }
            } else {
                pendingCommands.clear()
            }
        } else {
            vvStoryPlayer?.pause()
            // The Float seekTo overload is the one the scrubber calls with a 0..1 fraction, so 0f
            // means the start.
            if (videoEndTriggered) vvStoryPlayer?.seekTo(0f)
        }

        muteStateListener?.let { VVStoryGlobalState.removeMuteStateListener(it) }
        muteStateListener = null
        videoEndTriggered = false
        // Reset UI back to default (non-ad) state
        setAdUIState(false)
        // Show thumbnail (only for non-HLS players).
        if (playerType != PlayerType.HLS) {
            thumbnail.visibility = VISIBLE
        }
        // Hide the loader and show the play button
        Log.d(TAG, "[${video.id}] loading hidden")
        loader.visibility = GONE
        showPersistentPlayIcon()
        VVStoryEventDispatcher.dispatch(VVStoryEvent.PlayerIsHidden(video.id))

        // Switch an ad slot that fell back to a native player back to PES
        restoreAdSlotIfNeeded()
    }

    /**
     * Clears the visible flag without hiding the item.
     * Resets ad-slot lock state so swipe is not intercepted.
     */
    internal fun clearVisibleFlagForReentry() {
        // Clears the visible flag and ad-lock state so the next onVisible runs fully; playback,
        // the mute listener and the thumbnail are left alone.
        adSlotPhase = AdSlotPhase.IDLE
        applyAdLockForCurrentState()
        isCurrentlyVisible = false
        setAdUIState(false)
        restoreAdSlotIfNeeded()
    }

    /**
     * Pauses playback.
     * Unlike onHidden(), this doesn't reset isCurrentlyVisible.
     */
    fun forceStop() {
        // Calls the page directly instead of through executeWhenReady, so nothing is queued for a
        // page that is not ready.
        if (playerType == PlayerType.PES) {
            pesWebView.pause()
            webView.onPause()
        } else {
            vvStoryPlayer?.pause()
        }
    }

    /**
     * Silence the player immediately.
     * For PES, WebView rendering is also suspended if the video was playing.
     */
    fun quiesceAudioImmediately() {
        // Pauses at once for any player type; for PES the WebView's rendering is suspended only
        // while it is playing, and isWebViewRenderingPaused records that so onPlay, forceResume or
        // a tap resumes it.
        Log.d(TAG, "[${video?.id}] quiesceAudioImmediately() called - isActuallyPlaying=$isActuallyPlaying")
        if (playerType == PlayerType.PES) {
            // Best-effort pause first
            executeWhenReady { pesWebView.pause() }
            // CRITICAL: Only suspend rendering if video was actually playing
            // If already paused, keep rendering active to show the paused frame
            if (isActuallyPlaying) {
                Log.d(TAG, "[${video?.id}] Video was playing - suspending WebView rendering")
                webView.onPause()
                isWebViewRenderingPaused = true
                Log.d(TAG, "[${video?.id}] WebView.onPause() called - isWebViewRenderingPaused=true visibility=${webView.visibility} alpha=${webView.alpha} isHardwareAccelerated=${webView.isHardwareAccelerated} layerType=${webView.layerType}")
            } else {
                Log.d(TAG, "[${video?.id}] Video was already paused - keeping rendering active to show paused frame")
            }
        } else {
            vvStoryPlayer?.pause()
        }
        // Cleared immediately, without waiting for the pause callback, so a tap right after this
        // counts as a play request.
        isActuallyPlaying = false
    }

    /**
     * Resumes playback.
     * Also resumes the WebView before calling play since it may have been paused via quiesceAudioImmediately().
     */
    fun forceResume() {
        // Resumes rendering before the play command so that frames from this playback are drawn.
        if (playerType == PlayerType.PES) {
            webView.onResume()
            executeWhenReady { pesWebView.play() }
        } else {
            vvStoryPlayer?.play()
        }
    }

    /**
     * Tears the holder down to an unbound-like state: timeouts, ad flags, the lock, the mute
     * listener, the command queue and the native player are all cleared. The video,
     * adVideoOverrideId and ad-slot binding stay as they were.
     */
    fun releasePlayer() {
        adTimeoutHandler.removeCallbacksAndMessages(null)  // Cancel fallback timeouts
        fallbackPlayerType = null  // Clear fallback state
        adHasStarted = false
        adHasEnded = false
        pendingAdReplay = false
        adSlotPhase = AdSlotPhase.IDLE
        applyAdLockForCurrentState()
        originalPlayerType = PlayerType.PES
        originalFallbackPlayerType = null

        muteStateListener?.let { VVStoryGlobalState.removeMuteStateListener(it) }
        muteStateListener = null
        isCurrentlyVisible = false
        isPlayerReady = false
        pendingCommands.clear()
        isActuallyPlaying = false
        currentPositionMs = 0L
        currentDurationMs = 0L
        setAdUIState(false)

        // Show thumbnail (only for non-HLS players).
        if (playerType != PlayerType.HLS) {
            thumbnail.visibility = VISIBLE
        }

        // Stops the PES page load; clearing loadedVideoId below makes the next bind reload even
        // for the same video.
        webView.stopLoading()
        vvStoryPlayer?.release()
        vvStoryPlayer = null
        loadedVideoId = null
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Ad-slot restoration
    // ═════════════════════════════════════════════════════════════════════════

    /**
     * If this ad slot fell back to a native player, restore the original PES
     * configuration so this slot can attempt an ad again.
     */
    private fun restoreAdSlotIfNeeded() {
        // Applies only to slots that play an ad override id. Example: a slot bound as PES with an
        // HLS fallback that fell back has playerType HLS and originalFallbackPlayerType HLS, so it
        // is restored to PES.
        val adVideoOverrideId = adVideoOverrideId ?: return
        val videoId = video?.id
        Log.d(
            TAG,
            "[$videoId] restoreAdSlotIfNeeded() CHECK originalFallbackPlayerType=$originalFallbackPlayerType playerType=$playerType originalPlayerType=$originalPlayerType",
        )
        if (originalFallbackPlayerType == null || playerType == originalPlayerType) {
            // No fallback happened or already at original state, nothing to restore
            Log.d(TAG, "[${video?.id}] restoreAdSlotIfNeeded() SKIPPED - no restore needed")
            return
        }

        val playerId = currentPlayerId ?: DEMO_PLAYER_ID
        val v = video ?: return
        Log.d(TAG, "[${v.id}] restoreAdSlotIfNeeded() — resetting HLS ad slot back to PES")

        // Release native player
        vvStoryPlayer?.release()
        vvStoryPlayer = null
        hlsContainer?.visibility = GONE
        dmSdkContainer?.visibility = GONE

        // Revert to original state
        playerType = originalPlayerType
        fallbackPlayerType = originalFallbackPlayerType  // Restore the original fallback
        Log.d(TAG, "[VVS-AD-DEBUG] [${v.id}] restoreAdSlotIfNeeded() — restored fallbackPlayerType to $fallbackPlayerType")
        // With the saved value cleared, later calls skip the restore until a new bind stores it
        // again.
        originalFallbackPlayerType = null  // Clear backup since we restored

        adHasStarted = false
        adHasEnded = false
        pendingAdReplay = false
        // Mark this ad slot as locked again so fast-swipe is blocked on re-entry.
        adSlotPhase = AdSlotPhase.AD_ATTEMPT_LOCKED

        isPlayerReady = false
        pendingCommands.clear()
        isActuallyPlaying = false
        pendingMuteRestore = false
        hasRestoredMute = false
        currentPositionMs = 0L
        currentDurationMs = 0L
        videoEndTriggered = false
        updateProgressVisual(0f)

        // The thumbnail stays GONE here; the thumbnail image and the blurred background are
        // reloaded with Coil, and the thumbnail is shown on the next hide or release.
        val thumbUrl = v.thumbnailUrl
        thumbnail.visibility = GONE
        if (thumbUrl != null) {
            Coil.imageLoader(thumbnail.context).enqueue(
                ImageRequest.Builder(thumbnail.context).data(thumbUrl).target(thumbnail).build(),
            )
            Coil.imageLoader(blurredBg.context).enqueue(
                ImageRequest.Builder(blurredBg.context).data(thumbUrl).target(blurredBg).build(),
            )
        }
        // Lets applyBlurredBackground apply the blur again once playback moves past 0.
        blurApplied = false

        // Reload PES for this slot
        pesWebView.visibility = VISIBLE
        val adIndex = this.adIndex
        val dataParams =
            if (isAdSlotBound && adIndex != null) {
                VVStoryGlobalState.addDynamicSlide?.dataParams?.invoke(adIndex)
            } else {
                null
            }
        val isMuted = VVStoryGlobalState.isMuted
        Log.d(TAG, "[$adVideoOverrideId] restoreAdSlotIfNeeded — cold loading with adIndex=${this.adIndex}")
        pesWebView.registerBridge(VVStoryPESJsBridge(pesCallback))
        webView.setBackgroundColor(Color.TRANSPARENT)
        val html =
            PESPlayerPool.buildHtml(
                context = context,
                videoId = adVideoOverrideId,
                playerId = playerId,
                isMuted = isMuted,
                dataParams = dataParams,
            )
        pesWebView.loadHtml(html)
        // Recorded as the content id, matching bind, so a later bind of the same video does not
        // reload.
        loadedVideoId = v.id
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Fallback player mechanism — switch to content player when ad fails
    // ═════════════════════════════════════════════════════════════════════════

    /**
     * Called when the PES ad fails or ends, or when we time out waiting for an ad.
     * Stops the PES player and replaces it with the fallback content player
     * (HLS or DailyMotionSDK) for the same video.
     */
    private fun fallbackFromAdToContent() {
        // Swaps the PES page for a native content player. It does nothing without a target or when
        // already in CONTENT_FALLBACK, so the several triggers (timeout, onPlay, onVideoStart,
        // onError, onAdEnd, safety check) can all call it safely.
        val targetPlayerType = fallbackPlayerType
        Log.d(TAG, "[VVS-AD-DEBUG] [${video?.id}] fallbackFromAdToContent() ENTER targetPlayerType=$targetPlayerType adSlotPhase=$adSlotPhase adHasStarted=$adHasStarted isCurrentlyVisible=$isCurrentlyVisible")
        if (targetPlayerType == null) {
            Log.w(TAG, "[VVS-AD-DEBUG] [${video?.id}] fallbackFromAdToContent() ABORTED - fallbackPlayerType is null")
            return
        }

        // Prevent infinite fallback loops: if already in content fallback, don't trigger again.
        if (adSlotPhase == AdSlotPhase.CONTENT_FALLBACK) {
            Log.w(TAG, "[VVS-AD-DEBUG] [${video?.id}] fallbackFromAdToContent() ABORTED - already in CONTENT_FALLBACK state")
            return
        }
        // CONTENT_FALLBACK is not a locking phase, so applyAdLockForCurrentState releases the
        // global lock and restores the overlay.
        adSlotPhase = AdSlotPhase.CONTENT_FALLBACK
        adHasEnded = true
        applyAdLockForCurrentState()
        adTimeoutHandler.removeCallbacksAndMessages(null)
        // Resets the safety-fallback clock in onVisible.
        firstAdSlotVisibleMs = 0L

        Log.d(TAG, "[VVS-AD-DEBUG] [${video?.id}] fallbackFromAdToContent() EXECUTING - switching from PES to $targetPlayerType")

        // Stop PES player
        pesWebView.pause()
        webView.onPause()
        pesWebView.visibility = GONE
        isPlayerReady = false
        pendingCommands.clear()
        pendingMuteRestore = false

        // Change player type (now it's content, not ad)
        isActuallyPlaying = false
        playerType = targetPlayerType
        // With no fallback target left, every fallback trigger becomes a no-op for this binding,
        // until restoreAdSlotIfNeeded puts the original back.
        fallbackPlayerType = null  // Content doesn't have fallback

        // Remove old mute listener (was PES-specific) and create new for native player
        muteStateListener?.let { VVStoryGlobalState.removeMuteStateListener(it) }
        // The PES listener wrote to the WebView; the native player needs one that forwards to
        // vvStoryPlayer.
        val listener: (Boolean) -> Unit = { muted ->
            vvStoryPlayer?.setMute(muted)
            updateMuteUI(muted)
        }
        muteStateListener = listener
        VVStoryGlobalState.addMuteStateListener(listener)

        // Load native player for the same video (without ad setup this time)
        val v = video
        if (v == null) {
            Log.e(TAG, "[VVS-AD-DEBUG] fallbackFromAdToContent() FAILED - video is null")
            return
        }

        Log.d(TAG, "[VVS-AD-DEBUG] [${v.id}] fallbackFromAdToContent() loading native player for content")
        loadNativePlayer(v, currentPlayerId)
        loadedVideoId = v.id

        // When hidden, the player is only loaded; a later onVisible takes the native path and
        // plays it, since playerType is no longer PES and the player exists.
        if (isCurrentlyVisible) {
            // Holder is visible — auto-play the native player now that it is loaded.
            Log.d(TAG, "[VVS-AD-DEBUG] [${v.id}] fallbackFromAdToContent() PLAYING HLS content - loader=VISIBLE, calling vvStoryPlayer.play()")
            loader.visibility = VISIBLE
            // Bypass onVisible(); only apply what the native player needs
            vvStoryPlayer?.setMute(VVStoryGlobalState.isMuted)
            vvStoryPlayer?.play()
        } else {
            Log.w(TAG, "[VVS-AD-DEBUG] [${v.id}] fallbackFromAdToContent() holder NOT visible - HLS loaded but NOT auto-playing")
        }

        Log.d(TAG, "[VVS-AD-DEBUG] [${v.id}] fallbackFromAdToContent() COMPLETE - vvStoryPlayer=${vvStoryPlayer != null} playerType=$playerType")
    }

    /**
     * True when this holder is bound as an ad slot.
     */
    private fun isNthAdSlot(): Boolean {
        return isAdSlotBound
    }

    /**
     * Only bound ad slots touch the global lock. The lock is held only when the holder is visible
     * and the phase is AD_ATTEMPT_LOCKED or AD_PLAYING; IDLE or CONTENT_FALLBACK, or being hidden,
     * releases it. Non-ad slots only reset their overlay.
     */
    private fun applyAdLockForCurrentState() {
        val shouldLockForCurrentSlot = isNthAdSlot()
        if (!shouldLockForCurrentSlot) {
            setAdUIState(false)
            return
        }

        val shouldLockGlobal =
            isCurrentlyVisible && (
                adSlotPhase == AdSlotPhase.AD_ATTEMPT_LOCKED ||
                    adSlotPhase == AdSlotPhase.AD_PLAYING
            )

        if (shouldLockGlobal) {
            VVStoryGlobalState.acquireAdLock(adLockOwnerId)
        } else {
            VVStoryGlobalState.releaseAdLock(adLockOwnerId)
        }
        setAdUIState(shouldLockGlobal)
    }

    /**
     * Diagnostic only: logs which overlay views are on screen when an ad starts on an ad slot.
     */
    private fun logAdStartAndOverlayVisibility(engine: String) {
        if (!isNthAdSlot()) return
        Log.d(TAG, "[VVS-AD-DEBUG] [${video?.id}] AD_START engine=$engine")
        logOverlayVisibilityForAdSlot("ad_start")
    }

    private fun logOverlayVisibilityForAdSlot(reason: String) {
        if (!isNthAdSlot()) return

        val titleOnScreen = isViewOnScreen(title)
        val progressOnScreen = isViewOnScreen(progressContainer)
        val shareOnScreen = isViewOnScreen(shareContainer)
        val muteOnScreen = isViewOnScreen(muteContainer)

        Log.d(
            TAG,
            "[VVS-AD-DEBUG] [${video?.id}] AD_SLOT_UI_VISIBILITY reason=$reason " +
                "title=$titleOnScreen progress=$progressOnScreen share=$shareOnScreen mute=$muteOnScreen",
        )
    }

    /**
     * A view counts only when it and its ancestors are shown and it has a non-empty visible
     * rectangle on screen.
     */
    private fun isViewOnScreen(v: View): Boolean {
        if (!v.isShown) return false
        val rect = Rect()
        return v.getGlobalVisibleRect(rect) && !rect.isEmpty
    }

    /**
     * true hides the overlay, logo, progress and controls and pads contentContainer by the saved
     * system-bar insets; false shows them again, with owner name and CTA only when the title is
     * expanded and the matching video field is present. false does not show playPauseState again.
     */
    private fun setAdUIState(isAdPlaying: Boolean) {
        // Force loader hidden while the ad UI is shown
        if (isAdPlaying) {
            loader.visibility = View.GONE
        }
        title.visibility = if (isAdPlaying) View.GONE else View.VISIBLE
        shortsLabel.visibility = if (isAdPlaying) View.GONE else View.VISIBLE
        ownerScreenname.visibility =
            if (!isAdPlaying && isTitleExpanded && !video?.ownerScreenname.isNullOrBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        ctaContainer.visibility =
            if (!isAdPlaying && isTitleExpanded && !video?.url.isNullOrBlank()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        progressContainer.visibility = if (isAdPlaying) View.GONE else View.VISIBLE
        muteContainer.visibility = if (isAdPlaying) View.GONE else View.VISIBLE
        shareContainer.visibility = if (!isAdPlaying && !video?.url.isNullOrBlank()) View.VISIBLE else View.GONE
        if (isAdPlaying) {
            playPauseState.visibility = View.GONE
        }
        bottomGradient.visibility = if (isAdPlaying) View.GONE else View.VISIBLE
        if (isAdPlaying) {
            contentContainer.setPadding(
                0,
                systemBarsInsetTop,
                0,
                systemBarsInsetBottom,
            )
        } else {
            contentContainer.setPadding(0, 0, 0, 0)
        }
    }

    // ═════════════════════════════════════════════════════════════════════════
    // Private helpers
    // ═════════════════════════════════════════════════════════════════════════

    private fun setupControls() {
        // Taps on the WebView, the play/pause overlay and an already-inflated HLS container all
        // share one toggle handler.
        webView.setOnClickListener(togglePlaybackListener)
        playPauseState.setOnClickListener(togglePlaybackListener)
        hlsContainer?.setOnClickListener(togglePlaybackListener)
        // Expanding shows the full title, the owner name when present and the CTA when a url or
        // onClick exists, and grows the gradient behind them.
        title.setOnClickListener {
            isTitleExpanded = !isTitleExpanded
            if (isTitleExpanded) {
                title.maxLines = Int.MAX_VALUE
                title.ellipsize = null
                val v = video
                if (!v?.ownerScreenname.isNullOrBlank()) {
                    ownerScreenname.text = v?.ownerScreenname
                    ownerScreenname.visibility = View.VISIBLE
                }
                if (v != null && (!v.url.isNullOrBlank() || ctaButtonConfig.onClick != null)) ctaContainer.visibility = View.VISIBLE
            } else {
                title.maxLines = 1
                title.ellipsize = TextUtils.TruncateAt.END
                ownerScreenname.visibility = View.GONE
                ctaContainer.visibility = View.GONE
            }
            animateGradientHeight(expand = isTitleExpanded)
        }

        // ── Scrubber: tap + drag ──────────────────────────────────────────────
        progressContainer.setOnTouchListener { v, event ->
            val startPad = v.paddingStart
            // Clamped to at least 1 so a touch before layout does not divide by zero.
            val trackWidth = progressTrack.width.coerceAtLeast(1)
            fun fraction() = ((event.x - startPad) / trackWidth).coerceIn(0f, 1f)
            // Keeps the parent RecyclerView from taking over a horizontal drag as a page swipe.
            v.parent?.requestDisallowInterceptTouchEvent(true)

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    animateProgressBarHeight(expanded = true)
                    scrubThumb.visibility = View.VISIBLE
                    updateProgressVisual(fraction())
                    // beginScrub and endScrub only reach native players; for PES, vvStoryPlayer is
                    // null.
                    vvStoryPlayer?.beginScrub()
                }
                MotionEvent.ACTION_MOVE -> {
                    updateProgressVisual(fraction())
                }
                MotionEvent.ACTION_UP -> {
                    val f = fraction()
                    updateProgressVisual(f)
                    // PES seeks in seconds: fraction 0.5 of a 30000 ms video is 15.0. Native
                    // players get the raw fraction. With an unknown duration no seek happens and
                    // the scrub just ends.
                    if (currentDurationMs > 0) {
                        if (playerType == PlayerType.PES) {
                            val targetSec = f * currentDurationMs / 1_000.0
                            executeWhenReady { pesWebView.seekTo(targetSec) }
                        } else {
                            vvStoryPlayer?.seekTo(f)
                        }
                    } else {
                        vvStoryPlayer?.endScrub()
                    }
                    // While paused the thick bar and thumb stay, matching showPersistentPlayIcon.
                    if (isActuallyPlaying) {
                        animateProgressBarHeight(expanded = false)
                        scrubThumb.visibility = View.GONE
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    // A cancelled drag snaps the bar back to the real position.
                    updateProgressFromTime()
                    vvStoryPlayer?.endScrub()
                    if (isActuallyPlaying) {
                        animateProgressBarHeight(expanded = false)
                        scrubThumb.visibility = View.GONE
                    }
                }
            }
            // Every event is consumed so the container receives the whole gesture.
            true
        }

        // ── Mute / Unmute ─────────────────────────────────────────────────────
        muteContainer.setOnClickListener {
            // Only the shared flag is flipped; this holder's registered mute listener carries the
            // change to the player and the icon.
            val nextMuted = !VVStoryGlobalState.isMuted
            VVStoryGlobalState.isMuted = nextMuted
        }

        // Share button: Intent(ACTION_SEND) text/plain with URL + title.
        shareContainer.setOnClickListener {
            val v = video ?: return@setOnClickListener
            val url = v.url ?: return@setOnClickListener
            // The shared text is the URL, a newline, then the title; without a url the tap does
            // nothing.
            val shareText = "$url\n${v.title}"
            val shareIntent =
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_SUBJECT, v.title)
                    putExtra(Intent.EXTRA_TEXT, shareText)
                }
            context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.vvs_share_label)))
        }
    }

    /**
     * Sends VideoEnd and calls onVideoEnded at most once until videoEndTriggered is cleared by
     * onHidden, by a reload in bind, or by restoreAdSlotIfNeeded.
     */
    private fun triggerVideoEnd() {
        if (videoEndTriggered) return
        videoEndTriggered = true
        Log.d(TAG, "[${video?.id}] triggerVideoEnd pos=${currentPositionMs}ms dur=${currentDurationMs}ms")
        video?.id?.let { VVStoryEventDispatcher.dispatch(VVStoryEvent.VideoEnd(it)) }
        onVideoEnded?.invoke()
    }

    private fun executeWhenReady(cmd: () -> Unit) {
        // Commands queued before onReady run in the order they were added.
        if (isPlayerReady) cmd() else pendingCommands.addLast(cmd)
    }

    private fun updateProgressFromTime() {
        val duration = currentDurationMs
        if (duration > 0L) {
            // Example: 7500 ms of 30000 ms gives 0.25; a position past the end is clamped to 1.
            val progress = (currentPositionMs.toFloat() / duration).coerceIn(0f, 1f)
            updateProgressVisual(progress)
        }
    }

    private fun updateProgressVisual(fraction: Float) {
        // A pivot at 0 makes scaleX grow the bar from its left edge.
        progressBar.pivotX = 0f
        progressBar.scaleX = fraction
        if (scrubThumb.visibility == View.VISIBLE) {
            val thumbSize = SCRUB_THUMB_SIZE_DP * context.resources.displayMetrics.density
            val trackWidth = progressTrack.width
            // Example at density 2.0: padding 16, track 300 and fraction 0.5 give 16 + 150 - 16 =
            // 150 px.
            scrubThumb.translationX = progressContainer.paddingStart + trackWidth * fraction - thumbSize
        }
    }

    private fun updateMuteUI(isMuted: Boolean) {
        if (isMuted) {
            // The content description names the action a tap will perform, so the muted icon is
            // labelled unmute.
            muteBtn.setImageResource(R.drawable.ic_vvs_mute)
            muteBtn.contentDescription = context.getString(R.string.vvs_unmute_label)
        } else {
            muteBtn.setImageResource(R.drawable.ic_vvs_unmute)
            muteBtn.contentDescription = context.getString(R.string.vvs_mute_label)
        }
    }

    private fun applyIconDropShadow(imageButton: ImageButton) {
        val density = context.resources.displayMetrics.density
        val dropShadowPaint =
            Paint().apply {
                setShadowLayer(
                    SHARE_ICON_SHADOW_RADIUS_DP * density,
                    0f,
                    0f,
                    0x99000000.toInt(),
                )
            }
        // The paint with the shadow layer is applied through a software layer on the button, which
        // draws its icon with the shadow around it.
        imageButton.setLayerType(View.LAYER_TYPE_SOFTWARE, dropShadowPaint)
    }

    private fun animateGradientHeight(expand: Boolean) {
        val targetHeight = if (expand) gradientHeightExpanded else gradientHeightCollapsed
        // A non-positive layout height, such as 0 or a match/wrap constant, is treated as the
        // collapsed height for the start value.
        val startHeight = bottomGradient.layoutParams.height.takeIf { it > 0 } ?: gradientHeightCollapsed
        if (startHeight == targetHeight) return
        gradientHeightAnimator?.cancel()
        gradientHeightAnimator =
            ValueAnimator.ofInt(startHeight, targetHeight).apply {
                duration = GRADIENT_ANIM_DURATION_MS
                interpolator = DecelerateInterpolator()
                addUpdateListener { animator ->
                    val lp = bottomGradient.layoutParams
                    lp.height = animator.animatedValue as Int
                    bottomGradient.layoutParams = lp
                    bottomGradient.requestLayout()
                }
                start()
            }
    }

    private fun animateProgressBarHeight(expanded: Boolean) {
        // Example at density 2.0: 16 px / 8 px gives scaleY 2.0 when expanded; collapsed is the
        // natural scale of 1.
        val targetScaleY = if (expanded) progressHeightExpanded.toFloat() / progressHeightCollapsed else 1f
        // Returns early when already at the target, so repeated calls from callbacks do not
        // restart the animation.
        if (progressTrack.scaleY == targetScaleY) return

        progressHeightAnimator?.cancel()
        progressHeightAnimator =
            ObjectAnimator.ofFloat(progressTrack, View.SCALE_Y, progressTrack.scaleY, targetScaleY).apply {
                duration = PROGRESS_BAR_ANIM_DURATION_MS
                interpolator = DecelerateInterpolator()
                start()
            }
    }

    private fun showPersistentPlayIcon() {
        Log.d(TAG, "[${video?.id}] play icon visible")
        // Cancelling a running flash still runs its end listener, which sets GONE; setting VISIBLE
        // after the cancel keeps the icon shown.
        playPauseAnimator?.cancel()
        playPauseState.visibility = View.VISIBLE
        playPauseState.alpha = 1f
        pauseIcon.visibility = View.GONE
        playIcon.visibility = View.VISIBLE
        animateProgressBarHeight(expanded = true)
        scrubThumb.visibility = View.VISIBLE
        updateProgressFromTime()
    }

    private fun hidePersistentPlayIcon() {
        Log.d(TAG, "[${video?.id}] play icon hidden")
        playPauseAnimator?.cancel()
        playPauseState.visibility = View.GONE
        playPauseState.alpha = 1f
        animateProgressBarHeight(expanded = false)
        scrubThumb.visibility = View.GONE
    }

    private fun flashPlayPauseIndicator(showPause: Boolean) {
        Log.d(TAG, "[${video?.id}] ${if (showPause) "pause" else "play"} icon visible (flash)")
        playPauseAnimator?.cancel()
        playPauseState.visibility = View.VISIBLE
        playPauseState.alpha = 1f
        if (showPause) {
            pauseIcon.visibility = View.VISIBLE
            playIcon.visibility = View.GONE
        } else {
            pauseIcon.visibility = View.GONE
            playIcon.visibility = View.VISIBLE
        }
        // The icon stays fully opaque for 400 ms, fades out over 300 ms, then is set GONE when the
        // animation ends.
        playPauseAnimator =
            ObjectAnimator.ofFloat(playPauseState, "alpha", 1f, 0f).apply {
                startDelay = PLAY_PAUSE_FLASH_DELAY_MS
                duration = PLAY_PAUSE_ANIM_DURATION_MS
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        playPauseState.visibility = View.GONE
                    }
                })
                start()
            }
    }

    /**
     * Declared after init, so it is only read from methods that run after construction
     * (setupControls, ensureHlsSurface). Taps do nothing while VVStoryGlobalState reports an ad
     * playing. Pausing clears isActuallyPlaying at once; playing waits for the player's onPlay to
     * set it.
     */
    private val togglePlaybackListener = View.OnClickListener {
        if (VVStoryGlobalState.isAdPlaying) return@OnClickListener
        val isPlaying = isActuallyPlaying

        if (isPlaying) {
            Log.d(TAG, "[${video?.id}] togglePlayback: PAUSE requested")
            isActuallyPlaying = false
            if (playerType == PlayerType.PES) {
                executeWhenReady { pesWebView.pause() }
            } else {
                vvStoryPlayer?.pause()
            }
            flashPlayPauseIndicator(showPause = false)
        } else {
            val wasWebViewVisible = if (playerType == PlayerType.PES) webView.visibility else "N/A"
            val wasWebViewAlpha = if (playerType == PlayerType.PES) webView.alpha else "N/A"
            val wasWebViewHardwareAccel = if (playerType == PlayerType.PES) webView.isHardwareAccelerated else "N/A"
            Log.d(TAG, "[${video?.id}] togglePlayback: PLAY requested - isWebViewRenderingPaused=$isWebViewRenderingPaused visibility=$wasWebViewVisible alpha=$wasWebViewAlpha hwAccel=$wasWebViewHardwareAccel")
            if (playerType == PlayerType.PES) {
                // CRITICAL: If WebView rendering was paused, resume it BEFORE sending play command
                if (isWebViewRenderingPaused) {
                    Log.d(TAG, "[${video?.id}] Calling webView.onResume() to restore rendering")
                    webView.onResume()
                    isWebViewRenderingPaused = false
                    Log.d(TAG, "[${video?.id}] WebView.onResume() called - isWebViewRenderingPaused=false visibility=${webView.visibility} alpha=${webView.alpha} isHardwareAccelerated=${webView.isHardwareAccelerated} layerType=${webView.layerType}")
                } else {
                    Log.d(TAG, "[${video?.id}] WebView rendering not paused, no need to resume - visibility=${webView.visibility} alpha=${webView.alpha}")
                }
                executeWhenReady { pesWebView.play() }
            } else {
                vvStoryPlayer?.play()
            }
            flashPlayPauseIndicator(showPause = true)
        }
    }

    companion object {
        /**
         * Log tag shared by every message from this holder.
         */
        private const val TAG = "VVS-Reel"

        /** Trigger the video end this many ms before the reported duration. */
        private const val BOUNDARY_THRESHOLD_MS = 800L

        /** Timeout for PES ad-slots whose ad never starts. */
        private const val AD_SLOT_TIMEOUT_MS = 4_000L

        // Grace window for a PES ad to start before the reel lock is released
        // for an ad slot without fallback.
        private const val PES_AD_GRACE_PERIOD_MS = 2_500L

        /**
         * Player id used by bind, the scroll-back reload and restoreAdSlotIfNeeded when no id was
         * provided.
         */
        private const val DEMO_PLAYER_ID = "x3oz8"

        private const val GRADIENT_ANIM_DURATION_MS = 200L
        private const val PROGRESS_BAR_ANIM_DURATION_MS = 300L
        private const val PLAY_PAUSE_ANIM_DURATION_MS = 300L
        private const val PLAY_PAUSE_FLASH_DELAY_MS = 400L
        /**
         * The gradient's collapsed and expanded heights in dp, animated between by
         * animateGradientHeight.
         */
        private const val GRADIENT_HEIGHT_COLLAPSED_DP = 220f
        private const val GRADIENT_HEIGHT_EXPANDED_DP = 420f
        /**
         * Blur radius passed to RenderEffect for both axes.
         */
        private const val BLUR_EFFECT_RADIUS = 40f
        private const val SCRUB_THUMB_SIZE_DP = 8f
        /**
         * The ratio of these two heights sets the progress track's expanded scaleY.
         */
        private const val PROGRESS_HEIGHT_EXPANDED_DP = 8f
        private const val PROGRESS_HEIGHT_COLLAPSED_DP = 4f
        private const val CTA_BUTTON_RADIUS_DP = 8f
        private const val SHARE_ICON_SHADOW_RADIUS_DP = 6.1f
    }
}
