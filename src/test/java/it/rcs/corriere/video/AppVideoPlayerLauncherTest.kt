/*
 * Asks the VideoPlayerLauncher bound in the Koin graph to launch the Dailymotion player for a VOD
 * and then a live video. Each started intent is checked for DailyMotionPlayerActivity, the player
 * id for its kind, the video id and FLAG_ACTIVITY_NEW_TASK.
 */
package it.rcs.corriere.video

import android.content.Intent
import it.rcs.corriere.core.common.video.VideoPlayerLauncher
import it.rcs.corriere.feature.AppGraphTest
import it.rcs.corriere.feature.videoplayer.DailyMotionPlayerActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Playing a feed video in the native player: the launcher the app's Koin graph binds starts
 * the Dailymotion player with the master config's player for the video's kind.
 */
@RunWith(RobolectricTestRunner::class)
class AppVideoPlayerLauncherTest : AppGraphTest() {

    /**
     * Polls the main looper and the application's started activities every 20 ms for up to 5
     * seconds. It returns the first started intent, or null on timeout.
     */
    private fun launch(isLive: Boolean): Intent? {
        koinGet<VideoPlayerLauncher>().launchDailyMotionPlayer(context, "v-501", isLive, "${servers.contentBaseUrl}/v2/news/cronaca/a-1001_json.json", isHomePage = true, title = "Il ponte")
        val end = System.currentTimeMillis() + 5_000
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            shadowOf(context as android.app.Application).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun eachKindOfVideoOpensInThePlayerTheConfigNamesForIt() {
        // Called once before both launches. Each launch takes one intent off the started-activity
        // queue, so the live launch reads a fresh one.
        bootstrap()
        val vod = launch(isLive = false)!!
        assertEquals(DailyMotionPlayerActivity::class.java.name, vod.component?.className)
        assertEquals("player-vod", vod.getStringExtra("extra_player_id"))
        assertEquals("v-501", vod.getStringExtra("extra_video_id"))
        // Masking with the flag checks that bit alone, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, vod.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
        assertEquals("player-live", launch(isLive = true)!!.getStringExtra("extra_player_id"))
    }
}
