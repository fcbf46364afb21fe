/*
 * Shows one podcast's detail page, filled either from a PodcastTab passed in the fragment
 * arguments or by loading the JSON at args.jsonUrl through PodcastDetailViewModel, whose
 * podcastDetail LiveData is observed in onViewCreated. Both paths converge on attachObserver,
 * setBackgroundColors and a resume-gated coroutine that tracks analytics at most once and hands
 * the tab to PodcastUiHelper.loadLayout. The view model's performAutoClick and
 * navigateToNextEpisode streams drive auto-play, by clicking the first play button found, and
 * navigation to the next episode. For subscriber-only podcasts the LeMonde session LiveData is
 * watched to show dialogs and to stop or resume the shared media session.
 */
package it.rcs.corriere.views.podcast.view.detail

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.children
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.MediaItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.manager.LeMondeHelper
import it.rcs.corriere.data.manager.LemondeState
import it.rcs.corriere.main.PodcastNavGraphDirections
import it.rcs.corriere.main.databinding.FragmentPodcastDetailBinding
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.podcast.checkUserSubscribedAndRefreshPodcastPage
import it.rcs.corriere.views.podcast.hideBackButtonPodcast
import it.rcs.corriere.views.podcast.navigate
import it.rcs.corriere.views.podcast.showBackButtonPodcast
import it.rcs.corriere.views.podcast.model.PodcastListType
import it.rcs.corriere.views.podcast.model.PodcastTab
import it.rcs.corriere.views.podcast.utils.PodcastMediaSessionConnection
import it.rcs.corriere.views.podcast.utils.PodcastPlayerStatus
import it.rcs.corriere.views.podcast.utils.PodcastUiHelper
import it.rcs.corriere.views.podcast.utils.PodcastUtils
import it.rcs.corriere.views.podcast.view.BasePodcastFragment
import it.rcs.corriere.views.podcast.viewmodel.BasePodcastViewModel
import it.rcs.corriere.views.podcast.viewmodel.PodcastDetailViewModel

class PodcastDetailFragment : BasePodcastFragment() {

    companion object {
        const val JSON_URL_NAV_ARGS_KEY = "jsonUrl"
        /**
         * Argument key under which a serialized PodcastTab may arrive; initView reads it, and when
         * it is absent the page is loaded from the URL instead.
         */
        const val NEXT_PODCAST_TAB_NAV_ARGS_ACTION_KEY = "tabPodcast"
    }

    private val podcastViewModel: PodcastDetailViewModel by viewModels()
    /**
     * Assigned in onCreateView; any access before that point throws.
     */
    private lateinit var detailBinding: FragmentPodcastDetailBinding
    private val args: PodcastDetailFragmentArgs by navArgs()
    /**
     * Seeded from SessionData in onViewCreated, passed to the subscription check on every resume
     * and overwritten by that check's callback.
     */
    private var isUserSubscribed: Boolean = false
    /**
     * Replaced by setBackgroundColors; it can end up null when neither the podcast item nor the
     * tab carries colors.
     */
    private var backgroundColors: List<Int>? = listOf(R.color.podcast_background)
    /**
     * Set in onCreate and cleared by the first trackAnalyticsPodcast call, so detail analytics
     * fire once per fragment instance rather than once per data emission.
     */
    private var isFragmentJustCreated: Boolean = false
    /**
     * Remembers the view lifecycle the observers were registered for, so attachObserver, which
     * both population paths and every podcastDetail emission call, registers them only once per
     * view.
     */
    private var observersOwner: LifecycleOwner? = null

    /**
     * Kept in a field so performClickOnPlayButton can remove this exact instance after it first
     * receives true.
     */
    private val performAutoClickObserver: Observer<Boolean> = Observer<Boolean> {
        if (it) performClickOnPlayButton()
    }

    /**
     * Null emissions are ignored; a pair gives the next episode's tab and its JSON URL.
     */
    private fun attachNavigateNextEpisodeObserver() {
        podcastViewModel.navigateToNextEpisode.observe(viewLifecycleOwner) {
            it?.let { navigateToNextEpisode(it.first, it.second) }
        }
    }

    private fun attachObserver(){
        // Identity check: a recreated view has a new viewLifecycleOwner object, so its observers
        // are attached again.
        if (observersOwner === viewLifecycleOwner) return
        observersOwner = viewLifecycleOwner
        podcastViewModel.loadingError.observe(viewLifecycleOwner) {
            it?.let {
                // A non-empty message shows the error layout and arms the retry button; an empty
                // one hides it and clears the listener; null leaves both untouched.
                detailBinding.layoutError.root.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                detailBinding.layoutError.riprovaBtn.setOnClickListener(
                    if (it.isNotEmpty()) View.OnClickListener {
                        detailBinding.layoutError.root.visibility = View.GONE
                        // Refetches the same URL; the result comes back through the podcastDetail
                        // observer set in onViewCreated.
                        podcastViewModel.getPodcastDetail(args.jsonUrl)
                    } else null
                )
            }
        }
        podcastViewModel.playerError.observe(viewLifecycleOwner) { }
        podcastViewModel.performAutoClick.observe(viewLifecycleOwner, performAutoClickObserver)
        attachNavigateNextEpisodeObserver()
    }

    private fun confAutoPlay() {
        podcastViewModel.notifyFragmentCreated()
    }

    private fun initView() {
        // From Android 13 the typed getSerializable is used; older versions use the untyped call
        // with a safe cast, so a value of another type gives null and the page falls back to
        // loading from the URL.
        val tab: PodcastTab? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                arguments?.getSerializable(NEXT_PODCAST_TAB_NAV_ARGS_ACTION_KEY, PodcastTab::class.java)
            else arguments?.getSerializable(NEXT_PODCAST_TAB_NAV_ARGS_ACTION_KEY) as? PodcastTab
        tab?.let {
            populateViewFromTab(it)
            // Title and notification id come from the first PODCAST_HEADER item, each defaulting
            // to an empty string when there is none.
            AnalyticsTracker.get().trackPodcastPlay(requireContext(), it.podcastItem?.detailItems?.find { it.type == PodcastListType.PODCAST_HEADER }?.notificationId ?: "", it.podcastItem?.detailItems?.find { it.type == PodcastListType.PODCAST_HEADER }?.title ?: "", fromDeepLink = true)
        } ?: populateViewFromUrl()
    }

    private fun navigateToNextEpisode(podcastTab: PodcastTab, podcastJsonUrl: String) {
        PodcastNavGraphDirections.toPodcastNextEpisodeFragment(
            podcastJsonUrl, podcastTab
        )
            .also {
                navigate(it)
            }
    }

    internal fun observeLemonde() {
        // hasActiveObservers counts only observers whose owner is at least started, so this check
        // stops duplicate registration while the page is visible without blocking re-registration
        // after the view comes back.
        if (!LeMondeHelper.lemondeSessionState.hasActiveObservers()) {
            LeMondeHelper.lemondeSessionState.observe(viewLifecycleOwner) {
                when(it) {
                    LemondeState.SESSION_VALID -> {
                        // Observing stops on the first valid-session emission, so the dialog
                        // appears once; the confirm path calls observeLemonde again to re-arm it.
                        LeMondeHelper.lemondeSessionState.removeObservers(viewLifecycleOwner)
                        val mediaSessionConnection = PodcastMediaSessionConnection.getInstance()
                        var playerPosition: Long = 0
                        var playerCurrentMedia: MediaItem? = null
                        // While the dialog is up, playback that starts under an invalid session is
                        // halted: position and media are saved into the captured variables, the
                        // player is cleared and this observer detaches.
                        PodcastMediaSessionConnection.getInstance().playerState.observe(viewLifecycleOwner) { status ->
                            if (status == PodcastPlayerStatus.PLAYING
                                && LeMondeHelper.lemondeSessionState.value == LemondeState.SESSION_INVALID
                                && mediaSessionConnection.playerState.value == PodcastPlayerStatus.PLAYING) {
                                playerPosition = mediaSessionConnection.savePlayerPosition()
                                playerCurrentMedia = mediaSessionConnection.savePlayerMedia()
                                mediaSessionConnection.clearPlayer()
                                PodcastMediaSessionConnection.getInstance().playerState.removeObservers(viewLifecycleOwner)
                            }
                        }
                        // The first callback resumes any saved media at its saved position, stops
                        // watching the player, re-arms session observation and plays; the second
                        // clears the player and returns to the first bottom bar item with the back
                        // button hidden.
                        LeMondeHelper.showLeMondeDialog(requireActivity(), {
                            playerCurrentMedia?.let {
                                mediaSessionConnection.resumePlayer(it, playerPosition)
                            }
                            PodcastMediaSessionConnection.getInstance().playerState.removeObservers(viewLifecycleOwner)
                            observeLemonde()
                            mediaSessionConnection.playPlayer()
                        }, {
                            mediaSessionConnection.clearPlayer()
                            if (activity is MainContainerActivity) {
                                (activity as? MainContainerActivity)?.apply {
                                    this.hideBackButton()
                                    this.findViewById<BottomNavigationView>(R.id.bottombar_navigation)
                                        .menu
                                        .getItem(0)
                                        .let { homeItem ->
                                            this.onNavigationItemSelected(homeItem, true)
                                        }
                                }
                            }
                        })
                    }
                    // An invalid session also ends observation, then shows the logout dialog.
                    LemondeState.SESSION_INVALID -> {
                        LeMondeHelper.lemondeSessionState.removeObservers(viewLifecycleOwner)
                        LeMondeHelper.showLogoutDialog(requireActivity())
                    }
                    else -> {}
                }
            }
        }
    }

    private fun performClickOnPlayButton() {
        // Removing the observer makes the auto-click one-shot for this view; a later true emission
        // will not click again.
        podcastViewModel.performAutoClick.removeObserver(performAutoClickObserver)
        if (!podcastViewModel.isPlaying()) {
            // Only direct children of the scroll layout are searched; the first one holding a play
            // toggle gets autoplay enabled and a click, and nothing happens if playback is already
            // running.
            for (view in detailBinding.layoutScrollView.children) {
                val playButton = view.findViewById<View>(R.id.image_play_toggle) ?: continue
                podcastViewModel.setAutoplay(true)
                playButton.performClick()
                break
            }
        }
    }

    internal fun populateLayout(
        podcastTab: PodcastTab
    ) {
        // The fragment fills several callback slots, the view model supplies the player status
        // streams, and the final lambda reports to the view model once the layout has loaded.
        PodcastUiHelper.loadLayout(
            layoutInflater,
            childFragmentManager,
            viewLifecycleOwner,
            podcastTab,
            detailBinding.layoutSkeleton.root,
            detailBinding.backgroundGradient,
            detailBinding.backgroundPlain,
            detailBinding.layoutScrollView,
            this,
            this,
            this,
            null,
            this,
            null,
            this,
            null,
            podcastViewModel.playerStatus,
            podcastViewModel.playerProgressStatus,
            podcastViewModel.previewPlayerStatus,
            podcastViewModel.previewPlayerProgressStatus,
            podcastViewModel.playerEpisodeLoading,
            null,
            null,
            true,
            { podcastViewModel.notifyDataLoaded() }
        )
    }

    private fun populateViewFromTab(tab: PodcastTab) {
        podcastViewModel.setPodcastUuid(tab)
        // The uuid and source are set from the tab before observers are attached and the layout is
        // built.
        podcastViewModel.updatePodcast_Source(tab)
        attachObserver()
        setBackgroundColors(tab)
        // launchWhenResumed holds tracking and layout building until the fragment is resumed; each
        // call launches its own coroutine, so every emission builds the layout again.
        lifecycleScope.launchWhenResumed {
            trackAnalyticsPodcast(tab)
            populateLayout(tab)
        }
    }

    private fun populateViewFromUrl() {
        attachObserver()
        podcastViewModel.getPodcastDetail(args.jsonUrl)
    }

    private fun refreshPodcastPage() {
        // Old episode views are cleared and the shimmer skeleton is reshown at full opacity, so
        // the refetched detail is built into an empty container.
        detailBinding.layoutScrollView.removeAllViewsInLayout()
        (detailBinding.layoutSkeleton.root as ShimmerFrameLayout).run {
            startShimmer()
            alpha = 1f
            visibility = View.VISIBLE
        }
        podcastViewModel.getPodcastDetail(args.jsonUrl)
    }

    private fun setBackgroundColors(podcastTab: PodcastTab) {
        // The podcast item's colors take precedence over the tab's own.
        backgroundColors = podcastTab.podcastItem?.backgroundColors
            ?: podcastTab.backgroundColors
    }

    internal fun trackAnalyticsPodcast(it: PodcastTab) {
        // Example: onCreate sets the flag, the first emission tracks and clears it, and a later
        // refresh after a subscription change builds the layout without tracking again.
        if (isFragmentJustCreated) {
            isFragmentJustCreated = false

            podcastViewModel.trackDetailPodcastAnalytics(
                context = requireContext(),
                jsonUrl = args.jsonUrl,
                notificationId = (it.podcastItem?.detailItems?.firstOrNull {
                    it.type == PodcastListType.PODCAST_HEADER
                })?.notificationId ?: "",
                podcastTitle = (it.podcastItem?.detailItems?.firstOrNull {
                    it.type == PodcastListType.PODCAST_HEADER
                })?.title ?: "",
                author = (it.podcastItem?.detailItems?.firstOrNull {
                    it.type == PodcastListType.PODCAST_DESCRIPTION
                })?.author ?: "",
                date = (it.podcastItem?.detailItems?.firstOrNull {
                    it.type == PodcastListType.PODCAST_DESCRIPTION
                })?.availableFromDate ?: "",
                isPremium = (it.podcastItem?.detailItems?.firstOrNull {
                    it.type == PodcastListType.PODCAST_DESCRIPTION
                })?.subscribedOnly ?: false,
                id = it.podcastItem?.id ?: "",
                shareUrl = (it.podcastItem?.detailItems?.firstOrNull {
                    it.type == PodcastListType.PODCAST_HEADER
                })?.shareUrl
            )
        }
    }

    override fun getViewModel(): BasePodcastViewModel {
        return podcastViewModel
    }

    override fun getBinding(): ViewBinding {
        return detailBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the flag is already true when later lifecycle steps run.
        isFragmentJustCreated = true
        super.onCreate(savedInstanceState)
        confAutoPlay()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself.
        detailBinding = FragmentPodcastDetailBinding.inflate(
            inflater,
            container,
            false
        )
        return detailBinding.root
    }

    override fun onNotificationSubscribe(notificationId: String) {
        // The topic is toggled first, so the icon refresh and the notificationOption read back
        // below both reflect the new subscription state.
        TopicsFirebaseUtils.get().toggleNotificationTopicPodcastSeries(requireContext(), notificationId)
        detailBinding.root.findViewById<ImageView>(R.id.image_toggle_notifications)?.let {
            PodcastUtils.setPodcastNotificationIcon(it, notificationId)
        }
        podcastViewModel.trackPodcastNotificationAnalytics(
            context = requireContext(),
            jsonUrl = args.jsonUrl,
            notificationOption = TopicsFirebaseUtils.get().isLocallySubscribedPodcastSeries(requireContext(), notificationId),
            getNotificationID = podcastViewModel.podcastDetail.value
                ?.podcastItem
                ?.detailItems
                ?.find { it.type == PodcastListType.PODCAST_HEADER }
                ?.notificationId ?: ""
        )
    }

    override fun onResume() {
        super.onResume()
        // The callback stores the new subscription status and reloads the page from the URL.
        checkUserSubscribedAndRefreshPodcastPage(context, isUserSubscribed) {
            isUserSubscribed = it
            refreshPodcastPage()
        }
        podcastViewModel.checkResetUI()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackButtonPodcast()
        context?.let {
            // Without a context the flag keeps its previous value.
            isUserSubscribed = SessionData.isAbbonati(it)
        }
        detailBinding.lifecycleOwner = viewLifecycleOwner
        initView()
        podcastViewModel.podcastDetail.observe(viewLifecycleOwner) {
            it?.let {
                // Session observation is wired only when the header item is marked subscribedOnly;
                // otherwise it stays off.
                if (it.podcastItem?.detailItems?.find { it.type == PodcastListType.PODCAST_HEADER }?.subscribedOnly == true)
                    observeLemonde()
                attachObserver()
                setBackgroundColors(it)
                lifecycleScope.launchWhenResumed {
                    trackAnalyticsPodcast(it)
                    populateLayout(it)
                }
            }
        }
    }

    override fun onLoadMoreEpisodes() {
        // do nothing
    }

    override fun onDestroyView() {
        hideBackButtonPodcast()
        // Episode views are removed before super.onDestroyView, while the binding is still usable.
        detailBinding.layoutScrollView.removeAllViews()
        super.onDestroyView()
    }
}
