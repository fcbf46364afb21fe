/*
 * Shows the episodes passed in through navigation arguments for one podcast, building its screen
 * from a detail model exposed by PodcastSerieViewModel. onViewCreated records the subscription
 * state, registers observers for load errors and for the detail, then starts the first load. Each
 * detail emission is turned into views by PodcastUiHelper once the fragment is resumed. onResume
 * re-checks the subscription and may call refreshPodcastPage, which clears the content, shows the
 * shimmer skeleton and reloads. Episode player toggles are routed to the season page fragment
 * currently shown in a ViewPager2, which is looked up by its tag.
 */
package it.rcs.corriere.views.podcast.view.detail

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navArgs
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.databinding.FragmentSerieOtherEpisodesBinding
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.views.podcast.checkUserSubscribedAndRefreshPodcastPage
import it.rcs.corriere.views.podcast.hideBackButtonPodcast
import it.rcs.corriere.views.podcast.showBackButtonPodcast
import it.rcs.corriere.views.podcast.utils.PodcastUiHelper
import it.rcs.corriere.views.podcast.utils.PodcastUtils
import it.rcs.corriere.views.podcast.view.BasePodcastFragment
import it.rcs.corriere.views.podcast.viewmodel.BasePodcastViewModel
import it.rcs.corriere.views.podcast.viewmodel.PodcastSerieViewModel
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Displays the other episodes of a Podcast Serie
 */
class OtherSerieEpisodesFragment : BasePodcastFragment() {

    companion object {
        private const val TAG = "OtherSerieEpisodesFragment"
    }

    /**
     * Assigned in onCreateView and read by getBinding, the observers and the listeners, so
     * touching it before onCreateView throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentSerieOtherEpisodesBinding

    internal val args: OtherSerieEpisodesFragmentArgs by navArgs()

    internal val serieViewModel: PodcastSerieViewModel by viewModels()

    /**
     * Seeded from SessionData in onViewCreated and overwritten by the onResume callback, so each
     * check receives the last known value.
     */
    private var isUserSubscribed = false

    override fun getViewModel(): BasePodcastViewModel = serieViewModel

    override fun getBinding(): ViewBinding = viewBinding

    // region LIFECYCLE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        viewBinding = FragmentSerieOtherEpisodesBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onDestroyView() {
        hideBackButtonPodcast()
        // Drops the views PodcastUiHelper added to the scroll container before the base class
        // tears down the view.
        viewBinding.layoutScrollView.removeAllViews()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The callback stores the reported subscription state and then clears and reloads the page
        // with it.
        checkUserSubscribedAndRefreshPodcastPage(
            context,
            isUserSubscribed
        ) { isSubscribed ->
            isUserSubscribed = isSubscribed
            refreshPodcastPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showBackButtonPodcast()

        // Without a context the flag keeps its previous value, false on a first creation.
        context?.let {
            isUserSubscribed = SessionData.isAbbonati(it)
        }

        // Null emissions are ignored. An empty string hides the error layout and removes the retry
        // listener. A non-empty message shows the layout, and tapping retry hides it and reloads
        // with the same navigation arguments.
        serieViewModel.loadingError.observe(viewLifecycleOwner) { error ->
            error?.let {
                viewBinding.layoutError.root.visibility =
                    if (error.isNotEmpty()) View.VISIBLE else View.GONE
                viewBinding.layoutError.riprovaBtn.apply {
                    setOnClickListener(
                        if (error.isEmpty()) {
                            null
                        } else {
                            View.OnClickListener {
                                viewBinding.layoutError.root.visibility = View.GONE
                                serieViewModel.loadSerieOtherEpisodes(
                                    args.otherEpisodes,
                                    args.podcastUUID
                                )
                            }
                        }
                    )
                }
            }
        }

        serieViewModel
            .playerError
            .observe(viewLifecycleOwner) { }

        serieViewModel.serieDetail.observe(viewLifecycleOwner) { serieDetail ->
            serieDetail?.let {
                // launchWhenResumed defers building the layout until the fragment is resumed, so
                // an emission that arrives while paused is rendered on resume.
                lifecycleScope.launchWhenResumed {
                    // This fragment serves as the season player, subscription, episode and
                    // expandable layout listener, and the progress and loading sources come from
                    // the view model. Every other hook is passed as null.
                    PodcastUiHelper.loadLayout(
                        inflater = layoutInflater,
                        fragmentManager = childFragmentManager,
                        lifecycleOwner = this@OtherSerieEpisodesFragment.viewLifecycleOwner,
                        content = serieDetail,
                        skeletonContainer =  viewBinding.layoutSkeleton.root,
                        backgroundGradient = viewBinding.backgroundGradient,
                        backgroundPlain = viewBinding.backgroundPlain,
                        scrollViewContainer = viewBinding.layoutScrollView,
                        headerListener = null,
                        mediaRowListener = null,
                        seriesPlayerListener = null,
                        seasonsPlayerListener = this@OtherSerieEpisodesFragment,
                        topicsCarouselListener = null,
                        checkUserSubscription = this@OtherSerieEpisodesFragment,
                        episodesInteractionListener = this@OtherSerieEpisodesFragment,
                        episodesExpLayoutInteractionListener = this@OtherSerieEpisodesFragment,
                        playerPeriodicCheckListener = null,
                        progressPlayerListener = serieViewModel.playerStatus,
                        progressStatusListener = serieViewModel.playerProgressStatus,
                        seasonEpisodesLoader = null,
                        loadMoreListener = null,
                        episodeLoading = serieViewModel.playerEpisodeLoading,
                        onlyMediaRow = false,
                        podcastUUID = args.podcastUUID,
                        episodesLoaded = null
                    )
                }
            }
        }

        // The first load starts only after the observers above are registered.
        serieViewModel.loadSerieOtherEpisodes(
            episodes = args.otherEpisodes,
            podcastUUID = args.podcastUUID
        )
    }

    // endregion

    // Clears the current content, shows the loading skeleton and reloads the episodes
    private fun refreshPodcastPage() {
        // removeAllViewsInLayout removes the old content without requesting a layout pass. The
        // skeleton's alpha and visibility are reset so it is shown fully again while loading.
        viewBinding.layoutScrollView.removeAllViewsInLayout()
        (viewBinding.layoutSkeleton.root as ShimmerFrameLayout).apply {
            startShimmer()
            alpha = 1.0f
            visibility = View.VISIBLE
        }
        serieViewModel.loadSerieOtherEpisodes(
            episodes = args.otherEpisodes,
            podcastUUID = args.podcastUUID
        )
    }

    // Removes the podcast media player notification, if shown
    private fun cancelPodcastMediaNotification() {
        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
            ?.cancel(129845638)
    }

    override fun onEpisodePlayerLayoutToggle(
        jsonUrl: String?,
        expandableLayout: ExpandableLayout,
        adapterPosition: Int,
        isRecoveringPlayer: Boolean
    ) {
        super.onEpisodePlayerLayoutToggle(
            jsonUrl = jsonUrl, expandableLayout = expandableLayout,
            adapterPosition = adapterPosition, isRecoveringPlayer = isRecoveringPlayer
        )
        // With a null or empty jsonUrl only the base class handling runs.
        if (!jsonUrl.isNullOrEmpty()) {
            // Any exception is caught and logged, including a missing view pager whose currentItem
            // access fails.
            runCatching {
                // The tag is "f" followed by the pager's currentItem plus a fixed offset. For
                // example, currentItem 2 gives "f45697747". If no fragment of that type matches,
                // fragment is null and every branch below does nothing.
                val fragment = childFragmentManager.findFragmentByTag(
                    "f${
                        viewBinding.root
                            .findViewById<ViewPager2>(R.id.view_pager_serie_seasons)
                            .currentItem + 45697745L
                    }"
                ) as? PodcastSeasonPageFragment
                // The order matters. Recovery reopens the player regardless of the layout state,
                // an expanded layout is closed, and a collapsed one is opened.
                when {
                    isRecoveringPlayer -> {
                        // Select the episode and open the player view
                        fragment?.openEpisodeItemPlayerLayout(adapterPosition)
                    }
                    expandableLayout.isExpanded -> {
                        fragment?.closeEpisodeItemPlayerLayout(adapterPosition)
                    }
                    else -> {
                        // Opening a player while another row's player is open first removes the
                        // media notification.
                        if (fragment?.isAnotherPlayerOpen(adapterPosition) == true) {
                            cancelPodcastMediaNotification()
                        }
                        fragment?.openEpisodeItemPlayerLayout(adapterPosition)
                    }
                }
            }.onFailure { ex ->
                Log.e(TAG, "Error in onEpisodePlayerLayoutToggle", ex)
            }
        }
    }

    override fun onLoadMoreEpisodes() {
    }

    // region PODCAST NOTIFICATIONS

    override fun onNotificationSubscribe(notificationId: String) {
        // Toggle push notification subscription and change the icon
        TopicsFirebaseUtils.get().toggleNotificationTopicPodcastSeries(
            requireContext(),
            notificationId
        )
        // After the topic is toggled, the icon is updated only if the toggle image exists in the
        // current view tree.
        viewBinding.root
            .findViewById<ImageView>(R.id.image_toggle_notifications)?.let { imageView ->
                PodcastUtils.setPodcastNotificationIcon(imageView, notificationId)
            }
    }

    // endregion
}
