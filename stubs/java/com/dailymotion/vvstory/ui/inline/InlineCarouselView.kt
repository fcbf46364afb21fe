// Stand-in for the Dailymotion VVStory SDK (its inline carousel view, which the tree lacks): not served
// on Maven Central; a horizontal strip of the SDK's video cards (CardAdapter) with one-card snapping.
package com.dailymotion.vvstory.ui.inline

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dailymotion.vvstory.R
import com.dailymotion.vvstory.model.Playlist
import com.dailymotion.vvstory.model.Video
import com.dailymotion.vvstory.ui.card.CardAdapter

class InlineCarouselView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    private val recyclerView = RecyclerView(context).apply {
        id = R.id.inlineRecyclerView
        layoutManager = this@InlineCarouselView.layoutManager
    }
    private var playlistIndex = 0
    private var onCardClick: ((playlistIdx: Int, videoIdx: Int) -> Unit)? = null
    private var isActive = true

    init {
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        SingleItemSnapHelper().attachToRecyclerView(recyclerView)
    }

    fun setVideos(videos: List<Video>, playlistIdx: Int) {
        playlistIndex = playlistIdx
        recyclerView.adapter = CardAdapter(videos) { position ->
            onCardClick?.invoke(playlistIndex, position)
        }
    }

    /** The adapter holds the playlist's own (grown) list, so only the appended range is announced. */
    fun updatePlaylist(playlist: Playlist, oldSize: Int) {
        recyclerView.adapter?.notifyItemRangeInserted(oldSize, playlist.videos.size - oldSize)
    }

    fun setOnCardClick(listener: (playlistIdx: Int, videoIdx: Int) -> Unit) {
        onCardClick = listener
    }

    /** The stand-in plays no previews, so activation is only recorded. */
    fun setActive(active: Boolean) {
        isActive = active
    }

    fun moveNext() = scrollBy(1)

    fun movePrevious() = scrollBy(-1)

    fun release() {
        recyclerView.adapter = null
    }

    private fun scrollBy(step: Int) {
        val count = recyclerView.adapter?.itemCount ?: return
        if (count == 0) return
        val current = layoutManager.findFirstCompletelyVisibleItemPosition()
            .takeIf { it != RecyclerView.NO_POSITION }
            ?: layoutManager.findFirstVisibleItemPosition().coerceAtLeast(0)
        recyclerView.smoothScrollToPosition((current + step).coerceIn(0, count - 1))
    }
}
