package it.rcs.corriere.core.common.video

import android.content.Context

/**
 * Port for launching the DailyMotion video player.
 */
interface VideoPlayerLauncher {

    /**
     * Launches the player for the given Daily Motion video.
     *
     * @param context Context used to start the player.
     * @param videoId Daily Motion video id.
     * @param isLive True for live stream, false for on-demand.
     * @param contentUrl Content URL for ads/tracking.
     * @param isHomePage True if opened from home page.
     * @param adUnit Ad unit for video ads.
     * @param title Video title.
     * @param editorialDurationSeconds Editorial duration in seconds; null when unknown.
     * @param provider Content provider.
     * @param format Content format.
     * @param pageName Page name.
     * @param feed Channel/feed identifier.
     * @param channel Video channel category.
     * @param isLiveContent True if the content is a live stream.
     * @param section Section name.
     */
    fun launchDailyMotionPlayer(
        context: Context,
        videoId: String,
        isLive: Boolean,
        contentUrl: String,
        isHomePage: Boolean,
        adUnit: String? = null,
        title: String? = null,
        editorialDurationSeconds: Long? = null,
        provider: String? = null,
        format: String? = null,
        pageName: String? = null,
        feed: String? = null,
        channel: String? = null,
        isLiveContent: Boolean? = null,
        section: String? = null,
    )
}
