/*
 * A shared base for the podcast screens that turns user actions from lists, headers, players and
 * notification toggles into navigation, share sheets, bottom dialogs or calls on the screen's view
 * model. Subclasses supply the binding and the view model. Most handlers check the item first:
 * availability, a non-empty JSON URL and whether the user is entitled to listen. Failed checks end
 * in PodcastUtils.showPodcastUnavailableMessage, tagged with the concrete class name. Player
 * handlers set the view model's from-list playing flag before they delegate, and two helpers reach
 * into the season ViewPager2's page fragments.
 */
package it.rcs.corriere.views.podcast.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import it.rcs.corriere.R
import it.rcs.corriere.data.dto.TopicItem
import it.rcs.corriere.main.PodcastNavGraphDirections
import it.rcs.corriere.utils.widgets.NotificationSubscriptionDisabledBottomDialogFragment
import it.rcs.corriere.utils.widgets.NotificationSubscriptionLoginBottomDialogFragment
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.podcast.navigate
import it.rcs.corriere.views.podcast.model.PodcastEpisode
import it.rcs.corriere.views.podcast.model.PodcastItem
import it.rcs.corriere.views.podcast.model.PodcastItemType
import it.rcs.corriere.views.podcast.model.PodcastStreamingData
import it.rcs.corriere.views.podcast.model.player.media.PodcastMediaPlayerItem
import it.rcs.corriere.views.podcast.utils.PodcastUiHelper
import it.rcs.corriere.views.podcast.utils.PodcastUtils
import it.rcs.corriere.views.podcast.view.detail.PodcastDetailFragmentDirections
import it.rcs.corriere.views.podcast.view.detail.PodcastSeasonPageFragment
import it.rcs.corriere.views.podcast.view.listeners.PodcastEpisodeExpandableInteractionListener
import it.rcs.corriere.views.podcast.view.listeners.PodcastEpisodeInteractionListener
import it.rcs.corriere.views.podcast.view.listeners.PodcastInteractionListener
import it.rcs.corriere.views.podcast.view.listeners.PodcastNotificationCheckUserStatusListener
import it.rcs.corriere.views.podcast.view.listeners.PodcastPlayerInteractionListener
import it.rcs.corriere.views.podcast.view.listeners.PodcastTopicInteractionListener
import it.rcs.corriere.views.podcast.view.listeners.SerieEpisodePlayerInteractionListener
import it.rcs.corriere.views.podcast.view.listeners.SerieHeaderInteractionListener
import it.rcs.corriere.views.podcast.viewmodel.BasePodcastViewModel
import net.cachapa.expandablelayout.ExpandableLayout

/**
 * Base fragment for all Podcast fragments
 * Implements all common podcast listeners
 */
abstract class BasePodcastFragment : Fragment(), PodcastInteractionListener, PodcastTopicInteractionListener,
    PodcastEpisodeInteractionListener, PodcastEpisodeExpandableInteractionListener,
    PodcastNotificationCheckUserStatusListener, SerieHeaderInteractionListener,
    PodcastPlayerInteractionListener, SerieEpisodePlayerInteractionListener {

    /**
     * ViewBinding instance
     */
    abstract val binding: ViewBinding

    /**
     * BasePodcastViewModel instance
     */
    abstract val viewModel: BasePodcastViewModel

    /**
     * Opens the subscription carousel with a boolean extra set to true under the
     * "CAROUSEL_ABBONATI_FORCE_PODCAST_EXTRA" key.
     */
    override fun onUserSubscribeClicked() {
        startActivity(Intent(requireActivity(),CarouselAbbonatiActivity::class.java).apply {
            putExtra("CAROUSEL_ABBONATI_FORCE_PODCAST_EXTRA",true)
        })
    }

    override fun onButtonClick(jsonUrl: String?) {
        if (!jsonUrl.isNullOrEmpty())
            this@BasePodcastFragment.navigate(PodcastNavGraphDirections.toPodcastGenericFragment(jsonUrl))
        else
            PodcastUtils.showPodcastUnavailableMessage(javaClass.simpleName)
    }

    /**
     * Only the URL for the chosen direction counts. With forward = true, next = "n.json" and
     * previous = "p.json", it navigates to "n.json". With forward = true, next = null and previous
     * = "p.json", it shows the unavailable message and does not fall back to "p.json".
     */
    override fun onChangeEpisodeClick(
        isAvailable: Boolean?,
        nextPodcastJsonUrl: String?,
        previousPodcastJsonUrl: String?,
        forward: Boolean
    ) {
        // A null isAvailable is treated the same as false.
        if (isAvailable == true) {
            if ((forward && nextPodcastJsonUrl.isNullOrEmpty().not()) || (!forward && previousPodcastJsonUrl.isNullOrEmpty().not())) {
                // The !! here cannot fail, because the condition above has already checked that
                // the URL for this direction is non-empty.
                this@BasePodcastFragment.navigate(
                    PodcastNavGraphDirections.toPodcastOtherEpisodeFragment(
                        if (forward) nextPodcastJsonUrl!! else previousPodcastJsonUrl!!
                    )
                )
            } else {
                PodcastUtils.showPodcastUnavailableMessage(javaClass.simpleName)
            }
        } else {
            PodcastUtils.showPodcastUnavailableMessage(javaClass.simpleName)
        }
    }

    /**
     * The episode needs all three checks to pass: it is available, it has a non-empty jsonUrl, and
     * the user is entitled for its subscribedOnly value. Any single failure shows the unavailable
     * message.
     */
    override fun onEpisodeClick(episode: PodcastEpisode) {
        if (episode.isAvailable && !episode.jsonUrl.isNullOrEmpty() && PodcastUtils.isUserEntitledToListenPodcast(
                episode.subscribedOnly
            )
        ) {
            this@BasePodcastFragment.navigate(PodcastNavGraphDirections.toPodcastDetailFragment(episode.jsonUrl))
        } else {
            PodcastUtils.showPodcastUnavailableMessage(javaClass.simpleName)
        }
    }

    override fun onEpisodePlayToggleClick(
        episode: PodcastEpisode?,
        podcastId: String?,
        isPauseAllowed: Boolean,
        notificationId: String
    ) {
        // Marks playback as started from the episode list before the view model toggles the
        // episode. onPlayToggleClick clears this same flag for the main player.
        viewModel.setEpisodeFromListIsPlaying(true)
        viewModel.onEpisodePlayToggleClick(
            episode,
            podcastId,
            isPauseAllowed,
            requireContext(),
            notificationId
        )
    }

    override fun onEpisodePlayerLayoutToggle(
        jsonUrl: String?,
        expandableLayout: ExpandableLayout,
        adapterPosition: Int,
        isRecoveringPlayer: Boolean
    ) {
        // The flag is set only when the layout is currently collapsed or a player is being
        // recovered. Toggling an already expanded layout leaves the flag unchanged.
        if (isRecoveringPlayer || !expandableLayout.isExpanded) {
            viewModel.setEpisodeFromListIsPlaying(true)
        }
    }

    override fun onEpisodeProgressChanged(progress: Int, fromUser: Boolean) {
        viewModel.onProgressChanged(progress, fromUser)
    }

    override fun onEpisodeShare(episode: PodcastEpisode) {
        // Returns early when the fragment is detached, because requireContext below would throw in
        // that state.
        if (context == null)
            return

        // An episode without a share URL produces no share sheet and no message.
        if (episode.shareUrl.isNullOrEmpty().not())
            PodcastUiHelper.sharePodcast(
                requireContext(),
                episode.shareUrl,
                episode.title,
                episode.imageUrl
            )
    }

    override fun onEpisodeSkipSecondsClick(forward: Boolean) {
        viewModel.seekPlayer(forward)
    }

    abstract override fun onNotificationSubscribe(notificationId: String?)

    override fun onNotificationsDisabled() {
        // Shown on childFragmentManager with no tag, so repeated calls can stack several copies.
        val bsdf =
            NotificationSubscriptionDisabledBottomDialogFragment()
        bsdf.show(childFragmentManager, null)
    }

    override fun onPlayClick(streamingData: PodcastStreamingData?) {}

    override fun onPlayToggleClick(
        streamingData: PodcastStreamingData?,
        mediaPlayerItem: PodcastMediaPlayerItem?,
        podcastId: String?,
        title: String?,
        notificationId: String?
    ) {
        // Order matters here. The season page items are collapsed first, then the from-list flag
        // is cleared, and only then does the view model toggle the main player.
        checkEpisodeItemsAndClose()

        viewModel.setEpisodeFromListIsPlaying(false)

        viewModel.onPlayToggleClick(
            streamingData,
            mediaPlayerItem,
            podcastId,
            title,
            requireContext(),
            notificationId
        )
    }

    /**
     * Decision rules. An empty jsonUrl shows the message. A SERIE item opens the series detail. An
     * available PODCAST item opens the episode detail if the user is entitled. If the user is not
     * entitled, it opens its series through jsonSerieUrl when one exists. An unavailable PODCAST
     * item, or any other type, takes no action.
     */
    override fun onPodcastItemClick(podcast: PodcastItem) {
        if (podcast.jsonUrl.isNullOrEmpty().not()) {
            if (podcast.type == PodcastItemType.PODCAST && podcast.isAvailable) {
                val isUserEntitledToListenPodcast =
                    PodcastUtils.isUserEntitledToListenPodcast(podcast.subscribedOnly)
                if (!isUserEntitledToListenPodcast && podcast.jsonSerieUrl.isNullOrEmpty()
                        .not()
                ) {
                    // The !! is guarded by the isNullOrEmpty check in the same condition.
                    this@BasePodcastFragment.navigate(PodcastNavGraphDirections.toSerieDetailFragment(podcast.jsonSerieUrl!!))
                } else if (isUserEntitledToListenPodcast) {
                    this@BasePodcastFragment.navigate(PodcastNavGraphDirections.toPodcastDetailFragment(podcast.jsonUrl))

                }
            } else if (podcast.type == PodcastItemType.SERIE) {
                this@BasePodcastFragment.navigate(PodcastNavGraphDirections.toSerieDetailFragment(podcast.jsonUrl))
            }
        } else {
            PodcastUtils.showPodcastUnavailableMessage(javaClass.simpleName)
        }
    }

    override fun onProgressChanged(progress: Int, fromUser: Boolean) {
        viewModel.onProgressChanged(progress, fromUser)
    }

    /**
     * Uses the same three checks and the same destination as onEpisodeClick.
     */
    override fun onSerieEpisodeClick(episode: PodcastEpisode) {
        if (episode.isAvailable && !episode.jsonUrl.isNullOrEmpty() && PodcastUtils.isUserEntitledToListenPodcast(
                episode.subscribedOnly
            )
        ) {
            this@BasePodcastFragment.navigate(PodcastNavGraphDirections.toPodcastDetailFragment(episode.jsonUrl))
        } else {
            PodcastUtils.showPodcastUnavailableMessage(javaClass.simpleName)
        }
    }

    /**
     * This only sets the flag; the actual playback is not started here.
     */
    override fun onSerieHeaderPlayClick() {
        viewModel.setEpisodeFromListIsPlaying(true)
    }

    override fun onShareClick(shareUrl: String?, podcastTitle: String?, imageUrl: String?) {
        // Same detach guard as onEpisodeShare, which protects the requireContext call that
        // follows.
        if (context == null)
            return

        if (shareUrl.isNullOrEmpty().not())
            PodcastUiHelper.sharePodcast(
                requireContext(),
                shareUrl,
                podcastTitle,
                imageUrl
            )
    }

    override fun onSkipSecondsClick(forward: Boolean) {
        viewModel.seekPlayer(forward)
    }

    override fun onToggleNotificationClick(
        notificationId: String?,
        podcastTitle: String?,
        listItemPosition: Int?,
        context: Context
    ) {
        // A null or empty notificationId does nothing. Otherwise this fragment is passed as the
        // status listener, so the result comes back to its
        // PodcastNotificationCheckUserStatusListener methods.
        if (notificationId.isNullOrEmpty().not()) {
            PodcastUiHelper.checkUserStatusForNotificationSubscription(
                podcastTitle,
                notificationId,
                this,
                context
            )
        }
    }

    override fun onTopicSectionClick(jsonUrl: String?) {
        if (!jsonUrl.isNullOrEmpty())
            this@BasePodcastFragment.navigate(PodcastNavGraphDirections.toPodcastGenericFragment(jsonUrl))
        else
            PodcastUtils.showPodcastUnavailableMessage(javaClass.simpleName)
    }

    override fun onTranscriptionClick(title: String?, author: String?, transcription: String?) {
        // The transcription screen receives a colour array that holds only the podcast background
        // resource id.
        val colors: MutableList<Int> = ArrayList()
        colors.add(R.color.podcast_background)

        // Nothing happens for a null or empty transcription, and no message is shown.
        if (!transcription.isNullOrEmpty())
            this@BasePodcastFragment.navigate(
                PodcastDetailFragmentDirections.toPodcastTranscriptionFragment(
                    title,
                    author,
                    transcription,
                    colors.toIntArray()
                )
            )
    }

    override fun onUserNotLogged(title: String?) {
        // The title is wrapped in a TopicItem that sets only the title; the dialog's newInstance
        // takes a TopicItem.
        val bsdf = NotificationSubscriptionLoginBottomDialogFragment.newInstance(
            TopicItem(
                title = title
            )
        )
        bsdf.show(childFragmentManager, null)
    }

    abstract override fun onLoadMoreEpisodes()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Collapses every expanded item on the season page that is currently visible. Screens whose
     * layout has no view_pager_serie_seasons get null from findViewById and skip this step. Any
     * exception is logged and swallowed, so the play toggle that follows still runs.
     */
    private fun checkEpisodeItemsAndClose() {
        runCatching {
            binding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons)?.let { vp ->
                // ViewPager2 tags its page fragments as "f" + item id
                val pagerFragment =
                    childFragmentManager.findFragmentByTag("f${vp.currentItem + 45697745}") as? PodcastSeasonPageFragment
                // The safe cast gives null when no fragment has that tag or it is not a
                // PodcastSeasonPageFragment, and then nothing is collapsed.
                pagerFragment?.collapseAllItem()
            }
        }.onFailure {
            Log.e(TAG, "Error in onEpisodePlayerLayoutToggle", it)
        }
    }

    /**
     * Moves the season pager to position 0 and then asks that page's fragment to play its next
     * episode. It does nothing if the layout has no season pager, and failures are only logged.
     */
    fun playNextEpisode() {
        runCatching {
            binding.root.findViewById<ViewPager2>(R.id.view_pager_serie_seasons)?.let { vp ->
                vp.setCurrentItem(0)
                // The lookup is posted to the view's message queue, so it runs after
                // setCurrentItem has been handled. It uses the same currentItem-plus-offset tag as
                // checkEpisodeItemsAndClose.
                vp.post {
                    val pagerFragment =
                        childFragmentManager.findFragmentByTag("f${vp.currentItem + 45697745}") as? PodcastSeasonPageFragment
                    pagerFragment?.let { fragment ->
                        fragment.playNextEpisode()
                    }
                }
            }
        }.onFailure {
            Log.e(TAG, "Error in playNextEpisode", it)
        }
    }

    companion object {
        /**
         * The log tag used by both runCatching failure handlers.
         */
        private const val TAG = "BasePodcastFragment"
    }
}
