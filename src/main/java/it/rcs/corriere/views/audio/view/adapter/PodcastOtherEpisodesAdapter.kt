/*
 * Shows a flat list of podcast episodes as rows of a simpler layout with no player section inside
 * the row. Each row gets its episode, episode number and the optional listener through data
 * binding, and the layout decides how taps reach that listener.
 */
package it.rcs.corriere.views.audio.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.main.databinding.PodcastListItemOtherEpisodeBinding
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener

class PodcastOtherEpisodesAdapter(
    private val episodes: List<PodcastEpisode>,
    private val listener: PodcastEpisodeInteractionListener?
) : RecyclerView.Adapter<PodcastOtherEpisodesAdapter.PodcastOtherEpisodeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastOtherEpisodeViewHolder {
        return PodcastOtherEpisodeViewHolder(
            PodcastListItemOtherEpisodeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: PodcastOtherEpisodeViewHolder, position: Int) {
        holder.bind(episodes[position])
    }

    override fun getItemCount(): Int {
        return episodes.size
    }


    inner class PodcastOtherEpisodeViewHolder(
        private val binding: PodcastListItemOtherEpisodeBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(episode: PodcastEpisode) {
            binding.episode = episode
            binding.episodeNumber = episode.episodeNumber
            // The listener may be null; it is passed to the binding as it is.
            binding.listener = listener
            // Applies the bindings at once, so a recycled row does not keep showing the previous
            // episode.
            binding.executePendingBindings()
        }
    }
}
