package it.rcs.corriere.views.podcast.view.listeners

import android.content.Context
import it.rcs.corriere.views.podcast.model.PodcastStreamingData

/*
 * Defines all possible interactions with items of Podcast's views.
 */
interface PodcastInteractionListener {

    /*
     * Called when clicking on the share icon.
     */
    fun onShareClick(shareUrl: String, podcastTitle: String, imageUrl: String)

    /*
     * Called to change the notification status.
     */
    fun onToggleNotificationClick(
        notificationId: String,
        podcastTitle: String,
        listItemPosition: Int? = null,
        context: Context
    )

    /*
     * Called when clicking on a podcast track.
     */
    fun onPlayClick(streamingData: PodcastStreamingData)
}
