/*
 * Starts the plain and the ad-capable video activities from intents built as their callers build
 * them. It then reads their video fragments to check the title, the player's media item, the
 * background colour and full-screen mode. It also drives the pre-roll ad view through load, play,
 * pause, completion and a failed load, recording the ad SDK callbacks and the inner video view's
 * own listeners in one list. Finally it checks the quarter labels returned by the milestone
 * function.
 */
package com.ue.projects.framework.videos

import android.app.Application
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.ue.projects.framework.videos.ima.views.UEIMAPreRollVideoView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

/** The framework's video screen: started as its callers start it, it plays the URL full screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class UEVideoScreenTest {

    @Test
    fun playsTheVideoOfItsIntentFullScreenWithItsTitle() {
        // Extras use these literal keys, and the background colour is an ARGB hex string.
        val intent = Intent(ApplicationProvider.getApplicationContext(), UEVideoActivity::class.java)
            .putExtra("url_video", "http://127.0.0.1:9/clip.mp4")
            .putExtra("url_ads", "")
            .putExtra("arg_title", "Clip")
            .putExtra("arg_background_color", "#FF112233")
        val activity = Robolectric.buildActivity(UEVideoActivity::class.java, intent).setup().get()

        // The activity adds its fragment under this tag during setup.
        val fragment = activity.supportFragmentManager.findFragmentByTag("video_fragment_tag") as UEVideoFragment
        assertEquals("Clip", fragment.mControllerTopView.mTitle.text.toString())
        assertEquals("http://127.0.0.1:9/clip.mp4", fragment.mPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
        // #FF112233 is parsed as ARGB, giving 0xFF112233.
        assertEquals(0xFF112233.toInt(), (fragment.mContainer.background as ColorDrawable).color)
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
    }

    @Test
    fun theAdsScreenWithoutAnAdsUrlGoesStraightToTheVideo() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), com.ue.projects.framework.videos.ima.UEIMAVideoActivity::class.java)
            .putExtra("url_video", "http://127.0.0.1:9/clip.mp4")
            .putExtra("arg_title", "Clip")
        val activity = Robolectric.buildActivity(com.ue.projects.framework.videos.ima.UEIMAVideoActivity::class.java, intent).setup().get()

        val fragment = activity.supportFragmentManager.findFragmentByTag("video_fragment_tag")
            as com.ue.projects.framework.videos.ima.UEIMAVideoFragment
        // With no ads URL, the player already holds the video as its current item once setup
        // returns.
        assertEquals("http://127.0.0.1:9/clip.mp4", fragment.mPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun thePreRollTellsTheAdSdkWhatItsAdDoes() {
        val url = "http://127.0.0.1:9/ad.mp4"
        // The shadow player treats this URL as a 10-second clip that prepares with no delay; the
        // missing URL gets no entry, so opening it fails.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val heard = mutableListOf<String>()
        val preRoll = UEIMAPreRollVideoView(ApplicationProvider.getApplicationContext())
        // The inner video view's own listeners are recorded alongside the SDK callbacks to show
        // their relative order.
        preRoll.getUeVideoView().setOnCompletionListener { heard += "player ended" }
        preRoll.getUeVideoView().setOnErrorListener { _, _, _ -> heard += "player failed"; true }
        preRoll.addCallback(object : VideoAdPlayer.VideoAdPlayerCallback {
            override fun onAdProgress(ad: AdMediaInfo, progress: VideoProgressUpdate) = Unit
            override fun onBuffering(ad: AdMediaInfo) = Unit
            override fun onContentComplete() = Unit
            override fun onEnded(ad: AdMediaInfo) { heard += "ended ${ad.url}" }
            override fun onError(ad: AdMediaInfo) { heard += "error ${ad.url}" }
            override fun onLoaded(ad: AdMediaInfo) { heard += "loaded" }
            override fun onPause(ad: AdMediaInfo) { heard += "pause" }
            override fun onPlay(ad: AdMediaInfo) { heard += "play" }
            override fun onResume(ad: AdMediaInfo) { heard += "resume" }
            override fun onVolumeChanged(ad: AdMediaInfo, volume: Int) = Unit
        })

        val ad = AdMediaInfo(url)
        preRoll.loadAd(ad, null)
        // Lets the work posted to the main looper while loading finish before playback starts.
        shadowOf(Looper.getMainLooper()).idle()
        preRoll.playAd(ad)
        preRoll.pauseAd(ad)
        // A second play after a pause is reported to the SDK as resume.
        preRoll.playAd(ad)
        // Eleven seconds outlast the 10-second clip, so it plays to the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        // A second ad whose file can't be opened.
        preRoll.loadAd(AdMediaInfo("http://127.0.0.1:9/missing.mp4"), null)

        // On both end and error, the SDK callback is heard before the video view's own listener.
        assertEquals(listOf("loaded", "play", "pause", "resume", "ended $url", "player ended",
            "error http://127.0.0.1:9/missing.mp4", "player failed"), heard)
    }

    @Test
    fun milestonesCloseEachQuarter() {
        // A zero duration gives no milestone.
        assertNull(UEVideoFragment.getMilestone(10_000, 0))
        assertNull(UEVideoFragment.getMilestone(24_000, 100_000))
        // The label names the last quarter fully passed: 25% closes 0-25, 60% closes 25-50, and
        // 99% only reaches 50-75.
        assertEquals("0-25", UEVideoFragment.getMilestone(25_000, 100_000))
        assertEquals("25-50", UEVideoFragment.getMilestone(60_000, 100_000))
        assertEquals("50-75", UEVideoFragment.getMilestone(99_000, 100_000))
    }
}
