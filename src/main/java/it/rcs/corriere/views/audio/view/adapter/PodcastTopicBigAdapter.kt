/*
 * Shows a list of podcasts as large rows. Each row gets its PodcastItem and the optional topic
 * listener through data binding, and the layout decides what is shown and how taps reach that
 * listener.
 */
package it.rcs.corriere.views.audio.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.main.databinding.PodcastListItemBigRowBinding
import it.rcs.corriere.views.audio.model.PodcastItem
import it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener

class PodcastTopicBigAdapter(
    private val podcasts: List<PodcastItem>,
    private val listener: PodcastTopicInteractionListener?
) : RecyclerView.Adapter<PodcastTopicBigAdapter.PodcastTopicBigViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastTopicBigViewHolder {
        return PodcastTopicBigViewHolder(
            PodcastListItemBigRowBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: PodcastTopicBigViewHolder, position: Int) {
        holder.bind(podcasts[position])
    }

    override fun getItemCount(): Int {
        return podcasts.size
    }


    inner class PodcastTopicBigViewHolder(
        private val binding: PodcastListItemBigRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(podcast: PodcastItem) {
            binding.podcast = podcast
            // The same listener instance, possibly null, is shared by every row.
            binding.listener = listener
            // Applies the bindings at once, so a recycled row does not briefly show the previous
            // podcast.
            binding.executePendingBindings()
        }
    }
}
