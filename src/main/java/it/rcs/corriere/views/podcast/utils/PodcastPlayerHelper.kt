package it.rcs.corriere.views.podcast.utils

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Build
import android.util.Log
import android.util.Pair
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Holds the one MediaPlayer of the podcast screens, so playback outlives the screen and its view
 * model, together with what the player notification shows about the podcast being played.
 */
object PodcastPlayerHelper {

    private const val TAG = "PodcastPlayerHelper"

    /** Milliseconds moved by the backward and forward controls. */
    private const val SEEK_STEP_MILLIS = 10000

    /** How often the progress job publishes the position, in milliseconds. */
    private const val PROGRESS_INTERVAL_MILLIS = 1000L

    var mediaPlayer: MediaPlayer? = null
        private set

    var podcastImageUrl: String? = null
    var podcastTitle: String = ""
    var podcastAuthor: String = ""

    /** The position of the player in milliseconds, 0 without a player. */
    val currentProgress: Int
        get() = try {
            mediaPlayer?.currentPosition ?: 0
        } catch (e: IllegalStateException) {
            0
        }

    /** The duration of the loaded podcast in milliseconds, 0 without a player. */
    val maxProgress: Int
        get() = try {
            mediaPlayer?.duration?.takeIf { it > 0 } ?: 0
        } catch (e: IllegalStateException) {
            0
        }

    /** Releases any player and creates a new idle one. */
    fun createMediaPlayer() {
        mediaPlayer?.let {
            try {
                it.release()
            } catch (e: Exception) {
                Log.e(TAG, "Error releasing podcast mediaPlayer", e)
            }
        }
        mediaPlayer = MediaPlayer().apply {
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .build()
            )
        }
    }

    /** Publishes (position, duration) to [progressStatus] every second while the player plays. */
    fun createAndStartProgressJob(progressStatus: MutableLiveData<Pair<Int, Int>>): Job =
        CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                val player = mediaPlayer
                try {
                    if (player != null && player.isPlaying) {
                        progressStatus.value = Pair(player.currentPosition, player.duration)
                    }
                } catch (e: IllegalStateException) {
                    Log.e(TAG, "Error reading podcast mediaPlayer progress", e)
                }
                delay(PROGRESS_INTERVAL_MILLIS)
            }
        }

    /** Pauses a playing player and resumes a paused one. */
    fun togglePodcastPlayer() {
        try {
            mediaPlayer?.let { if (it.isPlaying) it.pause() else it.start() }
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Error toggling podcast mediaPlayer", e)
        }
    }

    fun seekPlayerBackward() = seekBy(-SEEK_STEP_MILLIS)

    fun seekPlayerForward() = seekBy(SEEK_STEP_MILLIS)

    /** Moves the player to [millis], kept inside the podcast. */
    fun seekPlayerTo(millis: Int) {
        try {
            mediaPlayer?.let { player ->
                val target = millis.coerceIn(0, maxOf(player.duration, 0))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    player.seekTo(target.toLong(), MediaPlayer.SEEK_CLOSEST_SYNC)
                } else {
                    player.seekTo(target)
                }
            }
        } catch (e: IllegalStateException) {
            Log.e(TAG, "Error seeking podcast mediaPlayer", e)
        }
    }

    private fun seekBy(deltaMillis: Int) {
        seekPlayerTo(currentProgress + deltaMillis)
    }
}
