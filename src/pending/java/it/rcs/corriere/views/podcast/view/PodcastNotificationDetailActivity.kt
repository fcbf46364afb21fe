/*
 * Hosts the podcast or series detail screen opened from a notification. onCreate sets up a custom
 * action bar and a back callback, then builds a navigation graph whose start screen depends on the
 * "OpenPodcastItemType" extra; the "url" extra is passed to it under jsonUrl. Fragments report
 * player events through the listener interfaces. Play toggles go through PodcastPlayerViewModel,
 * whose callback binds PodcastPlayerService if needed and shows the player notification. After
 * binding, the service uses this activity as both player listeners until onDestroy unbinds it, and
 * episode-change and transcription events are forwarded to the PodcastDetailFragment in the nav
 * host.
 */
package it.rcs.corriere.views.podcast.view

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import it.rcs.corriere.R
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.main.databinding.ActivityPodcastNotificationDetailBinding
import it.rcs.corriere.views.podcast.model.PodcastDetailRow
import it.rcs.corriere.views.podcast.model.PodcastEpisode
import it.rcs.corriere.views.podcast.model.PodcastStreamingData
import it.rcs.corriere.views.podcast.utils.PodcastPlayerService
import it.rcs.corriere.views.podcast.view.detail.PodcastDetailFragment
import it.rcs.corriere.views.podcast.view.listeners.PodcastPlayerInteractionListener
import it.rcs.corriere.views.podcast.view.listeners.SerieEpisodePlayerInteractionListener
import it.rcs.corriere.views.podcast.viewmodel.PodcastPlayerViewModel

class PodcastNotificationDetailActivity : AppCompatActivity(),
    ServiceConnection,
    SerieEpisodePlayerInteractionListener,
    PodcastPlayerInteractionListener {

    // region model

    companion object {

        /**
         * Log tag for the service connection messages and the unhandled item type warning.
         */
        private const val TAG = "PodcastNotificationDeta"

        /**
         * Argument key under which onCreate passes the notification's "url" extra to the start
         * fragment.
         */
        const val PODCAST_JSON_URL_EXTRA = "jsonUrl"
    }

    //region properties

    private lateinit var binding: ActivityPodcastNotificationDetailBinding
    /**
     * Set only in onServiceConnected and cleared in onServiceDisconnected. While it is null, the
     * next play toggle calls bindService again.
     */
    private var playerService: PodcastPlayerService? = null
    /**
     * Lazy, so the activity-scoped ViewModel is requested only when a listener first needs it.
     */
    private val podcastPlayerViewModel: PodcastPlayerViewModel by lazy {
        ViewModelProvider(this)[PodcastPlayerViewModel::class.java]
    }
    //endregion

    //region listeners

    override fun onEpisodeSkipSecondsClick(forward: Boolean) {
        podcastPlayerViewModel.seekPlayer(forward)
    }

    /**
     * Finds the nav host through the tag that onCreate stores in binding.navControllerTag, then
     * takes its first child fragment. If that fragment is not a PodcastDetailFragment, for example
     * when the series screen is shown, the event is silently dropped.
     */
    override fun onChangeEpisodeClick(podcastDetail: PodcastDetailRow, forward: Boolean) {
        // Passa gli eventi di cambio episodio al PodcastDetailFragment
        val podcastDetailFragment = (
                (binding.root
                    .findViewWithTag("podcast_notifications_nav_controller_tag") as? FragmentContainerView)
                    ?.getFragment<NavHostFragment>()
                    ?.childFragmentManager
                    ?.fragments
                    ?.firstOrNull()) as? PodcastDetailFragment
        podcastDetailFragment?.onChangeEpisodeClick(podcastDetail, forward)
    }

    /**
     * Uses the same lookup as onChangeEpisodeClick, so it also does nothing unless the first
     * fragment in the nav host is a PodcastDetailFragment.
     */
    override fun onTranscriptionClick(title: String?, author: String?, transcription: String?) {
        // Passa l'apertura della trascrizione al PodcastDetailFragment
        val podcastDetailFragment = (
                (binding.root
                    .findViewWithTag("podcast_notifications_nav_controller_tag") as? FragmentContainerView)
                    ?.getFragment<NavHostFragment>()
                    ?.childFragmentManager
                    ?.fragments
                    ?.firstOrNull()) as? PodcastDetailFragment
        podcastDetailFragment?.onTranscriptionClick(title, author, transcription)
    }

    override fun onEpisodePlayToggleClick(episode: PodcastEpisode) {
        // The lambda runs as the ViewModel's callback. BIND_AUTO_CREATE starts the service if it
        // is not already running, and the notification is shown at once rather than after
        // onServiceConnected.
        podcastPlayerViewModel.playOrResumeSerieEpisode(episode) {
            if (playerService == null) {
                val serviceIntent = Intent(this, PodcastPlayerService::class.java)
                bindService(serviceIntent, this, BIND_AUTO_CREATE)
            }
            // Not wait service bound
            CorriereApplication.showPlayerNotification()
        }
    }

    /**
     * Progress goes straight to the application object, not to the ViewModel.
     */
    override fun onEpisodeProgressChanged(progress: Int, fromUser: Boolean) {
        CorriereApplication.updatePlayerProgress(progress, fromUser)
    }

    // endregion listeners

    //region life cycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be assigned here, before any listener call reads binding.root.
        binding = ActivityPodcastNotificationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        //region Set custom toolbar
        binding.navControllerTag = "podcast_notifications_nav_controller_tag"
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionbar ->
            actionbar.setCustomView(
                layoutInflater.inflate(R.layout.action_bar_podcast, null, false),
                ActionBar.LayoutParams(
                    ActionBar.LayoutParams.WRAP_CONTENT,
                    ActionBar.LayoutParams.MATCH_PARENT,
                    Gravity.CENTER
                )
            )
            actionbar.setDisplayShowTitleEnabled(false)
            actionbar.setDisplayShowCustomEnabled(true)
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_back_white)
        }
        //endregion

        //region back button handling
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            // The nav host's child fragment manager does not count the start destination as a back
            // stack entry, so a count of zero means only the first screen is left and the activity
            // finishes. If the nav host is not found, the comparison is false and the safe call on
            // popBackStack does nothing.
            override fun handleOnBackPressed() {
                // region Se gli host nav controller non ha più fragment allora chiudiamo l'activity
                val navHostFragment = supportFragmentManager
                    .findFragmentById(R.id.podcast_notification_nav_host_fragment)
                val shouldFinishActivity = navHostFragment
                    ?.childFragmentManager
                    ?.backStackEntryCount == 0
                //endregion

                // region handle back
                if (shouldFinishActivity) finish()
                else navHostFragment?.findNavController()?.popBackStack()
                // endregion
            }
        })
        //endregion

        val navController = supportFragmentManager
            .findFragmentById(R.id.podcast_notification_nav_host_fragment)
            ?.findNavController()

        // Set podcast fragment args
        var startArgs: Bundle = bundleOf(
            PODCAST_JSON_URL_EXTRA to intent.extras?.getString("url")
        )

        // Initialize graph content
        when (intent.extras?.getString("OpenPodcastItemType")) {
            "PODCAST" -> {
                // "PODCAST" inflates the shared graph with the podcast detail as its start. If the
                // "url" extra is missing, the jsonUrl argument is null.
                val navGraph = navController
                    ?.navInflater
                    ?.inflate(R.navigation.podcast_notification_nav_graph)
                    ?.apply {
                        setStartDestination(R.id.podcastDetailFragment)
                    }
                navGraph?.let {
                    navController?.setGraph(it, startArgs)
                }
            }
            "SERIES" -> {
                // "SERIES" inflates the same graph, but the series detail fragment becomes its
                // start destination.
                val navGraph = navController
                    ?.navInflater
                    ?.inflate(R.navigation.podcast_notification_nav_graph)
                    ?.apply {
                        setStartDestination(R.id.serieDetailFragment)
                    }
                navGraph?.let {
                    navController?.setGraph(it, startArgs)
                }
            }
            "AUDIO_ARTICOLO" -> {
                // Nothing to open
            }
            else -> {
                // For an unknown or missing type, and for "AUDIO_ARTICOLO" above, this method sets
                // no graph on the nav controller.
                Log.w(TAG, "Warning: NOTIFICATION_OPEN_PODCAST_ITEM_TYPE not managed, returned ${intent.extras?.getString("OpenPodcastItemType")}")
            }
        }
    }

    override fun onDestroy() {
        // The service keeps this activity as its player listener for as long as it stays bound.
        playerService?.let { unbindService(this) }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow closes the activity right away, unlike system back, which first
            // pops the nav back stack.
            android.R.id.home -> {
                finish()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }
    //endregion
    
    //region service connection lifecycle

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        Log.d(TAG, "PodcastPlayerService connected")
        // Because the cast is nullable, a null binder leaves playerService null.
        playerService = (binder as PodcastPlayerService.PodcastServiceBinder?)?.getService()
        // Registering both listeners sends service callbacks for podcasts and for series episodes
        // to this activity's handlers.
        playerService?.setPodcastPlayerListener(this)
        playerService?.setPodcastEpisodePlayerListener(this)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        Log.d(TAG, "PodcastPlayerService disconnected")
        // Clearing the reference makes the next play toggle bind again and makes onDestroy skip
        // unbindService.
        playerService = null
    }

    //endregion service connection lifecycle

    //region podcast player
    override fun onPlayToggleClick(streamingData: PodcastStreamingData, podcastId: String) {
        // Works like onEpisodePlayToggleClick, but for a podcast's streaming data and id.
        podcastPlayerViewModel.playOrResumePodcast(streamingData, podcastId) {
            if (playerService == null) {
                val serviceIntent = Intent(this, PodcastPlayerService::class.java)
                bindService(serviceIntent, this, BIND_AUTO_CREATE)
            }
            // Not wait service bound
            CorriereApplication.showPlayerNotification()
        }
    }

    /**
     * The ViewModel seeks forward or backward depending on the flag, in the same way as
     * onEpisodeSkipSecondsClick.
     */
    override fun onSkipSecondsClick(forward: Boolean) {
        podcastPlayerViewModel.seekPlayer(forward)
    }

    /**
     * Like onEpisodeProgressChanged, this forwards the value to the application-level player.
     */
    override fun onProgressChanged(progress: Int, fromUser: Boolean) {
        CorriereApplication.updatePlayerProgress(progress, fromUser)
    }
    //endregion podcast player
    //endregion
}
