/*
 * Registers the app's two notification channels with the system NotificationManager.
 * createChannels gets the manager from the held Context, then registers the editorial channel and
 * after it the promotional one. Each channel comes from its own private builder. Both builders set
 * the same importance and public lockscreen visibility, and differ only in ID, user-visible name
 * and description.
 */
package it.rcs.corriere.core.notifications.channel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.util.Log

/**
 * Creates the CorriereNotification channels on Android 8.0+.
 *
 * Two channels, both IMPORTANCE_DEFAULT with public lockscreen visibility:
 *  - `corriere_editoriali`   → real-time news + editorial pushes
 *  - `corriere_promozionali` → promotions, subscriptions, special initiatives
 */
class CorriereNotificationChannelFactory(private val context: Context) {

    /**
     * Stable channel identifiers.
     */
    object ChannelId {
        /**
         * Once registered, a channel ID persists in system settings, so changing either value
         * creates a new channel rather than renaming the existing one.
         */
        const val EDITORIAL = "corriere_editoriali"
        const val PROMOTIONAL = "corriere_promozionali"
    }

    fun createChannels() {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager

        // Registering an ID that already exists does not reset an importance the user has changed;
        // only the name and description get updated.
        manager.createNotificationChannel(buildEditorialChannel())
        manager.createNotificationChannel(buildPromotionalChannel())

        Log.i(TAG, "Notification channels created: editorial + promotional.")
    }

    private fun buildEditorialChannel(): NotificationChannel =
        NotificationChannel(
            ChannelId.EDITORIAL,
            "Notifiche editoriali",
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            description = "Notizie in tempo reale, contenuti esclusivi e aggiornamenti dalla redazione."
            lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
        }

    private fun buildPromotionalChannel(): NotificationChannel =
        NotificationChannel(
            ChannelId.PROMOTIONAL,
            "Promozioni",
            NotificationManager.IMPORTANCE_DEFAULT,
        ).apply {
            description = "Offerte, abbonamenti e iniziative dedicate."
            lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
        }

    private companion object {
        const val TAG = "CorriereNotifChannel"
    }
}
