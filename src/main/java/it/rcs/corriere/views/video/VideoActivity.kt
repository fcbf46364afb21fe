/*
 * Rewrites the ad tag URL in the launching intent and reads playback extras before the base video
 * activity's onCreate runs. In the ad URL it fills in placeholders and swaps cust_params for
 * targeting built from the ad structure. Player and ad callbacks from the base class feed two
 * analytics paths. trackAnalyticEvent sends state events through AnalyticsTracker, fetching video
 * metadata from a microservice when none is cached, and trackNielsenAnalytics maps action names to
 * Nielsen calls. The start, complete and ads flags survive recreation through the saved-instance
 * bundle. A lazily created, centered ProgressBar serves the base class's loading hooks.
 */
package it.rcs.corriere.views.video

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout

import com.google.ads.interactivemedia.v3.api.Ad
import com.ue.projects.framework.dfplibrary.dfpparse.datatypes.UEAdParam
import com.ue.projects.framework.dfplibrary.dfpparse.utils.UEDFPStructureContainer

import it.rcs.corriere.data.SessionData
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.data.dto.VideoAnalyticsMicroServicesDTO
import it.rcs.corriere.data.service.ApiUtils
import it.rcs.corriere.utils.Utils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoActivity : RCSVideoActivity() {

    companion object {
        const val TAG = "VideoActivity"

        private const val KEY_ON_START_TRAKED = "key_on_start_traked"
        private const val KEY_ON_COMPLETE_TRAKED = "key_on_complete_traked"
        private const val KEY_ADS_SHOWED = "key_ads_showed"

        /**
         * Placeholder tokens inside the url_ads extra; onCreate replaces them only when the detail
         * URL extra is non-empty.
         */
        const val TARGET_DESC_URL = "[description_url]"
        const val TARGET_TEMA = "[tema]"
        const val TARGET_TAGS = "[tags]"
        const val TARGET_ADUNIT = "[adunit]"

        const val ARG_PAGE = "arg_page"
        const val ARG_ID_VIDEO = "arg_id_video"
        const val ARG_SECTION = "arg_section"
        const val ARG_DATE = "arg_date"
        const val ARG_AUTOPLAY = "arg_autoplay"
        const val ARG_JSON_ARTICLE_URL = "arg_jsonArticleUrl"
        const val ARG_VIDEOPROVIDER = "arg_videoprovider"
        const val ARG_TITLE = "arg_title"
        const val ARG_TAGS = "arg_tags"
        const val ARG_CATEGORIA = "arg_categoria"
        const val ARG_URL_DETALLE = "arg_url_detalle"
    }

    /**
     * The empty-string defaults mean a missing extra never leaves these fields null.
     */
    private var mUrlVideo = ""
    private var mSection = ""
    private var mDate = ""
    private var mPage = ""
    private var mIsAutoplay = false
    /**
     * Recomputed in onCreate: any video URL containing "mp4" anywhere counts as VOD, and anything
     * else as LIVE.
     */
    private var mVideoType: AnalyticsConstant.VideoType = AnalyticsConstant.VideoType.VOD
    private var mVideoProvider = ""
    /**
     * Set as a string by onVideoPlay and sent as the seconds value of video_complete; it stays ""
     * if playback never reported a duration.
     */
    private var mDuration = ""
    /**
     * Null until the microservice answers, and its nullness decides whether trackAnalyticEvent
     * downloads metadata first or tracks at once.
     */
    private var AnalyticsData: HashMap<String, Any>? = null
    /**
     * Holds the full metadata response; the Nielsen video_start branch does nothing while it is
     * null.
     */
    private var AllAnalyticsData: VideoAnalyticsMicroServicesDTO? = null
    private var progress: ProgressBar? = null

    /**
     * Guards video_start so it is sent at most once per activity, including after recreation,
     * because it is saved in the bundle.
     */
    private var startTraked = false
    private var completeTraked = false
    /**
     * Unlike the other three flags, this one is not written to the saved-instance bundle.
     */
    private var trackStopped = false

    private var adsShowed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Reset first, then overwritten from the bundle when the activity is being recreated.
        adsShowed = false
        if (savedInstanceState != null) {
            startTraked = savedInstanceState.getBoolean(
                KEY_ON_START_TRAKED
            )
            completeTraked = savedInstanceState.getBoolean(
                KEY_ON_COMPLETE_TRAKED
            )
            adsShowed = savedInstanceState.getBoolean(KEY_ADS_SHOWED)
        }

        intent?.apply {
            val categoria  = getStringExtra(ARG_CATEGORIA)
            val tags = getStringExtra(ARG_TAGS)
            val urlDeatalle = getStringExtra(ARG_URL_DETALLE)?: ""
            var ads = getStringExtra("url_ads")?: ""
            // With an empty or missing url_ads extra the whole rewrite is skipped and the extra is
            // left untouched.
            if (!TextUtils.isEmpty(ads)) {
                // Utils.cleanTags receives the raw categoria and tags extras, which may be null.
                if (!TextUtils.isEmpty(urlDeatalle)) {
                    ads = ads.replace(TARGET_DESC_URL, urlDeatalle)
                    ads = ads.replace(TARGET_TEMA, Utils.cleanTags(categoria))
                    ads = ads.replace(TARGET_TAGS, Utils.cleanTags(tags))
                }
                if (UEDFPStructureContainer.getInstance().isDFPStructureAvailable) {
                    val isDeeplinking = getBooleanExtra("arg_is_home_page", false)
                    // Takes the ad params of the first item of the first "video" model;
                    // toMutableSet makes a new set, so adding to it does not change the shared
                    // structure.
                    val videoCustomParams =
                        (UEDFPStructureContainer.getInstance().dfpStructure.models["video"])?.firstOrNull()?.items?.firstOrNull()?.getUEAdParams()
                            ?.toMutableSet()

                    // If any step of that chain is null, cust_params in the URL keeps its original
                    // value.
                    videoCustomParams?.let { videoParams ->

                        val tipoVideo = UEAdParam().also {
                            it.key = "tipo_video"
                            it.value = if (isDeeplinking) "homepage_ancorato" else "pagina_video"
                        }

                        val sitoDeviceTipo = UEAdParam().also {
                            it.key = "sito_device_tipo"
                            it.value =
                                if (isDeeplinking) "Corriere_APP_homepage_ancorato" else "Corriere_APP_pagina_video"
                        }

                        // The audio param is "on" or "off" depending on SessionData.isVideoOn.
                        val value =
                            SessionData.isVideoOn(this@VideoActivity)
                        val audio = UEAdParam().also {
                            it.key = "audio"
                            it.value = if (value) "on" else "off"
                        }

                        // The set keeps insertion order, so the structure's params come first,
                        // followed by audio, tipo_video and sito_device_tipo.
                        videoParams.add(audio)
                        videoParams.add(tipoVideo)
                        videoParams.add(sitoDeviceTipo)

                        // %3D and %26 are the URL-encoded = and &, so all targeting ends up as one
                        // encoded value, e.g. "audio%3Don%26tipo_video%3Dpagina_video".
                        val videoParamsQuery: String =
                            videoParams.joinToString("%26") { "${it.key}%3D${it.value}" }

                        // Replace the cust_params query parameter with the video targeting params
                        ads = ads.split("&").joinToString("&") {
                            // Any segment that merely contains "cust_params" is replaced whole,
                            // e.g. "a=1&cust_params=x" becomes "a=1&cust_params=audio%3Don..."; if
                            // no segment matches, nothing is added.
                            if (it.contains("cust_params")) "cust_params=$videoParamsQuery" else it
                        }
                    }
                }

                // Writes the rewritten URL back into the intent, so it is already in place when
                // super.onCreate runs below.
                putExtra("url_ads", ads)
            }

            mUrlVideo = getStringExtra("url_video") ?: ""
            mSection = getStringExtra(ARG_SECTION) ?: ""
            mDate = getStringExtra(ARG_DATE) ?: ""
            mPage = getStringExtra(ARG_PAGE) ?: ""
            // mIsAutoplay is read from the ARG_AUTOPLAY key and is later passed to
            // createCommonVideoParams.
            mIsAutoplay = getBooleanExtra(ARG_AUTOPLAY, false)
            mVideoType =
                if (mUrlVideo.contains("mp4")) AnalyticsConstant.VideoType.VOD else AnalyticsConstant.VideoType.LIVE
            mVideoProvider = getStringExtra(ARG_VIDEOPROVIDER) ?: ""
        }

        // Called last, after every extra has been read and url_ads rewritten.
        super.onCreate(savedInstanceState)
    }

    /**
     * Closing the screen is reported to Nielsen as a stop, through the "video_closed" action.
     */
    override fun onStop() {
        trackNielsenAnalytics("video_closed")
        super.onStop()
    }

    /**
     * Persists the three flags that must not repeat events after a configuration change.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_ON_START_TRAKED, startTraked)
        outState.putBoolean(KEY_ON_COMPLETE_TRAKED, completeTraked)
        outState.putBoolean(KEY_ADS_SHOWED, adsShowed)
        super.onSaveInstanceState(outState)
    }


    override fun onResume() {
        AnalyticsTracker.get().collectLifecycleData(AnalyticsConstant.LiveCycleState.RESUME, this)
        super.onResume()
    }

    override fun onPause() {
        if (!trackStopped) {
            trackStopped = true
        }
        AnalyticsTracker.get().collectLifecycleData(AnalyticsConstant.LiveCycleState.PAUSE, this)

        super.onPause()

    }

    /**
     * The duration is kept only as a string, for the video_complete event.
     */
    override fun onVideoPlay(duration: Int) {
        super.onVideoPlay(duration)
        mDuration = duration.toString()
    }

    /**
     * Called after the preroll completes or fails, so content start tracking begins only once ads
     * are done; startTraked keeps it to one video_start.
     */
    private fun trackVideoStart() {
        trackStopped = false
        if (!startTraked) {
            startTraked = true
            trackAnalyticEvent(
                "video_start",
                "start"
            )
        }
    }

    override fun onVideoPause() {
        if (!trackStopped) {
            trackStopped = true
        }
        trackNielsenAnalytics("video_pause")
        super.onVideoPause()

    }

    /**
     * video_complete is sent on each non-error completion; completeTraked only records that one
     * happened and is saved for recreation.
     */
    override fun onVideoCompleted(isErrorFinish: Boolean) {
        if (!trackStopped) {
            trackStopped = true
        }
        if (!completeTraked && !isErrorFinish) {
            completeTraked = true
        }
        if (!isErrorFinish) {
            trackAnalyticEvent(
                "video_complete",
                "complete"
            )
        }
        super.onVideoCompleted(isErrorFinish)
    }

    /**
     * A milestone is tracked only when both the name and the seconds are present; it is passed on
     * to super in every case.
     */
    override fun onMilestone(milestone: String?, seconds: String?) {
        if (milestone != null && seconds != null) {
            trackAnalyticEvent(
                "video_milestone",
                "milestone",
                milestone,
                seconds
            )
        }
        super.onMilestone(milestone, seconds)
    }

    /**
     * The Ad is forwarded so Nielsen receives its adId as preroll metadata.
     */
    override fun onAdsStart(ad: Ad) {
        trackStopped = false
        trackNielsenAnalytics("video_ads_start", ad = ad)
        super.onAdsStart(ad)
    }

    override fun onAdsPause(ad: Ad) {
        if (!trackStopped) {
            trackStopped = true
        }
        adsShowed = true
        super.onAdsPause(ad)
    }

    /**
     * Order matters: Nielsen stop, then the base handling, then trackVideoStart for the content.
     */
    override fun onAdsCompleted(isErrorFinish: Boolean, ad: Ad) {
        if (!trackStopped) {
            trackStopped = true
        }
        if (!isErrorFinish) {
            adsShowed = true
        }

        trackNielsenAnalytics("video_ads_completed")

        super.onAdsCompleted(isErrorFinish, ad)
        trackVideoStart()
    }

    override fun onAdsError(codeError: Int, extra: Int) {
        super.onAdsError(codeError, extra)
        trackVideoStart()
    }

    /**
     * Requests metadata for mVideoProvider with the fixed site "corriere". On failure it only
     * logs, so the triggering event is dropped. On success it caches the response and replays the
     * event.
     */
    private fun downloadMetadata(
        action: String,
        videoEvent: String?,
        videoSegment: String? = null,
        seconds: String? = null,
        ad: Ad? = null
    ) {
        val microServices = ApiUtils.getMicroservicesRCS()
                microServices?.getVideoAnalytics(mVideoProvider, "corriere")?.enqueue(object :
                    Callback<VideoAnalyticsMicroServicesDTO> {
                    override fun onFailure(call: Call<VideoAnalyticsMicroServicesDTO>, t: Throwable) {
                        Log.d("MicroservicesRCS", "failure")
                    }

                    override fun onResponse(
                        call: Call<VideoAnalyticsMicroServicesDTO>,
                        response: Response<VideoAnalyticsMicroServicesDTO>
                    ) {
                        Log.d("MicroservicesRCS", "success")
                        // Both the cached params and the raw DTO are set before the replay, so
                        // later events skip the download.
                        if(response.isSuccessful && response.body() != null) {
                            response.body()?.let { videoMicroService ->
                                AnalyticsData =
                                    AnalyticsTracker.createCommonVideoParams(videoMicroService, mIsAutoplay)
                                AllAnalyticsData = videoMicroService
                                // The ad branch goes only to Nielsen; trackAnalyticEvent never
                                // passes an ad, so its calls take the first branch.
                                if (ad == null) trackAnalytics(
                                    action,
                                    videoEvent,
                                    videoSegment,
                                    seconds
                                )
                                else trackNielsenAnalytics(
                                    action,
                                    seconds,
                                    ad
                                )
                            }

                        }
                    }
                })

    }

    /**
     * For video_complete the segment is forced to "75-100" and the seconds to mDuration, e.g. a
     * duration of 120 reports "120". Other actions keep the values passed in.
     */
    private fun trackAnalyticEvent(
        action: String,
        videoEvent: String?,
        analyticsSegment: String? = null,
        seconds: String? = null
    ) {
        var reportedSegment = analyticsSegment
        var reportedSeconds = seconds
        if (action == "video_complete") {
            reportedSegment = "75-100"
            reportedSeconds = mDuration
        }

        // Until metadata is cached, each event issues its own request and is tracked only when its
        // response arrives.
        if (AnalyticsData == null) downloadMetadata(action, videoEvent, reportedSegment, reportedSeconds)
        else trackAnalytics(action, videoEvent, reportedSegment, reportedSeconds)
    }

    /**
     * Sends the state event only if common params exist, but always forwards the same action to
     * Nielsen afterwards.
     */
    private fun trackAnalytics(
        action: String,
        videoEvent: String?,
        videoSegment: String?,
        time: String?
    ) {

        // adUnitForAnalytics is inherited from the base activity.
        AnalyticsData?.let { commonParams ->

            AnalyticsTracker.get().trackVideoState(
                action, videoEvent.orEmpty(), videoSegment, time,
                commonParams, adUnitForAnalytics
            )
        }

        trackNielsenAnalytics(action, time)
    }

    /**
     * Maps action names to Nielsen calls; any action not listed here is ignored.
     */
    private fun trackNielsenAnalytics(
        action: String?,
        time: String? = null,
        ad: Ad? = null
    ) {
        val tracker = AnalyticsTracker.get()
        when (action) {
            "video_start" -> AllAnalyticsData?.let {
                tracker.trackVideoLoadMetadataNielsen(
                    "content", it.id.orEmpty(), it.channel?.title.orEmpty(), it.title.orEmpty(),
                    it.duration.orEmpty(), it.pubDate.orEmpty()
                )
                tracker.trackVideoPlayNielsen(mSection)
            }
            "video_milestone" -> time?.toLongOrNull()?.let { tracker.trackVideoPlayheadPositionNielsen(it) }
            "video_pause", "video_closed", "video_ads_completed" -> tracker.trackVideoStopNielsen()
            "video_complete" -> tracker.trackVideoEndNielsen()
            "video_ads_start" -> ad?.let { tracker.trackVideoAdMetadataNielsen("preroll", it.adId) }
        }
    }
    //progress

    override fun showLoading(parent: RelativeLayout) {
        // The base class's loading hooks only toggle the visibility of one shared bar.
        showProgress(parent)
    }

    override fun hideLoading(parent: RelativeLayout) {
        dismissProgress(parent)
    }

    private fun initProgress(parent: RelativeLayout) {
        // Creates the bar at most once; later calls keep the existing view and ignore the new
        // parent.
        if (progress != null) return
        val bar = ProgressBar(this).apply{
            isIndeterminate = true
            layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply{
                addRule(RelativeLayout.CENTER_IN_PARENT)
            }
        }
        progress = bar
        parent.addView(bar)
    }

    private fun showProgress(parent: RelativeLayout) {
        if (progress == null) initProgress(parent)
        progress?.visibility = View.VISIBLE
    }

    private fun dismissProgress(parent: RelativeLayout) {
        // Even hiding creates the bar if needed, so it then exists in the layout as GONE.
        if (progress == null) initProgress(parent)
        progress?.visibility = View.GONE
    }

}
