package it.rcs.corriere.application

import android.app.Activity
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import android.widget.ImageView
import com.android.volley.VolleyError
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.ue.projects.framework.uecoreeditorial.UECoreManager
import com.ue.projects.framework.uecoreeditorial.interfaces.AsyncLoadInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionDataInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.ImageLoaderInterface
import com.ue.projects.framework.ueconnectivity.VolleyConnection
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import com.ue.projects.framework.uemenu.UEMenuManager
import com.ue.projects.framework.uemenu.conectivity.MobileServiceInterface
import it.rcs.corriere.configuration.Configuration
import it.rcs.corriere.utils.UEImageLoader
import it.rcs.corriere.utils.listener.ImageListener
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.views.audio.PODCAST_CHANNEL_ID
import it.rcs.corriere.views.audio.PODCAST_PLAYER_ACTION_BACKWARD
import it.rcs.corriere.views.audio.PODCAST_PLAYER_ACTION_FORWARD
import it.rcs.corriere.views.audio.PODCAST_PLAYER_ACTION_PLAY
import it.rcs.corriere.views.audio.PODCAST_PLAYER_NOTIFICATION_ID
import it.rcs.corriere.views.podcast.utils.PodcastPlayerHelper
import it.rcs.libraries.rcsrecommendation.RCSRecommendation

/**
 * The application of the View-based app. It keeps the application context for the code that has
 * no other way to reach one, tells whether an activity is on screen, numbers the push
 * notifications, holds the rules used to parse article bodies, gives the editorial and menu
 * frameworks their image, text and settings services and shows the podcast player notification
 * while a podcast plays.
 */
open class CorriereApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        install(this)
    }

    companion object {
        private const val TAG = "CorriereApplication"

        /** The key of the article body parsing rules downloaded with the menu. */
        private const val NOTICE_JSON_RULES = "notice_json_rules"

        private var application: Application? = null

        /** The number of started activities, so the app is in the foreground while it is above 0. */
        private var startedActivities = 0

        /** The id of the next push notification; each one takes a new id. */
        @JvmStatic
        var notificationId: Int = 0

        /** True while one of the app's activities is on screen. */
        @JvmStatic
        val appInForeground: Boolean
            get() = startedActivities > 0

        /** The application context; set when the application is created. */
        @get:JvmName("appContextValue")
        val appContext: Context
            get() = application?.applicationContext
                ?: throw IllegalStateException("CorriereApplication is not created yet")

        @JvmStatic
        fun getAppContext(): Context = appContext

        /**
         * Sets up the application state for [app]: the context, the foreground tracking and the
         * count of app starts. Called from [onCreate].
         */
        @JvmStatic
        fun install(app: Application) {
            if (application === app) return
            application = app
            SessionData.increaseAppCount(app)
            installFrameworkServices(app)
            AnalyticsTracker.get().init(app)
            // The article pages ask it for their recommendations; consent is given later through Didomi.
            RCSRecommendation.configure(app, 5, "newsportal", false, null)
            app.registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
                override fun onActivityStarted(activity: Activity) {
                    startedActivities++
                }

                override fun onActivityStopped(activity: Activity) {
                    if (startedActivities > 0) startedActivities--
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
        }

        /**
         * Gives the editorial and menu frameworks what they load through: images with
         * [UEImageLoader], text with [VolleyConnection], settings from [Configuration] and the
         * mobile services of the device.
         */
        private fun installFrameworkServices(app: Application) {
            UECoreManager.instance.addImageLoaderInterface(object : ImageLoaderInterface {
                override fun loadImage(context: Context, url: String, imageView: ImageView) {
                    UEImageLoader.loadImage(context, url, imageView)
                }

                override fun loadImage(context: Context, url: String, imageView: ImageView, listener: AsyncLoadInterface?) {
                    UEImageLoader.loadImage(context, url, imageView, listener.toImageListener())
                }

                override fun loadImage(context: Context, url: String, imageView: ImageView, width: Int) {
                    UEImageLoader.loadImage(context, url, imageView, width)
                }

                override fun loadImage(context: Context, url: String, imageView: ImageView, width: Int, listener: AsyncLoadInterface?) {
                    UEImageLoader.loadImage(context, url, imageView, width, listener.toImageListener())
                }

                override fun loadImage(
                    context: Context, url: String, imageView: ImageView, width: Int, height: Int, listener: AsyncLoadInterface?
                ) {
                    UEImageLoader.loadImage(context, url, imageView, width, height, listener.toImageListener())
                }
            })
            UECoreManager.instance.addConnectionDataInterface(object : ConnectionDataInterface {
                override fun getStringRequest(url: String, useCache: Boolean, listener: ConnectionsInterface?) {
                    VolleyConnection.getInstance(app).createGetRequest(url, useCache, object : VolleyConnectionListener {
                        override fun onSuccess(response: String) {
                            listener?.onSuccess(response)
                        }

                        override fun onError(error: VolleyError) {
                            listener?.onError(error.message ?: error.toString())
                        }
                    })
                }
            })
            UEMenuManager.getInstance().addConnectionDataInterface(
                object : com.ue.projects.framework.uemenu.conectivity.ConnectionDataInterface {
                    override fun getConfig(context: Context, key: String): String? =
                        Configuration.getEditionConf(context, key)
                }
            )
            UEMenuManager.getInstance().addMobibleServiceInterface(object : MobileServiceInterface {
                override fun isGoogleServices(): Boolean =
                    GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(app) == ConnectionResult.SUCCESS

                override fun isHuaweiServices(): Boolean = false
            })
        }

        private fun AsyncLoadInterface?.toImageListener(): ImageListener? = this?.let { callback ->
            object : ImageListener {
                override fun onSuccess() = callback.onSuccess()
                override fun onError() = callback.onError()
            }
        }

        /** The rules used to parse article bodies, or null before they were downloaded once. */
        @JvmStatic
        fun getNoticeJsonRules(context: Context?): String? =
            PersistentData.getString(context, NOTICE_JSON_RULES)?.takeIf { it.isNotEmpty() }

        @JvmStatic
        fun setParseJsonRules(context: Context?, rules: String?) {
            PersistentData.setString(context, NOTICE_JSON_RULES, rules)
        }

        /**
         * Shows (or refreshes) the notification of the podcast player, with backward, play or
         * pause and forward controls broadcast to the podcast player receiver of the app.
         */
        @JvmStatic
        fun showPlayerNotification() {
            val context = application?.applicationContext ?: return
            val player = PodcastPlayerHelper.mediaPlayer ?: return
            val isPlaying = try {
                player.isPlaying
            } catch (e: IllegalStateException) {
                false
            }
            val notificationManager = NotificationManagerCompat.from(context)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    PODCAST_CHANNEL_ID, "Podcast", NotificationManager.IMPORTANCE_LOW
                )
                notificationManager.createNotificationChannel(channel)
            }
            val maxProgress = PodcastPlayerHelper.maxProgress
            val builder = NotificationCompat.Builder(context, PODCAST_CHANNEL_ID)
                .setSmallIcon(if (isPlaying) android.R.drawable.ic_media_play else android.R.drawable.ic_media_pause)
                .setContentTitle(PodcastPlayerHelper.podcastTitle)
                .setContentText(PodcastPlayerHelper.podcastAuthor)
                .setOnlyAlertOnce(true)
                .setOngoing(isPlaying)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setProgress(maxProgress, PodcastPlayerHelper.currentProgress.coerceAtMost(maxProgress), false)
                .addAction(android.R.drawable.ic_media_rew, "-10s", playerAction(context, PODCAST_PLAYER_ACTION_BACKWARD, 1))
                .addAction(
                    if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play,
                    if (isPlaying) "Pausa" else "Play",
                    playerAction(context, PODCAST_PLAYER_ACTION_PLAY, 2)
                )
                .addAction(android.R.drawable.ic_media_ff, "+10s", playerAction(context, PODCAST_PLAYER_ACTION_FORWARD, 3))
            context.packageManager.getLaunchIntentForPackage(context.packageName)?.let { launch ->
                builder.setContentIntent(
                    PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                )
            }
            try {
                notificationManager.notify(PODCAST_PLAYER_NOTIFICATION_ID, builder.build())
            } catch (e: SecurityException) {
                // Without the notification permission the player simply has no notification.
                Log.w(TAG, "Podcast player notification not allowed", e)
            }
        }

        /**
         * Follows a change of the podcast position: a change made by the user moves the player
         * there; the notification, if shown, is refreshed.
         */
        @JvmStatic
        fun updatePlayerProgress(progress: Int, fromUser: Boolean) {
            if (fromUser) {
                PodcastPlayerHelper.seekPlayerTo(progress)
            }
            val context = application?.applicationContext ?: return
            val shown = try {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.activeNotifications.any { it.id == PODCAST_PLAYER_NOTIFICATION_ID }
            } catch (e: Exception) {
                false
            }
            if (shown) showPlayerNotification()
        }

        private fun playerAction(context: Context, action: String, requestCode: Int): PendingIntent {
            // Sent to this app only, where the podcast player receiver handles the action.
            val intent = Intent(action).setPackage(context.packageName)
            return PendingIntent.getBroadcast(
                context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        }
    }
}
