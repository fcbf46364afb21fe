package com.ue.projects.framework.videos

import android.app.Application
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The framework's video screen: started as its callers start it, it plays the URL full screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class UEVideoScreenTest {

    @Test
    fun playsTheVideoOfItsIntentFullScreenWithItsTitle() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), UEVideoActivity::class.java)
            .putExtra("url_video", "http://127.0.0.1:9/clip.mp4")
            .putExtra("url_ads", "")
            .putExtra("arg_title", "Clip")
            .putExtra("arg_background_color", "#FF112233")
        val activity = Robolectric.buildActivity(UEVideoActivity::class.java, intent).setup().get()

        val fragment = activity.supportFragmentManager.findFragmentByTag("video_fragment_tag") as UEVideoFragment
        assertEquals("Clip", fragment.mControllerTopView.mTitle.text.toString())
        assertEquals("http://127.0.0.1:9/clip.mp4", fragment.mPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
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
        assertEquals("http://127.0.0.1:9/clip.mp4", fragment.mPlayer.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun milestonesCloseEachQuarter() {
        assertNull(UEVideoFragment.getMilestone(10_000, 0))
        assertNull(UEVideoFragment.getMilestone(24_000, 100_000))
        assertEquals("0-25", UEVideoFragment.getMilestone(25_000, 100_000))
        assertEquals("25-50", UEVideoFragment.getMilestone(60_000, 100_000))
        assertEquals("50-75", UEVideoFragment.getMilestone(99_000, 100_000))
    }
}
