package com.dailymotion.vvstory.ui.controls

import com.dailymotion.vvstory.event.VVStoryEvent

/**
 * Callback interface for PES player events.
 *
 * Optional events have default no-op implementations so consumers can
 * override only the events they care about.
 */
interface PESPlayerCallback {
    // ── Core playback events ──

    /** Player is ready and content can start playing. */
    fun onReady()

    /** A video-start event fired. */
    fun onVideoStart() {}

    /** Playback has begun (play event). */
    fun onPlay()

    /** Playback was paused. */
    fun onPause()

    /** Playback reached the end of the content. */
    fun onEnded()

    /** Player encountered an error. */
    fun onError() {}

    // ── Time / position events ──

    /** Periodic time update during playback. */
    fun onTimeUpdate(currentMs: Long, durationMs: Long)

    /** Duration metadata became available or changed. */
    fun onDurationChange(durationMs: Long)

    /** The user seeked to a new position. */
    fun onVideoSeeked(currentMs: Long, durationMs: Long) {}

    /** A seek operation has started. */
    fun onVideoSeeking(currentMs: Long, durationMs: Long) {}

    // ── Mute state ──

    /** Mute state changed. */
    fun onMuteChanged(isMuted: Boolean)

    // ── Ad lifecycle events ──

    /** An ad has started. */
    fun onAdStart(adInfo: VVStoryEvent.AdInfo)

    /** An active ad has ended. */
    fun onAdEnd()

    /** An ad impression was recorded. */
    fun onAdImpression() {}

    /** An ad was paused. */
    fun onAdPause() {}

    /** An ad is now playing (was paused). */
    fun onAdPlay() {}

    /** An ad was clicked. */
    fun onAdClick() {}

    /** Ad playback position changed. */
    fun onAdTimeChange(adTimeMs: Long, adDurationMs: Long) {}
}
