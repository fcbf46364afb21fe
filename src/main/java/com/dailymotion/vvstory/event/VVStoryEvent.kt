/*
 * Models story player and ad events as a closed set of types, each tied to a video id and carrying
 * whatever timing or ad details that event reports. Code that raises an event builds one of these
 * subclasses and passes it on, and getName turns the concrete type back into a fixed string label.
 */
package com.dailymotion.vvstory.event

/**
 * The video id is set only through this constructor, so every subclass must pass one on.
 */
sealed class VVStoryEvent(val videoId: String) {

    class PlayerIsVisible(videoId: String) : VVStoryEvent(videoId)

    class PlayerIsHidden(videoId: String) : VVStoryEvent(videoId)

    /**
     * A plain value holder, not an event: it extends nothing here, reaches listeners only inside
     * AdStart, and has no getName branch.
     */
    data class AdInfo(
        val adId: String,
        val adDuration: Double,
        val adPosition: String,
        val adTitle: String,
        val adDescription: String,
    )

    class PlayerLoad(videoId: String, val duration: Double) : VVStoryEvent(videoId)

    class VideoStart(videoId: String) : VVStoryEvent(videoId)

    /**
     * Has the same three fields as VideoPlay, VideoPause, VideoSeeking, VideoSeeked and
     * VideoBuffering, so only the subclass type tells them apart.
     */
    class VideoPlaying(
        videoId: String, 
        val duration: Double, 
        val currentTime: Double
    ) : VVStoryEvent(videoId)

    class VideoPlay(
        videoId: String, 
        val duration: Double, 
        val currentTime: Double
    ) : VVStoryEvent(videoId)

    class VideoPause(
        videoId: String, 
        val duration: Double, 
        val currentTime: Double
    ) : VVStoryEvent(videoId)

    class VideoSeeking(
        videoId: String, 
        val duration: Double, 
        val currentTime: Double
    ) : VVStoryEvent(videoId)

    class VideoSeeked(
        videoId: String, 
        val duration: Double, 
        val currentTime: Double
    ) : VVStoryEvent(videoId)

    class VideoBuffering(
        videoId: String, 
        val duration: Double, 
        val currentTime: Double
    ) : VVStoryEvent(videoId)

    class VideoEnd(videoId: String) : VVStoryEvent(videoId)

    class VideoError(videoId: String) : VVStoryEvent(videoId)

    class VideoStalled(videoId: String) : VVStoryEvent(videoId)

    class AdStart(videoId: String, val adInfo: AdInfo) : VVStoryEvent(videoId)

    class AdEnd(videoId: String) : VVStoryEvent(videoId)

    class AdPlay(videoId: String) : VVStoryEvent(videoId)

    class AdPause(videoId: String) : VVStoryEvent(videoId)

    class AdTimeChange(
        videoId: String, 
        val adTime: Double, 
        val adDuration: Double
    ) : VVStoryEvent(videoId)

    class AdClick(videoId: String) : VVStoryEvent(videoId)

    class AdImpression(videoId: String) : VVStoryEvent(videoId)

    /**
     * The when is an expression over a sealed class, so it must be exhaustive and a new subclass
     * without a branch here fails to compile; an AdClick, for example, yields "adClick".
     */
    fun getName() = when (this) {
        is PlayerIsVisible -> "playerIsVisible"
        is PlayerIsHidden -> "playerIsHidden"
        is PlayerLoad -> "playerLoad"
        is VideoStart -> "videoStart"
        is VideoPlaying -> "videoPlaying"
        is VideoPlay -> "videoPlay"
        is VideoPause -> "videoPause"
        is VideoSeeking -> "videoSeeking"
        is VideoSeeked -> "videoSeeked"
        is VideoBuffering -> "videoBuffering"
        is VideoEnd -> "videoEnd"
        is VideoError -> "videoError"
        is VideoStalled -> "videoStalled"
        is AdStart -> "adStart"
        is AdEnd -> "adEnd"
        is AdPlay -> "adPlay"
        is AdPause -> "adPause"
        is AdTimeChange -> "adTimeChange"
        is AdClick -> "adClick"
        is AdImpression -> "adImpression"
    }
}
