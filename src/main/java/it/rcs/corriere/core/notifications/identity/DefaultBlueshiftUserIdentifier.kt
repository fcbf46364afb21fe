/*
 * Implements BlueshiftUserIdentifier on top of the Blueshift Android SDK. Both identify calls
 * return early with a debug log while BlueshiftUtils reports no configuration. Each operation runs
 * its SDK work inside a try block, so an Exception is logged rather than thrown to the caller.
 */
package it.rcs.corriere.core.notifications.identity

import android.content.Context
import android.util.Log

import com.blueshift.Blueshift
import com.blueshift.model.UserInfo
import com.blueshift.util.BlueshiftUtils

class DefaultBlueshiftUserIdentifier(
    private val context: Context,
) : BlueshiftUserIdentifier {

    override fun identifyAnonymous(deviceId: String) {
        if (isSdkNotReady("identifyAnonymous")) return
        try {
            Blueshift.getInstance(context).identifyUserByDeviceId(deviceId, null, CAN_BATCH)
        } catch (throwable: Exception) {
            Log.e(TAG, "Blueshift identifyUserByDeviceId failed", throwable)
        }
    }

    override fun identifyLoggedIn(email: String, retailerCustomerId: String) {
        if (isSdkNotReady("identifyLoggedIn")) return
        try {
            val userInfo: UserInfo = UserInfo.getInstance(context)
            userInfo.email = email
            userInfo.retailerCustomerId = retailerCustomerId
            // The email and customer id are saved to UserInfo before identifyUser is sent with an
            // empty map.
            userInfo.save(context)
            Blueshift.getInstance(context).identifyUser(HashMap<String, Any>(), CAN_BATCH)
        } catch (throwable: Exception) {
            Log.e(TAG, "Blueshift identifyUser failed", throwable)
        }
    }

    /**
     * Unlike the identify methods, clearing does not check the SDK configuration first.
     */
    override fun clearUser() {
        try {
            UserInfo.getInstance(context).clear(context)
        } catch (throwable: Exception) {
            Log.e(TAG, "Blueshift UserInfo clear failed", throwable)
        }
    }

    private fun isSdkNotReady(operation: String): Boolean {
        val notReady: Boolean = BlueshiftUtils.getConfiguration(context) == null
        if (notReady) Log.d(TAG, "$operation skipped: Blueshift SDK not initialised.")
        return notReady
    }

    private companion object {
        const val TAG: String = "BlueshiftUserIdentifier"
        /**
         * Passed as the last argument of both identify calls.
         */
        const val CAN_BATCH: Boolean = false
    }
}
