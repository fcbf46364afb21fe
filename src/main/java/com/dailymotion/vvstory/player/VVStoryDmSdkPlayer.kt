/*
 * Wraps the Dailymotion Android SDK player. create() asks Dailymotion.createPlayer for a
 * PlayerView asynchronously and passes player, video and ad listeners that forward each SDK
 * callback to the optional Listener, dropping the PlayerView argument. On setup success the view
 * is stored and attached full-size to the host container. The controls act only on that stored
 * view, so they do nothing before setup completes or after destroy(). A generation counter shared
 * by create() and destroy() discards setup results that arrive after a newer create() or a
 * destroy().
 */
package com.dailymotion.vvstory.player

import android.content.Context
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.PlayerParameters
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.webview.error.PlayerError
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent

/**
 * VVStoryDmSdkPlayer — wrapper sur le DmPlayer Android SDK.
 *
 * Lifecycle :
 *   create(...)    → setup async via Dailymotion.createPlayer, attache la View
 *   play() / pause() / seekTo(seconds) / setMute(bool)
 *   destroy()      → libère le PlayerView
 *
 * Les events player / vidéo / ads du SDK sont relayés vers [Listener].
 */
class VVStoryDmSdkPlayer(
  private val context: Context,
  private val playerId: String,
  private val videoId: String
) {

  companion object {
    private const val TAG = "VVS-DmSdkPlayer"
  }

  /** Listener optionnel pour relayer les events du player. */
  interface Listener {
    /**
     * Every method has an empty default body, so an implementer overrides only the events it
     * needs.
     */
    fun onCriticalPathReady() {}
    fun onVideoStart() {}
    fun onVideoPlay() {}
    fun onVideoPause() {}
    fun onVideoBuffering() {}
    fun onVideoEnd() {}
    fun onDurationChange(durationMs: Long) {}
    fun onTimeChange(currentMs: Long) {}
    fun onVideoSeekStart(timeMs: Long) {}
    fun onVideoSeekEnd(timeMs: Long) {}
    fun onAdStart(adPosition: String) {}
    fun onAdPlay() {}
    fun onAdPause() {}
    fun onAdEnd() {}
    fun onAdClick() {}
    fun onAdImpression() {}
    fun onAdDurationChange(durationMs: Long) {}
    fun onAdTimeChange(adTimeS: Double) {}
    fun onPlayerError(message: String) {}
    fun onSetupFailed(message: String) {}
  }

  /**
   * Read at the moment each event fires, so it can be set or replaced after create(); while null,
   * events are dropped.
   */
  var listener: Listener? = null

  /**
   * Null until the current round's onPlayerSetupSuccess stores the view, and null again after
   * destroy().
   */
  private var playerView: PlayerView? = null

  /** Bumped by create() and destroy(); a setup result from an older round is released. */
  private var setupGeneration = 0

  /**
   * @param host      ViewGroup destination où la PlayerView sera attachée.
   * @param muted     démarre muted si true.
   * @param startTimeSeconds position de démarrage (default 0).
   */
  fun create(host: ViewGroup, muted: Boolean, startTimeSeconds: Long = 0L) {
    Log.d(TAG, "[$videoId] create() playerId=$playerId startTimeSeconds=$startTimeSeconds")
    // The round number is captured here. Example: create() raises the counter to 1, then destroy()
    // raises it to 2 before setup finishes; the success callback compares 1 with 2 and destroys
    // the late view instead of attaching it.
    val generation = ++setupGeneration

    // startTimeSeconds is handed to the SDK unchanged, in seconds.
    val params = PlayerParameters(
      muted = muted,
      startTime = startTimeSeconds
    )

    Dailymotion.createPlayer(
      context = context,
      playerId = playerId,
      videoId = videoId,
      playerParameters = params,
      playerListener = object : PlayerListener {
        override fun onPlayerCriticalPathReady(playerView: PlayerView) {
          listener?.onCriticalPathReady()
        }

        override fun onPlayerError(playerView: PlayerView, playerError: PlayerError) {
          Log.e(TAG, "[$videoId] onPlayerError: ${playerError.message}")
          listener?.onPlayerError(playerError.message)
        }
      },
      videoListener = object : VideoListener {
        override fun onVideoStart(playerView: PlayerView) { listener?.onVideoStart() }
        override fun onVideoPlay(playerView: PlayerView) { listener?.onVideoPlay() }
        override fun onVideoPause(playerView: PlayerView) { listener?.onVideoPause() }
        override fun onVideoBuffering(playerView: PlayerView) { listener?.onVideoBuffering() }
        override fun onVideoEnd(playerView: PlayerView) { listener?.onVideoEnd() }

        override fun onVideoDurationChange(playerView: PlayerView, durationMs: Long) {
          listener?.onDurationChange(durationMs)
        }

        override fun onVideoTimeChange(playerView: PlayerView, currentMs: Long) {
          listener?.onTimeChange(currentMs)
        }

        override fun onVideoSeekStart(playerView: PlayerView, timeMs: Long) {
          listener?.onVideoSeekStart(timeMs)
        }

        override fun onVideoSeekEnd(playerView: PlayerView, timeMs: Long) {
          listener?.onVideoSeekEnd(timeMs)
        }
      },
      adListener = object : AdListener {
        // Only adPosition is forwarded; contextType is not passed on.
        override fun onAdStart(playerView: PlayerView, contextType: String, adPosition: String) {
          listener?.onAdStart(adPosition)
        }

        // The AdEnd event payload is not passed on.
        override fun onAdEnd(playerView: PlayerView, adEnd: PlayerEvent.AdEnd) {
          listener?.onAdEnd()
        }

        override fun onAdPlay(playerView: PlayerView) { listener?.onAdPlay() }
        override fun onAdPause(playerView: PlayerView) { listener?.onAdPause() }

        override fun onAdDurationChange(playerView: PlayerView, duration: Long) {
          listener?.onAdDurationChange(duration)
        }

        override fun onAdTimeChange(playerView: PlayerView, time: Double) {
          listener?.onAdTimeChange(time)
        }

        override fun onAdClick(playerView: PlayerView) { listener?.onAdClick() }
        override fun onAdImpression(playerView: PlayerView) { listener?.onAdImpression() }
      },
      playerSetupListener = object : Dailymotion.PlayerSetupListener {
        override fun onPlayerSetupSuccess(player: PlayerView) {
          Log.d(TAG, "[$videoId] onPlayerSetupSuccess")
          if (generation != setupGeneration) {
            player.destroy()
            return
          }
          playerView = player
          // PlayerView est une View → on l'attache à host (remplit le conteneur).
          host.removeAllViews()
          host.addView(
            player,
            FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.MATCH_PARENT,
              ViewGroup.LayoutParams.MATCH_PARENT
            )
          )
        }

        // Setup failures go to onSetupFailed, separate from the runtime onPlayerError path;
        // playerView is not set, so the controls stay no-ops.
        override fun onPlayerSetupFailed(playerError: PlayerError) {
          Log.e(TAG, "[$videoId] onPlayerSetupFailed: ${playerError.message}")
          listener?.onSetupFailed(playerError.message)
        }
      }
    )
  }

  /**
   * These are expression bodies, so they return the SDK call's result, or null when no view exists
   * yet. seekTo and setMute return Unit instead.
   */
  fun play() = playerView?.play()
  fun pause() = playerView?.pause()
  fun seekTo(seconds: Long) { playerView?.seekTo(seconds) }
  fun setMute(muted: Boolean) { playerView?.setMute(muted) }

  fun destroy() {
    // The bump invalidates any setup still pending. The destroyed view is not removed from host
    // here; the next successful create() clears host through removeAllViews.
    setupGeneration++
    playerView?.destroy()
    playerView = null
  }
}
