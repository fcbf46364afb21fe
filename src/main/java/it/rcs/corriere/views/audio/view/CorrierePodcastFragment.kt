package it.rcs.corriere.views.audio.view

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.ue.projects.framework.uemenu.datatypes.MenuItem
import it.rcs.corriere.R
import it.rcs.corriere.main.databinding.FragmentCorrierePodcastBinding
import it.rcs.corriere.views.audio.player.AudioPlayerManager
import it.rcs.corriere.views.audio.view.home.PodcastHomeFragment
import it.rcs.corriere.views.home.activity.MainContainerActivity

/**
 * Fragment container della sezione Podcast del Corriere.
 * Gestisce la navigazione interna (Home → Detail) e il ritorno al tab Principale.
 */
class CorrierePodcastFragment() : Fragment() {

    private lateinit var binding: FragmentCorrierePodcastBinding

    /** Indica se il fragment è stato aperto dalla portada (es. clic su un podcast). */
    private var isFromPortada: Boolean = false

    /** Item di menu associato a questa sezione, passato come argomento al grafico di navigazione. */
    private var menuItem: MenuItem? = null

    /**
     * Costruttore che accetta il [MenuItem] associato alla sezione.
     * @param menuItem L'oggetto che descrive questo tab
     */
    constructor(menuItem: MenuItem) : this() {
        // The no-argument constructor leaves this null, and null is then passed as the menu item
        // argument.
        this.menuItem = menuItem
    }

    /**
     * Inizializza l'AudioPlayerManager con il contesto dell'applicazione.
     */
    private fun initServiceBrowserClient() {
        // The application context keeps the singleton from holding on to the activity.
        AudioPlayerManager.getInstance().initialize(requireActivity().applicationContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initServiceBrowserClient()
    }

    /**
     * Inflate del layout tramite View Binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCorrierePodcastBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Configura il Navigation Component e gestisce lo stack interno della sezione Podcast.
     *
     * - Imposta il tag del nav controller
     * - Registra il [OnBackPressedCallback] per intercettare il tasto indietro
     * - Determina il fragment iniziale del grafico leggendo gli argomenti (jsonUrl / destinationFromPortada)
     * - Supporta l'apertura diretta in Dettaglio Podcast o Dettaglio Serie se provenienti da portada
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.navControllerTag = "podcast_nav_controller_tag"

        // Gestione back press: dalla Home del podcast o se aperto dalla portada torna al Principale,
        // altrimenti torna indietro nello stack di navigazione
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    val navHostFragment = childFragmentManager.findFragmentById(
                        R.id.podcast_nav_host_fragment
                    )
                    // If the nav host is missing, this is null and never a PodcastHomeFragment, so
                    // back pops the stack unless the fragment was opened from portada.
                    val currentDestinationFragment = navHostFragment
                        ?.childFragmentManager
                        ?.fragments
                        ?.firstOrNull()

                    if (isFromPortada || currentDestinationFragment is PodcastHomeFragment) {
                        // With any other activity the press is still consumed, and nothing
                        // happens.
                        if (activity is MainContainerActivity) {
                            if (isFromPortada) {
                                (activity as MainContainerActivity).selectBottomItemHome(
                                    arguments?.getInt(PORTADA_START_POSITION_ARGS_KEY)
                                )
                            } else {
                                (activity as MainContainerActivity).selectBottomItemHome()
                            }
                        }
                    } else {
                        navHostFragment?.findNavController()?.popBackStack()
                    }
                }
            })

        // Setup Navigation
        val navHostFragment = childFragmentManager.findFragmentById(R.id.podcast_nav_host_fragment)
        val navController = navHostFragment?.findNavController()
        val graphArguments = Bundle()

        // Derives the destination from the arguments received.
        // If they exist, go to the appropriate destination immediately.
        // If not, simply go to the default destination.
        val navInflater = navController?.navInflater
        val navGraph = navInflater?.inflate(R.navigation.podcast_nav_graph)
        val jsonUrl = arguments?.getString(JSON_URL_FROM_PORTADA_ARGS_KEY)
        val destination = arguments?.getString(DESTINATION_FROM_PORTADA_ARGS_KEY)

        // Both keys must be present for a portada opening; if either is missing, the graph keeps
        // its default start destination and receives only the menu item.
        if (jsonUrl != null && destination != null) {
            // The back callback reads this flag at press time, so while it is true back always
            // returns to Principale, even from screens reached later in the stack.
            isFromPortada = true
            when(destination) {
                "PODCAST" -> {
                    // The graph arguments passed to setGraph reach the start destination.
                    graphArguments.putString("jsonUrl", jsonUrl)
                    // This must happen before setGraph below, which builds the back stack from the
                    // start destination set here.
                    navGraph?.setStartDestination(R.id.podcastDetailFragment)
                }
                "SERIE" -> {
                    graphArguments.putString("jsonUrl", jsonUrl)
                    navGraph?.setStartDestination(R.id.serieDetailFragment)
                }
                else -> {
                    // An unrecognised destination keeps the default start destination, but
                    // isFromPortada stays true, so back still returns to Principale.
                    graphArguments.putParcelable(PODCAST_MENU_ITEM_EXTRA, menuItem as Parcelable?)
                }
            }
        } else {
            isFromPortada = false
            graphArguments.putParcelable(PODCAST_MENU_ITEM_EXTRA, menuItem as Parcelable?)
        }
        if (navGraph != null) {
            navController?.setGraph(navGraph, graphArguments)
        }
    }

    companion object {
        // Chiave per passare l'item di menu come argomento tra fragment
        const val PODCAST_MENU_ITEM_EXTRA = "menuItem"
        // Chiavi per passare i parametri di apertura dalla portada (podcast/serie)
        const val JSON_URL_FROM_PORTADA_ARGS_KEY = "jsonUrlFromPortada"
        const val DESTINATION_FROM_PORTADA_ARGS_KEY = "destinationFromPortada"
        const val PORTADA_START_POSITION_ARGS_KEY = "startListPositionPortada"
    }
}
