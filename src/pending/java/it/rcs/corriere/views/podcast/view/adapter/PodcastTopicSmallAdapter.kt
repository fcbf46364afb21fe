/*
 * Binds each PodcastItem of the constructor's list to a small-row data-binding layout in a
 * RecyclerView. It also passes a topic listener that every row shares and that may be null. The
 * item count is the list size, and onBindViewHolder indexes the list directly by position.
 */
package it.rcs.corriere.views.podcast.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.rcs.corriere.main.databinding.PodcastListItemSmallRowBinding
import it.rcs.corriere.views.podcast.model.PodcastItem
import it.rcs.corriere.views.podcast.view.listeners.PodcastTopicInteractionListener

class PodcastTopicSmallAdapter(
    private val podcasts: List<PodcastItem>,
    private val listener: PodcastTopicInteractionListener?
) : RecyclerView.Adapter<PodcastTopicSmallAdapter.PodcastTopicSmallViewHolder>() {

    inner class PodcastTopicSmallViewHolder(private val binding: PodcastListItemSmallRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(podcast: PodcastItem) {
            binding.podcast = podcast
            binding.listener = listener
            // Applies pending bindings at once, so a reused row shows the new podcast in the same
            // frame.
            binding.executePendingBindings()
        }
    }

    override fun getItemCount(): Int {
        return podcasts.size
    }

    override fun onBindViewHolder(holder: PodcastTopicSmallViewHolder, position: Int) {
        holder.bind(podcasts[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PodcastTopicSmallViewHolder {
        // Not attached to the parent here, because RecyclerView attaches the row itself.
        val binding: PodcastListItemSmallRowBinding =
            PodcastListItemSmallRowBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
        return PodcastTopicSmallViewHolder(binding)
    }
}
