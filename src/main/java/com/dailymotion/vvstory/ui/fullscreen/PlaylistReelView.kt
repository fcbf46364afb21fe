package com.dailymotion.vvstory.ui.fullscreen

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import com.dailymotion.vvstory.R
import com.dailymotion.vvstory.model.CallToAction
import com.dailymotion.vvstory.model.CtaButtonConfig
import com.dailymotion.vvstory.model.DynamicSlideConfig
import com.dailymotion.vvstory.model.PlayerType
import com.dailymotion.vvstory.model.Playlist
import com.dailymotion.vvstory.player.VVStoryGlobalState
import com.dailymotion.vvstory.ui.controls.ReelAdapter
import com.dailymotion.vvstory.ui.controls.ReelViewHolder

/**
 * Scroll-snap video reel built on ViewPager2, with one video per page.
 *
 * Features:
 * - Starts at the adapter's circular start offset
 * - Slide to specific video
 * - Auto-advance to next when a video ends
 * - Playlist update support for pagination
 * - Navigation buttons (prev/next)
 */
class PlaylistReelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val viewPager: ViewPager2
    private var reelAdapter: ReelAdapter? = null
    private var currentPlaylist: Playlist? = null
    private var currentPosition = 0
    private var adPlayerId: String? = null
    private var addDynamicSlide: DynamicSlideConfig? = null

    /** Callback fired when user scrolls near the end — triggers pagination. */
    var onReachEnd: (() -> Unit)? = null

    /** Callback fired when an ad starts or ends, with `true` for ad start. */
    var onAdChange: ((Boolean) -> Unit)? = null

    // Pending start args for the upcoming onVisible
    private var pendingStartTimeMs: Long = 0L
    private var pendingStartPaused: Boolean = false

    // Whether onVisible has been delivered for the current page; used to re-deliver it
    // when the holder of the current page is bound again.
    private var didInitialOnVisible = false
    private var lastUsedStartPaused = false

    // Target position requested by slideTo() before the ViewPager2 had a height;
    // consumed by the layout change listener.
    private var pendingSlideIndex: Int = -1

    // Track which holder position is awaiting onVisible (bind may happen after setCurrentItem).
    private var pendingOnVisiblePosition: Int = -1

    // Listener stored so it can be removed from [VVStoryGlobalState] in onDetachedFromWindow.
    private var adStateListener: ((Boolean) -> Unit)? = null
    private val prevBtn: ImageButton
    private val nextBtn: ImageButton
    private val navWrapper: LinearLayout

    init {
        LayoutInflater.from(context).inflate(R.layout.vvs_playlist_reel, this, true)
        viewPager = findViewById(R.id.reelViewPager)
        prevBtn = findViewById(R.id.reelPrevBtn)
        nextBtn = findViewById(R.id.reelNextBtn)
        navWrapper = findViewById(R.id.reelNavWrapper)

        prevBtn.setOnClickListener {
            val current = viewPager.currentItem
            // Prev never goes below position 0, even though the start offset may leave earlier
            // items.
            if (current > 0) viewPager.setCurrentItem(current - 1, true)
        }
        nextBtn.setOnClickListener {
            val current = viewPager.currentItem
            val count = reelAdapter?.itemCount ?: 0
            // Without an adapter the count is 0, so the click does nothing.
            if (current + 1 < count) viewPager.setCurrentItem(current + 1, true)
        }
        // Initial state: both disabled (position 0, no items yet)
        updateNavButtonStates(0, 0)

        // Registered at construction. onDetachedFromWindow removes it, and onAttachedToWindow
        // builds a new one.
        adStateListener = buildAdStateListener()
        adStateListener?.let { VVStoryGlobalState.addAdStateListener(it) }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Re-register in case the view was previously detached.
        if (adStateListener == null) {
            adStateListener = buildAdStateListener()
            adStateListener?.let { VVStoryGlobalState.addAdStateListener(it) }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adStateListener?.let { VVStoryGlobalState.removeAdStateListener(it) }
        // Nulled so the next attach registers a fresh listener.
        adStateListener = null
    }

    /**
     * Builds the listener that disables swiping and hides nav during ads.
     */
    private fun buildAdStateListener(): (Boolean) -> Unit {
        return { isAd ->
            viewPager.isUserInputEnabled = !isAd
            navWrapper.visibility = if (isAd) GONE else VISIBLE
            // Forward ad state to external observers
            onAdChange?.invoke(isAd)
        }
    }

    /**
     * Enables or disables the prev/next buttons based on the current position
     * and total item count.
     */
    private fun updateNavButtonStates(position: Int, count: Int) {
        val canGoPrev = position > 0
        // Next stays enabled on the last item. The click handler bounds the jump by itemCount
        // instead.
        val canGoNext = count > 0  // enabled whenever there are items (pagination may add more)

        prevBtn.isEnabled = canGoPrev
        prevBtn.alpha = if (canGoPrev) 1.0f else 0.4f

        nextBtn.isEnabled = canGoNext
        nextBtn.alpha = if (canGoNext) 1.0f else 0.4f
    }

    /**
     * Sets up the reel with a playlist.
     */
    fun setup(
        playlist: Playlist,
        smartLoad: Boolean,
        callToActions: Map<String, CallToAction>?,
        playerType: PlayerType = PlayerType.PES,
        dailymotionPlayerId: String?,
        adPlayerId: String? = null,
        addDynamicSlide: DynamicSlideConfig? = null,
        ctaButton: CtaButtonConfig = CtaButtonConfig(),
    ) {
        currentPlaylist = playlist
        this.adPlayerId = adPlayerId
        this.addDynamicSlide = addDynamicSlide

        reelAdapter = ReelAdapter(
            context = context,
            videos = playlist.videos,
            playlistId = playlist.dmPlaylistId,
            smartLoad = smartLoad,
            callToActions = callToActions,
            playerType = playerType,
            dailymotionPlayerId = dailymotionPlayerId,
            adPlayerId = adPlayerId,
            addDynamicSlide = addDynamicSlide,
            ctaButton = ctaButton,
        )
        reelAdapter?.onAdvanceToNext = { currentLogicalPos ->
            val count = reelAdapter?.itemCount ?: 0
            val nextPos = currentLogicalPos + 1
            // Auto-advance stops at the last item and does not wrap around.
            if (nextPos < count) {
                Log.d(TAG, "Auto-advancing from $currentLogicalPos to $nextPos")
                viewPager.setCurrentItem(nextPos, true)
            }
        }
        // When a holder is bound and becomes "current", fire onVisible.
        reelAdapter?.onHolderBound = { position ->
            if (position == pendingOnVisiblePosition) {
                pendingOnVisiblePosition = -1
                val startTime = pendingStartTimeMs
                val startPaused = pendingStartPaused
                pendingStartTimeMs = 0L
                pendingStartPaused = false
                lastUsedStartPaused = startPaused
                didInitialOnVisible = true
                reelAdapter?.getHolder(position)?.onVisible(
                    startTimeMs = startTime,
                    startPaused = startPaused,
                )
            } else if (position == currentPosition && didInitialOnVisible) {
                // Holder rebound while this item is already current.
                // Re-deliver onVisible with startTime=0 for a seamless resume.
                reelAdapter?.getHolder(position)?.onVisible(
                    startTimeMs = 0L,
                    startPaused = lastUsedStartPaused,
                )
            }
        }
        // The adapter must be set first, because ViewPager2 ignores setCurrentItem while it has no
        // items.
        viewPager.adapter = reelAdapter

        // Start at the circular start offset
        val startPos = reelAdapter?.getCircularStartOffset() ?: 0
        currentPosition = startPos
        // This runs before the page change callback is registered, so it triggers no
        // onPageChanged. startObserving delivers the first one.
        viewPager.setCurrentItem(startPos, false)

        // Pre-render 2 pages offscreen
        viewPager.offscreenPageLimit = 2

        viewPager.post {
            Log.d(TAG, "viewPager height=${viewPager.height} width=${viewPager.width}")
        }

        // When the layout height changes, execute a pending slideTo
        // or restore the current position.
        viewPager.addOnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
            if (bottom != oldBottom && bottom > 0) {
                val pending = pendingSlideIndex
                if (pending >= 0) {
                    pendingSlideIndex = -1
                    // Posted so the jump runs after the current layout pass.
                    viewPager.post {
                        viewPager.setCurrentItem(pending, false)
                        if (viewPager.currentItem == pending) {
                            onPageChanged(pending)
                        }
                    }
                } else if (oldBottom > 0) {
                    val pos = currentPosition
                    viewPager.post {
                        viewPager.setCurrentItem(pos, false)
                    }
                }
            }
        }

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrollStateChanged(state: Int) {
                Log.d(TAG, "onPageScrollStateChanged: ${when(state) { 0 -> "IDLE"; 1 -> "DRAGGING"; 2 -> "SETTLING"; else -> "UNKNOWN($state)" }}")
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    Log.d(TAG, "DRAGGING detected - calling quiesceAudioImmediately() on position $currentPosition")
                    // Audio is silenced as soon as a drag starts, before the page selection
                    // changes.
                    reelAdapter?.getHolder(currentPosition)?.quiesceAudioImmediately()
                }
            }

            override fun onPageSelected(position: Int) {
                onPageChanged(position)
            }
        })
    }

    internal fun isCurrentHolderPlaying(): Boolean {
        // Reports true when there is no adapter or holder for the current position.
        return reelAdapter?.getHolder(currentPosition)?.isActuallyPlaying ?: true
    }

    internal fun clearActiveHolderVisibleFlag() {
        reelAdapter?.getHolder(currentPosition)?.clearVisibleFlagForReentry()
    }

    /**
     * Slides to a specific video index.
     * @param index Target video index within the playlist
     * @param startTimeMs Position to start from, in milliseconds
     * @param startPaused Whether to start paused
     */
    fun slideTo(index: Int, startTimeMs: Long = 0L, startPaused: Boolean = false) {
        // Stored before setCurrentItem because onPageChanged may run from onPageSelected during
        // that call and reads these values.
        pendingStartTimeMs = startTimeMs
        pendingStartPaused = startPaused
        lastUsedStartPaused = startPaused

        val circularOffset = reelAdapter?.getCircularStartOffset() ?: 0
        // The index is relative to the playlist, so it is shifted by the circular offset. With
        // offset 100, index 3 targets position 103.
        val targetPos = circularOffset + index
        val count = reelAdapter?.itemCount
        val vpHeight = viewPager.height
        Log.d(TAG, "slideTo($index) → absolute=$targetPos adapterCount=$count vpHeight=$vpHeight")

        val prevItem = viewPager.currentItem
        // A zero height means the pager has not been laid out yet. The target is then kept for the
        // layout change listener instead.
        if (vpHeight > 0) {
            pendingSlideIndex = -1
            viewPager.setCurrentItem(targetPos, false)
            // If the position didn't change, onPageSelected won't fire;
            // manually trigger the holder lifecycle and update counter.
            if (prevItem == targetPos) {
                // Posted so it runs after setCurrentItem has settled.
                viewPager.post { onPageChanged(targetPos) }
            }
        } else {
            pendingSlideIndex = targetPos
        }
    }

    /**
     * Initiates observing/viewability logic.
     */
    fun startObserving() {
        // Trigger initial page changed for the current position
        viewPager.post {
            onPageChanged(viewPager.currentItem)
        }
    }

    fun stopObserving() {
        // Trigger onHidden on the currently visible item (e.g. if full screen is being opened)
        reelAdapter?.getHolder(currentPosition)?.onHidden()
    }

    /** Pauses all WebViews; returns null when the reel has not been set up. */
    fun pauseAllWebViews(): Unit? = reelAdapter?.pauseAllWebViews()

    /** Resumes all WebViews; returns null when the reel has not been set up. */
    fun resumeAllWebViews(): Unit? = reelAdapter?.resumeAllWebViews()

    /**
     * Resumes the current holder.
     */
    fun resumeCurrentHolder() {
        // Maps the adapter position to a playlist index the same way onPageChanged does.
        val totalVideos = currentPlaylist?.videos?.size?.takeIf { it > 0 } ?: 1
        val videoIndex = currentPosition % totalVideos
        reelAdapter?.resumeCurrent(videoIndex)
    }

    /** Releases all player resources. */
    fun release() {
        reelAdapter?.releaseAll()
    }

    /** Updates the playlist with new videos appended (pagination). */
    fun updatePlaylist(playlist: Playlist, oldSize: Int) {
        reelAdapter?.updateVideos(playlist.videos, oldSize)

        // Update nav buttons — count changed (more videos) or still at same position
        val count = reelAdapter?.itemCount ?: 0
        updateNavButtonStates(currentPosition, count)

        // Re-calculate smart loading for current position
        val total = playlist.videos.size.takeIf { it > 0 } ?: 1
        // Passes both the playlist index and the adapter position. The playlist size is guarded
        // against zero.
        reelAdapter?.smartLoadAround(currentPosition % total, currentPosition)

        // Force ViewPager2 to re-measure its page heights after new videos arrive.
        viewPager.post {
            viewPager.requestLayout()
            // Re-trigger the lifecycle for the current visible item in case layout shifted it
            onPageChanged(viewPager.currentItem)
        }
    }

    private fun onPageChanged(position: Int) {
        // Adapter positions start at the circular offset and can exceed the playlist size, so they
        // are folded back with modulo. The fallback of 1 avoids division by zero on an empty
        // playlist. With 10 videos, position 23 maps to index 3.
        val totalVideos = currentPlaylist?.videos?.size?.takeIf { it > 0 } ?: 1
        val videoIndex = position % totalVideos

        // Notify old holder it's now hidden
        val oldPosition = currentPosition
        // The old holder is hidden and the resume flags are reset only on a real page change.
        // Re-delivery for the same position keeps them.
        if (position != oldPosition) {
            reelAdapter?.getHolder(oldPosition)?.onHidden()
            lastUsedStartPaused = false
            didInitialOnVisible = false
        }

        currentPosition = position

        // Smart loading around the new position
        reelAdapter?.smartLoadAround(videoIndex, position)

        // Quiesce all audio as a safety net for fast swipes past the DRAGGING window
        reelAdapter?.quiesceAudioExcept(videoIndex)

        // Handle initial/new page lifecycle
        val currentHolder = reelAdapter?.getHolder(videoIndex)
        // Pending start args are used once and then reset, so later page changes start at 0 and
        // unpaused unless slideTo sets them again.
        if (currentHolder != null) {
            val startTime = pendingStartTimeMs
            val startPaused = pendingStartPaused
            pendingStartTimeMs = 0L
            pendingStartPaused = false
            lastUsedStartPaused = startPaused
            didInitialOnVisible = true
            currentHolder.onVisible(
                startTimeMs = startTime,
                startPaused = startPaused
            )
        } else {
            // Holder not yet bound — mark for deferred onVisible
            pendingOnVisiblePosition = position
        }

        // Update navigation buttons and check end
        val count = reelAdapter?.itemCount ?: 0
        updateNavButtonStates(position, count)
        
        // Runs on every page change inside the last four videos, so onReachEnd can fire several
        // times for one page of results. With 20 videos it fires at indices 16 to 19.
        if (videoIndex >= totalVideos - 4) {
            // Near end — trigger pagination
            onReachEnd?.invoke()
        }
    }

    companion object {
        private const val TAG = "VVS-PlaylistReel"
    }
}
