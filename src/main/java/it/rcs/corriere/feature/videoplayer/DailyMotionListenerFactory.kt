/*
 * Builds the Dailymotion player callbacks for the video feature. A setup listener places the ready
 * player view in a container, a player listener handles fullscreen and orientation, a video
 * listener reports start, completion and 25/50/75 percent milestones, and an ad listener reports
 * ad activity. The video listener reads and writes one caller-owned MilestoneState, so a positive
 * duration must first arrive through onVideoDurationChange before milestones or completion can
 * fire. Each time change stores the last known time that the completion check later reads. Start,
 * completion and each milestone are reported at most once per MilestoneState, because the flag is
 * set before the callback runs.
 */
package it.rcs.corriere.feature.videoplayer

import android.content.pm.ActivityInfo
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.listeners.AdListener
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.listeners.VideoListener
import com.dailymotion.player.android.sdk.webview.error.PlayerError
import com.dailymotion.player.android.sdk.webview.events.PlayerEvent

private const val TAG = "DailyMotionListeners"

private const val FULLSCREEN_FRAGMENT_TAG = "dmPlayerFullscreenFragment"

private const val MILESTONE_25_PERCENT = 25L

private const val MILESTONE_50_PERCENT = 50L

private const val MILESTONE_75_PERCENT = 75L

private const val PERCENT_DIVISOR = 100L

/**
 * Completion counts only when the last known time is within this many seconds of the duration;
 * with a duration of 120, the time must be at least 118.
 */
private const val COMPLETE_END_EPSILON_SECONDS = 2L

/**
 * Collection of Dailymotion listener factories with milestone tracking support.
 *
 * All listeners are function-based; the video listener uses a shared [MilestoneState] for tracking state.
 */
internal object DailyMotionListenerFactory {

    // ==================== PlayerSetupListener ====================

    fun createSetupListener(
        container: FrameLayout,
        onPlayerReady: (PlayerView) -> Unit,
        onSetupFailed: () -> Unit = {}
    ): Dailymotion.PlayerSetupListener = object : Dailymotion.PlayerSetupListener {
        override fun onPlayerSetupSuccess(player: PlayerView) {
            // Attachment goes through the helper so the order of clearing, adding and signalling
            // readiness can be checked in tests with a fake add step.
            attachPlayerToContainer(
                container = container,
                onAttachPlayer = { params ->
                    container.addView(player as View, params)
                },
                onPlayerReady = { onPlayerReady(player) }
            )
        }

        override fun onPlayerSetupFailed(error: PlayerError) {
            Log.e(TAG, "Player setup failed: ${error.message}")
            // On failure only a log and onSetupFailed happen; the container keeps whatever views
            // it already had.
            onSetupFailed()
        }
    }

    @VisibleForTesting
    internal fun attachPlayerToContainer(
        container: FrameLayout,
        onAttachPlayer: (FrameLayout.LayoutParams) -> Unit,
        onPlayerReady: () -> Unit
    ) {
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // The container is cleared first, so it ends up holding only the new player instead of
        // stacking it over earlier views. onPlayerReady runs only after the add step has finished.
        container.removeAllViews()
        onAttachPlayer(params)
        onPlayerReady()
    }

    // ==================== PlayerListener ====================

    fun createPlayerListener(activity: AppCompatActivity): PlayerListener = object : PlayerListener {
        override fun onFullscreenRequested(playerDialogFragment: DialogFragment) {
            // Landscape is requested before the SDK's fullscreen dialog is shown under
            // FULLSCREEN_FRAGMENT_TAG.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            super.onFullscreenRequested(playerDialogFragment)
            playerDialogFragment.show(
                activity.supportFragmentManager,
                FULLSCREEN_FRAGMENT_TAG
            )
        }

        override fun onFullscreenExit(playerView: PlayerView) {
            super.onFullscreenExit(playerView)
            // Exit hands orientation back to the sensor rather than to whatever orientation was
            // set before fullscreen.
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }

        override fun onPlayerVolumeChange(playerView: PlayerView, volume: Long, muted: Boolean) {
            super.onPlayerVolumeChange(playerView, volume, muted)
            Log.d(TAG, "Volume changed: volume=$volume muted=$muted")
        }
    }

    // ==================== VideoListener (with milestones) ====================

    fun createVideoListener(
        state: MilestoneState,
        isPlayerAlive: () -> Boolean,
        pausePlayer: (PlayerView) -> Unit,
        trackingCallbacks: VideoTrackingCallbacks = VideoTrackingCallbacks()
    ): VideoListener = object : VideoListener {
        override fun onVideoDurationChange(playerView: PlayerView, duration: Long) {
            super.onVideoDurationChange(playerView, duration)
            // Until this stores a positive value, trackMilestones and isNearEnd do nothing.
            state.duration = duration
            Log.d(TAG, "onVideoDurationChange: $duration")
        }

        override fun onVideoStart(playerView: PlayerView) {
            super.onVideoStart(playerView)
            Log.d(TAG, "onVideoStart")

            // Start is reported once per state, even if the video starts again later.
            if (!state.startTracked) {
                state.startTracked = true
                trackingCallbacks.onVideoStartTracked()
            }

            // The start is tracked before this check, so a start is still reported when the host
            // says the player is no longer alive and playback is paused at once.
            if (!isPlayerAlive()) {
                pausePlayer(playerView)
            }
        }

        override fun onVideoPause(playerView: PlayerView) {
            super.onVideoPause(playerView)
            Log.d(TAG, "onVideoPause")
        }

        override fun onVideoEnd(playerView: PlayerView) {
            super.onVideoEnd(playerView)
            Log.d(TAG, "onVideoEnd")

            // An end event counts only if the last stored time is near the duration. The time
            // spent reported is that last time, falling back to the duration only when no positive
            // time was stored.
            if (!state.completeTracked && state.isNearEnd(COMPLETE_END_EPSILON_SECONDS)) {
                state.completeTracked = true
                trackingCallbacks.onVideoCompleteTracked(state.completionTimespent())
            }
        }

        override fun onVideoTimeChange(playerView: PlayerView, time: Long) {
            super.onVideoTimeChange(playerView, time)
            // The time is stored before the milestone check so that onVideoEnd sees the latest
            // position.
            state.lastKnownTimeSeconds = time

            trackMilestones(state, time, trackingCallbacks.onMilestoneTracked)
        }
    }

    // ==================== AdListener ====================

    fun createAdListener(onAdStarted: () -> Unit = {}): AdListener = object : AdListener {
        override fun onAdPlay(playerView: PlayerView) {
            super.onAdPlay(playerView)
            Log.d(TAG, "onAdPlay")
            // onAdStarted is called from both onAdPlay and onAdLoaded, so callers may receive it
            // more than once for the same ad flow.
            onAdStarted()
        }

        override fun onAdEnd(playerView: PlayerView, adEnd: PlayerEvent.AdEnd) {
            super.onAdEnd(playerView, adEnd)
            Log.d(TAG, "onAdEnd")
        }

        override fun onAdLoaded(playerView: PlayerView, adLoaded: PlayerEvent.AdLoaded) {
            super.onAdLoaded(playerView, adLoaded)
            Log.d(TAG, "onAdLoaded")
            onAdStarted()
        }

        override fun onAdTimeChange(playerView: PlayerView, time: Double) {
            super.onAdTimeChange(playerView, time)
            Log.d(TAG, "onAdTimeChange: $time")
        }
    }

    // ==================== Milestone Tracking ====================

    /**
     * Track video playback milestones (25%, 50%, 75%).
     * Called from the VideoListener's onVideoTimeChange.
     *
     * @param state Current milestone tracking state
     * @param currentTime Current playback time in seconds
     * @param onMilestoneTracked Callback with milestone percentage
     */
    private fun trackMilestones(
        state: MilestoneState,
        currentTime: Long,
        onMilestoneTracked: (percentage: Int, currentTime: Long) -> Unit
    ) {
        // Thresholds use integer division. With a duration of 90 they are 22, 45 and 67, and since
        // the comparison is strict, time 23 is the first to pass 25%. The checks are independent,
        // so one jump past several thresholds fires each passed milestone in ascending order with
        // the same currentTime.
        if (state.duration > 0) {
            val milestone25 = state.duration * MILESTONE_25_PERCENT / PERCENT_DIVISOR
            val milestone50 = state.duration * MILESTONE_50_PERCENT / PERCENT_DIVISOR
            val milestone75 = state.duration * MILESTONE_75_PERCENT / PERCENT_DIVISOR

            if (currentTime > milestone25 && !state.milestone25Tracked) {
                Log.d(TAG, "Milestone 25% reached at $currentTime")
                state.milestone25Tracked = true
                onMilestoneTracked(MILESTONE_25_PERCENT.toInt(), currentTime)
            }
            if (currentTime > milestone50 && !state.milestone50Tracked) {
                Log.d(TAG, "Milestone 50% reached at $currentTime")
                state.milestone50Tracked = true
                onMilestoneTracked(MILESTONE_50_PERCENT.toInt(), currentTime)
            }
            if (currentTime > milestone75 && !state.milestone75Tracked) {
                Log.d(TAG, "Milestone 75% reached at $currentTime")
                state.milestone75Tracked = true
                onMilestoneTracked(MILESTONE_75_PERCENT.toInt(), currentTime)
            }
        }
    }
}
