/*
 * Receives push messages and hands Blueshift pushes to the Blueshift parent service, while every
 * other push becomes a local notification. sendNotification reads string fields from the message
 * data map and picks one target activity in priority order: url first, then catalogName, then an
 * UPSELLING article type, and otherwise the main container. It wraps that intent in a
 * PendingIntent and takes the title, body and optional image from the notification payload.
 * CorriereApplication.notificationId is shared state: it serves as the PendingIntent request code
 * and then as the notification id, and it increments after each notify.
 */
package it.rcs.corriere.platform.notifications.service

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.blueshift.fcm.BlueshiftMessagingService
import com.blueshift.util.BlueshiftUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.google.firebase.messaging.RemoteMessage
import it.rcs.corriere.R
import it.rcs.corriere.application.CorriereApplication
import it.rcs.corriere.data.analititycs.AppsFlyerTracker
import it.rcs.corriere.views.abbonati.activity.CarouselAbbonatiActivity
import it.rcs.corriere.views.home.activity.MainContainerActivity
import it.rcs.corriere.views.splash.activity.SplashActivity

class NotificationMessagingService : BlueshiftMessagingService() {

    companion object {
        private const val TAG = "NotificationService"

        // Message
        const val NOTIFICATION = "notification"

        // Notification
        const val NOTIFICATION_ID = "id"
        const val TYPE = "type"
        const val CATEGORY = "category"
        const val URL = "url"
        const val ARTICLE = "article"

        // Notification Custom fields
        const val CATALOG_NAME = "catalogName"
        const val ARTICLE_TYPE = "articleType"
        const val INTERNAL_CAMPAIGN = "internalCampaign"
        const val NOTIFICATION_URL = "url"

        // Data
        const val NAVIGATE_TO_NOTIFICATIONS = "navigateToNotifications"
        const val NOTIFICATION_FROM_NOTIFICATION = "fromNotification"
        const val NOTIFICATION_CATALOG_NAME = "catalogName"
        const val NOTIFICATION_ARTICLE_TYPE = "articleType"
        const val NOTIFICATION_EXTRA_PIANO_PARAM = "extraPianoParam"
        const val NOTIFICATION_INT_CAMPAIGN = "internalCampaign"

        // Channels
        const val DEFAULT_NOTIFICATION_ID: String = "a4ssysid"
        const val ALL_TOPIC: String = "android_all_v3"

        // Constants
        const val KEY_HTTPS = "https://"
        const val KEY_HTTP = "http://"
        const val NOTIFICATION_OPEN_PODCAST_ITEM_TYPE: String = "OpenPodcastItemType"
        const val NOTIFICATION_TYPE_PODCAST_EPISODE: String = "PODCAST"
        const val NOTIFICATION_TYPE_PODCAST_SERIE: String = "SERIES"
        const val NOTIFICATION_TYPE_PODCAST_AUDIO_ARTICLE: String = "AUDIO_ARTICOLO"
        const val UPSELLING = "UPSELLING"
        /*
         push notifications  sections
         */
        const val NOTIFICATION_SECTION = "section"
        const val NOTIFICATION_PUSH_SECTIONS = "temi"
    }

    /**
     * Calls super first so the parent service still handles the token, then forwards the new token
     * to AppsFlyerTracker, as NotificationUtils.init does for the initial token.
     */
    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        Log.d(TAG, "onNewToken: $newToken")
        AppsFlyerTracker.get().setFCMToken(application, newToken)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.i("NotificationMessaging", "Ricevuta push notification")
        // Blueshift messages return right after the parent handles them, so they never reach
        // sendNotification.
        if (BlueshiftUtils.isBlueshiftPushMessage(remoteMessage)) {
            Log.i("NotificationMessaging", "Ricevuta BlueShift notification")
            super.onMessageReceived(remoteMessage)
            return
        }
        Log.i("NotificationMessaging", "Ricevuta Firebase notification")
        sendNotification(remoteMessage)
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private fun sendNotification(remoteMessage: RemoteMessage) {
        val notificationData: Map<String, String> = remoteMessage.data
        // Each field falls back to an empty string through orEmpty, so a missing key behaves like
        // an empty value in the checks below.
        val sCatalogname = notificationData[CATALOG_NAME].orEmpty()
        val notificationArticleType = notificationData[ARTICLE_TYPE].orEmpty()
        var notificationUrl = notificationData[URL].orEmpty()
        val sIntCampaign = notificationData[INTERNAL_CAMPAIGN].orEmpty()
        var sSection = ""
        sSection = notificationData[NOTIFICATION_SECTION].orEmpty()
        var sExtraPianoParam = ""
        sExtraPianoParam = notificationData[NOTIFICATION_EXTRA_PIANO_PARAM].orEmpty()
        // Relative urls are completed with the site host
        if (!TextUtils.isEmpty(notificationUrl)) {
            if (!notificationUrl.startsWith(KEY_HTTP) && !notificationUrl.startsWith(KEY_HTTPS)) notificationUrl =
                "${KEY_HTTPS}www.newspaper.example$notificationUrl"
        }
        val intent: Intent
        // The branch order sets priority: a non-empty url wins even when catalogName or
        // articleType is also present.
        if (!TextUtils.isEmpty(notificationUrl)) {
            intent = Intent(applicationContext, SplashActivity::class.java)
            intent.putExtra(URL, notificationUrl)
        } else if (!TextUtils.isEmpty(sCatalogname)) {
            intent = Intent(applicationContext, CarouselAbbonatiActivity::class.java)
            intent.putExtra(CATALOG_NAME, sCatalogname)
            intent.putExtra(NOTIFICATION_FROM_NOTIFICATION, true)
            intent.putExtra(NOTIFICATION_EXTRA_PIANO_PARAM, sExtraPianoParam)
        } else if (notificationArticleType.equals(UPSELLING, ignoreCase = true)) {
            intent = Intent(applicationContext, CarouselAbbonatiActivity::class.java)
            intent.putExtra("IntentExtraKey_isUpsellingCatalog", true)
        } else {
            intent = Intent(applicationContext, MainContainerActivity::class.java)
            if (!TextUtils.isEmpty(sSection)) {
                intent.putExtra(NOTIFICATION_SECTION, sSection)
            }
        }

        // These extras are added whichever branch was taken, and the article type is added even
        // when it is empty.
        if (!TextUtils.isEmpty(sIntCampaign)) intent.putExtra(NOTIFICATION_INT_CAMPAIGN, sIntCampaign)

        intent.putExtra(NOTIFICATION_ARTICLE_TYPE, notificationArticleType)
        // NEW_TASK together with CLEAR_TASK starts the chosen activity in a fresh task and clears
        // any activities already in that task.
        intent.flags = (
                Intent.FLAG_ACTIVITY_NEW_TASK
                        or Intent.FLAG_ACTIVITY_CLEAR_TASK)

        val defaultSoundUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // The request code is the current notificationId. With FLAG_UPDATE_CURRENT, a matching
        // PendingIntent with the same request code would have its extras replaced, so distinct ids
        // keep each notification's extras apart.
        val pendingIntent: PendingIntent? = PendingIntent.getActivity(
            applicationContext,
            CorriereApplication.notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val notificationBuilder =
            NotificationCompat.Builder(
                applicationContext,
                "corriere_app_news_channel"
            )
                .setSmallIcon(R.drawable.ic_stat_launcher)
                .setContentTitle(remoteMessage.notification?.title ?: "")
                .setContentText(remoteMessage.notification?.body ?: "")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
                .setExtras(intent.extras)

        try {
            // This runs only when the payload carries an image URL. Glide's get() blocks until the
            // bitmap loads, the bitmap becomes both the large icon and the big picture, and the
            // target is then cleared.
            remoteMessage.notification?.imageUrl?.let {
                val target: FutureTarget<Bitmap> = Glide.with(applicationContext)
                    .asBitmap()
                    .load(it)
                    .submit()
                val bitmap: Bitmap = target.get()
                notificationBuilder.setLargeIcon(bitmap)
                    .setStyle(
                        NotificationCompat.BigPictureStyle().bigPicture(bitmap)
                    )
                Glide.with(applicationContext).clear(target)
            }
        } catch (e: Exception) {
            Log.d(TAG, "sendNotification: ${remoteMessage.notification?.imageUrl}")
        }

        val notificationManager =
            NotificationManagerCompat.from(this)
        // The post-increment posts with the same id used as the PendingIntent request code, then
        // advances the counter so the next message does not replace this notification.
        notificationManager.notify(
            CorriereApplication.notificationId++,
            notificationBuilder.build()
        )
    }
}
