/*
 * Loads a video list from either the config's inline data or a paged custom API, wraps it in one
 * playlist, and shows it as inline carousels plus a full-page viewer. setConfig is the entry
 * point: it shows a preloader, cancels pending work and runs load on the main-thread scope. load
 * pre-warms the first few players, then calls renderInline and renderFullPage to build the views.
 * The full-page view's callbacks hide or restore the carousels, and reaching the end calls
 * fetchMoreVideos. That call appends the next page to the shared playlist and passes the old size
 * to both views.
 */
package com.dailymotion.vvstory

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.dailymotion.vvstory.R
import com.dailymotion.vvstory.api.VVStoryRepository
import com.dailymotion.vvstory.event.VVStoryEventDispatcher
import com.dailymotion.vvstory.event.VVStoryEventListener
import com.dailymotion.vvstory.model.PlayerType
import com.dailymotion.vvstory.model.Playlist
import com.dailymotion.vvstory.model.VVStoryConfig
import com.dailymotion.vvstory.model.Video
import com.dailymotion.vvstory.player.HLSPrewarmPool
import com.dailymotion.vvstory.player.VVStoryGlobalState
import com.dailymotion.vvstory.ui.controls.PESPlayerPool
import com.dailymotion.vvstory.ui.fullscreen.FullPageView
import com.dailymotion.vvstory.ui.inline.CardCarouselPreloaderView
import com.dailymotion.vvstory.ui.inline.InlineCarouselView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class VVStoryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "VVStoryView"
    }

    private val repository = VVStoryRepository()
    /**
     * Coroutines launched here resume on the main thread, so playlists, currentPage and
     * isFetchingMore are read and written from that thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main + Job())
    private var loadJob: Job? = null
    private var fetchJob: Job? = null

    private var playlists: List<Playlist> = emptyList()
    private var config: VVStoryConfig? = null
    /**
     * Last API page already merged. The next request asks for currentPage + 1, so after load the
     * first append asks for page 2.
     */
    private var currentPage = 1
    /**
     * Blocks overlapping page requests. It is set before launching a fetch and cleared when that
     * fetch ends or fails, or by setConfig.
     */
    private var isFetchingMore = false

    /** Inline carousels keyed by playlist index; hidden while the fullpage view is open */
    private val inlineCarousels = mutableMapOf<Int, InlineCarouselView>()
    private var fullPageView: FullPageView? = null

    /** Wrappers specific to the SDK View */
    private val inlineWrapper: FrameLayout
    private val fullpageWrapper: FrameLayout

    /** Fullscreen toggled */
    var onFullscreenToggled: ((Boolean) -> Unit)? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.vvs_story_view, this, true)
        inlineWrapper = view.findViewById(R.id.vvsInlineWrapper)
        fullpageWrapper = view.findViewById(R.id.vvsFullpageWrapper)
    }

    /**
     * Global state is written before load runs, so views built afterwards read the new custom
     * config and dynamic-slide flag.
     */
    fun setConfig(config: VVStoryConfig) {
        this.config = config
        VVStoryGlobalState.customConfig = config.customConfig
        VVStoryGlobalState.addDynamicSlide = config.addDynamicSlide
        showPreloader()

        // Cancelling both jobs keeps a stale load or fetch from overwriting the playlists of the
        // new config.
        loadJob?.cancel()
        fetchJob?.cancel()
        // A cancelled fetch returns without clearing the flag, so it is reset here or later pages
        // could never be requested.
        isFetchingMore = false
        loadJob = scope.launch {
            load(config)
        }
    }

    fun addEventListener(listener: VVStoryEventListener) {
        VVStoryEventDispatcher.addListener(listener)
    }

    fun removeEventListener(listener: VVStoryEventListener) {
        VVStoryEventDispatcher.removeListener(listener)
    }

    /**
     * No-op until load has succeeded and renderFullPage has created the full-page view.
     */
    fun open(playlistIndex: Int = 0, videoIndex: Int = 0, startTimeMs: Long = 0) {
        fullPageView?.open(playlistIndex, videoIndex, startTimeMs)
    }

    fun close() {
        fullPageView?.close()
    }

    fun pause() {
        fullPageView?.pauseCurrent()
    }

    fun play() {
        fullPageView?.resumeCurrent()
    }

    fun moveCarouselNext(playlistIndex: Int = 0) {
        inlineCarousels[playlistIndex]?.moveNext()
    }

    fun moveCarouselPrevious(playlistIndex: Int = 0) {
        inlineCarousels[playlistIndex]?.movePrevious()
    }

    /**
     * Releases the carousels and full-page view, then clears the player pool and listener
     * registry, which are shared objects rather than per-view state.
     */
    fun destroy() {
        loadJob?.cancel()
        for (carousel in inlineCarousels.values) {
            carousel.release()
        }
        inlineCarousels.clear()
        fullPageView?.release()
        PESPlayerPool.clear()
        VVStoryEventDispatcher.clear()
        // Only remove our own children
        inlineWrapper.removeAllViews()
        fullpageWrapper.removeAllViews()
        fullPageView = null
    }

    /**
     * Returns without fetching when the index is out of range, a fetch is already running, the
     * playlist has no more pages, or the config lacks apiUrl or mappingApiResponse.
     */
    private fun fetchMoreVideos(playlistIndex: Int) {
        val playlist = playlists.getOrNull(playlistIndex) ?: return
        if (isFetchingMore || !playlist.hasMore) return
        val cfg = config ?: return

        val customUrl = cfg.apiUrl ?: return
        val mappingApiResponse = cfg.mappingApiResponse ?: return

        isFetchingMore = true
        fetchJob = scope.launch {
            val (newVideos, hasMoreResult) = try {
                repository.fetchCustom(
                    currentPage + 1, customUrl, mappingApiResponse
                )
            } catch (e: Exception) {
                Log.e(TAG, "fetchMore failed", e)
                // Only a still-active job clears the flag; after a cancel, setConfig has already
                // reset it.
                if (isActive) isFetchingMore = false
                return@launch
            }
            // A result that arrives after cancellation is dropped, so it cannot touch playlists
            // built for a newer config.
            if (!isActive) return@launch
            // On an empty page, neither currentPage nor hasMore changes, so the next end-reach
            // asks for the same page again.
            if (newVideos.isNotEmpty()) {
                currentPage++
                val oldSize = playlist.videos.size
                // The playlist's own list is appended in place. With 10 videos and 5 new ones,
                // oldSize is 10 and the views get items 10 to 14 as new.
                playlist.videos.addAll(newVideos)
                playlist.hasMore = hasMoreResult
                Log.d(TAG, "Appended ${newVideos.size} videos (page=$currentPage), hasMore=$hasMoreResult")

                fullPageView?.updatePlaylist(playlistIndex, playlist, oldSize)
                inlineCarousels[playlistIndex]?.updatePlaylist(playlist, oldSize)
            }
            isFetchingMore = false
        }
    }

    // ─── Load ───

    private suspend fun load(config: VVStoryConfig) {
        // Inline data wins over the API. Data is loaded with customHasMore false, so such a
        // playlist never pages.
        val videos: List<Video>
        var customHasMore = false

        if (config.data != null) {
            videos = config.data
        } else {
            val customUrl = config.apiUrl
            val mappingApiResponse = config.mappingApiResponse
            // Returning here, or on a failed fetch or empty list, leaves the preloader showing and
            // builds no views.
            if (customUrl == null || mappingApiResponse == null) {
                Log.e(TAG, "No data source \u2014 set data or apiUrl+mappingApiResponse in VVStoryConfig")
                return
            }
            try {
                val result = repository.fetchCustom(1, customUrl, mappingApiResponse)
                videos = result.first
                customHasMore = result.second
            } catch (e: Exception) {
                Log.e(TAG, "Initial fetch failed", e)
                return
            }
        }

        if (videos.isEmpty()) {
            Log.e(TAG, "No videos found")
            return
        }

        // The first page was just fetched (or data given), so paging restarts from page 1.
        currentPage = 1
        // The list is copied into a mutable one because fetchMoreVideos appends to it. It is the
        // only playlist, so it has index 0.
        playlists = listOf(
            Playlist("custom", "custom", "", videos.toMutableList(), customHasMore, videos.size, "recent")
        )
        Log.d(TAG, "Loaded ${videos.size} videos, hasMore=$customHasMore")
        
        when (config.playerType) {
            PlayerType.PES -> {
                val playerId = config.dailymotionPlayerId ?: "PLAYER_ID_PLACEHOLDER"
                // PES pre-loads a player for each of the first three videos, using the configured
                // player id when one is set.
                for (video in videos.take(3)) {
                    PESPlayerPool.preload(
                        context,
                        video.id,
                        playerId,
                        true
                    )
                }
            }
            PlayerType.HLS -> {
                // Pre-warm first 2 HLS videos into the pool
                for (video in videos.take(2)) {
                    // Videos without an HLS URL are skipped without taking another, so fewer than
                    // two may be warmed.
                    val hlsUrl = video.streamHlsUrl ?: continue
                    HLSPrewarmPool.preload(context, video.id, hlsUrl)
                }
            }
            else -> {}
        }

        // Carousels are built first; the full-page callbacks read inlineCarousels when they fire,
        // not when they are set.
        renderInline()
        renderFullPage()
    }

    // ─── Render ───
    private fun showPreloader() {
        inlineWrapper.removeAllViews()
        // renderInline later clears the wrapper, which removes this placeholder.
        inlineWrapper.addView(CardCarouselPreloaderView(context))
    }
    private fun renderInline() {
        // The screen height is stored globally before any carousel is created.
        VVStoryGlobalState.deviceHeight = resources.displayMetrics.heightPixels
        inlineWrapper.removeAllViews()
        for (carousel in inlineCarousels.values) {
            carousel.release()
        }
        inlineCarousels.clear()

        for ((pIdx, playlist) in playlists.withIndex()) {
            // Empty playlists get no carousel, so map keys keep the playlist index and may have
            // gaps.
            if (playlist.videos.isEmpty()) continue

            val carousel = InlineCarouselView(context)
            carousel.setVideos(playlist.videos, pIdx)
            // A tap opens the full-page view at the tapped playlist and video.
            carousel.setOnCardClick { playlistIdx, videoIdx ->
                Log.d(TAG, "Card clicked: playlistIdx=$playlistIdx videoIdx=$videoIdx")
                fullPageView?.open(playlistIdx, videoIdx)
            }

            inlineWrapper.addView(carousel)
            inlineCarousels[pIdx] = carousel
        }
    }

    private fun renderFullPage() {
        // The previous full-page view is released before a new one replaces it, so only one is
        // ever attached.
        fullPageView?.release()
        fullPageView = null
        fullpageWrapper.removeAllViews()
        // Without a config, no full-page view is built and open, close, pause and play do nothing.
        val cfg = config ?: return
        val fp = FullPageView(context)
        fp.setup(playlists, cfg.smartLoad, cfg.callToAction, cfg.playerType, cfg.dailymotionPlayerId, cfg.adPlayerId, cfg.addDynamicSlide, cfg.ctaButton, cfg.closeButton)

        fp.onOpen = {
            // Deactivate and hide all inline carousels while the fullpage view is open
            for (carousel in inlineCarousels.values) {
                carousel.setActive(false)
                carousel.visibility = View.GONE
            }
        }

        fp.onClose = {
            for (carousel in inlineCarousels.values) {
                carousel.visibility = View.VISIBLE
                carousel.setActive(true)
            }
        }

        fp.onFullscreenToggled = { isFullscreen ->
            onFullscreenToggled?.invoke(isFullscreen)
        }

        // Paging is only triggered from here; fetchMoreVideos's guards absorb repeated end-reach
        // events.
        fp.onReachEnd = { playlistIdx ->
            fetchMoreVideos(playlistIdx)
        }
        fullpageWrapper.addView(fp,
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        fullPageView = fp
    }
}
