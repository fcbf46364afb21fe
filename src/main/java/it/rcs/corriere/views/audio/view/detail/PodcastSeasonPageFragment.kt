/*
 * Shows one podcast season's episodes in a list that does not scroll itself, and lets a parent
 * open, close or advance each row's inline player. onCreate reads the settings from the argument
 * bundle. The listeners and LiveData player streams must be set through the setters before
 * onViewCreated, because they are given to PodcastEpisodesAdapter only once, when it is built.
 * Episode clicks, saves, subscribe and load-more events go to the episode listener set from
 * outside, while sharing is handled here. The open, close and play-next methods find view holders
 * by adapter position and act only on rows whose holders are currently laid out.
 */
package it.rcs.corriere.views.audio.view.detail

import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import it.rcs.corriere.main.databinding.FragmentPodcastSeasonPageBinding
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.PodcastSeason
import it.rcs.corriere.views.audio.player.AudioPlayerStatus
import it.rcs.corriere.views.audio.view.PodcastUiHelper
import it.rcs.corriere.views.audio.view.adapter.PodcastEpisodesAdapter
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeExpandableInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener
import it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener
import kotlinx.coroutines.launch

/**
 * Passes itself to the adapter as the PodcastEpisodeInteractionListener, so row events arrive here
 * before most are forwarded to episodeListener.
 */
class PodcastSeasonPageFragment : Fragment(), PodcastEpisodeInteractionListener {

    /**
     * Null when the argument is missing or is not a PodcastSeason; the adapter then gets an empty
     * list.
     */
    private var season: PodcastSeason? = null
    private var showEpisodesLabel = false
    private var showLoadMoreEpisodes = false
    /**
     * Read whenever an event fires, so it can be replaced at any time, unlike the fields below,
     * which only take effect if set before onViewCreated.
     */
    private var episodeListener: PodcastEpisodeInteractionListener? = null
    private var listPlayerListener: SerieEpisodePlayerInteractionListener? = null
    private var episodeExpandableListener: PodcastEpisodeExpandableInteractionListener? = null

    /**
     * These streams are passed straight to the adapter; this fragment never observes them itself.
     */
    private var playerStatus: LiveData<AudioPlayerStatus>? = null
    private var progressStatus: LiveData<Pair<Int, Int>>? = null
    private var episodeLoading: LiveData<Boolean>? = null
    private var playingSerieEpisodeId: String? = null
    private var playerImageUrl: String? = null
    private var notificationId: String? = null
    /**
     * Assigned only inside the arguments block of onCreate, so a fragment created without
     * arguments fails in onViewCreated when this is read.
     */
    private lateinit var podcastUUID: String
    private var isAudioNewsTab = false
    

    private lateinit var binding: FragmentPodcastSeasonPageBinding
    private var disableExpandablePlayer = false
    
    companion object {
        const val SEASON_ITEM_EXTRA = "SEASON_ITEM_EXTRA"
        const val SHOW_EPISODES_LABEL_EXTRA = "SHOW_EPISODES_LABEL_EXTRA"
        const val SHOW_LOAD_MORE_EPISODES_EXTRA = "SHOW_LOAD_MORE_EPISODES_EXTRA"
        const val PLAYING_SERIE_EPISODE_ID_EXTRA = "PLAYING_SERIE_EPISODE_ID_EXTRA"
        const val PODCAST_UUID_EXTRA = "PODCAST_UUID_EXTRA"
        const val PLAYER_IMAGE_URL_EXTRA = "PLAYER_IMAGE_URL_EXTRA"
        const val PODCAST_NOTIFICATION_ID_EXTRA = "PLAYER_NOTIFICATION_ID_EXTRA"
        const val DISABLE_EXPANDABLE_PLAYER_EXTRA = "DISABLE_EXPANDABLE_PLAYER_EXTRA"
        const val IS_AUDIO_NEWS_TAB_EXTRA = "IS_AUDIO_NEWS_TAB_EXTRA"

        private const val TAG = "PodcastSeasonPageFragm"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast gives null rather than throwing when the stored value is absent or of
        // another type.
        arguments?.let { args ->
            
            season = args.getSerializable(SEASON_ITEM_EXTRA) as? PodcastSeason
            showEpisodesLabel = args.getBoolean(SHOW_EPISODES_LABEL_EXTRA, false)
            showLoadMoreEpisodes = args.getBoolean(SHOW_LOAD_MORE_EPISODES_EXTRA, false)
            playingSerieEpisodeId = args.getString(PLAYING_SERIE_EPISODE_ID_EXTRA)
            // A missing UUID becomes an empty string so the lateinit field is still initialised.
            podcastUUID = args.getString(PODCAST_UUID_EXTRA) ?: ""

            playerImageUrl = args.getString(PLAYER_IMAGE_URL_EXTRA)
            notificationId = args.getString(PODCAST_NOTIFICATION_ID_EXTRA)
            disableExpandablePlayer = args.getBoolean(DISABLE_EXPANDABLE_PLAYER_EXTRA, false)
            isAudioNewsTab = args.getBoolean(IS_AUDIO_NEWS_TAB_EXTRA, false)
        }
        
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPodcastSeasonPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.showEpisodesLabel = showEpisodesLabel
        binding.showLoadMoreEpisodes = showLoadMoreEpisodes

        binding.listener = this
        // Vertical scrolling is turned off for this list's own layout manager.
        binding.recyclerView.layoutManager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        // With load-more shown, only the first 30 episodes are listed: a season of 45 shows 30, a
        // season of 12 shows all 12. The listener and LiveData values are captured here, so setter
        // calls made after this point do not reach the adapter.
        binding.recyclerView.adapter = PodcastEpisodesAdapter(
            if (showLoadMoreEpisodes) season?.episodes?.take(30) ?: emptyList() else season?.episodes ?: emptyList(),
            this,
            listPlayerListener,
            episodeExpandableListener,
            playerStatus,
            progressStatus,
            episodeLoading,
            playingSerieEpisodeId,
            podcastUUID,
            playerImageUrl,
            notificationId ?: "",
            isAudioNewsTab
        )
    }
    
    /**
     * Closes the row the adapter last recorded as open, then opens the requested one. A row that
     * is not laid out has no holder, so the safe cast yields null and that step is skipped. Any
     * exception is logged rather than thrown.
     */
    fun openEpisodeItemPlayerLayout(position: Int) {
        try {
            val adapter = binding.recyclerView.adapter
            if (adapter is PodcastEpisodesAdapter) {
                // NO_POSITION (-1) means no row has been opened yet, so there is nothing to close.
                if (adapter.getLastPlayerOpenedPosition() != RecyclerView.NO_POSITION) {
                    (binding.recyclerView.findViewHolderForAdapterPosition(adapter.getLastPlayerOpenedPosition()) as? PodcastEpisodesAdapter.PodcastEpisodeViewHolder)?.closeEpisodePlayerExpandableLayout()
                }
                (binding.recyclerView.findViewHolderForAdapterPosition(position) as? PodcastEpisodesAdapter.PodcastEpisodeViewHolder)?.openEpisodePlayerExpandableLayout()
            }
        } catch (ex: Throwable) {
            Log.e(TAG, "Error in openEpisodeItemPlayerLayout", ex)
        }
        
    }

    fun closeEpisodeItemPlayerLayout(position: Int) {
        try {
            val adapter = binding.recyclerView.adapter
            if (adapter is PodcastEpisodesAdapter) {
                (binding.recyclerView.findViewHolderForAdapterPosition(position) as? PodcastEpisodesAdapter.PodcastEpisodeViewHolder)?.closeEpisodePlayerExpandableLayout()
            }
        } catch (ex: Throwable) {
            Log.e(TAG, "Error in openEpisodeItemPlayerLayout", ex)
        }
    }

    /**
     * Checks every adapter position but can only reach holders that exist; for rows without a
     * holder, findViewHolderForAdapterPosition returns null and they are skipped.
     */
    fun collapseAllItem(){
        try {
            val adapter = binding.recyclerView.adapter
            if (adapter is PodcastEpisodesAdapter) {
                for (position in 0 until adapter.itemCount){
                    val player = binding.recyclerView.findViewHolderForAdapterPosition(position)
                    if (player != null && player is PodcastEpisodesAdapter.PodcastEpisodeViewHolder && player.isExpanded()){
                        player.closeEpisodePlayerExpandableLayout()
                    }
                }
            }
        } catch (ex: Throwable) {
            Log.e(TAG, "Error in openEpisodeItemPlayerLayout", ex)
        }
    }

    /**
     * Defers to the adapter; returns false when no PodcastEpisodesAdapter is attached.
     */
    fun isAnotherPlayerOpen(positionSelected: Int): Boolean{
        val adapter = binding.recyclerView.adapter
        return if (adapter is PodcastEpisodesAdapter) {
            adapter.isAnotherPlayerOpen(positionSelected)
        }else{
            false
        }
    }

    /**
     * Moves playback to the first row. If row 0 is already the last opened row, nothing changes;
     * otherwise any other open row is closed and row 0 is opened and starts playing.
     */
    fun openFirstEpisodePlayer(){
        try {
            val adapter = binding.recyclerView.adapter
            if (adapter is PodcastEpisodesAdapter) {
                if (adapter.getLastPlayerOpenedPosition() != RecyclerView.NO_POSITION && adapter.getLastPlayerOpenedPosition() != 0) {
                    (binding.recyclerView.findViewHolderForAdapterPosition(adapter.getLastPlayerOpenedPosition()) as? PodcastEpisodesAdapter.PodcastEpisodeViewHolder)?.closeEpisodePlayerExpandableLayout()
                }

                // This also holds when nothing was open (-1), so the first call always tries to
                // start row 0.
                if (adapter.getLastPlayerOpenedPosition() != 0) {
                    (binding.recyclerView.findViewHolderForAdapterPosition(0) as? PodcastEpisodesAdapter.PodcastEpisodeViewHolder)?.openEpisodePlayerAndReproducePodcast()
                }
            }
        } catch (ex: Throwable) {
            Log.e(TAG, "Error in openFirstEpisodePlayer", ex)
        }
    }

    /**
     * Closes the current row and starts the one after it. For example, with 5 rows and row 3 open,
     * it closes 3 and plays 4; with row 4 open, the position becomes 5, which equals itemCount, so
     * nothing further plays. The casts here are not safe casts: if no row was open or a holder is
     * missing, the cast throws, the error is logged and no episode starts.
     */
    fun playNextEpisode(){
        try {
            val adapter = binding.recyclerView.adapter
            if (adapter is PodcastEpisodesAdapter) {
                var lastPosition = adapter.getLastPlayerOpenedPosition()
                (binding.recyclerView.findViewHolderForAdapterPosition(lastPosition) as PodcastEpisodesAdapter.PodcastEpisodeViewHolder).closeEpisodePlayerExpandableLayout()
                lastPosition++

                if (lastPosition != adapter.itemCount) {
                    (binding.recyclerView.findViewHolderForAdapterPosition(lastPosition) as PodcastEpisodesAdapter.PodcastEpisodeViewHolder).openEpisodePlayerAndReproducePodcast()
                }
            }
        } catch (ex: Throwable) {
            Log.e(TAG, "Error in openFirstEpisodePlayer", ex)
        }

    }

    override fun onEpisodeClick(episode: PodcastEpisode) {
        episodeListener?.onEpisodeClick(episode)
    }

    /**
     * Shares only while the fragment is attached to a context and the episode has a non-empty
     * share URL.
     */
    override fun onEpisodeShare(episode: PodcastEpisode) {
        context?.let {
            episode.shareUrl?.let { url ->
                if (url.isNotEmpty()) {
                    PodcastUiHelper.sharePodcast(requireContext(), episode.shareUrl, episode.title, episode.imageUrl)
                }
            }
        }
    }

    override fun onEpisodeSaveToggle(episode: PodcastEpisode) {
        // Runs inside lifecycleScope, so the forwarded call is bound to this fragment's lifecycle.
        lifecycleScope.launch { episodeListener?.onEpisodeSaveToggle(episode) }
    }
    override fun onUserSubscribeClicked() {
        episodeListener?.onUserSubscribeClicked()
    }

    override fun onLoadMoreEpisodes() {
        episodeListener?.onLoadMoreEpisodes()
    }

    /**
     * Unlike the other setters, this one still takes effect after the view is built, since events
     * look the listener up on each call.
     */
    fun setEpisodeListener(listener: PodcastEpisodeInteractionListener?) {
        episodeListener = listener
    }

    /**
     * Must be called before onViewCreated to reach the adapter.
     */
    fun setListPlayerListener(listener: SerieEpisodePlayerInteractionListener?) {
        listPlayerListener = listener
    }

    fun setEpisodeExpandableListener(listener: PodcastEpisodeExpandableInteractionListener?) {
        episodeExpandableListener = listener
    }

    /**
     * Like the other LiveData setters, this must be called before onViewCreated to reach the
     * adapter.
     */
    fun setPlayerStatus(playerStatus: LiveData<AudioPlayerStatus>?) {
        this.playerStatus = playerStatus
    }

    fun setProgressStatus(progressStatus: LiveData<Pair<Int, Int>>?) {
        this.progressStatus = progressStatus
    }

    fun setEpisodeLoading(episodeLoading: LiveData<Boolean>?) {
        this.episodeLoading = episodeLoading
    }
}
