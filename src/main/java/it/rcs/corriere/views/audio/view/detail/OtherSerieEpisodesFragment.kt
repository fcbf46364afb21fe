/*
 * Shows the other episodes of a podcast series, which arrive through navigation arguments, and
 * builds the page with the shared podcast layout builder. On view creation it reads the
 * subscription state and observes the view model's error and series-detail streams. It then asks
 * the view model to load the episodes, and each non-null detail is handed to
 * PodcastUiHelper.loadLayout once the fragment is resumed. onResume checks the saved subscription
 * flag against the session and, when the callback fires, clears the page, shows the shimmer
 * skeleton and reloads. Episode player toggles are passed on to the season page fragment currently
 * shown in the ViewPager2.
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
import it.rcs.corriere.main.databinding.FragmentSerieOtherEpisodesBinding
import it.rcs.corriere.views.audio.PODCAST_PLAYER_NOTIFICATION_ID
import it.rcs.corriere.views.audio.PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID
import it.rcs.corriere.views.audio.checkUserSubscribedAndRefreshPodcastPage
import it.rcs.corriere.views.audio.hideBackButtonPodcast
import it.rcs.corriere.views.audio.showBackButtonPodcast
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.view.BasePodcastFragment
import it.rcs.corriere.views.audio.view.PodcastUiHelper
import it.rcs.corriere.views.audio.viewmodel.BasePodcastViewModel
import it.rcs.corriere.views.audio.viewmodel.PodcastSerieViewModel
import kotlinx.coroutines.launch
import net.cachapa.expandablelayout.ExpandableLayout

class OtherSerieEpisodesFragment : BasePodcastFragment() {

    /**
     * Assigned in onCreateView, so getBinding and every observer must only run after the view is
     * created.
     */
    private lateinit var viewBinding: FragmentSerieOtherEpisodesBinding
    private val args: OtherSerieEpisodesFragmentArgs by navArgs()
    private val serieViewModel: PodcastSerieViewModel by viewModels()

    /**
     * Subscription state saved at view creation and compared in onResume to decide whether the
     * page must be rebuilt.
     */
    private var isUserSubscribed: Boolean = false

    companion object {
        private const val TAG = "OtherSerieEpisodesFragment"
    }

    override fun getBinding(): ViewBinding {
        return viewBinding
    }

    override fun getViewModel(): BasePodcastViewModel {
        return serieViewModel
    }

    override fun onLoadMoreEpisodes() {
        // not implemented
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentSerieOtherEpisodesBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showBackButtonPodcast()

        context?.let {
            // With no context the flag keeps its false default.
            isUserSubscribed = SessionData.isAbbonati(it)
        }

        // A null error is ignored. An empty string hides the error layout and clears the retry
        // listener. A non-empty one shows the layout with a retry button that hides it and repeats
        // the same load.
        serieViewModel.loadingError.observe(viewLifecycleOwner) loadingErrorObs@{ error ->
            if (error == null) return@loadingErrorObs
            viewBinding.layoutError.root.visibility =
                if (error.isEmpty()) View.GONE else View.VISIBLE
            viewBinding.layoutError.riprovaBtn.setOnClickListener(
                if (error.isNotEmpty()) View.OnClickListener {
                    viewBinding.layoutError.root.visibility = View.GONE
                    serieViewModel.loadSerieOtherEpisodes(
                        args.otherEpisodes!!,
                        args.podcastUUID
                    )
                } else null
            )
        }

        serieViewModel.playerError.observe(viewLifecycleOwner) {
        }

        serieViewModel.serieDetail.observe(viewLifecycleOwner) { postDetail ->
            if (postDetail == null) return@observe
            // launchWhenResumed suspends the block until the fragment is at least resumed, so the
            // layout is built only while the fragment is in the foreground.
            lifecycleScope.launchWhenResumed {
                PodcastUiHelper.loadLayout(
                    layoutInflater,
                    childFragmentManager,
                    viewLifecycleOwner,
                    postDetail,
                    viewBinding.layoutSkeleton.root,
                    viewBinding.backgroundGradient,
                    viewBinding.backgroundPlain,
                    viewBinding.layoutScrollView,
                    null, null, null,
                    this@OtherSerieEpisodesFragment,
                    this@OtherSerieEpisodesFragment,
                    this@OtherSerieEpisodesFragment,
                    this@OtherSerieEpisodesFragment,
                    null,
                    serieViewModel.playerStatus,
                    serieViewModel.playerProgressStatus,
                    null,
                    null,
                    serieViewModel.playerEpisodeLoading,
                    false,
                    args.podcastUUID
                )
            }
        }

        // Called after all observers are registered, so the first results reach them.
        serieViewModel.loadSerieOtherEpisodes(args.otherEpisodes!!, args.podcastUUID)
    }

    private fun refreshPodcastPage() {
        // Clears the earlier episode views without requesting a layout pass, then shows and
        // animates the skeleton until the new detail is laid out.
        viewBinding.layoutScrollView.removeAllViewsInLayout()
        (viewBinding.layoutSkeleton.root as ShimmerFrameLayout).run {
            startShimmer()
            alpha = 1f
            visibility = View.VISIBLE
        }

        serieViewModel.loadSerieOtherEpisodes(args.otherEpisodes!!, args.podcastUUID)
    }

    override fun onResume() {
        super.onResume()
        // The callback receives the current subscription state, which is stored before refreshing
        // so the next onResume compares against it.
        context.checkUserSubscribedAndRefreshPodcastPage(isUserSubscribed) {
            isUserSubscribed = it
            refreshPodcastPage()
        }
    }

    override fun onDestroyView() {
        hideBackButtonPodcast()
        // Drops the views built by loadLayout before the base class tears down the view.
        viewBinding.layoutScrollView.removeAllViews()
        super.onDestroyView()
    }


    private fun cancelPodcastMediaNotification() {
        // The safe cast and null context make this do nothing when the fragment is detached.
        val manager = context?.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        manager?.cancel(PODCAST_PLAYER_NOTIFICATION_ID)
    }

    override fun onEpisodeSaveToggle(episode: PodcastEpisode) {
        // The returned flag is the episode's new favourite state and picks which toast is shown.
        lifecycleScope.launch {
            val isNowFavorite = serieViewModel.onFavoriteToggle(episode, requireContext())
            if (isNowFavorite) Toast.makeText(
                context,
                "Audio aggiunto ai contenuti salvati ",
                Toast.LENGTH_SHORT
            ).show()
            else Toast.makeText(
                context,
                "Audio rimosso dai contenuti salvati",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onEpisodePlayerLayoutToggle(
        jsonUrl: String?,
        expandableLayout: ExpandableLayout?,
        adapterPosition: Int,
        isRecoveringPlayer: Boolean
    ) {
        // The base handling runs first; the code below only adjusts the season page's item
        // layouts.
        super.onEpisodePlayerLayoutToggle(
            jsonUrl,
            expandableLayout,
            adapterPosition,
            isRecoveringPlayer
        )
        // A null or empty URL skips all layout handling.
        if (!jsonUrl.isNullOrEmpty()) {
            try {
                // The tag is "f" followed by the pager's current index plus
                // PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID, which is the tag form ViewPager2
                // adapters give their page fragments. For example, index 2 gives "f" plus (2 +
                // that offset). Any failure here, including a missing pager, is caught and logged
                // below.
                val tabNumber = viewBinding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons).currentItem + PODCAST_SEASON_PAGE_FRAGMENT_POSITIONAL_ID
                val fragmentTag = "f$tabNumber"
                val seasonPageFragment =
                    childFragmentManager.findFragmentByTag(fragmentTag) as? PodcastSeasonPageFragment
                // When recovering a player, the item is always opened, whatever its current state.
                if (isRecoveringPlayer) {
                    seasonPageFragment?.openEpisodeItemPlayerLayout(
                        adapterPosition
                    )
                } else {
                    // An expanded item is closed. Otherwise, if another item's player is open, the
                    // media notification is cancelled before this one opens.
                    if (expandableLayout?.isExpanded == true) {
                        seasonPageFragment?.closeEpisodeItemPlayerLayout(adapterPosition)
                    } else {
                        if (seasonPageFragment?.isAnotherPlayerOpen(adapterPosition) == true) {
                            cancelPodcastMediaNotification()
                        }
                        seasonPageFragment?.openEpisodeItemPlayerLayout(adapterPosition)
                    }
                }
            } catch (thr: Throwable) {
                Log.e(TAG, "Error in onEpisodePlayerLayoutToggle", thr)
            }
        }
    }

}
