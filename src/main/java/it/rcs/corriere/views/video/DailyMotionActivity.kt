/*
 * Plays one Dailymotion video inside this activity. onCreate reads the intent, picks the player id
 * from the edition configuration and asks the SDK to build the player asynchronously. The setup
 * listener then puts the returned PlayerView into the container and keeps it in playerView.
 * Fullscreen requests lock the activity to landscape and show the SDK's dialog fragment, and
 * leaving fullscreen hands orientation back to the sensor. The lifecycle methods report resume and
 * pause to analytics, pause the player and destroy it.
 */
package it.rcs.corriere.views.video

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.dailymotion.player.android.sdk.Dailymotion
import com.dailymotion.player.android.sdk.PlayerParameters
import com.dailymotion.player.android.sdk.PlayerView
import com.dailymotion.player.android.sdk.listeners.PlayerListener
import com.dailymotion.player.android.sdk.webview.error.PlayerError
import it.rcs.corriere.configuration.Configuration
import it.rcs.corriere.data.analititycs.AnalyticsConstant
import it.rcs.corriere.data.analititycs.AnalyticsTracker
import it.rcs.corriere.main.databinding.ActivityDailyMotionBinding

/**
 * Player of the videos whose "videoPlayer" is "DailyMotion" (started by Utils.launchVideo). The
 * intent carries the Dailymotion "videoId" and "isLive"; the player id comes from the edition
 * conf ("daily_motion_player_id", or "daily_motion_player_id_live" for a live video).
 */
class DailyMotionActivity : AppCompatActivity() {

    companion object {
        const val TAG = "DailyMotionActivity"

        private const val FULLSCREEN_FRAGMENT_TAG = "dmPlayerFullscreenFragment"
    }

    private lateinit var binding: ActivityDailyMotionBinding
    /**
     * Set only by onPlayerSetupSuccess. It stays null before setup finishes, after a failed setup
     * and after onDestroy, which is why onPause and onDestroy use safe calls.
     */
    private var playerView: PlayerView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDailyMotionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val videoId = intent.getStringExtra("videoId")
        val isLive = intent.getBooleanExtra("isLive", false)
        val playerId = Configuration.getEditionConf(
            this,
            if (isLive) "daily_motion_player_id_live" else "daily_motion_player_id"
        )
        // Without a video id or a player id there is nothing to play.
        if (videoId.isNullOrEmpty() || playerId.isNullOrEmpty()) {
            Log.w(TAG, "Missing video or player id (videoId=$videoId playerId=$playerId)")
            // finish alone would not stop onCreate, so the return keeps the player from being
            // requested. An empty string counts as missing just like null.
            finish()
            return
        }

        Dailymotion.createPlayer(
            context = this,
            playerId = playerId,
            videoId = videoId,
            playerParameters = PlayerParameters(),
            playerListener = object : PlayerListener {
                override fun onFullscreenRequested(playerDialogFragment: DialogFragment) {
                    // Landscape is locked before the dialog is shown, so the fullscreen player
                    // opens already rotated; onFullscreenExit releases the lock.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    playerDialogFragment.show(supportFragmentManager, FULLSCREEN_FRAGMENT_TAG)
                }

                override fun onFullscreenExit(playerView: PlayerView) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                }
            },
            playerSetupListener = object : Dailymotion.PlayerSetupListener {
                override fun onPlayerSetupSuccess(player: PlayerView) {
                    playerView = player
                    // Clearing the container first leaves this player as its only child.
                    binding.playerContainerView.removeAllViews()
                    binding.playerContainerView.addView(
                        player,
                        FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    )
                }

                override fun onPlayerSetupFailed(error: PlayerError) {
                    Log.e(TAG, "Player setup failed: ${error.message}")
                    // A failed setup closes the screen instead of leaving an empty container
                    // behind.
                    finish()
                }
            }
        )
    }

    override fun onResume() {
        AnalyticsTracker.get().collectLifecycleData(AnalyticsConstant.LiveCycleState.RESUME, this)
        super.onResume()
    }

    override fun onPause() {
        AnalyticsTracker.get().collectLifecycleData(AnalyticsConstant.LiveCycleState.PAUSE, this)
        // A player that is still being set up is not paused here, because playerView is only
        // assigned once setup succeeds.
        playerView?.pause()
        super.onPause()
    }

    override fun onDestroy() {
        // Clearing the reference after destroy keeps onPause and later callbacks from touching a
        // destroyed player.
        playerView?.destroy()
        playerView = null
        super.onDestroy()
    }
}
