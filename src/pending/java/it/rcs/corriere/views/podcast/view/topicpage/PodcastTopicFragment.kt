/*
 * Shows a podcast series page built from a JSON URL passed in the fragment arguments. onCreateView
 * inflates the binding first. onViewCreated then reads the URL, asks PodcastTopicViewModel for the
 * podcast tab and observes the result. Each non-null tab is handed to PodcastUiHelper.loadLayout,
 * with this fragment passed as every listener. Player, notification and navigation callbacks then
 * reach the season page fragment hosted in a ViewPager2, which is found by its fragment tag.
 * onResume re-checks the subscription status and can reload the whole page through
 * refreshPodcastPage, reusing the stored jsonUrl.
 */
package it.rcs.corriere.views.podcast.view.topicpage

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
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.PodcastNavGraphDirections
import it.rcs.corriere.main.databinding.FragmentPodcastTopicPageBinding
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.views.podcast.checkUserSubscribedAndRefreshPodcastPage
import it.rcs.corriere.views.podcast.model.PodcastListType
import it.rcs.corriere.views.podcast.navigate
import it.rcs.corriere.views.podcast.utils.PodcastUiHelper
import it.rcs.corriere.views.podcast.utils.PodcastUtils
import it.rcs.corriere.views.podcast.view.BasePodcastFragment
import it.rcs.corriere.views.podcast.view.detail.PodcastSeasonPageFragment
import it.rcs.corriere.views.podcast.viewmodel.BasePodcastViewModel
import it.rcs.corriere.views.podcast.viewmodel.PodcastTopicViewModel
import net.cachapa.expandablelayout.ExpandableLayout

class PodcastTopicFragment : BasePodcastFragment() {

    companion object {
        /**
         * Public argument key; onViewCreated and refreshPodcastPage both read the series URL from
         * it.
         */
        const val JSON_URL_ARGS_KEY = "json_url_args_key"
        private const val TAG = "PodcastTopicFragment"
    }

    private lateinit var binding: FragmentPodcastTopicPageBinding
    private val topicViewModel: PodcastTopicViewModel by viewModels()
    private var jsonUrl: String? = null
    /**
     * Stays null until the first SERIES_HEADER item arrives, and onViewCreated uses that null to
     * decide whether to send series analytics.
     */
    var serieTitle: String? = null
    /**
     * Seeded in onViewCreated from SessionData and updated only by the onResume callback, so a
     * change in subscription status can be detected on return.
     */
    private var isUserSubscribed = false

    override fun getViewModel(): BasePodcastViewModel {
        return topicViewModel
    }

    /**
     * Throws UninitializedPropertyAccessException if called before onCreateView has assigned
     * binding.
     */
    override fun getBinding(): ViewBinding {
        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentPodcastTopicPageBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onNotificationSubscribe(notificationId: String) {
        // The subscription state is toggled first, so the icon update and the analytics call below
        // both see the new state.
        TopicsFirebaseUtils.get().toggleNotificationTopicPodcastSeries(
            requireContext(), notificationId
        )
        // The icon may not be in the current layout, so the lookup can return null, and then only
        // the icon update is skipped.
        val icon = binding.root.findViewById<ImageView>(R.id.image_toggle_notifications)
        icon?.let {
            PodcastUtils.setPodcastNotificationIcon(it, notificationId)
        }

        topicViewModel.trackPodcastNotificationAnalytics(
            requireContext(),
            jsonUrl,
            TopicsFirebaseUtils.get().isLocallySubscribedPodcastSeries(
                requireContext(), notificationId
            ),
            serieTitle ?: ""
        )
    }

    override fun onSerieHeaderPlayClick() {
        super.onSerieHeaderPlayClick()
        try {
            val pager = binding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons)
            // The pager moves to the first season before the lookup, so the tag computed in the
            // posted block refers to page 0.
            pager.setCurrentItem(0)
            // Posting defers the lookup until after the pager has handled the page change; if no
            // fragment carries the tag yet, the as? cast yields null and nothing opens.
            pager.post {
                // tag under which the season page currently shown by the pager is registered
                val fragmentId = pager.currentItem + 45697745L
                val seasonFragment =
                    childFragmentManager.findFragmentByTag("f${fragmentId}") as? PodcastSeasonPageFragment
                seasonFragment?.openFirstEpisodePlayer()
            }
        } catch (t: Throwable) {
            Log.e(TAG, "Error in onSerieHeaderPlayClick", t)
        }
    }

    override fun onLoadMoreEpisodes() {
        // Uses the first SERIES_EPISODES item of the loaded tab; if the tab is not loaded or has
        // no such item, no navigation happens.
        topicViewModel.podcastTab.value?.serieItem?.detailItems?.find {
            it.type == PodcastListType.SERIES_EPISODES
        }?.let {
            navigate(PodcastNavGraphDirections.toSerieOtherEpisodesFragment(it, topicViewModel.podcastUUID))
        }
    }

    override fun onEpisodePlayerLayoutToggle(
        jsonUrl: String?,
        expandableLayout: ExpandableLayout,
        adapterPosition: Int,
        isRecoveringPlayer: Boolean
    ) {
        super.onEpisodePlayerLayoutToggle(jsonUrl, expandableLayout, adapterPosition, isRecoveringPlayer)
        // Null or empty URLs skip all handling except the base class call above.
        if(!jsonUrl.isNullOrEmpty()) {
            try {
                // tag under which the season page currently shown by the pager is registered
                val fragmentId =
                    binding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons).currentItem +
                            45697745L
                val seasonFragment =
                    childFragmentManager.findFragmentByTag("f${fragmentId}") as? PodcastSeasonPageFragment
                // Three cases, checked in order: when recovering a player, it is opened regardless
                // of its current state. Otherwise an expanded layout is collapsed, and a collapsed
                // one is expanded.
                if (isRecoveringPlayer) {
                    seasonFragment?.openEpisodeItemPlayerLayout(adapterPosition)
                } else if (expandableLayout.isExpanded) { // case collapsing
                    seasonFragment?.closeEpisodeItemPlayerLayout(adapterPosition)
                } else {
                    // case expanding
                    if (seasonFragment?.isAnotherPlayerOpen(adapterPosition) == true) {
                        topicViewModel.resetPodcastPlayer()
                        cancelPodcastMediaNotification() // clear last media notification
                    }
                    seasonFragment?.openEpisodeItemPlayerLayout(adapterPosition)
                }
            } catch (t: Throwable) {
                Log.e(TAG, "Error in onEpisodePlayerLayoutToggle", t)
            }
        }
    }

    override fun onDestroyView() {
        // Clears the views that loadLayout added to the scroll container before the base class
        // tears the view down.
        binding.layoutScrollView.removeAllViews()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "OnResume")
        topicViewModel.checkResetUI()
        // The lambda stores the new subscription status and rebuilds the page through
        // refreshPodcastPage.
        checkUserSubscribedAndRefreshPodcastPage(context, isUserSubscribed) {
            isUserSubscribed = it
            refreshPodcastPage()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            isUserSubscribed = SessionData.isAbbonati(it)
        }
        jsonUrl = arguments?.getString(JSON_URL_ARGS_KEY)
        // Without a URL nothing is requested or observed, so the page stays in its initial layout.
        if (jsonUrl == null) {
            return
        }
        topicViewModel.getPodcastTab(jsonUrl!!)
        attachObserver()
        topicViewModel.podcastTab.observe(viewLifecycleOwner) { podcastTab ->
            if (podcastTab != null) {
                // Building the layout waits until the fragment is resumed, even if the data
                // arrives earlier.
                lifecycleScope.launchWhenResumed {
                    podcastTab.serieItem?.detailItems?.find { it.type == PodcastListType.SERIES_HEADER }
                        ?.let { item ->
                            if (serieTitle == null) {
                                topicViewModel.trackSerieAnalytics(
                                    requireContext(), jsonUrl ?: "", item.title
                                )
                            }
                            serieTitle = item.title
                        }
                    PodcastUiHelper.loadLayout(
                        layoutInflater,
                        childFragmentManager,
                        viewLifecycleOwner,
                        podcastTab,
                        binding.layoutSkeleton.root,
                        binding.backgroundGradient,
                        binding.backgroundPlain,
                        binding.layoutScrollView,
                        this@PodcastTopicFragment,
                        this@PodcastTopicFragment,
                        this@PodcastTopicFragment,
                        this@PodcastTopicFragment,
                        this@PodcastTopicFragment,
                        this@PodcastTopicFragment,
                        this@PodcastTopicFragment,
                        this@PodcastTopicFragment,
                        topicViewModel.playerStatus,
                        topicViewModel.playerProgressStatus,
                        topicViewModel.previewPlayerStatus,
                        topicViewModel.previewPlayerProgressStatus,
                        topicViewModel.playerEpisodeLoading
                    )
                }
            }
        }
    }

    private fun refreshPodcastPage() {
        // Empties the container and shows the shimmer skeleton again, so the reload starts from
        // the same state as the first load.
        binding.layoutScrollView.removeAllViewsInLayout()
        (binding.layoutSkeleton.root as ShimmerFrameLayout).apply {
            startShimmer()
            alpha = 1.0f
            visibility = View.VISIBLE
        }
        jsonUrl?.let {
            topicViewModel.getPodcastTab(it)
        } ?: run {
            // get json url from args
            arguments?.getString(JSON_URL_ARGS_KEY)?.let {
                topicViewModel.getPodcastTab(it)
                jsonUrl = it
            } ?: run {
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    private fun attachObserver() {
        topicViewModel.loadingError.observe(viewLifecycleOwner) { msg ->
            msg?.let {
                binding.layoutError.root.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
                binding.layoutError.riprovaBtn.setOnClickListener(
                    if (it.isNotEmpty()) {
                        View.OnClickListener {
                            binding.layoutError.root.visibility = View.GONE
                            topicViewModel.getPodcastTab(jsonUrl!!)
                        }
                    } else {
                        null
                    }
                )
            }
        }
        topicViewModel.playerError.observe(viewLifecycleOwner) {

        }
    }

    fun trackAnalytics() {
        // Public entry point for series analytics; a null URL is sent as an empty string, and
        // serieTitle may still be null.
        topicViewModel.trackSerieAnalytics(requireContext(), jsonUrl ?: "", serieTitle)
    }

    private fun cancelPodcastMediaNotification() {
        // When the fragment has no context, the manager is null and no notification is cancelled.
        val notificationManager: NotificationManager? =
            (context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
        // id of the podcast media notification
        notificationManager?.cancel(129845638)
    }
}
