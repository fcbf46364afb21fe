package it.rcs.corriere.utils.spreaker

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.ViewModel
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import it.rcs.corriere.utils.spreaker.model.SpreakerEpisode
import it.rcs.corriere.utils.spreaker.service.PlayerService

/**
 * Drives the shared spreaker player for the player rows (SpreakerController). Rows register in
 * progressListeners; the one whose episode is loaded hears progress every second while it plays,
 * the others hear STOPPED.
 */
class PlayerViewModel(
    private val context: Context,
    private val exoPlayer: ExoPlayer,
    private val playbackPreparer: PlaybackPreparer,
) : ViewModel() {

    val progressListeners = mutableListOf<OnPlayerStateChange>()

    private var attached = false
    private val handler = Handler(Looper.getMainLooper())
    private val progressAction = Runnable { updateProgressBar() }

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            notifyState(if (isPlaying) PlayerState.RUNNING else PlayerState.STOPPED)
            if (isPlaying) updateProgressBar() else handler.removeCallbacks(progressAction)
        }
    }

    /**
     * Attaches to the shared player on the first call; true once attached.
     */
    fun initialize(): Boolean {
        if (!attached) {
            exoPlayer.addListener(playerListener)
            attached = true
        }
        return attached
    }

    private fun loadedEpisode(): SpreakerEpisode? =
        exoPlayer.currentMediaItem?.playbackProperties?.tag as? SpreakerEpisode

    fun isLoadedEpisode(episode: SpreakerEpisode): Boolean = loadedEpisode() == episode

    fun isPlaying(episode: SpreakerEpisode): Boolean = exoPlayer.isPlaying && isLoadedEpisode(episode)

    /** Resumes the loaded item. */
    fun play() {
        exoPlayer.play()
    }

    /**
     * Loads the episode at the given second and plays it; PlayerService, started here, gives it
     * the media session and the notification.
     */
    fun play(episode: SpreakerEpisode, position: Int = 0) {
        context.startService(Intent(context, PlayerService::class.java))
        playbackPreparer.prepare(episode, position, true)
    }

    fun pause(episode: SpreakerEpisode) {
        if (isLoadedEpisode(episode)) exoPlayer.pause()
    }

    /** Seeks the loaded item to the given second. */
    fun seekTo(position: Int) {
        exoPlayer.seekTo(position * 1000L)
    }

    /**
     * Tells the loaded episode's rows its position and buffered position (seconds), and repeats
     * every second while the player plays.
     */
    fun updateProgressBar() {
        handler.removeCallbacks(progressAction)
        val episode = loadedEpisode() ?: return
        val position = (exoPlayer.currentPosition / 1000).toInt()
        val buffered = (exoPlayer.bufferedPosition / 1000).toInt()
        progressListeners.filter { it.currentEpisode() == episode }.forEach {
            it.onProgress(position)
            it.onSecondaryProgress(buffered)
        }
        if (exoPlayer.isPlaying) handler.postDelayed(progressAction, 1000)
    }

    /** The loaded episode's rows hear the state; every other row hears STOPPED. */
    private fun notifyState(state: PlayerState) {
        val episode = loadedEpisode()
        progressListeners.forEach {
            it.onStateChange(if (episode != null && it.currentEpisode() == episode) state else PlayerState.STOPPED)
        }
    }

    override fun onCleared() {
        handler.removeCallbacks(progressAction)
        if (attached) exoPlayer.removeListener(playerListener)
        progressListeners.clear()
    }
}
