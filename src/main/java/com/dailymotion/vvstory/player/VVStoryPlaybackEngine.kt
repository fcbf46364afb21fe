/*
 * Contract for creating an ExoPlayer that renders into a TextureView with a listener, exposing it
 * as player and releasing it.
 */
package com.dailymotion.vvstory.player

import android.view.TextureView
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

internal interface VVStoryPlaybackEngine {
    val player: ExoPlayer?

    fun create(textureView: TextureView, playerListener: Player.Listener)

    fun release()
}
