/*
 * Shows the detail page of a podcast series whose JSON URL arrives as a navigation argument.
 * onViewCreated asks the view model for the series, then observes the result and, once the
 * fragment is resumed, hands it to PodcastUiHelper.loadLayout together with this fragment as
 * listener and the view model's player status streams. The series analytics event is sent only for
 * the first result after onCreate, guarded by isFragmentJustCreated. onResume checks whether the
 * subscription state changed and, through the callback, clears the page, shows the skeleton and
 * fetches again. Episode player toggles and the header play button reach the season page fragment
 * currently shown in a ViewPager2 by looking it up by tag.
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
import it.rcs.corriere.main.databinding.FragmentSerieDetailBinding
import it.rcs.corriere.platform.utils.TopicsFirebaseUtils
import it.rcs.corriere.views.podcast.checkUserSubscribedAndRefreshPodcastPage
import it.rcs.corriere.views.podcast.hideBackButtonPodcast
import it.rcs.corriere.views.podcast.showBackButtonPodcast
import it.rcs.corriere.views.podcast.model.PodcastListType
import it.rcs.corriere.views.podcast.utils.PodcastUiHelper
import it.rcs.corriere.views.podcast.utils.PodcastUtils
import it.rcs.corriere.views.podcast.view.BasePodcastFragment
import it.rcs.corriere.views.podcast.viewmodel.BasePodcastViewModel
import it.rcs.corriere.views.podcast.viewmodel.PodcastSerieViewModel
import net.cachapa.expandablelayout.ExpandableLayout

class SerieDetailFragment : BasePodcastFragment() {
    companion object {
        private const val TAG = "SerieDetailFragment"
        const val JSON_URL_NAV_ARGS_KEY = "jsonUrl"
    }

    /**
     * Scoped to this fragment, so it survives view recreation and keeps the last loaded series and
     * player state.
     */
    private val serieViewModel by viewModels<PodcastSerieViewModel>()
    private lateinit var serieDetailBinding: FragmentSerieDetailBinding
    /**
     * Seeded in onViewCreated from SessionData and replaced by the value the onResume callback
     * reports, so the next comparison uses the newest state.
     */
    private var isUserSubscribed = false
    private val args: SerieDetailFragmentArgs by navArgs()

    /**
     * Set in onCreate before super and cleared when the first series result is handled. A view
     * rebuilt from the back stack does not rerun onCreate, so the analytics event is not sent
     * again.
     */
    private var isFragmentJustCreated = false

    override fun getViewModel(): BasePodcastViewModel {
        return serieViewModel
    }

    /**
     * Accessing this before onCreateView has run throws, because the binding is lateinit.
     */
    override fun getBinding(): ViewBinding {
        return serieDetailBinding
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        isFragmentJustCreated = true
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        serieDetailBinding = FragmentSerieDetailBinding.inflate(inflater, container, false)
        return serieDetailBinding.root
    }

    override fun onDestroyView() {
        hideBackButtonPodcast()
        // Empties the container filled by loadLayout so the old rows are not kept when the view is
        // destroyed.
        serieDetailBinding.layoutScrollView.removeAllViews()
        super.onDestroyView()
    }

    private fun attachObserver() {
        // A null value is ignored. An empty string hides the error layout and removes the retry
        // listener. Any other text shows it, and the retry button hides it again and asks for the
        // series once more.
        serieViewModel.loadingError.observe(viewLifecycleOwner) {
            it?.let {
                serieDetailBinding.layoutError.root.visibility =
                    if (it.isEmpty()) View.GONE
                    else View.VISIBLE

                serieDetailBinding.layoutError.riprovaBtn.setOnClickListener(
                    if (it.isNotEmpty()) {
                        {
                            serieDetailBinding.layoutError.root.visibility = View.GONE
                            serieViewModel.getSerieDetail(args.jsonUrl)
                        }
                    } else null
                )
            }
        }
        serieViewModel.playerError.observe(viewLifecycleOwner) { }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackButtonPodcast()
        context?.let {
            isUserSubscribed = SessionData.isAbbonati(it)
        }

        // The fetch starts before the observers are attached. The result is not lost, because
        // LiveData delivers its latest value to a new observer.
        serieViewModel.getSerieDetail(args.jsonUrl)
        attachObserver()
        serieViewModel.serieDetail.observe(viewLifecycleOwner) {
            it?.let {
                // Rendering waits until the fragment is resumed, so results that arrive while it
                // is stopped are drawn only after it comes back.
                lifecycleScope.launchWhenResumed {
                    if (isFragmentJustCreated) {
                        isFragmentJustCreated = false
                        // The title comes from the first SERIES_HEADER item. If there is none,
                        // nothing is tracked, but the flag is still cleared.
                        it.serieItem?.detailItems
                            ?.find { item -> item.type == PodcastListType.SERIES_HEADER }?.title
                            ?.let { title ->
                                serieViewModel.trackSerieAnalytics(
                                    requireContext(),
                                    args.jsonUrl,
                                    title
                                )
                            }
                    }

                    // The same fragment is passed for each listener parameter, so all callbacks
                    // from the built layout arrive here.
                    PodcastUiHelper.loadLayout(
                        layoutInflater,
                        childFragmentManager,
                        viewLifecycleOwner,
                        it,
                        serieDetailBinding.layoutSkeleton.root,
                        serieDetailBinding.backgroundGradient,
                        serieDetailBinding.backgroundPlain,
                        serieDetailBinding.layoutScrollView,
                        this@SerieDetailFragment,
                        this@SerieDetailFragment,
                        this@SerieDetailFragment,
                        this@SerieDetailFragment,
                        this@SerieDetailFragment,
                        this@SerieDetailFragment,
                        this@SerieDetailFragment,
                        this@SerieDetailFragment,
                        serieViewModel.playerStatus,
                        serieViewModel.playerProgressStatus,
                        serieViewModel.previewPlayerStatus,
                        serieViewModel.previewPlayerProgressStatus,
                        serieViewModel.playerEpisodeLoading
                    )
                }
            }
        }
    }

    /**
     * Toggles the series topic subscription and then updates the bell icon, if it is in the
     * current layout.
     */
    override fun onNotificationSubscribe(notificationId: String) {
        TopicsFirebaseUtils.get().toggleNotificationTopicPodcastSeries(
            requireContext(), notificationId
        )
        serieDetailBinding.root.findViewById<ImageView>(R.id.image_toggle_notifications)?.let {
            PodcastUtils.setPodcastNotificationIcon(
                it, notificationId
            )
        }

        // This is read after the toggle, so the analytics call reports the new state. The title
        // falls back to "" when the series or its header is missing.
        val notificationsEnabled = TopicsFirebaseUtils.get()
            .isLocallySubscribedPodcastSeries(requireContext(), notificationId)
        val notificationTitle =
            serieViewModel.serieDetail.value?.serieItem?.detailItems?.firstOrNull {
                it.type == PodcastListType.SERIES_HEADER
            }?.title ?: ""
        serieViewModel.trackPodcastNotificationAnalytics(
            requireContext(), args.jsonUrl, notificationsEnabled, notificationTitle
        )
    }

    override fun onResume() {
        super.onResume()
        // The lambda gets the current subscription state and reloads the page through
        // refreshPodcastPage.
        checkUserSubscribedAndRefreshPodcastPage(context, isUserSubscribed) {
            isUserSubscribed = it
            refreshPodcastPage()
        }
        serieViewModel.checkResetUI()
    }

    private fun refreshPodcastPage() {
        // Old rows are dropped and the shimmer skeleton is shown at full opacity. The serieDetail
        // observer then rebuilds the page when the new result arrives.
        serieDetailBinding.layoutScrollView.removeAllViewsInLayout()
        (serieDetailBinding.layoutSkeleton.root as ShimmerFrameLayout).apply {
            startShimmer()
            alpha = 1f
            visibility = View.VISIBLE
        }
        serieViewModel.getSerieDetail(args.jsonUrl)
    }

    override fun onEpisodePlayerLayoutToggle(
        jsonUrl: String?,
        expandableLayout: ExpandableLayout,
        adapterPosition: Int,
        isRecoveringPlayer: Boolean
    ) {
        // The base behaviour always runs first. The season page lookup is skipped when no URL is
        // given.
        super.onEpisodePlayerLayoutToggle(jsonUrl, expandableLayout, adapterPosition, isRecoveringPlayer)
        if (jsonUrl.isNullOrEmpty()) return
        // Any failure, such as a missing pager or season page, is logged and swallowed.
        runCatching {
            // The tag is "f" followed by the pager's current index plus a fixed offset, so page 0
            // gives "f45697745".
            val fragment = childFragmentManager.findFragmentByTag(
                "f" + (serieDetailBinding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons).currentItem + 45697745L)
            ) as? PodcastSeasonPageFragment
            // A recovering player is always opened. An expanded one is closed. Otherwise the media
            // notification is cancelled first if another episode's player is open.
            if (isRecoveringPlayer) fragment?.openEpisodeItemPlayerLayout(adapterPosition)
            else if (expandableLayout.isExpanded) {
                fragment?.closeEpisodeItemPlayerLayout(adapterPosition)
            } else {
                val isAnotherPlayerOpen = fragment?.isAnotherPlayerOpen(adapterPosition) == true
                if (isAnotherPlayerOpen) cancelPodcastMediaNotification()
                fragment?.openEpisodeItemPlayerLayout(adapterPosition)
            }
        }.onFailure {
            Log.e(TAG, "Error in onEpisodePlayerLayoutToggle", it)
        }
    }

    private fun cancelPodcastMediaNotification() {
        // The notification with this fixed id is cancelled only when a context and the
        // notification service are available.
        val notificationId = 129845638
        val mNotificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        mNotificationManager?.cancel(notificationId)
    }

    override fun onSerieHeaderPlayClick() {
        runCatching {
            val viewPager =
                serieDetailBinding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons)
            // The pager is moved to the first season. The lookup is posted so it runs after the
            // pager has handled the change and then finds the page fragment for index 0.
            viewPager.setCurrentItem(0)
            viewPager.post {
                val selectedFragment =
                    childFragmentManager.findFragmentByTag("f" + (viewPager.currentItem + 45697745L))
                (selectedFragment as? PodcastSeasonPageFragment)?.openFirstEpisodePlayer()
            }
        }.onFailure {
            Log.e(TAG, "Error in onSerieHeaderPlayClick", it)
        }
    }

    /**
     * Episodes are not paged here, so load-more requests are ignored.
     */
    override fun onLoadMoreEpisodes() {
        // do nothing
    }
}
