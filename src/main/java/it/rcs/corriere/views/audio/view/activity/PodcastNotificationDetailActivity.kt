/*
 * Shows the series or episode detail a podcast notification points to, inside a navigation host
 * that has its own toolbar. onCreate first connects the shared AudioPlayerManager, then sets up
 * the action bar and back handling, and finally builds the navigation graph from the intent
 * extras. The intent's "OpenPodcastItemType" picks the start destination, and its "url" extra is
 * passed to that destination. The system back button and the toolbar up arrow use the same rule:
 * finish when the host's back stack is empty, otherwise pop one entry. onDestroy closes the player
 * connection unless the intent asked to keep playing.
 */
package it.rcs.corriere.views.audio.view.activity

import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.MenuItem
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.findNavController
import it.rcs.corriere.R
import it.rcs.corriere.main.databinding.ActivityPodcastNotificationDetailBinding
import it.rcs.corriere.views.audio.player.AudioPlayerManager

class PodcastNotificationDetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPodcastNotificationDetailBinding

    companion object {
        private const val TAG = "PodcastNotificationDeta"

        /**
         * Argument key under which the start destination receives the intent's "url" extra.
         */
        const val PODCAST_JSON_URL_EXTRA = "jsonUrl"

        const val PODCAST_TAB_EXTRA = "tabPodcast"

        const val KEEP_PLAYING_AFTER_CLOSE = "keep_playing_after_close"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPodcastNotificationDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The layout binding gets this tag so its navigation host can be identified.
        binding.navControllerTag = "podcast_notifications_nav_controller_tag"

        // Setup AudioPlayerManager
        initServiceBrowserClient()

        //Toolbar
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        // The custom podcast view replaces the title and is centered. The up arrow uses a white
        // back icon.
        if (actionBar != null) {
            val customPodcastView =
                layoutInflater.inflate(R.layout.action_bar_podcast, null, false)
            val params = ActionBar.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.MATCH_PARENT,
                Gravity.CENTER
            )
            actionBar.setCustomView(customPodcastView, params)

            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_white)
        }

        // Registered with this activity as lifecycle owner, so the callback stays active only
        // while the activity is started.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.podcast_notification_nav_host_fragment)
                // An empty child back stack means the start destination is showing, so back closes
                // the activity instead of popping.
                if ((navHostFragment != null && navHostFragment.childFragmentManager.backStackEntryCount == 0)) {
                    finish()
                } else {
                    navHostFragment?.findNavController()?.popBackStack()
                }
            }
        })

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.podcast_notification_nav_host_fragment)
        val navController = navHostFragment?.findNavController()
        val bundle = Bundle()
        // The destination reads the notification's "url" extra under the jsonUrl key. The tab
        // argument is always null from this entry point.
        bundle.putString(PODCAST_JSON_URL_EXTRA, intent.extras?.getString("url"))
        bundle.putSerializable(PODCAST_TAB_EXTRA, null)

        //Check the item: Serie or Podcast
        val openItemType = intent.extras?.getString("OpenPodcastItemType")
        // SERIES and PODCAST inflate the same graph with different start destinations.
        // AUDIO_ARTICOLO sets no graph, and any other value only logs a warning.
        when (openItemType) {
            "SERIES" -> {
                var navGraph = navController?.navInflater?.inflate(R.navigation.podcast_notification_nav_graph)
                navGraph?.setStartDestination(R.id.serieDetailFragment)
                navGraph?.let {
                    navController?.setGraph(it, bundle)
                }
            }
            "PODCAST" -> {
                var navGraph = navController?.navInflater?.inflate(R.navigation.podcast_notification_nav_graph)
                navGraph?.setStartDestination(R.id.podcastDetailFragment)
                navGraph?.let {
                    navController?.setGraph(it, bundle)
                }
            }
            "AUDIO_ARTICOLO" -> {
            }
            else -> {
                Log.w(TAG, "Warning: NOTIFICATION_OPEN_PODCAST_ITEM_TYPE not managed, returned $openItemType")
            }
        }


    }

    private fun initServiceBrowserClient() {
        AudioPlayerManager.getInstance().initialize(applicationContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A missing extra reads as false, so the connection is closed unless the flag was
        // explicitly true.
        if (intent.extras?.getBoolean(KEEP_PLAYING_AFTER_CLOSE) != true) {
            AudioPlayerManager.getInstance().closeClientConnection()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow follows the same finish-or-pop rule as the back callback, and
            // the click is always reported as handled.
            android.R.id.home -> {
                val navHostFragment =
                    supportFragmentManager.findFragmentById(R.id.podcast_notification_nav_host_fragment)
                if ((navHostFragment != null && navHostFragment.childFragmentManager.backStackEntryCount == 0)) {
                    finish()
                } else {
                    navHostFragment?.findNavController()?.popBackStack()
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
