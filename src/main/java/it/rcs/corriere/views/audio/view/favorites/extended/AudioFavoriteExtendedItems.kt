/*
 * Shows one category of saved audio content, taken from the navigation arguments, as a single
 * titled list, or an empty-state layout when there is nothing to show. On each resume, refreshPage
 * clears the container, shows a shimmering skeleton and calls loadData. loadData cancels any
 * earlier collection job, asks the view model to load that category and renders each list its
 * uiModel emits. renderUI hides the skeleton and error layouts, then adds an
 * AudioSavedContentAdapter whose listener opens the player, toggles saving after a savability
 * check, or shares an episode. The binding is set in onCreateView, and rendering is skipped while
 * it is null.
 */
package it.rcs.corriere.views.audio.view.favorites.extended

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import com.facebook.shimmer.ShimmerFrameLayout
import it.rcs.corriere.R
import it.rcs.corriere.main.PodcastNavGraphDirections
import it.rcs.corriere.main.databinding.AudioFavoritesLayoutBinding
import it.rcs.corriere.main.databinding.AudioSavedContentEmptyLayoutBinding
import it.rcs.corriere.main.databinding.AudioSavedContentSectionLayoutBinding
import it.rcs.corriere.views.audio.model.PodcastEpisode
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentType
import it.rcs.corriere.views.audio.model.ui.AudioSavedContentUIModel
import it.rcs.corriere.views.audio.model.ui.ContinueToListenUIModel
import it.rcs.corriere.views.audio.model.ui.RecentlyListenUIModel
import it.rcs.corriere.views.audio.domain.PriceErrorAction
import it.rcs.corriere.views.audio.navigate
import it.rcs.corriere.views.audio.showBackButtonPodcast
import it.rcs.corriere.views.audio.view.BasePodcastFragment
import it.rcs.corriere.views.audio.view.PodcastUiHelper
import it.rcs.corriere.views.audio.view.adapter.AudioSavedContentAdapter
import it.rcs.corriere.views.audio.view.listeners.SavedContentsListener
import it.rcs.corriere.views.audio.viewmodel.AudioFavoritesExtendedViewmodel
import it.rcs.corriere.views.audio.viewmodel.BasePodcastViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class AudioFavoriteExtendedItems : BasePodcastFragment() {

    private var favoritesBinding: AudioFavoritesLayoutBinding? = null

    /**
     * When favoritesBinding is still null, this inflates a new, unattached binding, so calls made
     * before onCreateView get a layout that is not the one on screen.
     */
    override fun getBinding(): ViewBinding = favoritesBinding ?: AudioFavoritesLayoutBinding.inflate(layoutInflater)

    private val favoritesViewModel: AudioFavoritesExtendedViewmodel by viewModels()

    override fun getViewModel(): BasePodcastViewModel {
        return favoritesViewModel
    }

    private val args: AudioFavoriteExtendedItemsArgs by navArgs()

    /**
     * Save toggles from the list go through the SavedContentsListener built in renderUI, not
     * through this override.
     */
    override fun onEpisodeSaveToggle(episode: PodcastEpisode) {
        // Not supported
    }

    /**
     * The section built in renderUI sets showLoadMoreEpisodes to false, so this screen never
     * pages.
     */
    override fun onLoadMoreEpisodes() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        showBackButtonPodcast()
        favoritesBinding = AudioFavoritesLayoutBinding.inflate(inflater, container, false)
        return favoritesBinding?.root
    }

    private fun refreshPage() {

        favoritesBinding?.let { binding ->

            binding.layoutScrollView.removeAllViewsInLayout()
            // The skeleton is reset to opaque and visible on every refresh because renderUI sets
            // it to GONE once a list is rendered.
            val skeleton = binding.layoutSkeleton.root as ShimmerFrameLayout
            skeleton.startShimmer()
            skeleton.alpha = 1f
            skeleton.visibility = View.VISIBLE

            loadData()
        }
    }

    private var loadJob: Job? = null

    private fun loadData() {

        // Cancelling first keeps a single collector; without it, each resume would start another
        // coroutine rendering the same emissions again.
        loadJob?.cancel()
        // launchWhenResumed suspends this block while the fragment is below the resumed state, so
        // loading and rendering pause until it resumes.
        loadJob = lifecycleScope.launchWhenResumed {

            favoritesViewModel.loadData(args.savedContentType)

            // The job stays in this collect until the flow ends or the job is cancelled, rendering
            // every list that arrives meanwhile.
            favoritesViewModel.uiModel.collect { uiModel ->

                renderUI(uiModel)
            }
        }
    }

    private fun renderUI(uiModel: List<AudioSavedContentUIModel>) {

        favoritesBinding?.let { binding ->

            binding.layoutError.root.visibility = View.GONE
            binding.layoutSkeleton.root.visibility = View.GONE

            // Clearing the container first makes each emission replace the previous content
            // instead of stacking under it.
            binding.layoutScrollView.removeAllViewsInLayout()

            if(uiModel.isEmpty()) {

                val layoutEmptyHome = AudioSavedContentEmptyLayoutBinding.inflate(layoutInflater)
                PodcastUiHelper.addViewWithFadeAnimation(binding.layoutScrollView, layoutEmptyHome.root)
            } else {

                val section = AudioSavedContentSectionLayoutBinding.inflate(layoutInflater)
                // SavedContent and ContinueToListenContent get their own titles; any other type,
                // such as RecentlyListenedContent, falls to the recently-listened title.
                section.title.setText(when (args.savedContentType) {
                    AudioSavedContentType.SavedContent -> R.string.app_news_saved_content_saved_content_section
                    AudioSavedContentType.ContinueToListenContent -> R.string.app_news_saved_content_continue_to_listen_section
                    else -> R.string.app_news_saved_content_recently_listened_section
                })

                section.showLoadMoreEpisodes = false

                PodcastUiHelper.addViewWithFadeAnimation(binding.layoutScrollView, section.root)

                section.recyclerView.layoutManager = LinearLayoutManager(section.recyclerView.context)
                section.recyclerView.adapter = AudioSavedContentAdapter(
                    uiModel,
                    object: SavedContentsListener {

                        override fun onEpisodeClick(episode: AudioSavedContentUIModel) {
                            // The player's content type comes from the item's runtime class, not
                            // from args.savedContentType. A ContinueToListenUIModel opens as
                            // ContinueToListenContent, a RecentlyListenUIModel as
                            // RecentlyListenedContent, and anything else as SavedContent.
                            navigate(PodcastNavGraphDirections.toAudioSavedContentPlayer(
                                episode.id,
                                when (episode) {
                                    is ContinueToListenUIModel -> AudioSavedContentType.ContinueToListenContent
                                    is RecentlyListenUIModel -> AudioSavedContentType.RecentlyListenedContent
                                    else -> AudioSavedContentType.SavedContent
                                }
                            ))
                        }

                        override fun onEpisodeSaveToggle(episode: AudioSavedContentUIModel) {
                            lifecycleScope.launch {
                                // When the price manager reports that saving is not allowed, the
                                // user is sent to login and the toggle is never attempted.
                                if (!audioContentPriceManager.isAudioSavable(section.recyclerView.context)){
                                    onPriceErrorAction(PriceErrorAction.GoToLogin)
                                    return@launch
                                }
                                // The boolean from onFavoriteToggle picks the toast: true shows
                                // the added message, and false shows the removed one.
                                if ( favoritesViewModel.onFavoriteToggle(episode)){
                                    Toast.makeText(section.recyclerView.context, "Audio aggiunto ai contenuti salvati ", Toast.LENGTH_SHORT).show()
                                }
                                else {
                                    Toast.makeText(section.recyclerView.context, "Audio rimosso dai contenuti salvati", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }

                        override fun onEpisodeShare(episode: AudioSavedContentUIModel) {

                            // Sharing needs a share URL, so an episode whose shareUrl is null is
                            // ignored without feedback.
                            section.recyclerView.context?.let { context ->

                                episode.shareUrl?.let { shareUrl ->

                                    PodcastUiHelper.sharePodcast(context,
                                        shareUrl,
                                        episode.title,
                                        episode.artworkUrl)
                                }
                            }
                        }

                    }
                )
            }

        }
    }

    override fun onResume() {
        super.onResume()

        Log.d(TAG, "OnResume")

        // refreshPage is skipped when the fragment has no context, for example when it is not
        // attached.
        if (context != null) {
            refreshPage()
        }
    }

    companion object {

        private const val TAG = "AudioFavoriteExtendedItems"
    }
}
