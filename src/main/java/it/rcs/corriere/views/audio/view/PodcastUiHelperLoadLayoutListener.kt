/*
 * Builds the audio tab's content once a loading animation finishes, acting as the animator's end
 * listener. On end it stops the shimmer inside the loading view and then, only if the container is
 * still empty, picks one PodcastUiHelper layout builder by which part of the tab is filled: the
 * podcast item, serie item, topic items or generic items, checked in that order. Each branch
 * inflates rows into the container and then sets the gradient or plain background from the
 * matching colors. The completion callback runs last, whether or not a layout was built.
 */
package it.rcs.corriere.views.audio.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData

import com.facebook.shimmer.ShimmerFrameLayout

import it.rcs.corriere.R
import it.rcs.corriere.views.audio.model.PodcastTab
import it.rcs.corriere.views.audio.model.player.media.PodcastMediaPlayerItem
import it.rcs.corriere.views.audio.player.AudioPlayerStatus
import it.rcs.corriere.views.audio.utils.PodcastUtils
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeExpandableInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastEpisodeInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastNotificationCheckUserStatusListener
import it.rcs.corriere.views.audio.view.listeners.PodcastPlayerInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastTopicInteractionListener
import it.rcs.corriere.views.audio.view.listeners.SerieEpisodePlayerInteractionListener
import it.rcs.corriere.views.audio.view.listeners.SerieHeaderInteractionListener

/**
 * Carries the inputs for all four layout builders, and each branch forwards only the subset it
 * needs. The main status streams, the serie listeners, the saved-content flags and the navigation
 * callback are used only when a serie layout is built.
 */
internal class PodcastUiHelperLoadLayoutListener(
    private val containerView: LinearLayout,
    private val tab: PodcastTab,
    private val layoutInflater: LayoutInflater,
    private val isAutoNextActive: Boolean,
    private val isAudioNewsTab: Boolean,
    private val listener: PodcastInteractionListener?,
    private val topicListener: PodcastTopicInteractionListener?,
    private val playerListener: PodcastPlayerInteractionListener?,
    private val episodeListener: PodcastEpisodeInteractionListener?,
    private val notificationsUserStatusListener: PodcastNotificationCheckUserStatusListener?,
    private val previewPlayerStatus: LiveData<AudioPlayerStatus>?,
    private val previewProgressStatus: LiveData<Pair<Int, Int>>?,
    private val lifecycleOwner: LifecycleOwner,
    private val backgroundGradient: ImageView,
    private val backgroundPlain: ImageView,
    private val podcastUUID: String?,
    private val fragmentManager: FragmentManager,
    private val listPlayerListener: SerieEpisodePlayerInteractionListener?,
    private val episodeExpandableListener: PodcastEpisodeExpandableInteractionListener?,
    private val serieHeaderListener: SerieHeaderInteractionListener?,
    private val playerStatus: LiveData<AudioPlayerStatus>?,
    private val progressStatus: LiveData<Pair<Int, Int>>?,
    private val episodeLoading: LiveData<Boolean>?,
    private val isContinuousSeries: Boolean?,
    private val hasSavedContents: Boolean,
    private val shouldShowSavedContentsLink: Boolean,
    private val navigateToSavedContentTab: (() -> Unit)?,
    private val onLayoutLoadingCompleted: (() -> Unit)?,
    private val loadingView: View,
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Stopping the shimmer must never break the layout loading
        runCatching {
            loadingView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)?.stopShimmer()
        }
        // Rows are built only into an empty container, so if the animation end arrives again after
        // the rows exist, they are not inflated a second time.
        if (containerView.childCount == 0) {
            // The branches exclude each other and are checked in priority order: a tab with both a
            // podcast item and topic items gets the podcast layout and the podcast item's
            // background, and a tab with none of the four parts gets no layout.
            if (tab.podcastItem != null) {
                // Podcast rows come from the item's detail list, and the player item is built from
                // the tab plus the auto-next and audio-news flags. The id is derived from the tab
                // even when a podcastUUID was supplied, and the preview streams serve as the
                // player and progress status.
                PodcastUiHelper.loadPodcastLayout(
                    layoutInflater = layoutInflater,
                    items = tab.podcastItem.detailItems,
                    playerMediaItem = PodcastMediaPlayerItem.build(
                        tab,
                        isAutoNextActive,
                        isAudioNewsTab
                    ),
                    containerView = containerView,
                    podcastId = PodcastUtils.getPodcastUuid(tab),
                    listener = listener,
                    topicListener = topicListener,
                    playerListener = playerListener,
                    episodeListener = episodeListener,
                    notificationsUserStatusListener = notificationsUserStatusListener,
                    playerStatus = previewPlayerStatus,
                    progressStatus = previewProgressStatus,
                    lifecycleOwner = lifecycleOwner
                )
                // The background colors here come from the podcast item, not from the tab itself.
                PodcastUiHelper.setBackgroundGradient(
                    tab.podcastItem.backgroundColors,
                    backgroundGradient,
                    backgroundPlain
                )
            } else if (tab.serieItem != null) {

                // Series also need the fragment manager and lifecycle, and they receive the main
                // and preview status streams plus the loading flag. The id prefers the supplied
                // podcastUUID, then the one derived from the tab, then an empty string: with both
                // of them null, the builder gets "".
                PodcastUiHelper.loadSerieLayout(
                    layoutInflater,
                    fragmentManager,
                    lifecycleOwner.lifecycle,
                    tab.serieItem.detailItems,
                    PodcastMediaPlayerItem.build(tab, isAutoNextActive, isAudioNewsTab),
                    containerView,
                    listener,
                    topicListener,
                    playerListener,
                    episodeListener,
                    listPlayerListener,
                    episodeExpandableListener,
                    serieHeaderListener,
                    playerStatus,
                    progressStatus,
                    previewPlayerStatus,
                    previewProgressStatus,
                    episodeLoading,
                    isContinuousSeries,
                    lifecycleOwner,
                    isAudioNewsTab,
                    hasSavedContents,
                    shouldShowSavedContentsLink,
                    navigateToSavedContentTab,
                    podcastUUID = podcastUUID ?: PodcastUtils.getPodcastUuid(tab) ?: ""
                )

                PodcastUiHelper.setBackgroundGradient(
                    tab.serieItem.backgroundColors,
                    backgroundGradient,
                    backgroundPlain
                )

            } else if (tab.topicItems != null) {
                // Topic layouts get no player media item and no status streams; like generic
                // items, they take their background from the tab's own colors.
                PodcastUiHelper.loadTopicsLayout(
                    layoutInflater,
                    fragmentManager,
                    lifecycleOwner.lifecycle,
                    tab.topicItems,
                    containerView,
                    listener,
                    topicListener,
                    notificationsUserStatusListener
                )
                PodcastUiHelper.setBackgroundGradient(tab.backgroundColors, backgroundGradient, backgroundPlain)
            } else if (tab.genericItems != null) {
                // Generic items reuse the podcast builder with the tab's own item list but pass no
                // status streams or lifecycle owner, so that builder's declared defaults apply.
                PodcastUiHelper.loadPodcastLayout(
                    layoutInflater = layoutInflater,
                    items = tab.genericItems,
                    playerMediaItem = PodcastMediaPlayerItem.build(
                        tab,
                        isAutoNextActive,
                        isAudioNewsTab
                    ),
                    containerView = containerView,
                    podcastId = PodcastUtils.getPodcastUuid(tab),
                    listener = listener,
                    topicListener = topicListener,
                    playerListener = playerListener,
                    episodeListener = episodeListener,
                    notificationsUserStatusListener = notificationsUserStatusListener
                )
                PodcastUiHelper.setBackgroundGradient(tab.backgroundColors, backgroundGradient, backgroundPlain)
            }
        }
        // Runs on every animation end, including when the container was already filled or no tab
        // part matched, so a caller waiting on it is notified even when nothing was built.
        onLayoutLoadingCompleted?.invoke()
    }
}
