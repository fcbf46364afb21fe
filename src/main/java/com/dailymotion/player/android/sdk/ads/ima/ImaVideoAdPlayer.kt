package com.dailymotion.player.android.sdk.ads.ima

import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.widget.VideoView
import com.dailymotion.player.android.sdk.ads.AdDebugLog
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import java.util.Timer

/**
 * Plays IMA ad media in a [VideoView] and reports playback events to the registered
 * [VideoAdPlayer.VideoAdPlayerCallback]s.
 *
 * @property audioManager The native [AudioManager]
 * @constructor Creates a new [ImaVideoAdPlayer] instance
 */
internal class ImaVideoAdPlayer internal constructor(
    @JvmField internal val videoView: VideoView?,
    @JvmField val audioManager: AudioManager?
) {
    /**
     * Completion and error events reach the callbacks only while this is non-null.
     */
    @JvmField internal var adMediaInfo: AdMediaInfo? = null
    @JvmField internal var mediaPlayer: MediaPlayer? = null
    @JvmField internal var prepared: Boolean = false
    @JvmField internal val callbacks: ArrayList<VideoAdPlayer.VideoAdPlayerCallback> = ArrayList()

    private var muted: Boolean = false

    @JvmField internal var progressTimer: Timer? = null
    @JvmField internal var duration: Int = 0

    /**
     * The position to seek to in milliseconds when an ad is prepared. A value of 0 means playback
     * starts from the beginning.
     */
    @JvmField internal var resumePosition: Int = 0

    var startCallback: AdStartCallback? = null
    @JvmField var contentListener: AdPodListener? = null
    var seekListener: SeekListener? = null



    init {
        // This completion listener reports content completion. Once playAd runs, the video view's
        // completion listener becomes onAdCompleted instead.
        videoView?.setOnCompletionListener {
            notifyContentCompleted(it)
        }
    }

    /**
     * This method notifies IMA about the content that was completed (ends).
     */
    private fun notifyContentCompleted(mediaPlayer: MediaPlayer) {
        AdDebugLog.log("notifyImaOnContentCompleted")
        for (callback in callbacks) {
            callback.onContentComplete()
        }
    }

    private fun onAdPrepared(mediaPlayer: MediaPlayer) {
        this.mediaPlayer = mediaPlayer

        duration = mediaPlayer.duration

        // If this shows up mid-stream, skip to the position where we left off.
        if (resumePosition > 0) {
            // duration was already updated from this player, so the listener gets the new ad's
            // duration.
            seekListener?.onSeek(resumePosition, getProgressUpdate().durationMs.toInt())

            // SEEK_CLOSEST_SYNC lands on the nearest sync frame, which may differ slightly from
            // resumePosition.
            mediaPlayer.seekTo(resumePosition.toLong(), MediaPlayer.SEEK_CLOSEST_SYNC)
        }

        // Make sure we keep the current mute setting
        if (muted) {
            // The stored mute state is applied to every newly prepared player, so a mute set
            // earlier still holds.
            mediaPlayer.setVolume(0f, 0f)
            muted = true
        } else {
            mediaPlayer.setVolume(1f, 1f)
            muted = false
        }

        // Start the ad.
        mediaPlayer.start()

        AdDebugLog.log("startAdTracking")

        // Start the progress timer.
        if (progressTimer == null) {
            // The timer is created only once and reused across prepares. It first fires after 100
            // ms and then every 250 ms.
            progressTimer = Timer().apply {
                schedule(ProgressTimerTask(this@ImaVideoAdPlayer), 100, 250)
            }
        }

        startCallback?.onStart()
    }

    private fun onAdCompleted(mediaPlayer: MediaPlayer) {
        resumePosition = 0

        // Tell IMA SDK that we have ended the ad.
        AdDebugLog.log("notifyImaSdkAboutAdEnded")

        resumePosition = 0
        adMediaInfo?.let {
            for (callback in callbacks) {
                callback.onEnded(it)
            }
        }
    }

    /**
     * Returns the current playback position and the ad duration as a [VideoProgressUpdate].
     */
    fun getProgressUpdate(): VideoProgressUpdate {
        // Without a video view, progress is reported as 0 of 0.
        val videoView = videoView
            ?: return VideoProgressUpdate(/* currentTimeMs= */ 0, /* durationMs= */ 0)
        // If reading the position throws IllegalStateException, the ad is reported as fully
        // played.
        val videoProgress = try {
            videoView.currentPosition
        } catch (e: IllegalStateException) {
            duration
        }
        return VideoProgressUpdate(
            /* currentTimeMs= */ videoProgress.toLong(),
            /* durationMs= */ duration.toLong()
        )
    }

    /**
     * Loads the ad media of [adMediaInfo] into the video view; playback starts once it is prepared.
     */
    fun playAd(adMediaInfo: AdMediaInfo?) {
        // If there is no view or no media info, this returns without loading anything or notifying
        // anyone.
        val videoView = videoView ?: return
        adMediaInfo ?: return
        AdDebugLog.log("playAd: " + adMediaInfo.url)
        videoView.setVideoURI(Uri.parse(adMediaInfo.url))
        videoView.setOnPreparedListener(this::onAdPrepared)
        videoView.setOnErrorListener(this::notifyAdError)
        videoView.setOnCompletionListener(this::onAdCompleted)
    }

    private fun notifyAdError(mediaPlayer: MediaPlayer, what: Int, extra: Int): Boolean {
        // Tell IMA SDK that there was an error with the ad.
        AdDebugLog.log("notifyImaSdkAboutAdError")
        // Only timeouts and unsupported media are logged separately. Every error code is still
        // reported to the callbacks below.
        when (what) {
            MediaPlayer.MEDIA_ERROR_TIMED_OUT -> {
                AdDebugLog.imaError("notifyImaSdkAboutAdError: MEDIA_ERROR_TIMED_OUT")
            }
            MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> {
                AdDebugLog.imaError("notifyImaSdkAboutAdError: MEDIA_ERROR_UNSUPPORTED")
            }
        }

        // Notify the callbacks of the error
        adMediaInfo?.let {
            for (callback in callbacks) {
                callback.onError(it)
            }
        }
        // Returning true marks the error as handled, so the video view does not also call
        // onAdCompleted for this failure.
        return true
    }
}
