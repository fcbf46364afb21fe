package com.dailymotion.vvstory.ui.controls

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dailymotion.vvstory.model.CallToAction
import com.dailymotion.vvstory.model.CtaButtonConfig
import com.dailymotion.vvstory.model.DynamicSlideConfig
import com.dailymotion.vvstory.model.PlayerType
import com.dailymotion.vvstory.model.Video
import com.dailymotion.vvstory.player.VVStoryGlobalState
import kotlin.math.min

/**
 * RecyclerView adapter for the vertical video pager.
 *   - The video list is repeated to simulate infinite scroll
 *   - Smart load: pre-loads players around the current slide and releases others
 *   - When smartLoad=false, each slide creates its own player
 *   - Without a dynamic slide config and with adPlayerId != null, every 5th slide
 *     is an ad slot played with the PES player
 *
 * @param smartLoad When true, players are created only around the current slide;
 *                  when false, every bound slide gets its own player.
 */
class ReelAdapter(
    private val context: Context,
    private var videos: List<Video>,
    private val playlistId: String,
    private val smartLoad: Boolean,
    private val callToActions: Map<String, CallToAction>?,
    private val playerType: PlayerType = PlayerType.PES,
    private val dailymotionPlayerId: String?,
    private val adPlayerId: String? = null,
    private val addDynamicSlide: DynamicSlideConfig? = null,
    private val ctaButton: CtaButtonConfig = CtaButtonConfig(),
) : RecyclerView.Adapter<ReelViewHolder>() {


    // Map from realPosition to ViewHolder for lifecycle management
    private val holders = mutableMapOf<Int, ReelViewHolder>()

    // Every bound holder with its realPos, kept until it is recycled: on a short list several
    // holders share a realPos, and only the last one bound is in [holders].
    private val boundHolders = mutableMapOf<ReelViewHolder, Int>()

    /** Callback to advance to the next slide when the current video ends. */
    var onAdvanceToNext: ((position: Int) -> Unit)? = null

    /** Callback fired after each ViewHolder is bound. */
    var onHolderBound: ((position: Int) -> Unit)? = null

    // Generic helper to check if a position is an ad slot
    private fun isAdSlide(realPos: Int, absolutePos: Int = -1): Boolean {
        // Without a dynamic slide config, ads need adPlayerId and fall on every 5th slide: realPos
        // 4, 9, 14 and so on.
        if (addDynamicSlide == null) {
            // No dynamic slide config: every 5th slide if adPlayerId is present
            return adPlayerId != null && (realPos + 1) % 5 == 0
        }

        return if (addDynamicSlide.position != null) {
            // Use position provider
            if (videos.isEmpty()) return false
            // The position provider is asked by ad index (1, 2, 3…), not by slide position.
            val adIndex = calculateAdIndex(realPos, absolutePos)
            addDynamicSlide.position.invoke(adIndex)
        } else addDynamicSlide.perSlide?.let { freq ->
            // Use modulo provider
            (realPos + 1) % freq == 0
        } ?: false
    }

    /**
     * Ad index for a slot. With a config but no perSlide it is realPos + 1. Otherwise, with 12
     * videos and freq 5, there are 2 ads per pass, so absolutePos 21 (pass 1, realPos 9) gives 1 *
     * 2 + 10 / 5 = 4.
     */
    private fun calculateAdIndex(realPos: Int, absolutePos: Int = -1): Int {
        // An empty list has no passes, so the first index is returned.
        if (videos.isEmpty()) return 1
        val freq = addDynamicSlide?.perSlide ?: 5
        if (addDynamicSlide != null && addDynamicSlide.perSlide == null) {
            return realPos + 1
        }

        // Seasonal calculation: ads in earlier passes through the list plus ads so far in this pass
        val adsPerSeason = videos.size / freq
        // An unknown absolute position (-1) counts as the first pass, so the index restarts on
        // every loop.
        val season = if (absolutePos >= 0) {
            absolutePos / videos.size
        } else 0
        
        val relativeIndex = (realPos + 1) / freq
        return season * adsPerSeason + relativeIndex
    }

    private fun effectivePlayerId(realPos: Int, absolutePos: Int = -1): String? {
        return if (isAdSlide(realPos, absolutePos) && adPlayerId != null) {
            adPlayerId
        } else {
            dailymotionPlayerId
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReelViewHolder {
        val holder = ReelViewHolder(parent).apply {
            // Match each item to the parent's full size explicitly.
            itemView.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Use the global device height when known; otherwise fall back to
            // the parent's height once it has been laid out.
            val globalHeight = VVStoryGlobalState.deviceHeight
            // deviceHeight of 0 or less means it is not known yet.
            if (globalHeight > 0) {
                itemView.minimumHeight = globalHeight
                Log.d("VVS-ReelAdapter", "minHeight=$globalHeight (from global state)")
            } else {
                // Deferred so the parent has a chance to be laid out. A zero height leaves
                // minimumHeight unchanged.
                itemView.post {
                    val h = parent.height
                    if (h > 0) itemView.minimumHeight = h
                    Log.d("VVS-ReelAdapter", "post minHeight=$h (fallback)")
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ReelViewHolder, position: Int) {
        // getItemCount is 0 for an empty list, so binding only happens with at least one video.
        val realPos = if (videos.isEmpty()) position else position % videos.size
        val video = videos[realPos]
        val cta = callToActions?.get(video.id)

        // A slot the config marks as an ad is still played as content when adPlayerId is null.
        val isAdSlot = isAdSlide(realPos, position) && adPlayerId != null

        // Ad index for ad slots
        val adIndex = if (isAdSlot && videos.isNotEmpty()) calculateAdIndex(realPos, position) else null
        
        // The config's onShow is handed to the holder as onCloseAd, and only on ad slots.
        val finalCloseAd: ((View) -> Unit)? = if (isAdSlot) {
            addDynamicSlide?.onShow?.let { onShow ->
                { view: View -> onShow.invoke(view) }
            }
        } else null

        if (isAdSlot) {
            Log.d("VVS-ReelAdapter", "📺 AD slot at realPos $realPos (abs $position) — Using PES player with adPlayerId=$adPlayerId, videoId=${video.id}, adIndex=$adIndex")

            // Ad slots always use PES with adPlayerId, whatever playerType is.
            holder.bind(
                video = video,
                playlistId = playlistId,
                cta = cta,
                playerType = PlayerType.PES,
                dailymotionPlayerId = adPlayerId,
                ctaButton = ctaButton,
                onAdSlideShow = finalCloseAd,
                isAdSlot = true,
                adIndex = adIndex,
            )
        } else {
            holder.bind(
                video = video,
                playlistId = playlistId,
                cta = cta,
                playerType = playerType,
                dailymotionPlayerId = dailymotionPlayerId,
                ctaButton = ctaButton
            )
        }
        if (isAdSlot) {
            // Runs after bind, so the config sees the view already bound for this slot.
            addDynamicSlide?.onCreate?.invoke(holder.itemView)
        }
        // The position is read when the video ends, not captured now, because the holder may be
        // rebound by then. NO_POSITION means it is no longer in the adapter.
        holder.onVideoEnded = {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) {
                onAdvanceToNext?.invoke(pos)
            }
        }
        // Keyed by realPos, so copies of the same video in different loops share one entry, and
        // the last bound holder wins; boundHolders keeps them all.
        holders[realPos] = holder
        boundHolders[holder] = realPos

        // Notify the host that this position was bound
        onHolderBound?.invoke(position)

        // When smartLoad is off, create a player for every bound slide
        if (!smartLoad) {
            holder.createPlayer(false)
        }
    }

    /**
     * For example, 12 videos give 120000 items.
     */
    override fun getItemCount(): Int {
        // Repeat the list LOOP_COUNT times to simulate infinite scroll
        return if (videos.isEmpty()) 0 else videos.size * LOOP_COUNT
    }

    /**
     * The map is keyed by realPos, not by holder, so the entry is found by value.
     */
    override fun onViewRecycled(holder: ReelViewHolder) {
        super.onViewRecycled(holder)
        holder.releasePlayer()
        // Remove from map
        val pos = holders.entries.firstOrNull { it.value == holder }?.key
        if (pos != null) {
            holders.remove(pos)
        }
        boundHolders.remove(holder)
    }

    override fun onViewAttachedToWindow(holder: ReelViewHolder) {
        super.onViewAttachedToWindow(holder)
        val pos = holder.bindingAdapterPosition
        val itemH = holder.itemView.height
        Log.d("VVS-ReelAdapter", "attached pos=$pos itemHeight=$itemH")
    }

    /** Get holder for a given real (modded) position. */
    fun getHolder(position: Int): ReelViewHolder? {
        val realPos = if (videos.isNotEmpty()) position % videos.size else position
        return holders[realPos]
    }

    // ── Smart load window ──

    /**
     * App-logic preloading around the current position.
     *
     * For PES, every neighbouring slot (and, for other player types, every
     * nearby ad slot) is preloaded through [PESPlayerPool]. Bound holders in
     * the window get their player created.
     *
     * For non-PES types, players outside the window are released.
     */
    fun smartLoadAround(currentRealPos: Int, currentAbsolutePos: Int = -1) {
        if (!smartLoad) return
        val count = videos.size
        if (count == 0) return

        // PES looks three slides ahead, other types one; the previous slide is always included.
        val rightRange = if (playerType == PlayerType.PES) 3 else 1

        // Insertion order is current, then ahead, then previous. Duplicates collapse on short
        // lists: with 3 videos and PES, the window is {0, 1, 2}.
        val windowPositions = LinkedHashSet<Int>()
        windowPositions.add(currentRealPos)
        for (i in 1..rightRange) {
            windowPositions.add((currentRealPos + i) % count)
        }
        // Adding count keeps the modulo non-negative: at 0 with 12 videos, the previous slot is
        // 11.
        windowPositions.add((currentRealPos + count - 1) % count)

        // Non-PES types only look one slide ahead. This scan reaches further so an upcoming ad
        // slot is preloaded early. With freq 5 it checks offsets 2 to 6.
        if (playerType != PlayerType.PES && adPlayerId != null) {
            val freq = addDynamicSlide?.perSlide ?: 5
            val lookahead = min(freq + 1, 6)
            for (offset in (rightRange + 1)..(lookahead)) {
                val adSlotRealPos = (currentRealPos + offset) % count
                val adSlotAbsPos = if (currentAbsolutePos >= 0) currentAbsolutePos + offset else -1
                if (isAdSlide(adSlotRealPos, adSlotAbsPos)) {
                    windowPositions.add(adSlotRealPos)
                    Log.d("VVS-SmartLoad", "📺 Extended lookahead for AD slot at realPos=$adSlotRealPos (distance=+$offset)")
                }
            }
        }

        Log.d("VVS-SmartLoad", "smartLoadAround($currentRealPos): preloading → $windowPositions (total: $count)")

        for (pos in windowPositions) {
            if (pos != currentRealPos) {
                // ── Preload each neighbouring slot ──

                // Calculate if this slot is an ad and what index it is
                val offset = if (pos == (currentRealPos + count - 1) % count) -1 else (pos - currentRealPos + count) % count
                val absPos = if (currentAbsolutePos >= 0) currentAbsolutePos + offset else -1
                val isAd = isAdSlide(pos, absPos) && adPlayerId != null

                // Only PES slots and ad slots go through the pool. The current slot is never
                // preloaded here.
                if (playerType == PlayerType.PES || isAd) {
                    val video = videos[pos]
                    // Use the specific player for this slot (content vs ad)
                    val targetPlayerId = (if (isAd) adPlayerId else dailymotionPlayerId) ?: "x3oz8"

                    // Extra data params apply only to ad slots and are looked up by ad index.
                    val config = if (isAd) addDynamicSlide?.dataParams?.invoke(calculateAdIndex(pos, absPos)) else null

                    if (isAd) {
                        Log.d("VVS-SmartLoad", "📺 Preloading AD slot: realPos=$pos adIndex=${calculateAdIndex(pos, absPos)} playerId=$targetPlayerId videoId=${video.id}")
                    }
                    PESPlayerPool.preload(
                        context = context,
                        xid = video.id,
                        playerId = targetPlayerId,
                        deferred = true,
                        dataParams = config
                    )
                }
            }

            // ── Create the player on bound holders ──
            val holder = holders[pos] ?: continue
            // Unbound positions are skipped. Only the current slot is created as current.
            val isCurrent = pos == currentRealPos
            Log.d("VVS-SmartLoad", "Pre-loading WebView for realPos $pos (current=$isCurrent)")
            holder.createPlayer(autoStartLoad = isCurrent)
        }

        // Release players outside window (non-PES only)
        if (playerType != PlayerType.PES) {
            // PES holders are kept even outside the window.
            for ((holder, pos) in boundHolders) {
                if (!windowPositions.contains(pos)) {
                    holder.releasePlayer()
                }
            }
        }
    }

    /** Force-stop every bound holder. */
    fun pauseAllWebViews() {
        for (holder in boundHolders.keys) {
            holder.forceStop()
        }
    }

    /**
     * Immediately silence the audio of every holder other than [targetRealPos].
     */
    fun quiesceAudioExcept(targetRealPos: Int) {
        // Every bound holder except the target is silenced, including other loops' holders not
        // keyed at the target.
        for (holder in boundHolders.keys) {
            if (holder == holders[targetRealPos]) continue
            holder.quiesceAudioImmediately()
        }
    }

    /** Force-resume every bound holder. */
    fun resumeAllWebViews() {
        for (holder in holders.values) {
            holder.forceResume()
        }
    }

    /** Resume only the holder at [targetRealPos]. */
    fun resumeCurrent(targetRealPos: Int) {
        // Does nothing if no holder is bound for that position.
        holders[targetRealPos]?.forceResume()
    }

    /** Release all holders (destroy all players). */
    fun releaseAll() {
        for (holder in boundHolders.keys) {
            holder.releasePlayer()
        }
        // Cleared after release so the maps hold no released holders.
        holders.clear()
        boundHolders.clear()
    }

    /**
     * Update the internal videos list with newly loaded data.
     */
    fun updateVideos(newVideos: List<Video>, oldSize: Int) {
        // Only growth is applied. A same-size or shorter list is ignored.
        if (newVideos.size > oldSize) {
            videos = newVideos
            Log.d("VVS-ReelAdapter", "Updating videos: oldSize=$oldSize newSize=${newVideos.size}")
            // Re-synchronizes the total itemCount against the new videos list.
            notifyDataSetChanged()
        }
    }

    /** Returns the starting virtual offset (always 0). */
    fun getCircularStartOffset(): Int {
        // Paging starts at item 0, so there are no items before the first video.
        return 0
    }

    companion object {
        private const val LOOP_COUNT = 10000
    }
}
