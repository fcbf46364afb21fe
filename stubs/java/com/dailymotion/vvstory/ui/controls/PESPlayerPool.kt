// Stand-in for the Dailymotion VVStory SDK (its pool of prewarmed PES web players, which the tree lacks): not served
// on Maven Central; keeps one WebView per video id, loaded with the Player Embed Script page that buildHtml writes,
// whose events reach the holder through a forwarding bridge.
package com.dailymotion.vvstory.ui.controls

import android.annotation.SuppressLint
import android.content.Context
import android.webkit.WebView
import com.dailymotion.vvstory.event.VVStoryEvent
import org.json.JSONObject

object PESPlayerPool {

    /** Name under which a VVStoryPESJsBridge is exposed to the page. */
    internal const val JS_BRIDGE_NAME = "VVStoryBridge"

    private val pool = mutableMapOf<String, PooledPlayer>()

    /** A prewarmed player: its WebView, and the bridge relaying its events to the current delegate. */
    class PooledPlayer(val webView: WebView, val bridge: ForwardingCallback) {
        val isReady: Boolean get() = bridge.isReady
        val adIsPlaying: Boolean get() = bridge.adIsPlaying
    }

    /** Records readiness and ad state until a holder sets itself as delegate. */
    class ForwardingCallback : PESPlayerCallback {
        var delegate: PESPlayerCallback? = null
        internal var isReady = false
        internal var adIsPlaying = false

        override fun onReady() { isReady = true; delegate?.onReady() }
        override fun onVideoStart() { delegate?.onVideoStart() }
        override fun onPlay() { delegate?.onPlay() }
        override fun onPause() { delegate?.onPause() }
        override fun onEnded() { delegate?.onEnded() }
        override fun onError() { delegate?.onError() }
        override fun onTimeUpdate(currentMs: Long, durationMs: Long) { delegate?.onTimeUpdate(currentMs, durationMs) }
        override fun onDurationChange(durationMs: Long) { delegate?.onDurationChange(durationMs) }
        override fun onVideoSeeked(currentMs: Long, durationMs: Long) { delegate?.onVideoSeeked(currentMs, durationMs) }
        override fun onVideoSeeking(currentMs: Long, durationMs: Long) { delegate?.onVideoSeeking(currentMs, durationMs) }
        override fun onMuteChanged(isMuted: Boolean) { delegate?.onMuteChanged(isMuted) }
        override fun onAdStart(adInfo: VVStoryEvent.AdInfo) { adIsPlaying = true; delegate?.onAdStart(adInfo) }
        override fun onAdEnd() { adIsPlaying = false; delegate?.onAdEnd() }
        override fun onAdImpression() { delegate?.onAdImpression() }
        override fun onAdPause() { delegate?.onAdPause() }
        override fun onAdPlay() { delegate?.onAdPlay() }
        override fun onAdClick() { delegate?.onAdClick() }
        override fun onAdTimeChange(adTimeMs: Long, adDurationMs: Long) { delegate?.onAdTimeChange(adTimeMs, adDurationMs) }
    }

    /** Loads a player for [xid] unless one is already pooled; [deferred] players load muted and paused. */
    @SuppressLint("SetJavaScriptEnabled")
    fun preload(
        context: Context,
        xid: String,
        playerId: String,
        deferred: Boolean,
        dataParams: Map<String, String>? = null,
    ) {
        if (pool.containsKey(xid)) return
        val bridge = ForwardingCallback()
        val webView = WebView(context.applicationContext).apply {
            settings.javaScriptEnabled = true
            settings.mediaPlaybackRequiresUserGesture = false
            addJavascriptInterface(VVStoryPESJsBridge(bridge), JS_BRIDGE_NAME)
        }
        webView.loadDataWithBaseURL(
            BASE_URL,
            buildHtml(context, xid, playerId, isMuted = deferred, dataParams = dataParams),
            "text/html",
            "utf-8",
            null,
        )
        pool[xid] = PooledPlayer(webView, bridge)
    }

    /** Removes and returns the pooled player for [videoId], if any. */
    fun take(videoId: String): PooledPlayer? = pool.remove(videoId)

    fun clear() {
        for (pooled in pool.values) {
            pooled.bridge.delegate = null
            pooled.webView.destroy()
        }
        pool.clear()
    }

    /** A page that embeds the player and posts its events to the bridge as (name, JSON). */
    fun buildHtml(
        context: Context,
        videoId: String,
        playerId: String,
        isMuted: Boolean,
        dataParams: Map<String, String>? = null,
    ): String {
        val params = JSONObject().put("mute", isMuted)
        if (!dataParams.isNullOrEmpty()) params.put("customConfig", JSONObject(dataParams))
        val videoJson = JSONObject.quote(videoId)
        return """
<!DOCTYPE html><html><head><meta name="viewport" content="width=device-width,initial-scale=1">
<style>html,body,#player{margin:0;width:100%;height:100%;background:transparent;}</style>
<script src="https://geo.dailymotion.com/libs/player/$playerId.js"></script></head>
<body><div id="player"></div><script>
function post(n,d){$JS_BRIDGE_NAME.onEvent(n,JSON.stringify(d||{}));}
dailymotion.createPlayer("player",{video:$videoJson,params:$params}).then(function(p){
 window.vvsPlayer=p; var E=dailymotion.events;
 var map={video_start:E.VIDEO_START,play:E.VIDEO_PLAY,pause:E.VIDEO_PAUSE,ended:E.VIDEO_END,timeupdate:E.VIDEO_TIMECHANGE,
  durationchange:E.VIDEO_DURATIONCHANGE,video_seekstart:E.VIDEO_SEEKSTART,video_seekend:E.VIDEO_SEEKEND,volumechange:E.PLAYER_VOLUMECHANGE,
  ad_start:E.AD_START,ad_play:E.AD_PLAY,ad_pause:E.AD_PAUSE,ad_end:E.AD_END,ad_impression:E.AD_IMPRESSION,ad_click:E.AD_CLICK,ad_timechange:E.AD_TIMECHANGE};
 Object.keys(map).forEach(function(n){p.on(map[n],function(s){post(n,{currentTime:s.videoTime,duration:s.videoDuration,muted:s.playerIsMuted,
  adTime:s.adTime,adDuration:s.adDuration,adId:s.adId,adPosition:s.adPosition});});});
 post("ready");
}).catch(function(){post("error");});
</script></body></html>
""".trimIndent()
    }

    internal const val BASE_URL = "https://www.dailymotion.com"
}
