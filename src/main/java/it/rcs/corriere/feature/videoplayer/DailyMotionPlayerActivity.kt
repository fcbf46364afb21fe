/*
 * Hosts a Dailymotion player that fills a black FrameLayout built in code and set as the content
 * view. onCreate reads the video and player ids from the intent and, when both are present, asks
 * the SDK to create the player with listeners from DailyMotionListenerFactory. The setup listener
 * receives the container and reports back in one of two ways: a ready PlayerView, which the
 * activity keeps so onPause can pause it and onDestroy can destroy it, or a failure, which
 * finishes the activity.
 */
package it.rcs.corriere.feature.videoplayer

import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.PlayerParameters
import com.dailymotion.player.android.sdk.PlayerView

private const val TAG = "DailyMotionPlayer"

/**
 * Full-screen Dailymotion player started by the app's video player launcher. The intent carries
 * the video id, the player id chosen from the remote config (live or on-demand) and the page data
 * of the content that opened it.
 */
class DailyMotionPlayerActivity : AppCompatActivity() {

    /**
     * Stays null until onPlayerReady delivers the view, so a call to onPause or onDestroy before
     * setup completes leaves the player untouched.
     */
    private var playerView: PlayerView? = null
    private val milestoneState = MilestoneState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
            )
        }
        setContentView(container)

        val videoId = intent.getStringExtra(EXTRA_VIDEO_ID)
        val playerId = intent.getStringExtra(EXTRA_PLAYER_ID)
        // Without both ids there is nothing to play.
        if (videoId.isNullOrBlank() || playerId.isNullOrBlank()) {
            Log.w(TAG, "Missing video or player id (videoId=$videoId playerId=$playerId), closing")
            finish()
            // finish() does not end onCreate, so this return is what keeps the player from being
            // created.
            return
        }

        Dailymotion.createPlayer(
            context = this,
            playerId = playerId,
            videoId = videoId,
            playerParameters = PlayerParameters(),
            playerListener = DailyMotionListenerFactory.createPlayerListener(this),
            videoListener = DailyMotionListenerFactory.createVideoListener(
                state = milestoneState,
                isPlayerAlive = { !isFinishing && !isDestroyed },
                pausePlayer = { player -> player.pause() },
            ),
            adListener = DailyMotionListenerFactory.createAdListener(),
            playerSetupListener = DailyMotionListenerFactory.createSetupListener(
                container = container,
                onPlayerReady = { player -> playerView = player },
                onSetupFailed = { finish() },
            ),
        )
    }

    override fun onPause() {
        super.onPause()
        playerView?.pause()
    }

    override fun onDestroy() {
        playerView?.destroy()
        // Dropping the reference after destroy keeps the released view from being used by any
        // later call.
        playerView = null
        super.onDestroy()
    }

    companion object {
        const val EXTRA_VIDEO_ID = "extra_video_id"
        const val EXTRA_PLAYER_ID = "extra_player_id"
    }
}
