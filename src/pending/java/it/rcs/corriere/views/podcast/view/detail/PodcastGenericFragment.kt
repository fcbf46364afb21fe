/*
 * Shows a generic podcast page whose content comes from the JSON URL passed as a navigation
 * argument. onViewCreated asks PodcastGenericViewModel to load the page, then observes podcastTab
 * to send analytics and pass the tab and the player status LiveData to PodcastUiHelper.loadLayout,
 * with this fragment as every listener. A second observer on loadingError shows an error layout
 * with a retry button. onResume re-checks the subscription and can reload the page through
 * refreshPodcastPage. Player toggles and header play clicks go to the season page fragment
 * currently shown in the seasons ViewPager2, looked up by its fragment tag.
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
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.PodcastNavGraphDirections
import it.rcs.corriere.main.databinding.FragmentPodcastGenericBinding
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.views.podcast.checkUserSubscribedAndRefreshPodcastPage
import it.rcs.corriere.views.podcast.hideBackButtonPodcast
import it.rcs.corriere.views.podcast.model.PodcastListType
import it.rcs.corriere.views.podcast.navigate
import it.rcs.corriere.views.podcast.showBackButtonPodcast
import it.rcs.corriere.views.podcast.utils.PodcastUiHelper
import it.rcs.corriere.views.podcast.utils.PodcastUtils
import it.rcs.corriere.views.podcast.view.BasePodcastFragment
import it.rcs.corriere.views.podcast.viewmodel.BasePodcastViewModel
import it.rcs.corriere.views.podcast.viewmodel.PodcastGenericViewModel
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Fragment to handle generic podcast
 */
class PodcastGenericFragment : BasePodcastFragment() {

    companion object {
        private const val TAG = "PodcastGenericFragment"
    }

    private val genericViewModel by viewModels<PodcastGenericViewModel>()
    private val args by navArgs<PodcastGenericFragmentArgs>()
    /**
     * Set from SessionData in onViewCreated and passed to the subscription check on each resume.
     * The resume callback overwrites it, so the next check compares against the latest status.
     */
    private var isUserSubscribed: Boolean = false
    /**
     * Assigned in onCreateView. Reading it earlier throws UninitializedPropertyAccessException.
     */
    internal lateinit var fragmentBinding: FragmentPodcastGenericBinding

    /**
     * Both overrides hand the base class this fragment's own view model and binding.
     */
    override fun getViewModel(): BasePodcastViewModel = genericViewModel
    override fun getBinding(): ViewBinding = fragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        fragmentBinding = FragmentPodcastGenericBinding.inflate(inflater, container, false)
        return fragmentBinding.root
    }

    override fun onDestroyView() {
        // The back button is hidden before super.onDestroyView tears down the view.
        hideBackButtonPodcast(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackButtonPodcast(this)
        // If the fragment has no context, isUserSubscribed keeps its default of false.
        context?.let {
            isUserSubscribed = SessionData.isAbbonati(it)
        }
        // The load starts before any observer is attached. LiveData gives its latest value to an
        // observer when it starts observing, so a result that arrives early is not lost.
        genericViewModel.getGenericPodcast(args.jsonUrl)
        attachObserver()

        genericViewModel.podcastTab.observe(viewLifecycleOwner) { tab ->
            tab?.let {
                // The analytics title is the title of the first HEADER item. If genericItems is
                // null, has no HEADER, or that item has no title, an empty string is sent.
                genericViewModel.trackGenericAnalytics(
                    requireContext(), args.jsonUrl, it.genericItems?.find {
                        it.type == PodcastListType.HEADER
                    }?.title ?: ""
                )

                // The whole page layout is rebuilt from the tab each time podcastTab emits a
                // non-null value.
                PodcastUiHelper.loadLayout(
                    layoutInflater = layoutInflater,
                    childFragmentManager = childFragmentManager,
                    viewLifecycleOwner = viewLifecycleOwner,
                    podcastTab = tab,
                    skeletonLoader = fragmentBinding.layoutSkeleton.root,
                    backgroundGradient = fragmentBinding.backgroundGradient,
                    backgroundPlain = fragmentBinding.backgroundPlain,
                    scrollView = fragmentBinding.layoutScrollView,
                    headerSerieListener = this,
                    episodeControlListener = this,
                    toggleNotificationListener = this,
                    serieDescriptionListener = this,
                    serieTabSelectedListener = this,
                    episodePlayerLayoutToggleListener = this,
                    userSubscribedListener = this,
                    episodeItemClickListener = this,
                    playerStatus = genericViewModel.playerStatus,
                    playerProgressStatus = genericViewModel.playerProgressStatus,
                    previewPlayerStatus = genericViewModel.previewPlayerStatus,
                    previewPlayerProgressStatus = genericViewModel.previewPlayerProgressStatus,
                    playerEpisodeLoading = genericViewModel.playerEpisodeLoading,
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The lambda stores the status it receives, then clears and reloads the page.
        checkUserSubscribedAndRefreshPodcastPage(context, isUserSubscribed) { isSubscribed ->
            isUserSubscribed = isSubscribed
            refreshPodcastPage()
        }
        genericViewModel.checkResetUI()
    }

    override fun onLoadMoreEpisodes() {
        // Navigates only when the tab, serieItem and detailItems are all present and a
        // SERIES_EPISODES item exists. Otherwise nothing happens.
        genericViewModel.podcastTab.value?.serieItem?.detailItems?.firstOrNull {
            it.type == PodcastListType.SERIES_EPISODES
        }?.let { podcastItem ->
            val direction = PodcastNavGraphDirections.toSerieOtherEpisodesFragment(
                podcastItem, genericViewModel.podcastUUID
            )
            navigate(this, direction)
        }
    }

    override fun onNotificationSubscribe(notificationId: String) {
        // The topic is toggled first, so the icon update below reflects the new state for this
        // notificationId.
        TopicsFirebaseUtils.get().toggleNotificationTopicPodcastSeries(
            context = requireContext(),
            notificationId = notificationId
        )
        val icon =
            fragmentBinding.root.findViewById<ImageView>(R.id.image_toggle_notifications)
        // The icon is absent when the loaded layout has no notification toggle, and then only the
        // topic changes.
        icon?.let {
            PodcastUtils.setPodcastNotificationIcon(
                button = it,
                notificationId = notificationId
            )
        }
    }

    override fun onEpisodePlayerLayoutToggle(
        jsonUrl: String?,
        expandableLayout: ExpandableLayout,
        adapterPosition: Int,
        isRecoveringPlayer: Boolean
    ) {
        // The base handling always runs, even when jsonUrl is null or empty and the page-level
        // work below is skipped.
        super.onEpisodePlayerLayoutToggle(
            jsonUrl,
            expandableLayout,
            adapterPosition,
            isRecoveringPlayer
        )
        if (jsonUrl.isNullOrEmpty()) return
        // Any failure is logged and swallowed. This includes a pager missing from the current
        // layout, which makes pager.currentItem throw.
        runCatching {
            val pager =
                fragmentBinding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons)
            // ViewPager2 tags its page fragments as "f" + item id
            val fragmentTag =
                "f" + (pager.currentItem + 45697745L)
            // If no fragment is found for the tag, every call below is skipped by the safe calls.
            val fragment =
                childFragmentManager.findFragmentByTag(fragmentTag) as? PodcastSeasonPageFragment

            // When recovering the player, the item is always opened. Otherwise an expanded item is
            // closed, and a collapsed one is opened after any other open player's notification is
            // cancelled.
            if (isRecoveringPlayer) {
                fragment?.openEpisodeItemPlayerLayout(adapterPosition)
            } else {
                if (expandableLayout.isExpanded) {
                    fragment?.closeEpisodeItemPlayerLayout(adapterPosition)
                } else {
                    // This is null when no page fragment was found. The == true check treats that
                    // null as false.
                    val isAnotherPlayerOpen = fragment?.isAnotherPlayerOpen(adapterPosition)
                    if (isAnotherPlayerOpen == true) {
                        cancelPodcastMediaNotification()
                    }
                    fragment?.openEpisodeItemPlayerLayout(adapterPosition)
                }
            }
        }.onFailure { exception ->
            Log.e(TAG, "Error in onEpisodePlayerLayoutToggle", exception)
        }
    }

    override fun onSerieHeaderPlayClick() {
        super.onSerieHeaderPlayClick()
        runCatching {
            val pager =
                fragmentBinding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons)
            // The pager is switched to the first season. The lookup is posted so it runs after the
            // pager has handled the change.
            pager.currentItem = 0
            pager.post {
                // ViewPager2 tags its page fragments as "f" + item id
                val fragmentTag =
                    "f" + (pager.currentItem + 45697745L)
                val fragment = childFragmentManager.findFragmentByTag(fragmentTag)
                            as? PodcastSeasonPageFragment
                fragment?.openFirstEpisodePlayer()
            }
        }.onFailure { exception ->
            Log.e(TAG, "Error in onSerieHeaderPlayClick", exception)
        }
    }

    /** Attach the observer to the error in the genericViewModel,
     * to notify any problems to the user and give him the possibility to retry the loading */
    private fun attachObserver() {
        // A null error is ignored. An empty string hides the error layout and removes the retry
        // listener, while a non-empty one shows the layout with a retry action.
        genericViewModel.loadingError.observe(viewLifecycleOwner) { error ->
            error?.let {
                fragmentBinding.layoutError.root.isVisible = error.isNotEmpty()
                fragmentBinding.layoutError.riprovaBtn.setOnClickListener(
                    if (error.isNotEmpty()) {
                        View.OnClickListener {
                            // The error layout is hidden before reloading. A new failure shows it
                            // again through this same observer.
                            fragmentBinding.layoutError.root.isVisible = false
                            genericViewModel.getGenericPodcast(jsonUrl = args.jsonUrl)
                        }
                    } else null
                )
            }
        }
    }

    /**
     * Cancel the player media notification from the notification manager
     */
    private fun cancelPodcastMediaNotification() {
        // With no context or no NotificationManager, nothing is cancelled.
        val notificationManager = context?.getSystemService(Context.NOTIFICATION_SERVICE)
                as? NotificationManager
        notificationManager?.cancel(129845638)
    }

    /**
     * Refresh the UI for this podcast generic
     */
    private fun refreshPodcastPage() {
        // The old content is cleared and the shimmer skeleton is shown until the podcastTab
        // observer rebuilds the layout from the reload. The cast throws if the skeleton root is
        // not a ShimmerFrameLayout.
        fragmentBinding.layoutScrollView.removeAllViewsInLayout()
        (fragmentBinding.layoutSkeleton.root as ShimmerFrameLayout).apply {
            startShimmer()
            alpha = 1F
            visibility = View.VISIBLE
        }
        genericViewModel.getGenericPodcast(args.jsonUrl)
    }
}
