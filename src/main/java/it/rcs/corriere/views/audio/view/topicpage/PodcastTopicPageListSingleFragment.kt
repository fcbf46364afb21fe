/*
 * Shows one tab of a tabbed topic page as a list of podcast items that scrolls no further on its
 * own. onCreate reads the items from the arguments and onCreateView inflates the binding.
 * onViewCreated then builds the adapter with a local listener. That listener forwards play and
 * share clicks to the podcast listener and sends notification checks through PodcastUiHelper. The
 * topic listener must be set before onViewCreated, because its value is handed to the adapter
 * there. The podcast and status listeners are read at click time, so later changes to them take
 * effect.
 */
package it.rcs.corriere.views.audio.view.topicpage

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import it.rcs.corriere.main.databinding.FragmentPodcastTopicListSingleBinding
import it.rcs.corriere.views.audio.model.PodcastDetailRow
import it.rcs.corriere.views.audio.model.PodcastItem
import it.rcs.corriere.views.audio.model.PodcastStreamingData
import it.rcs.corriere.views.audio.model.SerieDetailRow
import it.rcs.corriere.views.audio.view.PodcastUiHelper
import it.rcs.corriere.views.audio.view.adapter.PodcastTopicTabbedAdapter
import it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastNotificationCheckUserStatusListener
import it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener
import it.rcs.corriere.views.audio.viewmodel.PodcastTopicPageListSingleViewModel

/**
 * Fragment rappresentante il contenuto di una singola sezione della Topic tabbata
 *
 */
class PodcastTopicPageListSingleFragment : Fragment() {
    //region Properties

    /**
     * ViewModel del fragment
     */
    private val viewModel: PodcastTopicPageListSingleViewModel by viewModels()

    /**
     * Determina se l'utente è loggato nel sistema per la notifica dell'argomento
     */
    internal var listenerNotificationsUserStatus: PodcastNotificationCheckUserStatusListener? = null

    /**
     * Lista degli elementi da mostrare in modalità list
     */
    private lateinit var podcastItems: List<PodcastItem>

    /**
     * Listener di interazione per la riproduzione audio del podcast
     */
    private var listenerPodcast: PodcastInteractionListener? = null

    /**
     * Listener di interazione per l'apertura dell'argomento del podcast
     */
    private var listenerTopic: PodcastTopicInteractionListener? = null

    /**
     * View binding fragment layout
     */
    private lateinit var binding: FragmentPodcastTopicListSingleBinding
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a null arguments Bundle falls back to an empty list. A Bundle without the key fails
        // the non-null cast, and the elements are not checked to be PodcastItem.
        @Suppress("UNCHECKED_CAST")
        podcastItems = arguments?.let { it.getSerializable(PODCAST_ITEMS_EXTRA) as List<PodcastItem> }
            ?: emptyList()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View =
        FragmentPodcastTopicListSingleBinding.inflate(inflater, container, false).let {
            // binding is lateinit, so it must be assigned here before onViewCreated reads it. The
            // root is not attached to the container because the fragment manager adds it itself.
            binding = it
            it.root
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerViewListSingle.apply {
            // Overriding canScrollVertically to false stops this RecyclerView from scrolling its
            // items vertically.
            layoutManager = object : LinearLayoutManager(context) {
                override fun canScrollVertically(): Boolean = false
            }

            /**
             * Interfaccia di ascolto interazioni con podcast in modalità list
             */
            val listener = object :
                PodcastInteractionListener {
                // The elvis to Unit keeps the expression body typed as Unit, so a click with no
                // podcast listener set does nothing.
                override fun onPlayClick(streamingData: PodcastStreamingData?) = listenerPodcast?.onPlayClick(streamingData) ?: Unit

                override fun onShareClick(shareUrl: String?, podcastTitle: String?, imageUrl: String?) = listenerPodcast?.onShareClick(shareUrl, podcastTitle, imageUrl) ?: Unit

                // Saving a PodcastItem only writes a debug log and never reaches listenerPodcast.
                override fun onEpisodeSaveToggle(episode: PodcastItem) {
                    Log.d("PodcastTopicTabbedAdapter", "onEpisodeSaveToggle")
                }

                override fun onEpisodeSaveToggle(episode: SerieDetailRow) = TODO("Not yet implemented")

                override fun onEpisodeSaveToggle(episode: PodcastDetailRow) = TODO("Not yet implemented")

                override fun onToggleNotificationClick(notificationId: String?, podcastTitle: String?, listItemPosition: Int?, context: Context) {
                    // Null or empty notification ids are ignored, so no user status check runs for
                    // them.
                    if(!notificationId.isNullOrEmpty()) {
                        // Each outcome is forwarded to listenerNotificationsUserStatus as it is
                        // when the callback fires; a null listener drops it.
                        PodcastUiHelper.checkUserStatusForNotificationSubscription(podcastTitle, notificationId, object : PodcastNotificationCheckUserStatusListener {
                            override fun onUserNotLogged(title: String?) = listenerNotificationsUserStatus?.onUserNotLogged(title) ?: Unit

                            override fun onNotificationsDisabled() = listenerNotificationsUserStatus?.onNotificationsDisabled() ?: Unit
                        }, context)
                    }
                }
            }

            // The adapter gets the list read in onCreate and the current listenerTopic value. A
            // later setTopicListener call does not reach this adapter.
            adapter = PodcastTopicTabbedAdapter(
                podcasts = podcastItems,
                listenerPodcast = listener,
                listenerTopic = listenerTopic
            )
        }
    }

    /**
     * @param listener di interazione con il mediaplayer
     */
    fun setPodcastListener(listener: PodcastInteractionListener?) {
        // Read on every play or share click, so it can be replaced after the view exists.
        listenerPodcast = listener
    }

    /**
     * Only used when onViewCreated builds the adapter, so it must be called before that.
     */
    fun setTopicListener(listener: PodcastTopicInteractionListener?) {
        listenerTopic = listener
    }

    /**
     * @param listener che determina se l'utente è loggato nel sistema per la notifica dell'argomento
     */
    fun setNotificationsUserStatusListener(listener: PodcastNotificationCheckUserStatusListener?) {
        // Read when a status check reports back, not when the adapter is built.
        listenerNotificationsUserStatus = listener
    }

    /**
     * PODCAST_ITEMS_EXTRA is the argument key under which onCreate expects the serializable list
     * of PodcastItem.
     */
    companion object {
        //region Constante per invio parametri al fragment

        const val PODCAST_ITEMS_EXTRA = "PODCAST_ITEMS_EXTRA"

        //endregion
    }
}
