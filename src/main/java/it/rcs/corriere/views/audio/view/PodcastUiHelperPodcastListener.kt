/*
 * Adapts interaction events from podcast views into calls on an optional outer listener, filtering
 * some of them on the way. Play and share clicks pass straight through, the three save toggles
 * only write a debug log, and notification toggles go through PodcastUiHelper's user-status check
 * first.
 */
package it.rcs.corriere.views.audio.view

import android.content.Context
import android.util.Log

import it.rcs.corriere.views.audio.model.PodcastDetailRow
import it.rcs.corriere.views.audio.model.PodcastItem
import it.rcs.corriere.views.audio.model.PodcastStreamingData
import it.rcs.corriere.views.audio.model.SerieDetailRow
import it.rcs.corriere.views.audio.view.listeners.PodcastInteractionListener
import it.rcs.corriere.views.audio.view.listeners.PodcastNotificationCheckUserStatusListener

internal class PodcastUiHelperPodcastListener(
    private val listener: PodcastInteractionListener?,
    private val notificationsUserStatusListener: PodcastNotificationCheckUserStatusListener?
) : PodcastInteractionListener {
    /**
     * With a null outer listener, play and share clicks do nothing.
     */
    override fun onPlayClick(streamingData: PodcastStreamingData?) {
        listener?.onPlayClick(streamingData)
    }

    /**
     * None of the save overloads reach the outer listener, whatever the episode type.
     */
    override fun onEpisodeSaveToggle(episode: PodcastItem) {
        Log.d("PodcastTopicTabbedAdapter", "onEpisodeSaveToggle")
    }

    override fun onEpisodeSaveToggle(episode: PodcastDetailRow) {
        Log.d("PodcastTopicTabbedAdapter", "onEpisodeSaveToggle")

    }

    override fun onEpisodeSaveToggle(episode: SerieDetailRow) {
        Log.d("PodcastTopicTabbedAdapter", "onEpisodeSaveToggle")
    }

    override fun onShareClick(shareUrl: String?, podcastTitle: String?, imageUrl: String?) {
        listener?.onShareClick(shareUrl, podcastTitle, imageUrl)
    }

    override fun onToggleNotificationClick(
        notificationId: String?,
        podcastTitle: String?,
        listItemPosition: Int?,
        context: Context
    ) {
        // A null or empty notification id ends the call with no check and no callback.
        if (!notificationId.isNullOrEmpty()) {
            PodcastUiHelper.checkUserStatusForNotificationSubscription(
                podcastTitle,
                notificationId,
                object : PodcastNotificationCheckUserStatusListener {
                    override fun onUserNotLogged(title: String?) {
                        notificationsUserStatusListener?.onUserNotLogged(title)
                    }

                    override fun onNotificationsDisabled() {
                        notificationsUserStatusListener?.onNotificationsDisabled()
                    }
                },
                context
            )
        }
    }
}
