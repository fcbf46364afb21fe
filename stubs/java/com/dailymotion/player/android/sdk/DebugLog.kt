// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// the SDK's debug log (to Logcat).
package com.dailymotion.player.android.sdk

import android.util.Log

object DebugLog {
    private const val TAG = "DailymotionPlayer"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun error(message: String) {
        Log.e(TAG, message)
    }
}
