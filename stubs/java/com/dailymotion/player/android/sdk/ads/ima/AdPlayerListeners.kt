// Stand-in for the Dailymotion Android Player SDK (internals the tree lacks): not served on Maven Central;
// the listeners of the IMA ad player and its progress task.
package com.dailymotion.player.android.sdk.ads.ima

import java.util.TimerTask

fun interface AdStartCallback {
    fun onStart()
}

fun interface AdPodListener {
    fun onAdPodInfo(adPosition: Int, totalAds: Int)
}

fun interface SeekListener {
    fun onSeek(positionMs: Int, durationMs: Int)
}

internal class ProgressTimerTask(private val player: ImaVideoAdPlayer) : TimerTask() {
    override fun run() {
        player.getProgressUpdate()
    }
}
