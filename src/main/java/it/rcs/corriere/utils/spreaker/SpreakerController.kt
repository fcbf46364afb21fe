/*
 * Binds one episode's row of views (title, elapsed and total time, seek bar, play/pause button) to
 * a view model and an injected ExoPlayer. On bind it shows the duration and, if the player already
 * holds this episode, restores the pause icon or the last position. It then registers a listener
 * through which the view model pushes progress and play state back to these views. Clicks and user
 * seeks go to the view model, and clicks only act once its initialize call returns true.
 */
package it.rcs.corriere.utils.spreaker

import android.annotation.SuppressLint
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.exoplayer2.ExoPlayer
import it.rcs.corriere.R
import it.rcs.corriere.utils.spreaker.model.SpreakerEpisode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SpreakerController(
    val activity: AppCompatActivity,
    val title: TextView,
    val currentTime: TextView,
    private val lengthTime: TextView,
    val progress: SeekBar,
    val button: ImageButton,
) {

    /**
     * Obtained from the activity, so every controller created with the same activity shares this
     * view model and its listener list.
     */
    private val playerViewModel: PlayerViewModel by activity.viewModel()
    private val exoPlayer: ExoPlayer by activity.inject()


    init {
        playerViewModel.initialize()
    }

    @SuppressLint("DefaultLocale")
    fun bind(episode: SpreakerEpisode) {
        // Example: 125 seconds shows "02:05"; minutes are not capped, so 3725 seconds shows
        // "62:05".
        lengthTime.text = String.format("%02d:%02d", episode.getDurationInSeconds() / 60, episode.getDurationInSeconds() % 60)
        title.text = episode.title
        // Seek bar units are whole seconds, matching the milliseconds divided by 1000 below.
        progress.max = episode.getDurationInSeconds()

        // State is restored only when the current media item is tagged with an episode; otherwise
        // the views keep their defaults.
        if (exoPlayer.currentMediaItem?.playbackProperties?.tag is SpreakerEpisode) {
            if(playerViewModel.isPlaying(episode)){
                playerViewModel.updateProgressBar()
                button.setImageResource(R.drawable.ic_pause)
            } else if(playerViewModel.isLoadedEpisode(episode)){
                progress.progress = (exoPlayer.currentPosition / 1000).toInt()
                currentTime.text = String.format("%02d:%02d", progress.progress / 60, progress.progress % 60)
            }
        }

        // Each bind call adds another listener, and none is removed here.
        playerViewModel.progressListeners.add(object : OnPlayerStateChange {
            override fun onProgress(position: Int) {
                this@SpreakerController.progress.progress = position
                currentTime.text = String.format("%02d:%02d", position / 60, position % 60)
            }

            override fun onSecondaryProgress(position: Int) {
                this@SpreakerController.progress.secondaryProgress = position
            }

            override fun onStateChange(state: PlayerState) = when (state) {
                PlayerState.STOPPED -> button.setImageResource(R.drawable.ic_play)
                PlayerState.RUNNING -> button.setImageResource(R.drawable.ic_pause)
            }

            override fun currentEpisode(): SpreakerEpisode = episode
        })

        button.setOnClickListener {
            // Initialization is checked on every click; when it returns false, nothing plays and a
            // toast is shown.
            if (playerViewModel.initialize()) {
                if (playerViewModel.isPlaying(episode)) {
                    playerViewModel.pause(episode)
                } else {
                    if (playerViewModel.isLoadedEpisode(episode)) {
                        playerViewModel.play()
                    } else {
                        // A new episode starts at the seek bar's current second rather than at
                        // zero.
                        playerViewModel.play(episode, progress.progress)
                    }
                }
            } else {
                Toast.makeText(activity, "Connection not ready", Toast.LENGTH_SHORT).show()
            }
        }

        progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Ignores changes set by onProgress, so a progress update never triggers a seek.
                if (fromUser) {
                    if (!playerViewModel.isLoadedEpisode(episode)) {
                        playerViewModel.play(episode)
                    }
                    playerViewModel.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }
}
