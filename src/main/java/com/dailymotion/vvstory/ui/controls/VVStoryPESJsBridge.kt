/*
 * Carries player events from JavaScript in a WebView to a PESPlayerCallback. onEvent is the only
 * method exposed to JavaScript. It posts each event to a main-looper Handler, so dispatch and
 * every callback run on the main thread in the order they were posted. dispatch parses the payload
 * as JSON, converts times from seconds to milliseconds and fills in a default for each missing
 * field. Event names it does not know are only logged.
 */
package com.dailymotion.vvstory.ui.controls

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import com.dailymotion.vvstory.event.VVStoryEvent
import org.json.JSONObject

/**
 * JavaScript ↔ Kotlin bridge for PES player events.
 *
 * JavaScript posts an event name with a JSON payload and this
 * class fans it back out to per-event callback methods.
 */
class VVStoryPESJsBridge(
    private val callback: PESPlayerCallback,
) {
    companion object {
        private const val TAG = "VVS-PESBridge"
    }

    /**
     * Bound to the main looper when the bridge is built, so the bridge can be built on any thread
     * and callbacks still land on the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * JavaScript calls this with the event name and content.
     * Runs on the WebView's background thread → dispatch to main.
     */
    @JavascriptInterface
    fun onEvent(event: String, dataJson: String) {
        // JavaScript interface methods run on a background thread, so nothing is handled here.
        // Posting lets callbacks touch views safely and keeps events in arrival order.
        mainHandler.post { dispatch(event, dataJson) }
    }

    private fun dispatch(event: String, dataJson: String) {
        // A malformed payload becomes an empty object, so every opt call returns its default. For
        // example, a timeupdate event with an unparsable payload reports 0 ms for both position
        // and duration.
        val d = try { JSONObject(dataJson) } catch (_: Exception) { JSONObject() }
        // Time fields arrive in seconds as doubles and are multiplied by 1000, then truncated. For
        // example, currentTime 12.3456 becomes 12345 ms. A volumechange event without a muted
        // field reports the player as muted.
        when (event) {
            // ── Core playback ──
            "ready" -> callback.onReady()
            "video_start" -> callback.onVideoStart()
            "play" -> callback.onPlay()
            "pause" -> callback.onPause()
            "ended" -> callback.onEnded()
            "error" -> callback.onError()

            // ── Time ──
            "timeupdate" -> callback.onTimeUpdate(
                currentMs = (d.optDouble("currentTime", 0.0) * 1000).toLong(),
                durationMs = (d.optDouble("duration", 0.0) * 1000).toLong()
            )
            "durationchange" -> callback.onDurationChange(
                durationMs = (d.optDouble("duration", 0.0) * 1000).toLong()
            )

            // ── Seek ──
            "video_seekstart" -> callback.onVideoSeeking(
                currentMs = (d.optDouble("currentTime", 0.0) * 1000).toLong(),
                durationMs = (d.optDouble("duration", 0.0) * 1000).toLong()
            )
            "video_seekend" -> callback.onVideoSeeked(
                currentMs = (d.optDouble("currentTime", 0.0) * 1000).toLong(),
                durationMs = (d.optDouble("duration", 0.0) * 1000).toLong()
            )

            // ── Mute ──
            "volumechange" -> callback.onMuteChanged(isMuted = d.optBoolean("muted", true))

            // ── Ad lifecycle ──
            "ad_start" -> callback.onAdStart(
                VVStoryEvent.AdInfo(
                    adId = d.optString("adId", ""),
                    adDuration = d.optDouble("adDuration", 0.0),
                    adPosition = d.optString("adPosition", ""),
                    adTitle = d.optString("adTitle", ""),
                    adDescription = d.optString("adDescription", ""),
                )
            )
            "ad_play" -> callback.onAdPlay()
            "ad_pause" -> callback.onAdPause()
            "ad_end" -> callback.onAdEnd()
            "ad_impression" -> callback.onAdImpression()
            "ad_click" -> callback.onAdClick()
            "ad_timechange" -> callback.onAdTimeChange(
                adTimeMs = (d.optDouble("adTime", 0.0) * 1000).toLong(),
                adDurationMs = (d.optDouble("adDuration", 0.0) * 1000).toLong()
            )

            // ── Diagnostics only (no state change) ──
            "tcf_consent_requested" -> Log.i(TAG, "Infopack requested consent via __tcfapi (${d.optString("command")})")

            else -> Log.w(TAG, "Unknown PES event: $event")
        }
    }
}
