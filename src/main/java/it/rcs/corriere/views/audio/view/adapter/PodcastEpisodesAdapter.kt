/*
 * Shows a list of podcast episodes as rows, each with a player section that opens and closes
 * inside the row, wired through data binding. The player status, progress and loading LiveData
 * passed to the adapter are handed unchanged to every row, while each view holder keeps its own
 * expanded and pause-allowed LiveData. Outside the audio-news tab, these are driven by the
 * expansion listener, which also clicks play once per expansion when the episode differs from
 * playingSerieEpisodeId. The holder's open methods record the opened row in
 * previousPlayerOpenedPosition, which isAnotherPlayerOpen reads. At most once per adapter, the
 * first bound row whose episode matches playingSerieEpisodeId posts a request to reopen its
 * player.
 */
package it.rcs.corriere.views.audio.view.adapter

import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.databinding.PodcastListItemEpisodeBinding
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.player.AudioPlayerStatus
import it.rcs.corriere.views.audio.utils.PodcastUtils
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeExpandableInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener
import it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * RecyclerView.Adapter per il recycler di episodi di podcast/seriepodcast
 */
class PodcastEpisodesAdapter(
    private val episodes: List<PodcastEpisode>,
    private val listener: PodcastEpisodeInteractionListener,
    private val listPlayerListener: SerieEpisodePlayerInteractionListener?,
    private val episodeExpandableListener: PodcastEpisodeExpandableInteractionListener?,
    private val playerStatus: LiveData<AudioPlayerStatus>? = null,
    private val progressStatus: LiveData<Pair<Int, Int>>? = null,
    private val episodeLoading: LiveData<Boolean>? = null,
    private var playingSerieEpisodeId: String?,
    private val podcastUUID: String,
    private val playerImageUrl: String?,
    private val notificationId: String,
    private val isAudioNewsTab: Boolean = false,
) : RecyclerView.Adapter<PodcastEpisodesAdapter.PodcastEpisodeViewHolder>() {

    /**
     * Shared by all holders and cleared only after the first bind whose episode matches
     * playingSerieEpisodeId; if no episode ever matches, it stays true.
     */
    private var firstAdapterInit = true

    /**
     * -1 means no player has been opened yet. Only the open methods of the view holder write it,
     * and collapsing a row leaves it unchanged.
     */
    var previousPlayerOpenedPosition = -1

    fun getLastPlayerOpenedPosition() = previousPlayerOpenedPosition

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PodcastEpisodeViewHolder {
        // The lifecycle owner taken from the parent's view tree lets the bound LiveData properties
        // update the row while it is shown.
        return PodcastEpisodeViewHolder(
            PodcastListItemEpisodeBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply { this.lifecycleOwner = parent.findViewTreeLifecycleOwner() }
        )
    }

    override fun onBindViewHolder(holder: PodcastEpisodeViewHolder, position: Int) {
        holder.bind(episodes[position])
    }

    override fun getItemCount(): Int {
        return episodes.size
    }

    /**
     * Determina se il player nella posizione [positionSelected] deve aprire o eseguire un passaggio di stato.
     * Un esempio di passaggio di stato è da play a pausa (vice versa) per lo stesso player.
     *
     * @return TRUE se la posizione dev aprire il player (ossia, un player che non c'era)
     */
    fun isAnotherPlayerOpen(positionSelected : Int) : Boolean {
        // Example: previous -1 gives true for any position; previous 3 and selected 3 gives false,
        // a state change of the same player; previous 3 and selected 5 gives true.
        return previousPlayerOpenedPosition == -1 || positionSelected != previousPlayerOpenedPosition
    }


    inner class PodcastEpisodeViewHolder(
        private val binding: PodcastListItemEpisodeBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Belongs to the holder, not to the episode, so its value stays with the holder when it is
         * rebound to another row.
         */
        private val playerExpanded = MutableLiveData<Boolean>(false)
        /**
         * Set back to true on every collapse, so each new expansion may autoplay once.
         */
        private var needToAutoplay = true

        /**
         * False while the player is collapsing or collapsed and true once expansion starts; the
         * binding only sees it through the read-only isPauseAllowed.
         */
        private val _isPauseAllowed = MutableLiveData(false)
        fun isExpanded() = playerExpanded.value ?: false

        private val isPauseAllowed: LiveData<Boolean>
            get() = _isPauseAllowed

        fun bind(episode: PodcastEpisode) {

            // In the audio-news tab the toggle is always visible and no expansion listener is set,
            // so tapping it only marks the episode as audio news and passes it to the listener.
            if (isAudioNewsTab) {
                binding.imageTogglePlayer.visibility = View.VISIBLE
                binding.imageTogglePlayer.setOnClickListener{
                    val listener = this@PodcastEpisodesAdapter.listener
                    episode.isAudioNews = true
                    listener.onEpisodeClick(episode)
                }
                binding.durationLabel.visibility = View.VISIBLE
            } else {
                // Episodes for subscribers only hide the toggle when SessionData.isAbbonati
                // reports no subscription.
                binding.imageTogglePlayer.visibility =
                    if (episode.subscribedOnly && !SessionData.isAbbonati(binding.root.context)) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                // Set again on each bind, so the listener always refers to the episode bound most
                // recently.
                binding.expandableLayoutEpisodePlayer.setOnExpansionUpdateListener { _, state ->
                    when (state) {
                        ExpandableLayout.State.COLLAPSING, ExpandableLayout.State.COLLAPSED -> {
                            _isPauseAllowed.value = false
                            binding.imageTogglePlayer.setImageResource(R.drawable.podcast_play)
                            playerExpanded.value = false
                            needToAutoplay = true
                        }
                        ExpandableLayout.State.EXPANDING, ExpandableLayout.State.EXPANDED -> {
                            binding.imageTogglePlayer.setImageResource(R.drawable.podcast_close)
                            playerExpanded.value = true
                            binding.imagePlayToggle.invalidate() // invalida l'animazione di play/pausa
                            // Example: playing id B, the row with episode A expands, play is
                            // clicked and the id becomes A; after a collapse and a new expansion,
                            // the flag is true again but the ids match, so there is no click.
                            if (needToAutoplay) {
                                if (playingSerieEpisodeId != PodcastUtils.getPodcastEpisodeUuid(episode)){
                                   binding.imagePlayToggle.performClick()
                                    // playingSerieEpisodeId is shared by the whole adapter, so
                                    // this update also affects the reopen check in later binds.
                                    playingSerieEpisodeId = PodcastUtils.getPodcastEpisodeUuid(episode)
                                }
                                needToAutoplay = false
                            }
                            _isPauseAllowed.value = true
                        }
                    }
                }
            }

            binding.playerImageUrl = playerImageUrl
            binding.podcastId = podcastUUID
            binding.episode = episode
            binding.episodeNumber = episode.episodeNumber
            // This is the position at bind time; it is not refreshed if items move without being
            // rebound.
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

            // al primo bind riapre il player dell'episodio già in riproduzione
            if (firstAdapterInit && playingSerieEpisodeId == PodcastUtils.getPodcastEpisodeUuid(episode)) {
                // Posted so that the toggle runs after the current layout pass instead of while
                // the row is still being bound.
                binding.expandableLayoutEpisodePlayer.post {
                    episodeExpandableListener?.onEpisodePlayerLayoutToggle(episode.jsonUrl, binding.expandableLayoutEpisodePlayer, bindingAdapterPosition, true)
                }
                firstAdapterInit = false
            }

            // Applies the new values right away, so a recycled row does not briefly show the
            // previous episode's data.
            binding.executePendingBindings()
        }

        /**
         * Records the position for isAnotherPlayerOpen, expands the player, then clicks the play
         * toggle directly.
         */
        fun openEpisodePlayerAndReproducePodcast() {
            previousPlayerOpenedPosition = absoluteAdapterPosition
            binding.expandableLayoutEpisodePlayer.expand()
            binding.imagePlayToggle.performClick()
        }

        fun openEpisodePlayerExpandableLayout() {
            previousPlayerOpenedPosition = absoluteAdapterPosition
            binding.expandableLayoutEpisodePlayer.expand()
        }

        /**
         * Only collapses the layout; previousPlayerOpenedPosition keeps the last opened row.
         */
        fun closeEpisodePlayerExpandableLayout() {
            binding.expandableLayoutEpisodePlayer.collapse()
        }
    }
}
