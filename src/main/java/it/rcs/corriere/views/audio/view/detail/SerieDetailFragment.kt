/*
 * Shows the detail screen of one podcast series, loaded from the jsonUrl navigation argument
 * through PodcastSerieViewModel. Each non-null series emission is turned into views by
 * PodcastUiHelper.loadLayout once the fragment is resumed, with the fragment passed as every
 * listener so that clicks come back here. Analytics are sent only for the first emission after
 * onCreate, and onResume hands the stored subscription flag to
 * checkUserSubscribedAndRefreshPodcastPage, whose callback stores the new flag and reloads.
 * Episode player actions go to the season page fragment currently shown in the seasons ViewPager2,
 * which is found by its fragment tag.
 */
package it.rcs.corriere.views.audio.view.detail

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.databinding.FragmentSerieDetailBinding
import it.rcs.corriere.views.audio.PODCAST_PLAYER_NOTIFICATION_ID
import it.rcs.corriere.views.audio.PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID
import it.rcs.corriere.views.audio.checkUserSubscribedAndRefreshPodcastPage
import it.rcs.corriere.views.audio.domain.PriceErrorAction
import it.rcs.corriere.views.audio.hideBackButtonPodcast
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.PodcastListType
import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.showBackButtonPodcast
import it.rcs.corriere.views.audio.view.BasePodcastFragment
import it.rcs.corriere.views.audio.view.PodcastUiHelper
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeExpandableInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastNotificationCheckUserStatusListener
import it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener
import it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener
import it.rcs.corriere.views.audio.view.listeners.SerieHeaderInteractionListener
import it.rcs.corriere.views.audio.viewmodel.BasePodcastViewModel
import it.rcs.corriere.views.audio.viewmodel.PodcastSerieViewModel
import kotlinx.coroutines.launch
import net.cachapa.expandablelayout.ExpandableLayout

class SerieDetailFragment : BasePodcastFragment() {

    companion object {
        private const val TAG = "SerieDetailFragment"
        const val JSON_URL_NAV_ARGS_KEY: String = "jsonUrl"
    }

    private lateinit var binding: FragmentSerieDetailBinding
    private val serieViewModel: PodcastSerieViewModel by viewModels()
    private val args: SerieDetailFragmentArgs by navArgs()
    private var isUserSubscribed: Boolean = false
    /**
     * Set in onCreate and cleared after the first tracked emission, so analytics fire once per
     * fragment instance, not again when the view is rebuilt or the series reloads.
     */
    var isFragmentJustCreated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        isFragmentJustCreated = true
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit, so getBinding and the observers must not run before this.
        binding = FragmentSerieDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showBackButtonPodcast()

        // This snapshot is the baseline that onResume passes on to detect a change in
        // subscription.
        context?.let { context ->
            isUserSubscribed = SessionData.isAbbonati(context)
        }

        val jsonUrl = args.jsonUrl
        serieViewModel.getSerieDetail(
            jsonUrl
        )
        attachObserver()
        serieViewModel.serieDetail.observe(viewLifecycleOwner) { serie ->
            if (serie != null) {
                // launchWhenResumed holds the work until the fragment is resumed, so the layout is
                // built only while the screen is visible.
                lifecycleScope.launchWhenResumed {
                    if(isFragmentJustCreated){
                        isFragmentJustCreated = false
                    // Tracking uses the title of the first SERIES_HEADER item; with no such item
                    // or a null title nothing is tracked, but the flag is already cleared.
                    serie.serieItem?.detailItems?.let { podcastItemList ->
                        podcastItemList.firstOrNull { it.type == PodcastListType.SERIES_HEADER }?.let { item ->
                            item.title?.let { serieTitle ->
                                serieViewModel.trackSerieAnalytics(
                                    requireContext(),
                                    args.jsonUrl,
                                    serieTitle
                                )
                            }
                        }
                    }}

                    // The skeleton view, backgrounds and scroll container are handed over so the
                    // helper can swap the loading state for the built series views.
                    PodcastUiHelper.loadLayout(
                        layoutInflater = layoutInflater,
                        fragmentManager = childFragmentManager,
                        lifecycleOwner = viewLifecycleOwner,
                        tab = serie,
                        loadingView = binding.layoutSkeleton.root,
                        backgroundGradient = binding.backgroundGradient,
                        backgroundPlain = binding.backgroundPlain,
                        containerView = binding.layoutScrollView,
                        listener = this@SerieDetailFragment,
                        topicListener = this@SerieDetailFragment,
                        playerListener = this@SerieDetailFragment,
                        listPlayerListener = this@SerieDetailFragment,
                        episodeListener = this@SerieDetailFragment,
                        episodeExpandableListener = this@SerieDetailFragment,
                        notificationsUserStatusListener = this@SerieDetailFragment,
                        serieHeaderListener = this@SerieDetailFragment,
                        playerStatus = serieViewModel.playerStatus,
                        progressStatus = serieViewModel.playerProgressStatus,
                        previewPlayerStatus = serieViewModel.previewPlayerStatus,
                        previewProgressStatus = serieViewModel.previewPlayerProgressStatus,
                        episodeLoading = serieViewModel.playerEpisodeLoading
                    )
                }
            }
        }
    }

    private fun attachObserver() {
        serieViewModel.loadingError.observe(viewLifecycleOwner) { errorMsg ->
            if (errorMsg != null) {
                // A null message is ignored; an empty one hides the error layout and removes the
                // retry listener, while a non-empty one shows it with a retry that hides it and
                // reloads the same URL.
                binding.layoutError.root.visibility = if (errorMsg.isEmpty()) View.GONE else View.VISIBLE
                binding.layoutError.riprovaBtn.setOnClickListener(
                    if (errorMsg.isNotEmpty()) View.OnClickListener {
                        binding.layoutError.root.visibility = View.GONE
                        serieViewModel.getSerieDetail(args.jsonUrl)
                    } else null
                )
            }
        }

        // player errors are observed but not shown on this screen
        serieViewModel.playerError.observe(viewLifecycleOwner) { }
    }

    private fun refreshPodcastPage() {
        // Old series views are cleared first so the reload does not stack new views under stale
        // ones.
        binding.layoutScrollView.removeAllViewsInLayout()
        // The cast requires the skeleton root to be a ShimmerFrameLayout, otherwise it throws
        // ClassCastException.
        val skeletonLayout = binding.layoutSkeleton.root as ShimmerFrameLayout
        skeletonLayout.startShimmer()
        skeletonLayout.alpha = 1.0f
        skeletonLayout.visibility = View.VISIBLE
        val jsonUrl = args.jsonUrl
        serieViewModel.getSerieDetail(
            jsonUrl
        )
    }

    override fun onResume() {
        super.onResume()
        // The callback stores the subscription status it receives and then rebuilds the page, so
        // content tied to subscription is fetched again.
        context.checkUserSubscribedAndRefreshPodcastPage(
            isUserSubscribed
        ) { userSubscribed ->
            isUserSubscribed = userSubscribed
            refreshPodcastPage()
        }
        serieViewModel.checkResetUI()
    }

    override fun onDestroyView() {
        hideBackButtonPodcast()
        // Dropping the series views here keeps them from outliving the destroyed view hierarchy.
        binding.layoutScrollView.removeAllViews()
        super.onDestroyView()
    }

    /**
     * Both overrides expose this screen's binding and view model to BasePodcastFragment.
     */
    override fun getBinding(): ViewBinding = binding
    override fun getViewModel(): BasePodcastViewModel = serieViewModel

    /**
     * Does nothing when the fragment has no context or the service is not a NotificationManager.
     */
    private fun cancelPodcastMediaNotification() {
        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)?.apply {
            // id of the podcast media notification
            cancel(PODCAST_PLAYER_NOTIFICATION_ID)
        }
    }

    /**
     * Does nothing on this screen.
     */
    override fun onLoadMoreEpisodes() {
    }

    override fun onSerieHeaderPlayClick() {
        // Any failure, such as the seasons pager not being in the layout yet, is caught and only
        // logged.
        runCatching {
            binding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons).run {
                setCurrentItem(0) // focus on first season page
                // Posting waits until the pager has handled the page change, so the fragment for
                // page 0 can be looked up by tag; the tag is "f" followed by currentItem plus
                // PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID.
                post {
                    // season page fragments are tagged "f" + their adapter item id
                    val currentSeasonFragment =
                        childFragmentManager.findFragmentByTag("f${currentItem + PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID}") as? PodcastSeasonPageFragment
                    currentSeasonFragment?.openFirstEpisodePlayer()
                }
            }
        }.onFailure {
            Log.e(TAG, "Error in onSerieHeaderPlayClick", it)
        }
    }

    override fun onEpisodePlayerLayoutToggle(
        jsonUrl: String?, expandableLayout: ExpandableLayout?, adapterPosition: Int,
        isRecoveringPlayer: Boolean,
    ) {
        // The base handling always runs first; the season routing below is skipped for a null or
        // empty jsonUrl.
        super.onEpisodePlayerLayoutToggle(jsonUrl, expandableLayout, adapterPosition, isRecoveringPlayer)
        if (!jsonUrl.isNullOrEmpty()) {
            runCatching {
                binding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons).run {
                    val currentSeasonFragment =
                        childFragmentManager.findFragmentByTag("f${currentItem + PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID}") as? PodcastSeasonPageFragment
                    // The order of the branches matters: a recovering player is reopened even if
                    // its layout already reports expanded, an expanded layout is closed, and
                    // otherwise the episode is opened.
                    when {
                        isRecoveringPlayer -> {
                            // open episode player
                            currentSeasonFragment?.openEpisodeItemPlayerLayout(adapterPosition)
                        }
                        expandableLayout?.isExpanded == true -> {
                            // close episode that already opened
                            currentSeasonFragment?.closeEpisodeItemPlayerLayout(adapterPosition)
                        }
                        else -> {
                            // When a different episode's player is already open, its media
                            // notification is cancelled before the new player opens.
                            if (currentSeasonFragment?.isAnotherPlayerOpen(adapterPosition) == true) {
                                cancelPodcastMediaNotification()
                            }
                            // open selected episode
                            currentSeasonFragment?.openEpisodeItemPlayerLayout(adapterPosition)
                        }
                    }
                }
            }.onFailure {
                Log.e(TAG, "Error in onEpisodePlayerLayoutToggle", it)
            }
        }
    }

    /**
     * Saving goes through the price manager first; a user who cannot save is sent to login, and
     * nothing happens without a context.
     */
    override fun onEpisodeSaveToggle(episode: PodcastEpisode) {
        context?.let { context ->
            if (audioContentPriceManager.isAudioSavable(context)) {
                lifecycleScope.launch {
                    // onFavoriteToggle returning true means the episode is now saved, so the
                    // "added" toast is shown; false means it was removed.
                    if (serieViewModel.onFavoriteToggle(episode, requireContext())) {
                        Toast.makeText(
                            context,
                            "Audio aggiunto ai contenuti salvati ",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            context,
                            "Audio rimosso dai contenuti salvati",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                onPriceErrorAction(PriceErrorAction.GoToLogin)
            }
        }
    }
}
