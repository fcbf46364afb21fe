/*
 * Lazily creates one shared NotificationUtils. Its init subscribes the device to the all-devices
 * topic and fetches the Firebase messaging token asynchronously. On success the token is stored in
 * SessionData and passed to AppsFlyerTracker; a failure or cancellation is only logged.
 */
package it.rcs.corriere.platform.notifications

import android.app.Application
import android.content.Context
import android.util.Log
import com.google.firebase.messaging.FirebaseMessaging
import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AppsFlyerTracker

class NotificationUtils {
    companion object {

        private const val TAG = "CorriereApplication"

        @Volatile
        private var INSTANCE: NotificationUtils? = null

        /**
         * Double-checked locking: the volatile read skips the lock once INSTANCE is set, and the
         * second check inside synchronized stops two threads from each creating an instance.
         */
        fun get(): NotificationUtils {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: NotificationUtils().also {
                    INSTANCE = it
                }
            }
        }
    }

    fun init(application: Application, applicationContext: Context) {
        FirebaseMessaging.getInstance().subscribeToTopic("android_all_v3")
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // A successful task whose result is null is skipped, so nothing is stored or
                // forwarded.
                task.result?.let { result ->
                    SessionData.setFirebaseToken(applicationContext, result)
                    Log.d(TAG, "Firebase Token $result")
                    AppsFlyerTracker.get().setFCMToken(application, result)
                }
            }
        }.addOnFailureListener {
            Log.d(TAG, "Firebase error: ${it.message}")
        }.addOnCanceledListener {
            Log.d(TAG, "Firebase cancelled... ")
        }
    }
}
