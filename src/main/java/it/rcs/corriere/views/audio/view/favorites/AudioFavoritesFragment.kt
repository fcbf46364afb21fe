/*
 * Builds the user's saved-audio page: each resume clears the scroll container, shows a shimmer
 * skeleton, asks the view model to load, then collects its UI model and rebuilds the page from
 * every emission. If all three lists are empty, an empty-state layout is faded in. Otherwise a
 * header comes first, then up to three sections in a fixed order: continue listening, saved,
 * recently listened. Each section shows at most three items and a load-more link. Taps navigate by
 * the item's UI model subclass, and save toggles first check savability and then report the
 * outcome with a toast. The binding lives only between onCreateView and onDestroyView, so every
 * later use tolerates null.
 */
package it.rcs.corriere.views.audio.view.favorites

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import it.rcs.corriere.R
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.main.PodcastNavGraphDirections
import it.rcs.corriere.main.databinding.AudioFavoritesLayoutBinding
import it.rcs.corriere.main.databinding.AudioSavedContentEmptyLayoutBinding
import it.rcs.corriere.main.databinding.AudioSavedContentSectionLayoutBinding
import it.rcs.corriere.main.databinding.BigHeaderTitleLayoutBinding
import it.rcs.corriere.views.audio.domain.PriceErrorAction
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentType
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel
import it.rcs.corriere.views.audio.model.ui.ContinueToListenUIModel
import it.rcs.corriere.views.audio.model.ui.RecentlyListenUIModel
import it.rcs.corriere.views.audio.navigate
import it.rcs.corriere.views.audio.view.BasePodcastFragment
import it.rcs.corriere.views.audio.view.PodcastUiHelper
import it.rcs.corriere.views.audio.view.adapter.AudioSavedContentAdapter
import it.rcs.corriere.views.audio.view.listeners.LoadMoreClickListener
import it.rcs.corriere.views.audio.view.listeners.SavedContentsListener
import it.rcs.corriere.views.audio.viewmodel.AudioFavoritesViewModel
import it.rcs.corriere.views.audio.viewmodel.BasePodcastViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AudioFavoritesFragment : BasePodcastFragment() { 

    companion object {
        private const val TAG = "AudioFavoritesFragment"
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; coroutine callbacks that run after the
     * view is gone see null and skip their work.
     */
    var favoritesBinding: AudioFavoritesLayoutBinding? = null
    val favoritesViewModel: AudioFavoritesViewModel by viewModels()
    /**
     * Holds the running load-and-collect coroutine so a new refresh can cancel it; without this,
     * each resume would add another collector and the page would be built more than once per
     * emission.
     */
    private var loadJob: Job? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        favoritesBinding =
            AudioFavoritesLayoutBinding.inflate(inflater, container, false)

        Log.d(TAG, "onCreateView")
        AnalyticsTracker.get().trackSavedContentPage(requireContext())

        return favoritesBinding?.root
    }

    private fun loadData() {
        loadJob?.cancel()
        // launchWhenResumed pauses the block whenever the fragment leaves the resumed state, so
        // the page is never built while hidden.
        loadJob = lifecycleScope.launchWhenResumed {
            favoritesViewModel.loadData()
            // Every emitted model rebuilds the page from scratch, which is why both branches clear
            // the scroll container first.
            favoritesViewModel.uiModel.collect { model ->
                if (
                    model.continueListeningContents.isEmpty() &&
                    model.savedContents.isEmpty() &&
                    model.recentlyListeningContents.isEmpty()
                ) {
                    val emptyScreenBinding =
                        AudioSavedContentEmptyLayoutBinding.inflate(layoutInflater)
                    favoritesBinding?.let { binding ->
                        binding.layoutError.root.visibility = View.GONE
                        binding.layoutSkeleton.root.visibility = View.GONE
                        // Removes the previous render so a repeated emission does not stack
                        // duplicate content.
                        binding.layoutScrollView.removeAllViewsInLayout()
                        PodcastUiHelper.addViewWithFadeAnimation(
                            binding.layoutScrollView,
                            emptyScreenBinding.root
                        )
                    }
                } else {
                    // The error and skeleton layouts are separate from the scroll container, so
                    // they are hidden explicitly rather than cleared.
                    favoritesBinding?.layoutError?.root?.visibility = View.GONE
                    favoritesBinding?.let { binding ->
                        binding.layoutSkeleton.root.visibility = View.GONE
                        binding.layoutScrollView.removeAllViewsInLayout()
                        // Added before any section so the header always sits at the top of the
                        // scroll container.
                        val headerBinding = BigHeaderTitleLayoutBinding.inflate(layoutInflater)
                        headerBinding.title = getString(R.string.app_news_saved_content_empty_title)
                        headerBinding.icon.setImageResource(R.drawable.fav_active)
                        PodcastUiHelper.addViewWithFadeAnimation(
                            binding.layoutScrollView,
                            headerBinding.root
                        )
                        // The order of these three checks fixes the order of the sections on
                        // screen; an empty list gets no section at all.
                        if (model.continueListeningContents.isNotEmpty()) {
                            val title =
                                getString(R.string.app_news_saved_content_continue_to_listen_section)
                            renderSectionList(title, model.continueListeningContents)
                        }
                        if (model.savedContents.isNotEmpty()) {
                            val title = getString(R.string.app_news_saved_content_saved_content_section)
                            renderSectionList(title, model.savedContents)
                        }
                        if (model.recentlyListeningContents.isNotEmpty()) {
                            val title =
                                getString(R.string.app_news_saved_content_recently_listened_section)
                            renderSectionList(title, model.recentlyListeningContents)
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends one section to the scroll container and returns quietly when the view is gone. With
     * five episodes, the first three are listed and load-more is shown; with exactly three,
     * load-more stays hidden.
     */
    fun renderSectionList(title: String, episodes: List<AudioSavedContentUIModel>) {
        val binding = favoritesBinding ?: return
        val sectionBinding = AudioSavedContentSectionLayoutBinding.inflate(layoutInflater)
        sectionBinding.title.text = title
        sectionBinding.showLoadMoreEpisodes = episodes.size > 3
        sectionBinding.listener = object : LoadMoreClickListener {
            override fun onLoadMore() {
                // The target list type is taken from the first item alone; any model that is
                // neither of the two named subclasses maps to SavedContent. An empty list makes
                // load-more do nothing.
                episodes.firstOrNull()?.let {
                    val type = when(it) {
                        is ContinueToListenUIModel -> AudioSavedContentType.ContinueToListenContent
                        is RecentlyListenUIModel -> AudioSavedContentType.RecentlyListenedContent
                        else -> AudioSavedContentType.SavedContent
                    }
                    val direction = PodcastNavGraphDirections.toAudioSavedContentExtended(type)
                    navigate(direction)
                }
            }
        }
        PodcastUiHelper.addViewWithFadeAnimation(
            binding.layoutScrollView,
            sectionBinding.root
        )
        // The adapter gets a vertical linear layout manager built from the recycler's own context.
        sectionBinding.recyclerView.layoutManager =
            LinearLayoutManager(sectionBinding.recyclerView.context)
        // Only the first three items are passed to the adapter; the full list is reached through
        // the extended screen.
        sectionBinding.recyclerView.adapter =
            AudioSavedContentAdapter(episodes.take(3), object : SavedContentsListener {
                override fun onEpisodeClick(episode: AudioSavedContentUIModel) {
                    // Uses the same subclass-to-type mapping as load-more, but per clicked item,
                    // so the player knows which saved list the episode belongs to.
                    val type = when(episode) {
                        is ContinueToListenUIModel -> AudioSavedContentType.ContinueToListenContent
                        is RecentlyListenUIModel -> AudioSavedContentType.RecentlyListenedContent
                        else -> AudioSavedContentType.SavedContent
                    }
                    navigate(
                        PodcastNavGraphDirections.toAudioSavedContentPlayer(
                            episode.id,
                            type
                        )
                    )
                }

                override fun onEpisodeShare(episode: AudioSavedContentUIModel) {
                    // Sharing is skipped when there is no context or when the episode has no share
                    // URL; return@let leaves the block without calling the helper.
                    sectionBinding.recyclerView.context?.let {
                        PodcastUiHelper.sharePodcast(
                            it,
                            episode.shareUrl ?: return@let,
                            episode.title,
                            episode.artworkUrl
                        )
                    }
                }

                override fun onEpisodeSaveToggle(episode: AudioSavedContentUIModel) {
                    lifecycleScope.launch {
                        // When saving is not allowed, the user is sent to login and the favorite
                        // state is left untouched.
                        if (!audioContentPriceManager.isAudioSavable(sectionBinding.recyclerView.context)) {
                            onPriceErrorAction(PriceErrorAction.GoToLogin)
                            return@launch
                        }
                        // A true result means the episode was added; any other result is reported
                        // as a removal.
                        when (favoritesViewModel.onFavoriteToggle(episode)) {
                            true -> {
                                Toast.makeText(
                                    sectionBinding.recyclerView.context,
                                    "Audio aggiunto ai contenuti salvati ",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                            else -> {
                                Toast.makeText(
                                    sectionBinding.recyclerView.context,
                                    "Audio rimosso dai contenuti salvati",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }

            })

    }

    /**
     * Shows the skeleton at full opacity and starts its shimmer before reloading. The skeleton
     * stays visible until the collector hides it on the next emission.
     */
    private fun refreshPage() {
        val binding = favoritesBinding ?: return
        binding.layoutScrollView.removeAllViewsInLayout()
        val shimmerContainer = binding.layoutSkeleton.root as ShimmerFrameLayout
        shimmerContainer.startShimmer()
        shimmerContainer.alpha = 1f
        shimmerContainer.visibility = View.VISIBLE
        loadData()
    }

    /**
     * These callbacks from the base fragment have no role on this page and are left empty.
     */
    override fun onEpisodeSkipSecondsClick(forward: Boolean) {
        // no-op
    }

    override fun onEpisodeProgressChanged(progress: Int, fromUser: Boolean) {
        // no-op
    }

    override fun onLoadMoreEpisodes() {
        //no-op
    }

    override fun onEpisodeSaveToggle(episode: PodcastEpisode) {
        //no-op
    }

    override fun onUserSubscribeClicked() {
        //no-op
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "OnResume")
        // The page is only refreshed while the fragment is attached to a context.
        if (context != null) {
            refreshPage()
        }
    }

    override fun onDestroyView() {
        // Child views are removed before super runs. The binding is nulled afterwards so pending
        // callbacks find no view to touch.
        favoritesBinding?.layoutScrollView?.removeAllViews()
        super.onDestroyView()
        favoritesBinding = null
    }

    /**
     * When no view exists, a new detached layout is inflated and returned; it is not the one on
     * screen.
     */
    override fun getBinding(): ViewBinding {
        return favoritesBinding ?: AudioFavoritesLayoutBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
    }

    /**
     * Hands the base fragment this page's view model.
     */
    override fun getViewModel(): BasePodcastViewModel {
        return favoritesViewModel
    }

}
