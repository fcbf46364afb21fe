/*
 * Holds a single app-wide helper from getInstance that lazily builds one session player:
 * getSessionPlayer creates an ExoPlayer set up for media audio, wraps it in ErrorForwardingPlayer
 * with the application context, and caches it. releasePlayer releases and clears the cached
 * player, so the next getSessionPlayer call builds a new one.
 */
package it.rcs.corriere.views.audio.player

import android.content.Context
import android.util.Log

import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer

import it.rcs.corriere.application.CorriereApplication

class AudioPlayerHelper {
    private var player: Player? = null

    fun getSessionPlayer(): Player {
        val newPlayer = player
        if (newPlayer == null) {
            val nPlayer = getNewExoPlayer(CorriereApplication.appContext)
            val sessionPlayer = ErrorForwardingPlayer(nPlayer, CorriereApplication.appContext)
            player = sessionPlayer
            return sessionPlayer
        }
        return newPlayer
    }

    /**
     * With no cached player this does nothing.
     */
    fun releasePlayer() {
        player?.release()
        player = null
    }

    /**
     * Get a new [ExoPlayer] instance
     * @param [context] [Context] current context
     * @return [Player] the [ExoPlayer] instance
     */
    @OptIn(UnstableApi::class)
    private fun getNewExoPlayer(context: Context): Player {
        // The true flag lets ExoPlayer manage audio focus itself, and the noisy flag pauses
        // playback when output turns noisy, such as when headphones are unplugged.
        val player = ExoPlayer.Builder(context).build().apply {
            // Set AudioAttributes
            setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_MEDIA)
                    .build(),
                true
            )
            setHandleAudioBecomingNoisy(true)
        }
        Log.d("PodcastSessionService", "AudioPlayerHelper -> new ExoPlayer instance created")
        return player
    }

    companion object {
        private const val TAG = "AudioPlayerHelper"

        @Volatile
        private var instance: AudioPlayerHelper? = null

        /**
         * The second check inside synchronized stops two threads that both read null from each
         * creating an instance, and the volatile field makes the stored instance visible to other
         * threads.
         */
        fun getInstance(): AudioPlayerHelper =
            instance ?: synchronized(this) {
                instance ?: AudioPlayerHelper().also {
                    instance = it
                    Log.d("PodcastSessionService", "AudioPlayerHelper -> new AudioPlayerHelper instance created")
                }
            }
    }
}
