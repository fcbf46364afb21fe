/*
 * Shows a podcast page described by the JSON URL passed as a navigation argument. onViewCreated
 * asks PodcastGenericViewModel for the page and observes its podcastTab. Each non-null tab sends
 * an analytics event and is handed to PodcastUiHelper.loadLayout, which builds the views into the
 * scroll container and uses this fragment for every listener. A separate loadingError observer
 * shows or hides a retry panel. Episode player toggles and the series header play button are
 * routed to the season page fragment currently shown in the seasons ViewPager2, and onResume
 * reloads the page when the subscription helper reports a change.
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
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.facebook.shimmer.ShimmerFrameLayout
import it.rcs.corriere.R
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.main.PodcastNavGraphDirections
import it.rcs.corriere.main.databinding.FragmentPodcastGenericBinding
import it.rcs.corriere.views.audio.PODCAST_PLAYER_NOTIFICATION_ID
import it.rcs.corriere.views.audio.PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID
import it.rcs.corriere.views.audio.checkUserSubscribedAndRefreshPodcastPage
import it.rcs.corriere.views.audio.hideBackButtonPodcast
import it.rcs.corriere.views.audio.navigate
import it.rcs.corriere.views.audio.showBackButtonPodcast
import it.rcs.corriere.views.audio.domain.PriceErrorAction
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.PodcastListType
import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.view.BasePodcastFragment
import it.rcs.corriere.views.audio.view.PodcastUiHelper
import it.rcs.corriere.views.audio.viewmodel.BasePodcastViewModel
import it.rcs.corriere.views.audio.viewmodel.PodcastGenericViewModel
import kotlinx.coroutines.launch
import net.cachapa.expandablelayout.ExpandableLayout

class PodcastGenericFragment : BasePodcastFragment() {

    private lateinit var binding: FragmentPodcastGenericBinding
    private val genericViewModel: PodcastGenericViewModel by viewModels()
    private val args: PodcastGenericFragmentArgs by navArgs()

    /**
     * Read from SessionData once the view exists and stays false if no context is attached.
     * onResume passes it to the subscription helper, and the helper's callback overwrites it.
     */
    private var isUserSubscribed = false

    override fun getBinding(): ViewBinding = binding

    override fun getViewModel(): BasePodcastViewModel = genericViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentPodcastGenericBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        showBackButtonPodcast()

        context?.let {
            isUserSubscribed = SessionData.isAbbonati(it)
        }

        // The load request is sent before the observers are attached; LiveData hands the latest
        // value to a new observer, so a result that arrives first is still shown.
        genericViewModel.getGenericPodcast(args.jsonUrl)
        attachObserver()
        // Each emission rebuilds the layout and sends analytics again. The analytics title comes
        // from the first item of type HEADER, or is an empty string when there is no such item or
        // genericItems is null.
        genericViewModel.podcastTab.observe(viewLifecycleOwner) { podcastTabData ->
            podcastTabData?.let {
                // traccia analytics
                genericViewModel.trackGenericAnalytics(
                    requireContext(),
                    args.jsonUrl,
                    it.genericItems?.find { tabItem ->
                        tabItem.type == PodcastListType.HEADER
                    }?.title ?: ""
                )

                PodcastUiHelper.loadLayout(
                    layoutInflater = layoutInflater,
                    fragmentManager = childFragmentManager,
                    lifecycleOwner = viewLifecycleOwner,
                    tab = podcastTabData,
                    loadingView = binding.layoutSkeleton.root,
                    backgroundGradient = binding.backgroundGradient,
                    backgroundPlain = binding.backgroundPlain,
                    containerView = binding.layoutScrollView,
                    playerListener = this,
                    listener = this,
                    topicListener = this,
                    serieHeaderListener = this,
                    episodeListener = this,
                    listPlayerListener = this,
                    notificationsUserStatusListener = this,
                    episodeExpandableListener = this,
                    playerStatus = genericViewModel.playerStatus,
                    progressStatus = genericViewModel.playerProgressStatus,
                    previewPlayerStatus = genericViewModel.previewPlayerStatus,
                    previewProgressStatus = genericViewModel.previewPlayerProgressStatus,
                    episodeLoading = genericViewModel.playerEpisodeLoading,
                    isAudioNewsTab = args.isAudioArticle,
                )
            }
        }
    }

    override fun onLoadMoreEpisodes() {
        // Searches only serieItem.detailItems for the SERIES_EPISODES block. If the tab has not
        // loaded yet or has no such block, the result is null and no navigation happens.
        val episodesListData = genericViewModel.podcastTab.value?.serieItem?.detailItems?.find {
            it.type == PodcastListType.SERIES_EPISODES
        }
        episodesListData?.let {
            navigate(
                destination =
                    PodcastNavGraphDirections.toSerieOtherEpisodesFragment(
                        episodesListData,
                        genericViewModel.podcastUUID,
                    ),
            )
        }
    }

    override fun onEpisodePlayerLayoutToggle(
        jsonUrl: String?,
        expandableLayout: ExpandableLayout?,
        adapterPosition: Int,
        isRecoveringPlayer: Boolean,
    ) {
        super.onEpisodePlayerLayoutToggle(
            jsonUrl,
            expandableLayout,
            adapterPosition,
            isRecoveringPlayer,
        )

        // The base handling runs first. Only a non-empty URL goes on to the season page logic.
        if (jsonUrl.isNullOrEmpty()) return

        // If the page has no seasons pager, reading from the null view throws; runCatching logs
        // the error instead of crashing.
        runCatching {
            val viewPager =
                binding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons)

            // Season pages are looked up by a tag made of "f" plus (current page index +
            // PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID). For page 2 that is "f" followed by 2
            // plus that offset. If no fragment has that tag, or it is not a
            // PodcastSeasonPageFragment, the safe cast yields null and every call below is
            // skipped.
            val fragmentTag = "f" + (viewPager.currentItem + PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID)

            val currentSeasonFragment =
                childFragmentManager.findFragmentByTag(fragmentTag) as? PodcastSeasonPageFragment

            // Branch order matters. Recovering a player always opens the item, even if its layout
            // is already expanded. Otherwise an expanded item is closed, and a collapsed one is
            // opened.
            when {
                isRecoveringPlayer -> {
                    currentSeasonFragment?.openEpisodeItemPlayerLayout(adapterPosition)
                }

                expandableLayout?.isExpanded == true -> {
                    currentSeasonFragment?.closeEpisodeItemPlayerLayout(adapterPosition)
                }

                else -> {
                    // Before a second episode's player opens, the existing media notification is
                    // removed so it does not stay tied to the previous episode.
                    if (currentSeasonFragment?.isAnotherPlayerOpen(adapterPosition) == true) {
                        cancelPodcastMediaNotification()
                    }
                    currentSeasonFragment?.openEpisodeItemPlayerLayout(adapterPosition)
                }
            }
        }.onFailure { t ->
            Log.e("PodcastGenericFragment", "Error in onEpisodePlayerLayoutToggle", t)
        }
    }

    override fun onSerieHeaderPlayClick() {
        super.onSerieHeaderPlayClick()

        runCatching {
            val viewPager =
                binding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons)

            // Playback from the header always starts from the first season page.
            viewPager.setCurrentItem(0)

            // The lookup is posted so it runs after the pager has applied the page change. The tag
            // is then built from the updated currentItem, which should be 0.
            viewPager.post {
                val fragmentTag = "f" + (viewPager.currentItem + PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID)

                val currentSeasonFragment =
                    childFragmentManager.findFragmentByTag(fragmentTag)
                        as? PodcastSeasonPageFragment

                currentSeasonFragment?.openFirstEpisodePlayer()
            }
        }.onFailure { t ->
            Log.e("PodcastGenericFragment", "Error in onSerieHeaderPlayClick", t)
        }
    }

    override fun onEpisodeSaveToggle(episode: PodcastEpisode) {
        // Returns silently when the fragment is detached.
        val context: Context = this@PodcastGenericFragment.context ?: return

        // When saving is not allowed, the user is routed through the login price-error action
        // instead of toggling.
        if (audioContentPriceManager.isAudioSavable(context)) {
            lifecycleScope.launch {
                val red = genericViewModel.onFavoriteToggle(episode, requireContext())
                // A true result from onFavoriteToggle shows the "added" toast, and false shows the
                // "removed" toast.
                if (red) {
                    Toast.makeText(
                        context,
                        "Audio aggiunto ai contenuti salvati ",
                        Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    Toast.makeText(
                        context,
                        "Audio rimosso dai contenuti salvati",
                        Toast.LENGTH_SHORT,
                    ).show()
                }
            }
        } else {
            onPriceErrorAction(PriceErrorAction.GoToLogin)
        }
    }

    private fun attachObserver() {
        genericViewModel.loadingError.observe(this.viewLifecycleOwner) {
            // Null is ignored. An empty string hides the panel, and a non-empty string shows it
            // with a working retry button.
            if (it == null) return@observe

            val showError = it.isNotEmpty()

            binding.layoutError.root.isVisible = showError

            if (showError) {
                // Retry hides the panel at once and requests the same JSON URL again. Any new
                // error message shows the panel again.
                binding.layoutError.riprovaBtn.setOnClickListener {
                    binding.layoutError.root.isVisible = false
                    genericViewModel.getGenericPodcast(args.jsonUrl)
                }
            } else {
                // The listener is cleared while no error is shown, so a hidden button cannot
                // trigger a reload.
                binding.layoutError.riprovaBtn.setOnClickListener(null)
            }
        }
    }

    private fun refreshPodcastPage() {
        // The old views are cleared before reloading, so the rebuilt layout does not stack on top
        // of them. The shimmer skeleton is made fully visible and started to cover the wait.
        binding.layoutScrollView.removeAllViewsInLayout()
        val skeletonLayout = binding.layoutSkeleton.root as ShimmerFrameLayout
        skeletonLayout.startShimmer()
        skeletonLayout.alpha = 1f
        skeletonLayout.isVisible = true
        genericViewModel.getGenericPodcast(args.jsonUrl)
    }

    override fun onResume() {
        super.onResume()

        // The current flag is passed to the helper. Only when the helper calls back with a new
        // value is the flag updated and the page rebuilt.
        context.checkUserSubscribedAndRefreshPodcastPage(
            isUserSubscribed,
            onUserSubscribed = { isAbbonati ->
                isUserSubscribed = isAbbonati
                refreshPodcastPage()
            },
        )

        // Runs on every resume, after the subscription check.
        genericViewModel.checkResetUI()
    }

    override fun onDestroyView() {
        // The back button is hidden while the view still exists, before the base class tears it
        // down.
        hideBackButtonPodcast()

        super.onDestroyView()
    }

    private fun cancelPodcastMediaNotification() {
        // Resolves to null when detached, so no notification is cancelled. Otherwise it removes
        // the podcast player notification by its fixed id.
        val notificationManager =
            context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        notificationManager?.cancel(PODCAST_PLAYER_NOTIFICATION_ID)
    }

    companion object {
        private const val TAG = "PodcastGenericFragment"
    }
}
