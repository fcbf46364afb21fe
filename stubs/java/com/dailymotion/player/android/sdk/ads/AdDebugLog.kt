// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// the ads module's debug log (to Logcat).
package com.dailymotion.player.android.sdk.ads

import android.util.Log

object AdDebugLog {
    private const val TAG = "DailymotionAds"

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun imaError(message: String) {
        Log.e(TAG, message)
    }
}
