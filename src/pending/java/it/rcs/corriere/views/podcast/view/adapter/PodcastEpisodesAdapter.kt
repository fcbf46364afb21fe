/*
 * Binds a list of podcast episodes, each row with an expandable inline player whose state is shown
 * through data binding and shared LiveData. Each view holder keeps its own expansion and
 * pause-allowed LiveData, driven by the expandable layout's state listener. Expanding a row can
 * trigger playback by clicking its play toggle, and the adapter-level playingSerieEpisodeId stops
 * the same episode from being started twice. On the first binds, the row matching the playing
 * episode is reported as expanded through the expandable listener. The open methods record the
 * position of the last opened row, which isAnotherPlayerOpen compares against.
 */
package it.rcs.corriere.views.podcast.view.adapter

import android.util.Pair
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.R
import it.rcs.corriere.main.databinding.PodcastListItemEpisodeBinding
import it.rcs.corriere.views.podcast.model.PodcastEpisode
import it.rcs.corriere.views.podcast.utils.PodcastPlayerStatus
import it.rcs.corriere.views.podcast.utils.PodcastUtils
import it.rcs.corriere.views.podcast.view.listeners.PodcastEpisodeExpandableInteractionListener
import it.rcs.corriere.views.podcast.view.listeners.PodcastEpisodeInteractionListener
import it.rcs.corriere.views.podcast.view.listeners.SerieEpisodePlayerInteractionListener
import net.cachapa.expandablelayout.ExpandableLayout

class PodcastEpisodesAdapter(
    private val episodes: List<PodcastEpisode>,
    private val listener: PodcastEpisodeInteractionListener,
    private val listPlayerListener: SerieEpisodePlayerInteractionListener?,
    private val episodeExpandableListener: PodcastEpisodeExpandableInteractionListener?,
    private val playerStatus: LiveData<PodcastPlayerStatus>? = null,
    private val progressStatus: LiveData<Pair<Int, Int>?>? = null,
    private val episodeLoading: LiveData<Boolean?>? = null,
    /**
     * ID of the playing episode
     */
    private var playingSerieEpisodeId: String?,
    private val podcastUUID: String,
    private val playerImageUrl: String?,
    private val notificationId: String) : RecyclerView.Adapter<PodcastEpisodesAdapter.PodcastEpisodeViewHolder>()
{

    /**
     * -1 means no player has been opened yet. Only the two open methods of the view holder set it.
     */
    var previousPlayerOpenedPosition: Int = -1

    /**
     * Stays true until the row of the currently playing episode has been bound once, so that row
     * is reported open only one time per adapter.
     */
    private var firstAdapterInit = true

    val lastPlayerOpenedPosition: Int
        get() = previousPlayerOpenedPosition

    /**
     * For example, with 3 stored: selecting 3 gives false and selecting 5 gives true. With -1
     * stored, any position gives true.
     */
    fun isAnotherPlayerOpen(positionSelected: Int): Boolean {
        return previousPlayerOpenedPosition == -1 || positionSelected != previousPlayerOpenedPosition
    }

    override fun getItemCount(): Int {
        return episodes.size
    }


    override fun onBindViewHolder(holder: PodcastEpisodeViewHolder, position: Int) {
        holder.bind(episodes[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastEpisodeViewHolder {
        val binding = PodcastListItemEpisodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Takes the lifecycle owner from the parent view tree so the LiveData values bound in the
        // layout are observed.
        binding.lifecycleOwner = ViewTreeLifecycleOwner.get(parent)
        return PodcastEpisodeViewHolder(binding)
    }



    inner class PodcastEpisodeViewHolder(private val binding: PodcastListItemEpisodeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * These values belong to the holder, not to an episode, so a recycled holder keeps them
         * until the expansion listener next fires.
         */
        private val playerExpanded = MutableLiveData(false)

        private val _isPauseAllowed = MutableLiveData(false)
        private val isPauseAllowed: LiveData<Boolean>
            get() = _isPauseAllowed

        //By default it can be started the podcast
        private var needToAutoplay = true

        fun bind(episode: PodcastEpisode) {

            // The listener is replaced on every bind. Collapsing re-arms autoplay and forbids
            // pausing, and expanding shows the close icon.
            binding.expandableLayoutEpisodePlayer.setOnExpansionUpdateListener { expansionFraction, state ->
                if (state == ExpandableLayout.State.COLLAPSING || state == ExpandableLayout.State.COLLAPSED) {
                    _isPauseAllowed.value = false
                    binding.imageTogglePlayer.setImageResource(R.drawable.podcast_play)
                    playerExpanded.value = false
                    needToAutoplay = true
                } else if (state == ExpandableLayout.State.EXPANDING || state == ExpandableLayout.State.EXPANDED) {
                    binding.imageTogglePlayer.setImageResource(R.drawable.podcast_close)
                    playerExpanded.value = true
                    binding.imagePlayToggle.invalidate()
                    if (needToAutoplay) {
                        // Clicks play only when this episode is not already recorded as playing,
                        // then records it. Collapsing and expanding the same row again does not
                        // restart it.
                        if (playingSerieEpisodeId != PodcastUtils.getPodcastEpisodeUuid(episode)) {
                            binding.imagePlayToggle.performClick()
                            playingSerieEpisodeId = PodcastUtils.getPodcastEpisodeUuid(episode)
                        }
                        needToAutoplay = false
                    }
                    // Pausing becomes allowed only once the row is expanding or expanded.
                    _isPauseAllowed.value = true
                }
            }


            binding.playerImageUrl = playerImageUrl
            binding.podcastId = podcastUUID
            binding.episode = episode
            binding.episodeNumber = episode.episodeNumber
            // The position is captured when the row is bound and is not updated if items move
            // later.
            binding.adapterPosition = absoluteAdapterPosition
            binding.expandableLayout = binding.expandableLayoutEpisodePlayer
            binding.playerExpanded = playerExpanded
            binding.playToggleOnClickIsPauseAllowed = isPauseAllowed
            binding.notificationId = notificationId

            binding.listener = listener
            binding.episodeExpandableInteractionListener = episodeExpandableListener

            binding.playerStatus = playerStatus
            binding.progressStatus = progressStatus
            binding.episodeLoading = episodeLoading
            binding.serieEpisodePlayerListener = listPlayerListener

            if (firstAdapterInit) {
                // Posting defers the toggle notification until after the layout pass. The position
                // is read when the post runs, and the final true is passed as the last argument.
                if (playingSerieEpisodeId == PodcastUtils.getPodcastEpisodeUuid(episode)) {
                    //Notifies the expanded view and the related player, to be managed properly the player
                    binding.expandableLayoutEpisodePlayer.post {
                        episodeExpandableListener?.onEpisodePlayerLayoutToggle(
                            episode.jsonUrl, binding.expandableLayoutEpisodePlayer,
                            bindingAdapterPosition,true)
                    }

                    firstAdapterInit = false
                }
            }
            // Applies the variables now, so the row shows correct data before it is drawn.
            binding.executePendingBindings()
        }

        fun isExpanded(): Boolean {
            // A null value counts as collapsed.
            return playerExpanded.value?:false
        }

        fun closeEpisodePlayerExpandableLayout() {
            binding.expandableLayoutEpisodePlayer.collapse()
        }

        fun openEpisodePlayerExpandableLayout() {
            // Recorded before expanding so isAnotherPlayerOpen can compare the next selection with
            // this row.
            previousPlayerOpenedPosition = absoluteAdapterPosition
            binding.expandableLayoutEpisodePlayer.expand()
        }

        fun openEpisodePlayerAndReproducePodcast() {
            previousPlayerOpenedPosition = absoluteAdapterPosition
            binding.expandableLayoutEpisodePlayer.expand()
            // Expands the row and clicks the play toggle, just as a user would.
            binding.imagePlayToggle.performClick()
        }

    }

}
