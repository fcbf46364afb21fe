// Stand-in for the Dailymotion Android Player SDK (public API the tree lacks): not served on Maven Central;
// the player view: keeps the play/pause/seek/mute state it is asked for (no video is loaded).
package com.dailymotion.player.android.sdk

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class PlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {
    var isPlaying: Boolean = false
        private set
    var isMuted: Boolean = false
        private set
    var positionSeconds: Long = 0L
        private set
    var isDestroyed: Boolean = false
        private set

    fun play() {
        if (!isDestroyed) isPlaying = true
    }

    fun pause() {
        isPlaying = false
    }

    fun seekTo(seconds: Long) {
        positionSeconds = seconds.coerceAtLeast(0L)
    }

    fun setMute(muted: Boolean) {
        isMuted = muted
    }

    fun destroy() {
        isPlaying = false
        isDestroyed = true
        removeAllViews()
    }
}
