/*
 * Shows a media-style playback notification for podcasts through ExoPlayer2's
 * PlayerNotificationManager, linked to a legacy media session token. Construction creates the
 * notification channel on API 26 and above when it is missing, builds the manager with a
 * description adapter and the caller's listener, and hides the previous action. showNotification
 * attaches a player, after which the manager posts and refreshes the notification as playback
 * changes; hideNotification detaches it. Title, text and large icon come from a
 * PodcastMediaPlayerItem stored as the current item's tag, and tapping the notification opens
 * MainContainerActivity.
 */
package it.rcs.corriere.views.audio.player

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationManagerCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import it.rcs.corriere.R
import it.rcs.corriere.views.audio.PODCAST_PLAYER_NOTIFICATION_ID
import it.rcs.corriere.views.audio.model.player.media.PodcastMediaPlayerItem
import it.rcs.corriere.views.home.activity.MainContainerActivity

class PodcastPlayerNotificationManager(
    private val context: Context,
    sessionToken : MediaSessionCompat.Token,
    notificationListener: PlayerNotificationManager.NotificationListener
) {

    /**
     * Assigned once in init; setPlayer calls later only change which player it follows.
     */
    private var playerNotificationManager: PlayerNotificationManager

    /**
     * The same fixed id on every launch lets the existence check find a channel created earlier.
     */
    private val notificationChannelId : String
        get() = "it.rcs.corriere.podcast.notification.channel"

    private val notificationId : Int
        get() = PODCAST_PLAYER_NOTIFICATION_ID

    init {
        val notificationManager = NotificationManagerCompat.from(context)
        // Channels exist only from API 26, so older devices skip creation.
        if (shouldCreateNotificationChannel(notificationManager))
            createNotificationChannel(notificationManager)

        val builder = PlayerNotificationManager.Builder(
            context,
            notificationId,
            notificationChannelId,
            PodcastMediaDescriptionAdapter()
        )
            .setSmallIconResourceId(R.drawable.podcast_player_notification_small)
            .setNotificationListener(
                notificationListener
            )

        playerNotificationManager = builder.build()
        // Ties the notification's media style to the session, so system media controls act on that
        // session.
        playerNotificationManager.setMediaSessionToken(sessionToken)
        // Only the previous button is turned off; the other default actions remain.
        playerNotificationManager.setUsePreviousAction(false)
    }

    fun showNotification(player : Player) {
        playerNotificationManager.setPlayer(player)
    }

    fun hideNotification() {
        playerNotificationManager.setPlayer(null)
    }

    private fun shouldCreateNotificationChannel(notificationManager: NotificationManagerCompat) : Boolean {
        // The SDK check runs first, so the channel lookup happens only where channels exist.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !notificationChannelExists(
            notificationManager
        )
    }

    private fun notificationChannelExists(notificationManager: NotificationManagerCompat) : Boolean {
        val channel = notificationManager.getNotificationChannel(notificationChannelId)
        return channel != null
    }

    private fun createNotificationChannel(notificationManager: NotificationManagerCompat) {
        val name = "Podcast Notification Channel"
        val description = "This is the channel used for play podcast from the podcast section"
        // Importance applies only when the channel is first created; an existing channel keeps its
        // settings because creation is skipped.
        val importance = NotificationManager.IMPORTANCE_HIGH

        val channel = NotificationChannel(notificationChannelId, name, importance)
        channel.description = description

        notificationManager.createNotificationChannel(channel)
    }

    private inner class PodcastMediaDescriptionAdapter : PlayerNotificationManager.MediaDescriptionAdapter {
        override fun getCurrentContentTitle(player: Player): CharSequence {
            // Falls back to the loading string when there is no item, no tag, or a tag of another
            // type.
            return (player.currentMediaItem?.playbackProperties?.tag as? PodcastMediaPlayerItem)?.title ?: context.getString(R.string.player_loading)
        }

        override fun createCurrentContentIntent(player: Player): PendingIntent? {
            val notificationIntent = Intent(context, MainContainerActivity::class.java)

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent; FLAG_IMMUTABLE is
            // required for PendingIntents from API 31.
            return PendingIntent.getActivity(
                context,
                0,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }

        override fun getCurrentContentText(player: Player): CharSequence? {
            // Null leaves the notification without a content text line.
            return (player.currentMediaItem?.playbackProperties?.tag as? PodcastMediaPlayerItem)?.author
        }

        override fun getCurrentLargeIcon(
            player: Player,
            callback: PlayerNotificationManager.BitmapCallback
        ): Bitmap? {
            // Returns the bitmap synchronously and never uses the callback, so a missing bitmap
            // means no large icon until the next refresh.
            return (player.currentMediaItem?.playbackProperties?.tag as? PodcastMediaPlayerItem)?.imageBitmap
        }
    }

    companion object {
        private const val TAG = "PodcastPlayerNotificationManager"
    }
}
