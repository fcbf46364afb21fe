/*
 * Shows podcast items as tabbed rows in a RecyclerView. Each row's binding gets the podcast, its
 * adapter position and two optional listeners, one for podcast actions and one for topic actions.
 * The cover image is loaded separately with Glide instead of through the binding. Glide crops it
 * to rounded corners that follow the card's radius and fades it in. Rows are inflated in
 * onCreateViewHolder and filled in onBindViewHolder by position lookup, so the list must not
 * shrink without the adapter being notified.
 */
package it.rcs.corriere.views.audio.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import it.rcs.corriere.main.databinding.PodcastListItemTabbedRowBinding
import it.rcs.corriere.utils.widgets.RoundedCornersTransformation
import it.rcs.corriere.views.audio.model.PodcastItem
import it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener

class PodcastTopicTabbedAdapter(
    private val podcasts: List<PodcastItem>,
    private val listenerPodcast: PodcastInteractionListener?,
    private val listenerTopic: PodcastTopicInteractionListener?,
) : RecyclerView.Adapter<PodcastTopicTabbedAdapter.PodcastTopicTabbedViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PodcastTopicTabbedViewHolder {
        val binding =
            PodcastListItemTabbedRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PodcastTopicTabbedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PodcastTopicTabbedViewHolder, position: Int) {
        val podcast = podcasts[position]
        holder.bind(podcast)
    }

    override fun getItemCount(): Int {
        return podcasts.size
    }

    inner class PodcastTopicTabbedViewHolder(private val binding: PodcastListItemTabbedRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(podcast: PodcastItem) {
            binding.apply {
                this.podcast = podcast
                // This is the row's index at bind time. It is not refreshed if items shift without
                // a rebind, so anything the layout does with itemPosition sees the old index until
                // the row is bound again.
                itemPosition = bindingAdapterPosition
                this.listenerTopic = this@PodcastTopicTabbedAdapter.listenerTopic
                this.listenerPodcast = this@PodcastTopicTabbedAdapter.listenerPodcast
                // Glide ties the request to the image view, and a new into() on a recycled view
                // cancels that view's earlier request, so a late image cannot land in a reused
                // row. The card's float radius is truncated to an int for the transformation, e.g.
                // 12.7 px becomes 12.
                Glide.with(imagePodcast)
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
                    .into(imagePodcast)
                // Runs after the image request is set up, so the bound variables reach the views
                // in this same pass.
                executePendingBindings()
            }
        }
    }
}
