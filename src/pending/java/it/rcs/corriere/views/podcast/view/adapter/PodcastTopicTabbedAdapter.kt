/*
 * Binds each PodcastItem to a tabbed-row data-binding layout in a RecyclerView. Each row gets two
 * shared listeners, one for podcasts and one for topics, and either may be null. The row also
 * receives its own position. Unlike the data-bound fields, the image is loaded by Glide inside
 * bind: it is clipped with a transformation built from the card's corner radius and cross-faded
 * in. The bindings are then flushed before bind returns.
 */
package it.rcs.corriere.views.podcast.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import it.rcs.corriere.main.databinding.PodcastListItemTabbedRowBinding
import it.rcs.corriere.utils.widgets.RoundedCornersTransformation
import it.rcs.corriere.views.podcast.model.PodcastItem
import it.rcs.corriere.views.podcast.view.listeners.PodcastInteractionListener
import it.rcs.corriere.views.podcast.view.listeners.PodcastTopicInteractionListener

class PodcastTopicTabbedAdapter(
    private val podcasts: List<PodcastItem>,
    private val listenerPodcast: PodcastInteractionListener?,
    private val listenerTopic: PodcastTopicInteractionListener?
) : RecyclerView.Adapter<PodcastTopicTabbedAdapter.PodcastTopicTabbedViewHolder>() {

    inner class PodcastTopicTabbedViewHolder(private val binding: PodcastListItemTabbedRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(podcast: PodcastItem) {
            binding.podcast = podcast
            // During onBindViewHolder this equals the position argument, so the layout sees the
            // row's index in podcasts.
            binding.itemPosition = bindingAdapterPosition
            binding.listenerTopic = listenerTopic
            binding.listenerPodcast = listenerPodcast

            // Glide ties the request to the image view, so when a recycled row binds again, the
            // new load replaces the earlier one for that view.
            Glide
                .with(binding.imagePodcast)
                .load(podcast.imageUrl)
                .apply(
                    RequestOptions.bitmapTransform(
                        RoundedCornersTransformation(
                            binding.imagePodcast.context,
                            binding.cardImagePodcast.radius.toInt(),
                            2,
                            "#84A8BB",
                            2
                        )
                    )
                )
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.imagePodcast)
            binding.executePendingBindings()
        }
    }

    override fun getItemCount(): Int {
        return podcasts.size
    }

    override fun onBindViewHolder(holder: PodcastTopicTabbedViewHolder, position: Int) {
        holder.bind(podcasts[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PodcastTopicTabbedViewHolder {
        val binding: PodcastListItemTabbedRowBinding =
            PodcastListItemTabbedRowBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
        return PodcastTopicTabbedViewHolder(binding)
    }
}
