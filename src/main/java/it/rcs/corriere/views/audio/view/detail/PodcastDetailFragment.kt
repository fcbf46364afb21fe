/*
 * Shows a podcast detail screen, filled either from a PodcastTab passed in the fragment arguments
 * or by fetching the detail for the jsonUrl navigation argument through PodcastDetailViewModel.
 * Both paths end in populateLayout, which passes the tab, the view model's player status streams
 * and this fragment as listener to PodcastUiHelper.loadLayout. Each populate runs inside
 * launchWhenResumed, so rows are built only once the fragment is resumed. The view model's
 * LiveData drive the rest: loadingError toggles the error panel, performAutoClick taps the first
 * play toggle once, and navigateToNextEpisode opens the next-episode destination.
 */
package it.rcs.corriere.views.audio.view.detail

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.main.PodcastNavGraphDirections
import it.rcs.corriere.main.databinding.FragmentPodcastDetailBinding
import it.rcs.corriere.views.audio.checkUserSubscribedAndRefreshPodcastPage
import it.rcs.corriere.views.audio.hideBackButtonPodcast
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.PodcastListType
import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.navigate
import it.rcs.corriere.views.audio.showBackButtonPodcast
import it.rcs.corriere.views.audio.view.BasePodcastFragment
import it.rcs.corriere.views.audio.view.PodcastUiHelper
import it.rcs.corriere.views.audio.viewmodel.BasePodcastViewModel
import it.rcs.corriere.views.audio.viewmodel.PodcastDetailViewModel
import kotlinx.coroutines.launch

class PodcastDetailFragment : BasePodcastFragment() {

    companion object {
        const val TAG = "PodcastDetailFragment"
        const val JSON_URL_NAV_ARGS_KEY = "jsonUrl"
        /**
         * Key under which initView looks for a serialized PodcastTab; when it is present the
         * screen skips the network fetch.
         */
        const val NEXT_PODCAST_TAB_NAV_ARGS_ACTION_KEY = "tabPodcast"
    }

    private lateinit var fragmentBinding: FragmentPodcastDetailBinding
    private val detailViewModel: PodcastDetailViewModel by viewModels()
    private val args: PodcastDetailFragmentArgs by navArgs()
    /**
     * Read from SessionData in onViewCreated, handed to checkUserSubscribedAndRefreshPodcastPage
     * in onResume and overwritten by its callback.
     */
    private var isUserSubscribed = false
    /**
     * Defaults to the single podcast_background resource until setBackgroundColors replaces it
     * with colours from a loaded tab.
     */
    private var backgroundColors: List<Int> = listOf(R.color.podcast_background)
    /**
     * Guards trackAnalyticsPodcast so detail analytics are sent once per fragment instance, even
     * when the view is recreated or the page is refreshed.
     */
    private var isFragmentJustCreated = false

    /**
     * Kept in a field so performClickOnPlayButton can remove this exact instance; an inline lambda
     * could not be removed later.
     */
    private val performAutoClickObserver = Observer<Boolean> { if (it) performClickOnPlayButton() }

    override fun getViewModel(): BasePodcastViewModel = detailViewModel

    override fun getBinding(): ViewBinding = fragmentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Raised on every new instance before anything else runs, so the first populate after
        // creation is tracked.
        isFragmentJustCreated = true
        super.onCreate(savedInstanceState)
        confAutoPlay()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentBinding = FragmentPodcastDetailBinding.inflate(inflater, container, false)
        return fragmentBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackButtonPodcast()
        context?.let {
            // If the context is null the previous subscription value is kept.
            isUserSubscribed = SessionData.isAbbonati(it)
        }
        fragmentBinding.lifecycleOwner = viewLifecycleOwner
        // Observers are attached before initView so the loadingError observer already exists when
        // the URL path starts its fetch.
        attachObserver()
        initView()
        // The URL path delivers its data here. Each non-null emission rebuilds the layout.
        detailViewModel.podcastDetail.observe(viewLifecycleOwner) { podcastTab ->
            if (podcastTab != null) {
                // Colours are stored at once, while building the layout waits until the fragment
                // is resumed.
                setBackgroundColors(podcastTab)
                lifecycleScope.launchWhenResumed {
                    trackAnalyticsPodcast(podcastTab)
                    populateLayout(podcastTab)
                }
            }
        }
    }

    private fun attachObserver() {
        detailViewModel.loadingError.observe(viewLifecycleOwner) {
            if (it != null) {
                // An empty string means no error and hides the panel; a null value is ignored,
                // leaving the panel as it was.
                fragmentBinding.layoutError.root.visibility =
                    when (it.isEmpty()) {
                        true -> View.GONE
                        else -> View.VISIBLE
                    }

                // A retry listener is set only for a non-empty error, otherwise it is cleared;
                // retry hides the panel and refetches the same jsonUrl.
                fragmentBinding.layoutError.riprovaBtn.setOnClickListener(
                    when (it.isNotEmpty()) {
                        true -> {
                            View.OnClickListener {
                                fragmentBinding.layoutError.root.visibility = View.GONE
                                detailViewModel.getPodcastDetail(args.jsonUrl)
                            }
                        }
                        else -> null
                    }
                )
            }
        }
        detailViewModel.playerError.observe(viewLifecycleOwner) { }
        // The same observer instance is registered on each view creation, so auto-click can fire
        // again once per new view.
        detailViewModel.performAutoClick.observe(viewLifecycleOwner, performAutoClickObserver)
        attachNavigateNextEpisodeObserver()
    }

    private fun attachNavigateNextEpisodeObserver() {
        detailViewModel.navigateToNextEpisode.observe(viewLifecycleOwner) {
            if (it != null) {
                // The pair carries the tab first and its JSON URL second.
                navigateToNextEpisode(it.first, it.second)
            }
        }
    }

    private fun performClickOnPlayButton() {
        // Removed before checking anything, so a second true emission for this view never clicks
        // again, even if no play toggle is found.
        detailViewModel.performAutoClick.removeObserver(performAutoClickObserver)
        // When audio is already playing no click is made.
        if (!detailViewModel.isPlaying()) {
            // Direct children are scanned in order and findViewById searches each row's subtree,
            // so the first row holding image_play_toggle wins.
            for (row in fragmentBinding.layoutScrollView.children) {
                // search the cell with the audio player
                val cell = row.findViewById<View>(R.id.image_play_toggle)

                if (cell != null) {
                    // Set before the click so code reacting to the tap can tell it was automatic.
                    detailViewModel.isAutoplay = true
                    cell.performClick()
                    break
                }
            }
        }
    }

    private fun initView() {
        val podcastTabOpt = if (arguments != null) {
            // From API 33 the typed getSerializable is used; older versions cast, and a value of
            // another type becomes null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getSerializable(
                    NEXT_PODCAST_TAB_NAV_ARGS_ACTION_KEY,
                    PodcastTab::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                arguments?.getSerializable(NEXT_PODCAST_TAB_NAV_ARGS_ACTION_KEY) as? PodcastTab
            }
        } else {
            null
        }
        // A missing tab argument falls back to fetching the page from the jsonUrl argument.
        if (podcastTabOpt != null) {
            populateViewFromTab(podcastTabOpt)
            // The header item supplies id and title; an absent header or podcastItem sends empty
            // strings.
            AnalyticsTracker.get().trackPodcastPlay(
                requireContext(),
                podcastTabOpt.podcastItem?.detailItems?.find { it.type == PodcastListType.PODCAST_HEADER }?.notificationId ?: "",
                podcastTabOpt.podcastItem?.detailItems?.find { it.type == PodcastListType.PODCAST_HEADER }?.title ?: "",
                true
            )
        } else {
            populateViewFromUrl()
        }
    }

    private fun populateViewFromTab(podcastTab: PodcastTab) {
        // The view model receives the tab's identity and source before any row is built, since the
        // tab path never calls getPodcastDetail.
        detailViewModel.setPodcastUuid(podcastTab)
        detailViewModel.updatePodcast_Source(podcastTab)
        setBackgroundColors(podcastTab)
        lifecycleScope.launchWhenResumed {
            trackAnalyticsPodcast(podcastTab)
            populateLayout(podcastTab)
        }
    }

    private fun populateViewFromUrl() {
        detailViewModel.getPodcastDetail(args.jsonUrl)
    }

    private fun setBackgroundColors(podcastTab: PodcastTab) {
        // Colours on the podcast item take precedence; only when they are null are the tab's own
        // colours used.
        backgroundColors = podcastTab.podcastItem?.backgroundColors ?: podcastTab.backgroundColors
    }

    /**
     * Tracks the podcast detail analytics, only the first time after the fragment has been created
     */
    internal fun trackAnalyticsPodcast(podcastTab: PodcastTab) {
        if (isFragmentJustCreated) {
            // Cleared before tracking, so later calls from refreshes or URL re-emissions send
            // nothing.
            isFragmentJustCreated = false
            // Header fields fill section, title and share URL, the description item fills author,
            // date and subscription flag; missing items give empty strings or false, while
            // shareUrl may stay null.
            detailViewModel.trackDetailPodcastAnalytics(
                context = requireContext(),
                jsonUrl = args.jsonUrl,
                subSection = podcastTab.podcastItem?.detailItems
                    ?.find { it.type == PodcastListType.PODCAST_HEADER }?.notificationId ?: "",
                title = podcastTab.podcastItem?.detailItems
                    ?.find { it.type == PodcastListType.PODCAST_HEADER }?.title ?: "",
                author = podcastTab.podcastItem?.detailItems
                    ?.find { it.type == PodcastListType.PODCAST_DESCRIPTION }?.author ?: "",
                publicationDate = podcastTab.podcastItem?.detailItems
                    ?.find { it.type == PodcastListType.PODCAST_DESCRIPTION }?.availableFromDate
                    ?: "",
                subScribeOnly = podcastTab.podcastItem?.detailItems
                    ?.find { it.type == PodcastListType.PODCAST_DESCRIPTION }?.subscribedOnly
                    ?: false,
                contentID = podcastTab.podcastItem?.id ?: "",
                shareUrl = podcastTab.podcastItem?.detailItems
                    ?.find { it.type == PodcastListType.PODCAST_HEADER }?.shareUrl
            )
        }
    }

    /**
     * Triggered only when the layout has been fully created to populate it
     */
    internal fun populateLayout(podcastTab: PodcastTab) {
        val skeletonLayout = fragmentBinding.layoutSkeleton.root
        val gradientBackground = fragmentBinding.backgroundGradient
        val plainBackground = fragmentBinding.backgroundPlain
        val layoutScrollView = fragmentBinding.layoutScrollView

        // The status LiveData passed here let rows follow the player; onLayoutLoadingCompleted
        // reports completion to the view model through notifyDataLoaded, and the next-episode
        // listener slots are left null.
        PodcastUiHelper.loadLayout(
            layoutInflater = layoutInflater,
            fragmentManager = childFragmentManager,
            lifecycleOwner = viewLifecycleOwner,
            tab = podcastTab,
            loadingView = skeletonLayout,
            backgroundGradient = gradientBackground,
            backgroundPlain = plainBackground,
            containerView = layoutScrollView,
            listener = this,
            topicListener = this,
            playerListener = this,
            listPlayerListener = null,
            episodeListener = this,
            episodeExpandableListener = null,
            notificationsUserStatusListener = this,
            serieHeaderListener = null,
            playerStatus = detailViewModel.playerStatus,
            progressStatus = detailViewModel.playerProgressStatus,
            previewPlayerStatus = detailViewModel.previewPlayerStatus,
            previewProgressStatus = detailViewModel.previewPlayerProgressStatus,
            episodeLoading = detailViewModel.playerEpisodeLoading,
            isAutoNextActive = true,
            isAudioNewsTab = podcastTab.fromAudioArticle,
            onLayoutLoadingCompleted = { detailViewModel.notifyDataLoaded() }
        )
    }

    /**
     * Intentionally empty override: this screen requests no further episodes.
     */
    override fun onLoadMoreEpisodes() {}

    private fun confAutoPlay() {
        detailViewModel.notifyFragmentCreated()
    }

    private fun refreshPodcastPage() {
        // Rows are removed without requesting a layout pass, the skeleton is shown again with its
        // shimmer running, and the new data arrives through the podcastDetail observer.
        fragmentBinding.layoutScrollView.removeAllViewsInLayout()
        val preloadLayout = fragmentBinding.layoutSkeleton.root as ShimmerFrameLayout
        preloadLayout.apply {
            startShimmer()
            alpha = 1f
            visibility = View.VISIBLE
        }
        detailViewModel.getPodcastDetail(args.jsonUrl)
    }

    override fun onResume() {
        super.onResume()
        // The callback stores the new subscription value before reloading, so the next onResume
        // compares against it.
        context.checkUserSubscribedAndRefreshPodcastPage(isUserSubscribed) {
            isUserSubscribed = it
            refreshPodcastPage()
        }
        // Runs on every resume, after the subscription check.
        detailViewModel.checkResetUI()
    }

    override fun onDestroyView() {
        hideBackButtonPodcast()
        // Rows are dropped before super so nothing from this view survives into a recreated one.
        fragmentBinding.layoutScrollView.removeAllViews()
        super.onDestroyView()
    }

    override fun onEpisodeSaveToggle(episode: PodcastEpisode) {
        // onFavoriteToggle suspends; its result is the new saved state, which picks the toast
        // text.
        lifecycleScope.launch {
            val isSaved = detailViewModel.onFavoriteToggle(episode, requireContext())
            if (isSaved) {
                Toast.makeText(context, "Audio aggiunto ai contenuti salvati ", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, "Audio rimosso dai contenuti salvati", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun navigateToNextEpisode(podcastTab: PodcastTab, podcastJsonUrl: String) {
        // The direction carries both the JSON URL and the tab, so the next-episode screen can take
        // the tab path without waiting for a fetch.
        val action = PodcastNavGraphDirections.toPodcastNextEpisodeFragment(
            podcastJsonUrl,
            podcastTab
        )
        navigate(action)
    }
}
