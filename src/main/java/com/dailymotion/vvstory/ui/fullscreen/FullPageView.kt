/*
 * Shows a fullscreen overlay that pages between playlists, with one PlaylistReelView per playlist
 * hosted in a ViewPager2, plus a close button and a row of playlist-name buttons. setup() must run
 * before open(): it stores the configuration, rebuilds the reels and the adapter, and wires the ad
 * and end-of-list callbacks. open() makes the view visible and, one message-loop turn later, jumps
 * to the requested playlist and video. close() records whether the current video was playing so
 * the next open can restore that state. A process-wide lifecycle observer pauses every reel when
 * the app goes to background and resumes on return only if the consumer had not paused it;
 * release() removes that observer.
 */
package com.dailymotion.vvstory.ui.fullscreen

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dailymotion.vvstory.R
import com.dailymotion.vvstory.model.CallToAction
import com.dailymotion.vvstory.model.CloseButtonConfig
import com.dailymotion.vvstory.model.CtaButtonConfig
import com.dailymotion.vvstory.model.DynamicSlideConfig
import com.dailymotion.vvstory.model.PlayerType
import com.dailymotion.vvstory.model.Playlist
import com.dailymotion.vvstory.player.VVStoryGlobalState
import kotlin.math.max

/**
 * Starts hidden and registers with the process lifecycle in init, so release() is the counterpart
 * that unregisters it.
 */
class FullPageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "VVS-FullPage"
    }

    /**
     * Holds one reel per playlist, in playlist order, so a position here is also the pager
     * position and the index of the matching name button.
     */
    private val playlistReels = mutableListOf<PlaylistReelView>()
    private var playlists: List<Playlist> = emptyList()
    private var smartLoad: Boolean = false
    private var callToActions: Map<String, CallToAction>? = null
    private var playerType: PlayerType = PlayerType.PES
    private var dailymotionPlayerId: String? = null
    private var adPlayerId: String? = null
    private var addDynamicSlide: DynamicSlideConfig? = null
    /**
     * Every read goes through getOrNull, so an index with no reel makes the dependent call a
     * no-op.
     */
    private var currentPlaylistIndex: Int = 0
    /**
     * Set by close() from the current holder, then read by open() as wasPaused and reset to true;
     * starting as true keeps the first open from being treated as paused.
     */
    private var lastWasPlaying: Boolean = true

    /** True when the consumer explicitly called pauseCurrent(). */
    private var pausedByConsumer: Boolean = false

    /** True when FullPageView auto-paused because the app was backgrounded (must resume on foreground). */
    private var autoPausedByBackground: Boolean = false

    /**
     * Observes the whole app process, so onStart and onStop fire when the app as a whole enters
     * the foreground or background, not a single activity.
     */
    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
            if (visibility != VISIBLE) return
            // Undoes only a pause caused by backgrounding; a consumer pause wins, e.g. consumer
            // pauses, app goes to background (flag stays false), app returns, and nothing resumes.
            if (autoPausedByBackground && !pausedByConsumer) {
                Log.d(TAG, "App foregrounded — resuming playback paused by backgrounding")
                playlistReels.getOrNull(currentPlaylistIndex)?.resumeCurrentHolder()
            }
            // Cleared whether or not playback resumed, so a stale flag cannot trigger a resume on
            // a later foreground event.
            autoPausedByBackground = false
        }

        override fun onStop(owner: LifecycleOwner) {
            if (visibility == VISIBLE) {
                Log.d(TAG, "App backgrounded while fullscreen open — pausing playback")
                // The flag is raised only when the consumer has not paused, so onStart can tell
                // which pause to undo; every reel is paused, not just the current one.
                if (!pausedByConsumer) autoPausedByBackground = true
                playlistReels.forEach { it.pauseAllWebViews() }
            }
        }
    }

    /** Called when user closes the full page */
    var onClose: (() -> Unit)? = null

    /** Called when fullscreen opens */
    var onOpen: (() -> Unit)? = null

    /** Called when fullscreen opens (true) or closes (false) */
    var onFullscreenToggled: ((isOpen: Boolean) -> Unit)? = null

    /**
     * Receives the index of the playlist whose reel reported reaching its end.
     */
    var onReachEnd: ((Int) -> Unit)? = null

    private val viewPager: ViewPager2
    private val btnWrapper: LinearLayout
    private val closeBtn: ImageButton
    private var closeButtonConfig: CloseButtonConfig = CloseButtonConfig()
    /**
     * Saved when an ad starts, so the wrapper's earlier visibility comes back after the ad instead
     * of always showing.
     */
    private var btnWrapperVisibleBeforeAd: Boolean = false
    /**
     * Kept so a repeat setup() can unregister the old callback; otherwise each call would add
     * another, and onPlaylistChanged would run several times per page change.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.vvs_fullpage, this, true)
        viewPager = findViewById(R.id.fullpageViewPager)
        btnWrapper = findViewById(R.id.fullpageBtnWrapper)
        closeBtn = findViewById(R.id.fullpageCloseBtn)

        // Visibility doubles as the open/closed state checked by the pause, resume and lifecycle
        // code.
        visibility = GONE
        // Default handler; setup() replaces it when its close button config is visible.
        closeBtn.setOnClickListener { close() }

        // Apply shadow on close button
        val shadowPaint = Paint().apply {
            // Shadow radius of 6.1dp converted to pixels, e.g. 18.3px at density 3.
            setShadowLayer(6.1f * resources.displayMetrics.density, 0f, 0f, 0x99000000.toInt())
        }
        // A software layer is used because Paint.setShadowLayer on non-text drawing is only
        // rendered in software.
        closeBtn.setLayerType(LAYER_TYPE_SOFTWARE, shadowPaint)

        // Apply system bars insets for close button and button wrapper margins
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val displayCutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout())
            val density = resources.displayMetrics.density

            // Rounds dp to pixels by adding 0.5 and truncating, e.g. at density 2.75, 16dp gives
            // 44.5, which becomes 44px.
            val base16 = (16f * density + 0.5f).toInt()
            val base32 = (32f * density + 0.5f).toInt()

            // Top margin is the top inset plus base16, never less than base16
            val topInset = max(systemBars.top, displayCutout.top)
            // Uses the larger of the status bar and cutout insets, e.g. at density 3 with a 72px
            // bar: 72 + 48 = 120px; with no inset: 48px.
            val topMargin = if (topInset > 0) {
                topInset + base16
            } else {
                base16
            }
            // Published in VVStoryGlobalState so the same top offset is available outside this
            // view.
            VVStoryGlobalState.topMargin = max(topMargin, base16)
            android.util.Log.d(TAG, "[POSITION] Insets - bars.top=${systemBars.top}, cutout.top=${displayCutout.top}, topInset=$topInset")
            android.util.Log.d(TAG, "[POSITION] base16=${base16}dp in px, base32=${base32}dp in px")
            android.util.Log.d(TAG, "[POSITION] Calculated VVStoryGlobalState.topMargin=${VVStoryGlobalState.topMargin}px (min=$base16)")

            (closeBtn.layoutParams as FrameLayout.LayoutParams).also { params ->
                params.topMargin = VVStoryGlobalState.topMargin
                // Clears whichever is larger, the right system bar or the cutout, plus 16dp.
                params.marginEnd = (max(systemBars.right, displayCutout.right) + base16)
                // Reassigning layoutParams is what requests a new layout with the changed margins.
                closeBtn.layoutParams = params
                android.util.Log.d(TAG, "[POSITION] Close button - topMargin=${params.topMargin}px, marginEnd=${params.marginEnd}px")
            }

            // Apply bottom padding to button wrapper
            btnWrapper.setPadding(0, 0, 0, (8f * density + 0.5f).toInt())

            // Pass insets to children without re-consuming (they need the info)
            val passingInsets = WindowInsetsCompat.Builder(insets)
                .setInsets(
                    WindowInsetsCompat.Type.systemBars(),
                    Insets.of(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
                )
                .build()

            // Manually dispatch to all children
            for (i in 0 until childCount) {
                // Children are dispatched to by hand because returning CONSUMED below would
                // otherwise stop the framework from passing insets down.
                ViewCompat.dispatchApplyWindowInsets(getChildAt(i), passingInsets)
            }

            // Reports the insets as consumed so they are not applied again through the default
            // path.
            WindowInsetsCompat.CONSUMED
        }

        // Request insets when added to hierarchy
        addOnAttachStateChangeListener(object : OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Insets reach only attached views, so a pass is requested each time the view is
                // attached.
                ViewCompat.requestApplyInsets(v)
            }
            override fun onViewDetachedFromWindow(v: View) {}
        })

        // Covers the case where the view was already attached when constructed.
        if (isAttachedToWindow) {
            ViewCompat.requestApplyInsets(this)
        }

        // Registered once per instance; it stays registered until release().
        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifecycleObserver)
    }

    /**
     * Can be called again; it releases the previous reels, builds new ones and replaces the
     * adapter. Without it, there are no reels, and open() only shows an empty pager.
     */
    fun setup(
        playlists: List<Playlist>,
        smartLoad: Boolean,
        callToActions: Map<String, CallToAction>?,
        playerType: PlayerType = PlayerType.PES,
        dailymotionPlayerId: String?,
        adPlayerId: String? = null,
        addDynamicSlide: DynamicSlideConfig? = null,
        ctaButton: CtaButtonConfig = CtaButtonConfig(),
        closeButton: CloseButtonConfig = CloseButtonConfig()
    ) {
        this.playlists = playlists
        this.smartLoad = smartLoad
        this.callToActions = callToActions
        this.playerType = playerType
        this.dailymotionPlayerId = dailymotionPlayerId
        this.adPlayerId = adPlayerId
        this.addDynamicSlide = addDynamicSlide

        // Apply close button config
        this.closeButtonConfig = closeButton
        // With a hidden close button, only a programmatic close() or the consumer can close the
        // view.
        if (!closeButton.isVisible) {
            closeBtn.visibility = GONE
        } else {
            closeBtn.visibility = VISIBLE
            closeButton.icon?.let { closeBtn.setImageDrawable(it) }
            (closeBtn.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
                params.gravity = closeButton.gravity
                closeBtn.layoutParams = params
            }
            closeBtn.setOnClickListener {
                // A non-null onClick is invoked instead of close(), because invoke() returns Unit,
                // not null; close() runs only when onClick is null.
                closeButton.onClick?.invoke() ?: close()
            }
        }

        // Clear old reels
        playlistReels.forEach { it.release() }
        playlistReels.clear()

        // Create PlaylistReelView for each playlist
        for ((playlistIndex, playlist) in playlists.withIndex()) {
            val reelView = PlaylistReelView(context).apply {
                setup(
                    playlist = playlist,
                    smartLoad = smartLoad,
                    callToActions = callToActions,
                    playerType = playerType,
                    dailymotionPlayerId = dailymotionPlayerId,
                    adPlayerId = adPlayerId,
                    addDynamicSlide = addDynamicSlide,
                    ctaButton = ctaButton
                )
                // playlistIndex is captured per loop pass, so each reel reports its own playlist.
                onReachEnd = {
                    this@FullPageView.onReachEnd?.invoke(playlistIndex)
                }
                // During an ad, the close button and name row are hidden and swiping is disabled,
                // so the user stays on the ad page.
                onAdChange = { isAdPlaying ->
                    if (isAdPlaying) {
                        btnWrapperVisibleBeforeAd = btnWrapper.visibility == VISIBLE
                        closeBtn.visibility = GONE
                        btnWrapper.visibility = GONE
                        this@FullPageView.viewPager.isUserInputEnabled = false
                    } else {
                        // After the ad, the close button returns only if the config allows it.
                        if (closeButtonConfig.isVisible) {
                            closeBtn.visibility = VISIBLE
                        }
                        btnWrapper.visibility = if (btnWrapperVisibleBeforeAd) VISIBLE else GONE
                        this@FullPageView.viewPager.isUserInputEnabled = true
                    }
                }
            }
            playlistReels.add(reelView)
        }

        // Setup ViewPager2 with adapter
        viewPager.adapter = PlaylistPagerAdapter(playlistReels)
        // Keeps one neighbouring page on each side attached beside the current one.
        viewPager.offscreenPageLimit = 1

        pageChangeCallback?.let { viewPager.unregisterOnPageChangeCallback(it) }
        // onPageSelected also fires for the programmatic setCurrentItem in open(), so observation
        // switches in both cases.
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                onPlaylistChanged(position)
            }
        }.also { pageChangeCallback = it })

        // Setup button wrapper (playlist navigation buttons)
        if (playlists.size > 1) {
            btnWrapper.visibility = VISIBLE
            btnWrapper.removeAllViews()
            val interFont = ResourcesCompat.getFont(context, R.font.dailysans_bulkywide)
            for ((i, playlist) in playlists.withIndex()) {
                val btn = TextView(context).apply {
                    text = playlist.name
                    typeface = interFont
                    setTextColor(context.getColor(R.color.vvs_overlay_text))
                    textSize = 14f
                    setShadowLayer(6f, 0f, 0f, 0x99000000.toInt())
                    // Padding values are raw pixels, not dp.
                    setPadding(24, 8, 24, 8)
                    // The tap only moves the pager; alpha and observation then update through the
                    // page callback.
                    setOnClickListener { viewPager.setCurrentItem(i, true) }
                }
                btnWrapper.addView(btn)
            }
        } else {
            btnWrapper.visibility = GONE
            btnWrapper.removeAllViews()
        }
    }

    /**
     * Open the full page view at a specific playlist and video.
     * Shows the view, then slides to the target position with no animation.
     */
    fun open(playlistIndex: Int, videoIndex: Int, startTimeMs: Long = 0L) {
        Log.d(TAG, "open() playlistIndex=$playlistIndex videoIndex=$videoIndex startTimeMs=$startTimeMs reelCount=${playlistReels.size}")
        // Derived from the state saved by the last close(), so a video paused at close stays
        // paused on reopen.
        val wasPaused = !lastWasPlaying
        lastWasPlaying = true
        visibility = VISIBLE
        onOpen?.invoke()
        onFullscreenToggled?.invoke(true)
        playlistReels.forEach { it.resumeAllWebViews() }

        // Log close button position when visible
        closeBtn.post {
            val location = IntArray(2)
            closeBtn.getLocationOnScreen(location)
            val params = closeBtn.layoutParams as FrameLayout.LayoutParams
            android.util.Log.d(TAG, "[POSITION] Close button VISIBLE - x=${location[0]}, y=${location[1]}, topMargin=${params.topMargin}px, width=${closeBtn.width}, height=${closeBtn.height}")
        }

        // Deferred to a later message-loop turn after the visibility change; the check skips the
        // jump if close() ran in between.
        post {
            if (visibility == VISIBLE) {
                viewPager.setCurrentItem(playlistIndex, false)
                currentPlaylistIndex = playlistIndex
                // The reel receives wasPaused along with the video and start time.
                playlistReels.getOrNull(currentPlaylistIndex)?.slideTo(videoIndex, startTimeMs, wasPaused)
            }
        }
    }

    /**
     * Close the full page view.
     */
    fun close() {
        // With no reel at the current index, playback counts as playing.
        lastWasPlaying = playlistReels.getOrNull(currentPlaylistIndex)?.isCurrentHolderPlaying() ?: true
        playlistReels.getOrNull(currentPlaylistIndex)?.clearActiveHolderVisibleFlag()
        playlistReels.forEach { it.pauseAllWebViews() }
        visibility = GONE
        // Both pause flags are reset, so a later foreground event does not resume a closed view.
        pausedByConsumer = false
        autoPausedByBackground = false
        onClose?.invoke()
        onFullscreenToggled?.invoke(false)
    }

    /**
     * Pause all WebViews while the full page is visible.
     */
    fun pauseCurrent() {
        // Does nothing while hidden, so a pause request before open() is not remembered.
        if (visibility != VISIBLE) return
        pausedByConsumer = true
        playlistReels.forEach { it.pauseAllWebViews() }
    }

    /**
     * Resume the current WebView while the full page is visible.
     */
    fun resumeCurrent() {
        // Clearing both flags means a background resume cannot later conflict with this explicit
        // resume.
        if (visibility != VISIBLE) return
        pausedByConsumer = false
        autoPausedByBackground = false
        playlistReels.getOrNull(currentPlaylistIndex)?.resumeCurrentHolder()
    }

    /**
     * Release all playlist reel views and their resources.
     */
    fun release() {
        // The observer is removed first, so no lifecycle callback reaches reels while they are
        // being released.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(appLifecycleObserver)
        playlistReels.forEach { it.release() }
        playlistReels.clear()
        Log.d(TAG, "Released all playlist reels")
    }

    /**
     * Update the data of a specific playlist in fullscreen without relaunching it.
     */
    fun updatePlaylist(index: Int, playlist: Playlist, oldSize: Int) {
        // An index without a reel is ignored.
        playlistReels.getOrNull(index)?.updatePlaylist(playlist, oldSize)
    }

    /**
     * Driven by the pager's page-selected callback, for both swipes and programmatic moves.
     */
    private fun onPlaylistChanged(position: Int) {
        // Stop observing old playlist
        if (position != currentPlaylistIndex) {
            playlistReels.getOrNull(currentPlaylistIndex)?.stopObserving()
        }
        currentPlaylistIndex = position

        // Start observing new playlist
        playlistReels.getOrNull(currentPlaylistIndex)?.startObserving()

        // Update button states
        for (i in 0 until btnWrapper.childCount) {
            val child = btnWrapper.getChildAt(i)
            if (child is TextView) {
                // The selected playlist's button is fully opaque and the others are at half
                // opacity; button indexes match positions because the row is cleared and refilled
                // in playlist order.
                child.alpha = if (i == position) 1f else 0.5f
            }
        }
    }

    /**
     * Simple adapter to host one PlaylistReelView per page.
     */
    private class PlaylistPagerAdapter(
        private val reelViews: List<PlaylistReelView>
    ) : RecyclerView.Adapter<PlaylistPagerAdapter.PageHolder>() {

        /**
         * A plain full-size container; the reel views are supplied from the list, not inflated per
         * holder.
         */
        class PageHolder(val container: FrameLayout) : RecyclerView.ViewHolder(container)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
            val container = FrameLayout(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
            return PageHolder(container)
        }

        /**
         * Reel views are long-lived and can have only one parent, so each is detached from any
         * previous container, such as one in a recycled holder, before being added.
         */
        override fun onBindViewHolder(holder: PageHolder, position: Int) {
            // A reused holder may still contain another position's reel.
            holder.container.removeAllViews()
            val reelView = reelViews[position]
            (reelView.parent as? ViewGroup)?.removeView(reelView)
            holder.container.addView(reelView, ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
        }

        /**
         * Follows the size of the shared reel list.
         */
        override fun getItemCount(): Int = reelViews.size
    }
}
