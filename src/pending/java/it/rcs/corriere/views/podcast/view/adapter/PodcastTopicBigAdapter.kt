/*
 * Shows podcasts in a RecyclerView with the big-row data-binding layout, one row per item of the
 * constructor's list. Each row's binding gets its PodcastItem and the shared topic listener, which
 * may be null and is passed through unchanged.
 */
package it.rcs.corriere.views.podcast.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.rcs.corriere.main.databinding.PodcastListItemBigRowBinding
import it.rcs.corriere.views.podcast.model.PodcastItem
import it.rcs.corriere.views.podcast.view.listeners.PodcastTopicInteractionListener

class PodcastTopicBigAdapter(
    private val podcasts: List<PodcastItem>,
    private val listener: PodcastTopicInteractionListener?
) : RecyclerView.Adapter<PodcastTopicBigAdapter.PodcastTopicBigViewHolder>() {

    inner class PodcastTopicBigViewHolder(private val binding: PodcastListItemBigRowBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(podcast: PodcastItem) {
            binding.podcast = podcast
            binding.listener = listener
            // Forces the binding to apply immediately, so a reused row does not briefly show the
            // previous podcast.
            binding.executePendingBindings()
        }
    }

    override fun getItemCount(): Int {
        return podcasts.size
    }

    override fun onBindViewHolder(holder: PodcastTopicBigViewHolder, position: Int) {
        holder.bind(podcasts[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PodcastTopicBigViewHolder {
        // Inflated without attaching, because RecyclerView attaches the row itself.
        val binding: PodcastListItemBigRowBinding =
            PodcastListItemBigRowBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
        return PodcastTopicBigViewHolder(binding)
    }
}
