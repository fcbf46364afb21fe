// Stand-in for the Dailymotion Android Player SDK (internals the tree lacks): not served on Maven Central;
// the queue the player's callbacks are posted to (the main thread).
package com.dailymotion.player.android.sdk

import android.os.Handler
import android.os.Looper

internal class DispatchQueue {
    private val handler = Handler(Looper.getMainLooper())

    fun post(block: () -> Unit) {
        handler.post(block)
    }
}
