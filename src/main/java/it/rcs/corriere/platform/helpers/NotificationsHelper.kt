/*
 * Subscribes the device to Firebase Cloud Messaging topics, or unsubscribes it, through the shared
 * FirebaseMessaging instance. Both calls run asynchronously. The outcome is only written to the
 * debug log as a status phrase followed by the topic, and nothing is returned to the caller.
 */
package it.rcs.corriere.platform.helpers

import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging

class NotificationsHelper(context: Context) {

    fun subscribeToTopic(topic: String) {
        FirebaseMessaging.getInstance().subscribeToTopic(topic)
            .addOnCompleteListener { task ->
                val msg = if (!task.isSuccessful) SUBSCRIBED_FAILED else SUBSCRIBED
                Log.d(TAG, "$msg $topic")
            }
    }

    fun unsubscribeFromTopic(topic: String) {
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            .addOnCompleteListener { task ->
                val msg = if (!task.isSuccessful) UNSUBSCRIBED_FAILED else UNSUBSCRIBED
                Log.d(TAG, "$msg $topic")
            }
    }

    companion object {
        private const val TAG = "Firebase"
        private const val SUBSCRIBED = "Subscribed topic"
        private const val SUBSCRIBED_FAILED = "Subscribe failed"
        private const val UNSUBSCRIBED = "Unsubscribed topic"
        private const val UNSUBSCRIBED_FAILED = "Unsubscribe failed"
    }

}
