/*
 * RecyclerView adapter that shows videos as cards. Each bind shows the shimmer preloader and
 * starts an asynchronous Coil thumbnail load whose success or error callback hides the preloader.
 * It then sets the gradient, play chip, title and author from the video's display flags. Taps on
 * the click overlay report the holder's adapter position to onCardClick. updateVideos only uses
 * newVideos for its size and never replaces videos, so appended rows must already be in the list
 * the adapter was built with.
 */
package com.dailymotion.vvstory.ui.card

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.dailymotion.vvstory.R
import com.dailymotion.vvstory.model.Video
import com.google.gson.Gson

class CardAdapter(
    private val videos: List<Video>,
    private val onCardClick: (position: Int) -> Unit,
) : RecyclerView.Adapter<CardAdapter.CardViewHolder>() {

    companion object {
        private const val TAG = "VVS-Card"
        /**
         * Shared Gson instance, used only to dump each bound video into the debug log.
         */
        private val gson = Gson()

        const val DEBUG_PREVIEW_WIDGET = false
    }

    /**
     * Returns null instead of throwing for an out-of-range position, such as NO_POSITION (-1).
     */
    fun getVideo(position: Int): Video? = videos.getOrNull(position)

    inner class CardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val preloader: CardPreloaderView = itemView.findViewById(R.id.cardPreloader)
        val thumbnail: ImageView = itemView.findViewById(R.id.cardThumbnail)
        val webViewContainer: FrameLayout = itemView.findViewById(R.id.cardWebViewContainer)
        val gradientOverlay: View = itemView.findViewById(R.id.cardGradientOverlay)
        val title: TextView = itemView.findViewById(R.id.cardTitle)
        val author: TextView = itemView.findViewById(R.id.cardAuthor)
        val playIcon: View = itemView.findViewById(R.id.cardPlayChip)

        init {
            val clickOverlay = itemView.findViewById<View>(R.id.cardClickOverlay)
            clickOverlay.setOnClickListener {
                // The position is read at click time, so it reflects moves since binding. It can
                // be NO_POSITION (-1) while the holder is being removed, and that value is passed
                // through unchanged.
                onCardClick(bindingAdapterPosition)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.vvs_item_card, parent, false)
        return CardViewHolder(view)
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val video = videos[position]
        Log.d(TAG, "[bind] pos=$position ${gson.toJson(video)}")

        // Always build state from current video data.
        holder.preloader.visibility = View.VISIBLE

        // Resolve display state from the video model
        val thumbnailUrl = video.thumbnailUrl.takeIf { it.isNotEmpty() }
        // An empty URL becomes null request data instead of skipping the load, and only the
        // listener callbacks below hide the preloader.
        if (thumbnailUrl == null) {
            Log.w(TAG, "[bind] pos=$position thumbnailUrl is empty — keeping preloader visible")
        }
        // The gradient is shown if either the title or the signature is shown.
        val showGradient = video.shouldShowTitle || video.shouldShowSignature

        // 1. Thumbnail (background load, preloader stays visible until it arrives)
        val imageLoader = Coil.imageLoader(holder.thumbnail.context)
        // The callbacks capture this bind's position for logging and hide the preloader on success
        // and on error, so a failed load leaves an empty thumbnail instead of an endless shimmer.
        val request = ImageRequest.Builder(holder.thumbnail.context)
            .data(thumbnailUrl)
            .target(holder.thumbnail)
            .crossfade(true)
            .listener(object : ImageRequest.Listener {
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    Log.w(TAG, "[bind] pos=$position thumbnail load error: ${result}")
                    holder.preloader.visibility = View.GONE
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    Log.d(TAG, "[bind] pos=$position thumbnail loaded OK")
                    holder.preloader.visibility = View.GONE
                }

                // Cancel and start leave the preloader as it is, so a cancelled load keeps it
                // visible until a later request finishes.
                override fun onCancel(request: ImageRequest) = Unit
                override fun onStart(request: ImageRequest) = Unit
            })
            .build()
        // enqueue returns immediately, so the rest of the bind runs before the image arrives.
        imageLoader.enqueue(request)
        // The web view container is hidden on every bind, so a reused holder never shows a
        // leftover web view.
        holder.webViewContainer.isVisible = false

        // 2. Gradient overlay
        holder.gradientOverlay.alpha = if (showGradient) 1f else 0f

        // 3. Play-only card chip — reset to visible at start of each bind
        //    so stale View state from RecyclerView reuse doesn't hide it.
        holder.playIcon.isVisible = true

        // 4. Title & author
        holder.title.isVisible = video.shouldShowTitle
        // Text is only set when the title is shown. A hidden title keeps the previous item's text,
        // but it is not visible.
        if (video.shouldShowTitle) {
            holder.title.text = video.title
        }
        holder.author.isVisible = video.shouldShowSignature
        if (video.shouldShowSignature) {
            // A null ownerScreenname is formatted into vvs_author_prefix as an empty string.
            holder.author.text = holder.itemView.context.getString(
                R.string.vvs_author_prefix,
                video.ownerScreenname ?: "",
            )
        }
    }

    override fun getItemCount(): Int = videos.size

    /** Notifies the items appended after [oldSize]; the list is expected to only grow. */
    fun updateVideos(newVideos: List<Video>, oldSize: Int) {
        // For example, growing from 10 to 15 items calls notifyItemRangeInserted(10, 5). A shrink
        // or an unchanged size gives addedCount <= 0, and nothing is notified.
        val addedCount = newVideos.size - oldSize
        if (addedCount > 0) {
            notifyItemRangeInserted(oldSize, addedCount)
        }
    }
}
