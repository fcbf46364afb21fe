/*
 * Builds a player listener through DailyMotionListenerFactory with tracking callbacks that append
 * to an event list, then calls its callbacks by hand with chosen times and durations. The tests
 * check that a repeated start is reported once, and that one jump past several thresholds reports
 * each crossed milestone once, at the jump time. They also check that an end counts as completion
 * only near the duration, and that a start on a dead player pauses it.
 */
package it.rcs.corriere.feature.videoplayer

import android.app.Application
import com.dailymotion.player.android.sdk.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Native video playback: start, milestones and completion are each reported once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, sdk = [35])
class DailyMotionListenerFactoryTest {

    private val events = mutableListOf<String>()
    private val player = PlayerView(RuntimeEnvironment.getApplication())

    private fun listener(state: MilestoneState, alive: Boolean = true) = DailyMotionListenerFactory.createVideoListener(
        state = state,
        isPlayerAlive = { alive },
        pausePlayer = { it.pause() },
        trackingCallbacks = VideoTrackingCallbacks(
            onVideoStartTracked = { events += "start" },
            onMilestoneTracked = { percent, time -> events += "$percent@$time" },
            onVideoCompleteTracked = { spent -> events += "complete:$spent" },
        ),
    )

    @Test
    fun aSeekPastSeveralThresholdsReportsEachMilestoneOnceAndTheEndCountsNearTheEnd() {
        val video = listener(MilestoneState())
        video.onVideoTimeChange(player, 50) // no duration yet: nothing
        video.onVideoDurationChange(player, 120)
        video.onVideoStart(player)
        // The second start adds nothing; only one "start" appears in the expected list.
        video.onVideoStart(player)
        video.onVideoTimeChange(player, 30) // 30 is the 25% threshold itself: not past it
        // 95 of 120 is past 25%, 50% and 75%, so all three milestones are reported with time 95,
        // and 100 adds none.
        video.onVideoTimeChange(player, 95)
        video.onVideoTimeChange(player, 100)
        video.onVideoTimeChange(player, 119)
        // The end comes at 119 of 120 and counts as completion, with 119 as the time spent.
        video.onVideoEnd(player)
        assertEquals(listOf("start", "25@95", "50@95", "75@95", "complete:119"), events)
    }

    @Test
    fun anEndFarFromTheDurationIsNotACompletionAndADeadPlayerIsPaused() {
        val video = listener(MilestoneState(), alive = false)
        video.onVideoDurationChange(player, 120)
        player.play()
        video.onVideoStart(player)
        assertFalse(player.isPlaying)
        video.onVideoTimeChange(player, 20)
        // Ending at 20 of 120 reports no completion, and 20 is below the 25% threshold of 30.
        video.onVideoEnd(player)
        assertEquals(listOf("start"), events)
    }
}
