/*
 * Feeds a RecyclerView one row per podcast episode. Each row is a data-binding layout that
 * receives the episode, its episode number and a listener shared by every row, which may be null.
 * onCreateViewHolder inflates the row, and onBindViewHolder hands the episode at that index to the
 * holder, which pushes the values into the binding.
 */
package it.rcs.corriere.views.podcast.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import it.rcs.corriere.main.databinding.PodcastListItemOtherEpisodeBinding
import it.rcs.corriere.views.podcast.model.PodcastEpisode
import it.rcs.corriere.views.podcast.view.listeners.PodcastEpisodeInteractionListener

class PodcastOtherEpisodesAdapter(
    private val episodes: List<PodcastEpisode>,
    private val listener: PodcastEpisodeInteractionListener?
) :
    RecyclerView.Adapter<PodcastOtherEpisodesAdapter.PodcastOtherEpisodeViewHolder>() {

    /**
     * Inner so that bind can read the adapter's listener field; every holder therefore passes the
     * same listener.
     */
    inner class PodcastOtherEpisodeViewHolder(private val binding: PodcastListItemOtherEpisodeBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(episode: PodcastEpisode) {
            binding.episode = episode
            binding.episodeNumber = episode.episodeNumber
            binding.listener = listener
            // Applies the bindings now instead of on the next frame, so a recycled row never
            // briefly shows the previous episode's values.
            binding.executePendingBindings()
        }
    }

    override fun getItemCount(): Int {
        return episodes.size
    }

    override fun onBindViewHolder(holder: PodcastOtherEpisodeViewHolder, position: Int) {
        holder.bind(episodes[position])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PodcastOtherEpisodeViewHolder {
        // attachToParent is false because RecyclerView adds the row to its parent itself.
        val binding: PodcastListItemOtherEpisodeBinding =
            PodcastListItemOtherEpisodeBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
        return PodcastOtherEpisodeViewHolder(binding)
    }
}
