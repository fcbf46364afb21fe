/*
 * Shows one podcast series or topic page. The page is loaded from a JSON URL through
 * PodcastTopicViewModel, and the fragment observes the resulting tab and hands it to
 * PodcastUiHelper.loadLayout, which builds the page. The fragment also handles the page's
 * callbacks: navigation, saving episodes, and opening or closing episode players inside the season
 * pager's child fragments. newInstance must set jsonUrl before the view is created, because
 * onViewCreated, the retry button and refreshPodcastPage all read it. serieTitle and
 * isUserSubscribed persist across tab emissions and resumes, so series analytics fire once and a
 * change in subscription state reloads the page.
 */
package it.rcs.corriere.views.audio.view.topicpage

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
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.PodcastNavGraphDirections
import it.rcs.corriere.main.databinding.FragmentPodcastTopicPageBinding
import it.rcs.corriere.views.audio.PODCAST_PLAYER_NOTIFICATION_ID
import it.rcs.corriere.views.audio.checkUserSubscribedAndRefreshPodcastPage
import it.rcs.corriere.views.audio.domain.PriceErrorAction
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.PodcastListType
import it.rcs.corriere.views.audio.navigate
import it.rcs.corriere.views.audio.utils.PodcastUtils
import it.rcs.corriere.views.audio.view.BasePodcastFragment
import it.rcs.corriere.views.audio.view.PodcastUiHelper
import it.rcs.corriere.views.audio.view.detail.PodcastSeasonPageFragment
import it.rcs.corriere.views.audio.viewmodel.BasePodcastViewModel
import it.rcs.corriere.views.audio.viewmodel.PodcastTopicViewModel
import kotlinx.coroutines.launch
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Passes itself eight times as the listeners given to loadLayout, and exposes its binding and view
 * model to BasePodcastFragment through getBinding and getViewModel.
 */
class PodcastTopicFragment : BasePodcastFragment() {

    private val topicViewModel: PodcastTopicViewModel by viewModels()
    private lateinit var pageBinding: FragmentPodcastTopicPageBinding
    /**
     * Set only by newInstance. When it is null, onViewCreated loads nothing and refreshPodcastPage
     * goes back instead.
     */
    private var jsonUrl: String? = null
    /**
     * Stays null until the first tab containing a SERIES_HEADER arrives. The null check in
     * onViewCreated uses it so that tracking runs on the first header only.
     */
    private var serieTitle: String? = null
    private var isAudioNewsTab = false
    /**
     * The subscription state last seen. onResume compares against it, and the refresh callback
     * overwrites it.
     */
    private var isUserSubscribed = false
    private var navigateToSavedContentTab: (() -> Unit)? = null

    companion object {
        private const val TAG = "PodcastTopicFragment"

        /**
         * The fields are assigned directly on the new instance before it is attached, so they are
         * readable by the time onViewCreated runs.
         */
        fun newInstance(jsonUrl: String, isAudioNewsTab: Boolean = false, navigateToSavedContentTab: (() -> Unit)? = null): PodcastTopicFragment {
            val fragment = PodcastTopicFragment()
            fragment.jsonUrl = jsonUrl
            fragment.isAudioNewsTab = isAudioNewsTab
            fragment.navigateToSavedContentTab = navigateToSavedContentTab

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        pageBinding = FragmentPodcastTopicPageBinding.inflate(inflater, container, false)
        return pageBinding.root
    }

    /**
     * A null or empty URL shows the unavailable message instead of navigating. isAudioNewsTab is
     * forwarded so the destination page keeps the same tab mode.
     */
    override fun onButtonClick(jsonUrl: String?) {
        if (!jsonUrl.isNullOrEmpty()) {
            val directions = PodcastNavGraphDirections.toPodcastGenericFragment(isAudioNewsTab, jsonUrl)
            navigate(directions)
        } else {
            PodcastUtils.showPodcastUnavailableMessage(this::class.java.simpleName)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With no context the flag keeps its initial false.
        context?.let {
            isUserSubscribed = SessionData.isAbbonati(it)
        }

        jsonUrl?.let { url ->
            topicViewModel.getPodcastTab(url)
            // Registers the error observers under the same viewLifecycleOwner as the tab observer,
            // so all of them are removed together with the view.
            attachObserver()
            topicViewModel.podcastTab.observe(viewLifecycleOwner) { tab ->
                if (tab != null) {
                    // Layout building waits until the fragment is resumed, so a tab that arrives
                    // while the fragment is paused is rendered when it returns.
                    lifecycleScope.launchWhenResumed {
                        tab.serieItem?.detailItems?.firstOrNull {
                            it.type == PodcastListType.SERIES_HEADER
                        }?.let { header ->
                            if (serieTitle == null) {
                                // Example: the first tab has the header "A", so serieTitle is null
                                // and analytics are tracked with "A". A later refreshed tab with
                                // the header "B" only overwrites serieTitle and does not track
                                // again.
                                topicViewModel.trackSerieAnalytics(requireContext(), jsonUrl ?: "", header.title)
                            }
                            serieTitle = header.title
                        }
                        // The result decides the hasSavedContents flag passed to the layout below.
                        val hasSaveContents = topicViewModel.checkForSavedContents()
                        //Load layout on UI Thread
                        PodcastUiHelper.loadLayout(
                            layoutInflater,
                            childFragmentManager,
                            viewLifecycleOwner,
                            tab,
                            pageBinding.layoutSkeleton.root,
                            pageBinding.backgroundGradient,
                            pageBinding.backgroundPlain,
                            pageBinding.layoutScrollView,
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
                            topicViewModel.playerEpisodeLoading,
                            isAudioNewsTab = isAudioNewsTab,
                            hasSavedContents = hasSaveContents,
                            shouldShowSavedContentsLink = true,
                            navigateToSavedContentTab = navigateToSavedContentTab,
                        )
                    }
                }
            }
        }
    }

    /**
     * A null loadingError is ignored. An empty string hides the error layout and clears the retry
     * listener. Any other string shows the layout and arms retry.
     */
    private fun attachObserver() {
        topicViewModel.loadingError.observe(viewLifecycleOwner) {
            it?.let {
                pageBinding.layoutError.root.visibility = if (it.isEmpty()) View.GONE else View.VISIBLE
                pageBinding.layoutError.riprovaBtn.setOnClickListener(if (it.isNotEmpty()) View.OnClickListener {
                    pageBinding.layoutError.root.visibility = View.GONE
                    // Retry hides the error layout and then requests the tab again. The podcastTab
                    // observer rebuilds the page when the new tab arrives.
                    topicViewModel.getPodcastTab(jsonUrl!!)
                } else null)
            }
        }
        topicViewModel.playerError.observe(viewLifecycleOwner) {}
    }

    /**
     * Resets the page to its loading state: it clears the old content and makes the shimmer
     * skeleton fully opaque and visible. It then reloads, and the podcastTab observer replaces the
     * skeleton with the new layout.
     */
    private fun refreshPodcastPage() {
        pageBinding.layoutScrollView.removeAllViewsInLayout()
        val skeletonRoot = pageBinding.layoutSkeleton.root as ShimmerFrameLayout
        skeletonRoot.startShimmer()
        skeletonRoot.alpha = 1F
        skeletonRoot.visibility = View.VISIBLE
        jsonUrl?.let {
            topicViewModel.getPodcastTab(it)
        } ?: run {
            // With no URL there is nothing to reload, so the fragment leaves the page instead.
            requireActivity().onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "OnResume")
        // Runs on every resume, before the subscription check.
        topicViewModel.checkResetUI()
        // The callback stores the new flag before refreshing, so the next resume compares against
        // the updated state.
        context.checkUserSubscribedAndRefreshPodcastPage(isUserSubscribed) {
            isUserSubscribed = it
            refreshPodcastPage()
        }
    }

    override fun onDestroyView() {
        // Empties the scroll container before the base class tears down the view.
        pageBinding.layoutScrollView.removeAllViews()
        super.onDestroyView()
    }

    /**
     * The safe cast means nothing is cancelled when there is no context or no NotificationManager.
     */
    private fun cancelPodcastMediaNotification() {
        (context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager)
            ?.cancel(PODCAST_PLAYER_NOTIFICATION_ID)
    }

    override fun onSerieHeaderPlayClick() {
        super.onSerieHeaderPlayClick()

        // Selects the first season, then looks up its page fragment by the ViewPager2 tag to open the first episode player
        runCatching {
            pageBinding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons).apply {
                setCurrentItem(0)
                // Posting defers the lookup until after the pager has applied the switch to index
                // 0, so currentItem and the tagged fragment refer to that first season.
                post {
                    (childFragmentManager.findFragmentByTag("f${currentItem + 4_569_77_45L}")
                            as? PodcastSeasonPageFragment)?.openFirstEpisodePlayer()
                }
            }
        }.onFailure {
            // Any exception thrown while finding the pager or its page is logged here and not
            // rethrown.
            Log.e(TAG, "Error in onSerieHeaderPlayClick", it)
        }
    }

    /**
     * If audio is not savable in the current context, the user is sent to login instead of
     * toggling.
     */
    override fun onEpisodeSaveToggle(episode: PodcastEpisode) {
        context?.let {
            if (audioContentPriceManager.isAudioSavable(it)) {
                lifecycleScope.launch {
                    // true means the episode was added to saved contents, false means it was
                    // removed. The matching toast uses the context captured above.
                    val isAddedToFavorites = topicViewModel.onFavoriteToggle(episode, requireContext())
                    if (isAddedToFavorites) {
                        Toast.makeText(it, "Audio aggiunto ai contenuti salvati ", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(it, "Audio rimosso dai contenuti salvati", Toast.LENGTH_SHORT).show()
                    }
                }
            } else {
                onPriceErrorAction(PriceErrorAction.GoToLogin)
            }
        }
    }

    /**
     * Opens the first SERIES_EPISODES chapter together with the series UUID. Nothing happens if no
     * tab is loaded yet or the tab has no such chapter.
     */
    override fun onLoadMoreEpisodes() {
        val episodesChapter = topicViewModel.podcastTab.value?.serieItem?.detailItems?.firstOrNull {
            it.type == PodcastListType.SERIES_EPISODES
        }
        episodesChapter?.let { chapter ->
            val directions = PodcastNavGraphDirections.toSerieOtherEpisodesFragment(chapter, topicViewModel.podcastUUID)
            navigate(directions)
        }
    }

    /**
     * Ignored on the audio-news tab. Otherwise there are three cases: a recovering player reopens
     * the item's layout, an expanded layout is closed, and a collapsed one is opened after
     * stopping any other open player.
     */
    override fun onEpisodePlayerLayoutToggle(jsonUrl: String?, expandableLayout: ExpandableLayout?, adapterPosition: Int, isRecoveringPlayer: Boolean) {
        if (!isAudioNewsTab) {
            super.onEpisodePlayerLayoutToggle(jsonUrl, expandableLayout, adapterPosition, isRecoveringPlayer)
            if (!jsonUrl.isNullOrEmpty()) {
                runCatching {
                    val seasonPageFragment = childFragmentManager.findFragmentByTag(
                        "f${pageBinding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons).currentItem + 4_569_77_45L}"
                    ) as? PodcastSeasonPageFragment
                    if (isRecoveringPlayer) {
                        seasonPageFragment?.openEpisodeItemPlayerLayout(adapterPosition)
                    } else if (expandableLayout?.isExpanded == true) {
                        seasonPageFragment?.closeEpisodeItemPlayerLayout(adapterPosition)
                    } else {
                        if (seasonPageFragment?.isAnotherPlayerOpen(adapterPosition) == true) {
                            // Example: item 2's player is open and item 5 is tapped.
                            // isAnotherPlayerOpen(5) is true, so the player is reset and its
                            // notification cancelled before item 5 opens.
                            topicViewModel.resetPodcastPlayer()
                            cancelPodcastMediaNotification()
                        }
                        seasonPageFragment?.openEpisodeItemPlayerLayout(adapterPosition)
                    }
                }.onFailure {
                    Log.e(TAG, "Error in onEpisodePlayerLayoutToggle", it)
                }
            }
        }
    }

    override fun getBinding(): ViewBinding = pageBinding

    override fun getViewModel(): BasePodcastViewModel = topicViewModel

    /**
     * Sends series analytics again with the stored title, which is still null if no header has
     * arrived yet.
     */
    fun trackAnalytics() {
        topicViewModel.trackSerieAnalytics(requireContext(), jsonUrl ?: "", serieTitle)
    }
}
