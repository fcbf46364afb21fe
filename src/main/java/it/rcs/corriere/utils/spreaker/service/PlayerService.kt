/*
 * Runs audio playback as a media browser service. On creation it builds a media session that opens
 * the app's launch activity, and links the injected ExoPlayer and PlaybackPreparer to that session
 * through MediaSessionConnector. It also attaches a PlayerNotificationManager that draws the
 * playback notification on a low-importance channel, filling it from the SpreakerEpisode stored as
 * the current media item's tag and from artwork fetched by Glide. The notification listener moves
 * the service in and out of the foreground according to the notification's ongoing flag, the item
 * type and the playback state, and broadcasts locally each time. A stop intent or ended playback
 * stops the player, clears its items and stops the service, while onDestroy detaches the player
 * and releases the session.
 */
package it.rcs.corriere.utils.spreaker.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaSessionCompat
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.media.MediaBrowserServiceCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ui.PlayerNotificationManager

import it.rcs.corriere.utils.spreaker.PlaybackPreparer
import it.rcs.corriere.utils.spreaker.model.SpreakerEpisode
import it.rcs.corriere.views.detail.activity.CMSSingleDetailActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity

import org.koin.android.ext.android.inject

class PlayerService : MediaBrowserServiceCompat() {

    /**
     * The same injected ExoPlayer instance is shared by the session connector, the notification
     * manager and both stop paths.
     */
    private val exoPlayer: ExoPlayer by inject()
    private val playbackPreparer: PlaybackPreparer by inject()
    /**
     * Assigned in onCreate; onDestroy reads it unconditionally, and a lateinit read before
     * assignment throws.
     */
    private lateinit var mediaSessionCompat: MediaSessionCompat
    private lateinit var notificationManager: NotificationManagerCompat
    private val TAG = "PlayerService"
    /**
     * Most recent artwork loaded by Glide, returned synchronously to the notification while a new
     * load runs; reset to null when Glide clears the target.
     */
    private var lastBitmapSaved: Bitmap? = null
    private var mediaSessionConnector: MediaSessionConnector? = null
    private var widgetNotificationManager: PlayerNotificationManager? = null

    private val nowPlayingChannelId = "it.corriere.NOW_PLAYING"
    private val nowPlayingNotificationId = 129845637
    /**
     * Written by createCurrentContentIntent and read by the notification listener to choose
     * between entering and leaving the foreground; starts as true.
     */
    private var isPodcast = true

    private val MEDIA_ROOT = "root"

    companion object {
        /**
         * Action of the local broadcast sent each time the notification is posted.
         */
        @JvmField val STOP_PODCAST_PLAYER_ACTION = "STOP_PODCAST_PLAYER_ACTION"
        /**
         * An intent with this action passed to onStartCommand tears down playback and the service.
         */
        @JvmField val STOP_SELF_ACTION = "ACTION.STOPFOREGROUND_ACTION"
    }

    /**
     * Every parent id gets a null result, so browsing clients receive no children.
     */
    override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
        result.sendResult(null)
    }

    /**
     * Every client is accepted and given the same root id, with its hints echoed back.
     */
    override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot? {
        return BrowserRoot(MEDIA_ROOT, rootHints)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == STOP_SELF_ACTION) {
            exoPlayer.stop()
            exoPlayer.clearMediaItems()

            // The foreground notification is removed explicitly only below API 31; on 31 and above
            // stopSelf follows directly.
            if(Build.VERSION.SDK_INT < 31)
                stopForeground(STOP_FOREGROUND_REMOVE)

            stopSelf()
        }

        // The base class result is returned for every action, including the stop action.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onCreate() {
        super.onCreate()

        Log.i(TAG, "OnCreatePlayerService")

        // The launch intent is null when the package has no launcher activity, leaving the session
        // activity null.
        val launchIntent = packageManager?.getLaunchIntentForPackage(packageName)
        var pendingIntent: PendingIntent? = null
        if (launchIntent != null) {
            pendingIntent = PendingIntent.getActivity(this, 1, launchIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }

        //Create the media session and set the pendingIntent to activate the application
        mediaSessionCompat = MediaSessionCompat(this,"Player Service").apply {
            setSessionActivity(pendingIntent)
            isActive = true
        }
        //Set the sessionToken
        sessionToken = mediaSessionCompat.sessionToken

        //Create WidgetInNotificationCenter
        showWidgetInNotificationCenter(sessionToken)

        //Create MediaSessionConnector
        val connector = MediaSessionConnector(mediaSessionCompat)
        // The connector maps session and media button commands onto ExoPlayer, and forwards
        // prepare requests to the preparer.
        connector.setPlayer(exoPlayer)
        connector.setPlaybackPreparer(playbackPreparer)
        mediaSessionConnector = connector

    }

    override fun onDestroy() {
        // Player references are dropped before the session is released, so neither the
        // notification nor the connector keeps driving it.
        widgetNotificationManager?.setPlayer(null)
        mediaSessionConnector?.setPlayer(null)
        mediaSessionCompat.isActive = false
        mediaSessionCompat.release()
        super.onDestroy()
    }

    private fun showWidgetInNotificationCenter(sessionToken: MediaSessionCompat.Token?){
        notificationManager = NotificationManagerCompat.from(this)

        // Channels exist from API 26 only, so creation is skipped on older versions or when the
        // channel is already registered.
        if (shouldCreateNowPlayingChannel(notificationManager)) {
            createNowPlayingChannel(notificationManager)
        }

        // With a null token no notification manager is built and widgetNotificationManager stays
        // null.
        sessionToken?.let{

            val playerNotificationManager = PlayerNotificationManager.Builder(this,nowPlayingNotificationId, nowPlayingChannelId, object: PlayerNotificationManager.MediaDescriptionAdapter {

                // Falls back to the loading text whenever the current item has no SpreakerEpisode
                // tag.
                override fun getCurrentContentTitle(player: Player) = player.currentMediaItem?.playbackProperties?.tag?.let { it as? SpreakerEpisode }?.title?:"Caricamento..."

                override fun createCurrentContentIntent(player: Player): PendingIntent? {
                    val episodeMetaData = player.currentMediaItem?.playbackProperties?.tag?.let { it as? SpreakerEpisode }

                    // Records whether the current item is an episode, for the listener's
                    // foreground decision.
                    isPodcast = episodeMetaData != null
                    val intent =  if(episodeMetaData != null) {
                        Intent(this@PlayerService, CMSSingleDetailActivity::class.java).apply {
                            // An episode with newsId 42 gives the extra "notificaciones42".
                            putExtra("arg_from", StringBuilder("notificaciones").append(episodeMetaData.newsId).toString())
                            putExtra("arg_url_cms_item", episodeMetaData.newsUrl)
                        }
                    }else{
                        Intent(this@PlayerService, MainContainerActivity::class.java)
                    }

                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent per
                    // target, replacing its extras on each call.
                    return PendingIntent.getActivity(this@PlayerService, 0, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT);
                }

                override fun getCurrentContentText(player: Player): String? {
                    val episodeMetaData = player.currentMediaItem?.playbackProperties?.tag?.let { it as? SpreakerEpisode }
                    return episodeMetaData?.author
                }

                override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {

                    val episodeMetaData = player.currentMediaItem?.playbackProperties?.tag?.let { it as? SpreakerEpisode }
                    // Starts an asynchronous load and immediately returns whatever bitmap was
                    // cached last; the new image reaches the notification later through the
                    // callback.
                    episodeMetaData?.imageUrl?.let { imageUrl ->
                        loadBitmap(imageUrl, callback)
                        return lastBitmapSaved
                    }
                    // No episode tag or no image URL means no large icon.
                    return null
                }
            }).apply {
                setNotificationListener(notificationListener)
            }.build()

            playerNotificationManager.setPlayer(exoPlayer)
            playerNotificationManager.setMediaSessionToken(it)
            widgetNotificationManager = playerNotificationManager

        }
    }



    private val notificationListener = object : PlayerNotificationManager.NotificationListener {
        override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
            // For an ongoing notification, an episode promotes the service to the foreground,
            // while any other item drops the foreground below API 31.
            if(ongoing) {
                if(!isPodcast) {
                    if(Build.VERSION.SDK_INT < 31)
                        stopForeground(STOP_FOREGROUND_REMOVE)
                } else {
                    // The startForeground overload with a service type exists from API 29; earlier
                    // versions use the two-argument form.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(nowPlayingNotificationId,notification, FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK)
                    } else {
                        startForeground(nowPlayingNotificationId,notification)
                    }
                }
            } else if(exoPlayer.playbackState == Player.STATE_ENDED) {
                exoPlayer.stop()
                exoPlayer.clearMediaItems()

                if(Build.VERSION.SDK_INT < 31)
                    stopForeground(STOP_FOREGROUND_REMOVE)
                stopSelf()
            } else {
                if(Build.VERSION.SDK_INT < 31)
                    // DETACH leaves the foreground but keeps the notification shown.
                    stopForeground(STOP_FOREGROUND_DETACH)
            }

            // Sent after every posting, whichever branch ran.
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(Intent(STOP_PODCAST_PLAYER_ACTION))

        }
    }

    private fun loadBitmap(image: String, callback: PlayerNotificationManager.BitmapCallback) {
        // sizeMultiplier 0.2 loads the image at a fifth of its full dimensions, keeping the
        // notification bitmap small.
        Glide.with(this).asBitmap().load(image).sizeMultiplier(0.2f).into(object: CustomTarget<Bitmap>(){
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // Cached so later getCurrentLargeIcon calls can return it without waiting.
                    lastBitmapSaved = resource
                    callback.onBitmap(resource)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    lastBitmapSaved = null
                    Log.d(TAG, "loadBitmap onLoadCleared")

                }

            })
    }

    private fun shouldCreateNowPlayingChannel(notificationManager: NotificationManagerCompat) =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !nowPlayingChannelExists(notificationManager)

    private fun nowPlayingChannelExists(notificationManager: NotificationManagerCompat) =
        notificationManager.getNotificationChannel(nowPlayingChannelId) != null

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNowPlayingChannel(notificationManager: NotificationManagerCompat) {
        val notificationChannel =
            NotificationChannel(nowPlayingChannelId, "Now playing channel", NotificationManager.IMPORTANCE_LOW)
        notificationChannel.description = "Now playing channel"

        notificationManager.createNotificationChannel(notificationChannel)
    }

}
