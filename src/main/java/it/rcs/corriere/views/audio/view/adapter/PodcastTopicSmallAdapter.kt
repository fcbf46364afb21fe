/*
 * Shows the podcast items it is given as small rows in a RecyclerView, one row per item.
 * onCreateViewHolder inflates a data-binding row, and onBindViewHolder looks up the item by
 * position and passes it to the holder. The holder sets that podcast and the adapter's shared,
 * possibly null, topic listener on the binding. The list is read only by index and size, so the
 * row count always equals the list's current size.
 */
package it.rcs.corriere.views.audio.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.rcs.corriere.main.databinding.PodcastListItemSmallRowBinding
import it.rcs.corriere.views.audio.model.PodcastItem
import it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener

class PodcastTopicSmallAdapter(
    private val podcasts: List<PodcastItem>,
    private val listener: PodcastTopicInteractionListener?,
) : RecyclerView.Adapter<PodcastTopicSmallAdapter.PodcastTopicSmallViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastTopicSmallViewHolder {
        // Passing attachToRoot as false is required, because RecyclerView attaches the row view
        // itself.
        val binding =
            PodcastListItemSmallRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PodcastTopicSmallViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PodcastTopicSmallViewHolder, position: Int) {
        val podcast = podcasts[position]
        holder.bind(podcast)
    }

    override fun getItemCount(): Int {
        return podcasts.size
    }

    inner class PodcastTopicSmallViewHolder(private val binding: PodcastListItemSmallRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(podcast: PodcastItem) {
            binding.apply {
                this.podcast = podcast
                this.listener = this@PodcastTopicSmallAdapter.listener
                // Applies the new variables right away instead of on the next frame, so a recycled
                // row does not briefly show the previous podcast.
                executePendingBindings()
            }
        }
    }
}
