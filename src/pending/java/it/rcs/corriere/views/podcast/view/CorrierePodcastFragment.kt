/*
 * Hosts the podcast screens in a nested navigation host and wires them to the shared media
 * session. onCreate opens the media browser client connection. onViewCreated installs a back
 * handler and then inflates the podcast graph, picking its start destination and arguments from
 * this fragment's arguments. observeLemonde ties the player state to the LeMonde session state so
 * that a session check runs while playback is active. isFromPortada is written during graph setup
 * and read later by the back handler.
 */
package it.rcs.corriere.views.podcast.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ue.projects.framework.uemenu.datatypes.MenuItem

import it.rcs.corriere.R
import it.rcs.corriere.base.BaseActivity
import it.rcs.corriere.data.manager.LeMondeHelper
import it.rcs.corriere.data.manager.LemondeState
import it.rcs.corriere.main.databinding.FragmentCorrierePodcastBinding
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.podcast.utils.PodcastMediaSessionConnection
import it.rcs.corriere.views.podcast.utils.PodcastPlayerStatus
import it.rcs.corriere.views.podcast.view.home.PodcastHomeFragment

class CorrierePodcastFragment : Fragment {
    private lateinit var binding : FragmentCorrierePodcastBinding
    private var menuItem: MenuItem? = null
    /**
     * True only when both the portada JSON URL and the destination arguments are present; it makes
     * back presses leave to the home tab instead of popping the podcast stack.
     */
    private var isFromPortada = false

    constructor() {}

    /**
     * The menu item is kept in a field, not in the fragment arguments, so a fragment built through
     * the empty constructor carries a null menuItem into the graph arguments.
     */
    constructor(menuItem: MenuItem) {
        this.menuItem = menuItem
    }

    private fun initServiceBrowserClient() {
        // Uses the application context, so the client connection is not bound to this activity
        // instance.
        PodcastMediaSessionConnection.instance.initClientConnection(requireActivity().applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initServiceBrowserClient()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCorrierePodcastBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.navControllerTag = "podcast_nav_controller_tag"
        // Bound to viewLifecycleOwner, so the callback is removed with the view; being enabled
        // from the start, it takes every back press while the view exists.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val fragmentHost = childFragmentManager.findFragmentById(R.id.podcast_nav_host_fragment)

                // For example, with no portada arguments and a detail screen first in the host,
                // the stack is popped. If the host is missing, null is not a PodcastHomeFragment,
                // so the pop branch runs and the safe calls do nothing.
                if (!isFromPortada && fragmentHost?.childFragmentManager?.fragments?.firstOrNull() !is PodcastHomeFragment) {
                    fragmentHost?.findNavController()?.popBackStack()
                } else {
                    if (activity is MainContainerActivity) {
                        // getInt gives 0 when the key is absent, and the whole expression is null
                        // when there are no arguments.
                        if (isFromPortada) {
                            (activity as MainContainerActivity).selectBottomItemHome(arguments?.getInt(PORTADA_START_POSITION_ARGS_KEY))
                        } else {
                            (activity as MainContainerActivity).selectBottomItemHome()
                        }
                    }
                }
            }
        })

        val navHostFragment = childFragmentManager.findFragmentById(R.id.podcast_nav_host_fragment)
        val navController = navHostFragment?.findNavController()
        val args = Bundle()
        // The graph is inflated by hand so its start destination can be changed before setGraph.
        val graph = navController?.navInflater?.inflate(R.navigation.podcast_nav_graph)

        val jsonUrlFromPortada = arguments?.getString(JSON_URL_FROM_PORTADA_ARGS_KEY)
        val destinationFromPortada = arguments?.getString(DESTINATION_FROM_PORTADA_ARGS_KEY)

        // Both values must be non-null; with only one present the default start destination and
        // the menu item are used.
        if (jsonUrlFromPortada != null && destinationFromPortada != null) {
            isFromPortada = true

            // "PODCAST" opens the podcast detail and "SERIE" the series detail, both fed the JSON
            // URL. Any other value keeps the default start but still counts as coming from
            // portada.
            if (destinationFromPortada == "PODCAST") {
                args.putString("jsonUrl", jsonUrlFromPortada)
                graph?.setStartDestination(R.id.podcastDetailFragment)
            } else if (destinationFromPortada == "SERIE") {
                args.putString("jsonUrl", jsonUrlFromPortada)
                graph?.setStartDestination(R.id.serieDetailFragment)
            } else {
                args.putParcelable(PODCAST_MENU_ITEM_EXTRA, menuItem)
            }
        } else {
            isFromPortada = false
            args.putParcelable(PODCAST_MENU_ITEM_EXTRA, menuItem)
        }

        // Without a nav host there is no graph, and nothing is set.
        if (graph != null) {
            navController?.setGraph(graph, args)
        }
    }

    // The LeMonde session is watched only while the player is playing
    internal fun observeLemonde() {
        // Observes with the fragment's own lifecycle, not the view's. Playing arms the session
        // check, and any other state removes this fragment's session observers.
        PodcastMediaSessionConnection.instance.playerState.observe(this, Observer {
            when (it) {
                PodcastPlayerStatus.PLAYING -> {
                    // Keeps a second session observer from being added while one is already
                    // active.
                    if (!LeMondeHelper.lemondeSessionState.hasActiveObservers()) {
                        LeMondeHelper.lemondeSessionState.observe(
                            this,
                            Observer { lemondeState ->
                                when (lemondeState) {
                                    LemondeState.SESSION_VALID -> {
                                        // The observer is removed before the dialog appears, so
                                        // later session emissions do not show it again. The resume
                                        // action re-arms it by calling observeLemonde.
                                        LeMondeHelper.lemondeSessionState.removeObservers(this)
                                        with(PodcastMediaSessionConnection.instance) {
                                            // The state is checked again because playback may have
                                            // stopped since the check was armed.
                                            if (playerState.value == PodcastPlayerStatus.PLAYING) {
                                                pausePlayer()
                                            }
                                            // The first action resumes playback and watches again.
                                            // The second clears the player and switches to the
                                            // first bottom tab.
                                            LeMondeHelper.showLeMondeDialog(requireActivity(),
                                                {
                                                    playPlayer()
                                                    observeLemonde()
                                                },
                                                {
                                                    clearPlayer()
                                                    if (activity is MainContainerActivity) {
                                                        with(activity as? MainContainerActivity) {
                                                            if (this != null) {
                                                                hideBackButton()
                                                                // Index 0 is the first entry of the bottom
                                                                // navigation menu.
                                                                val firstTabMenuItem =
                                                                    findViewById<BottomNavigationView>(R.id.bottombar_navigation).menu.getItem(
                                                                        0
                                                                    )
                                                                ((this as BaseActivity).onNavigationItemSelected(
                                                                    firstTabMenuItem!!,
                                                                    true
                                                                ))
                                                            }
                                                        }
                                                    }
                                                })
                                        }
                                    }
                                    LemondeState.SESSION_INVALID -> {
                                        // An invalid session stops the check and shows the logout
                                        // dialog without pausing playback.
                                        LeMondeHelper.lemondeSessionState.removeObservers(this)
                                        LeMondeHelper.showLogoutDialog(requireActivity())
                                    }
                                    else -> {
                                    }
                                }
                            },
                        )
                    }
                }
                else -> LeMondeHelper.lemondeSessionState.removeObservers(this)
            }
        })
    }

    companion object {
        /**
         * Key under which the menu item is passed to the graph's default start destination.
         */
        const val PODCAST_MENU_ITEM_EXTRA = "menuItem"

        /**
         * Callers that open this screen from portada set these keys; the JSON URL and destination
         * are read together in onViewCreated.
         */
        const val JSON_URL_FROM_PORTADA_ARGS_KEY = "jsonUrlFromPortada"
        const val DESTINATION_FROM_PORTADA_ARGS_KEY = "destinationFromPortada"
        /**
         * Read only on back presses from portada and passed to selectBottomItemHome.
         */
        const val PORTADA_START_POSITION_ARGS_KEY = "startListPositionPortada"
    }

}
