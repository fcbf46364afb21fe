package it.rcs.corriere.utils.spreaker

import android.net.Uri
import android.os.Bundle
import android.os.ResultReceiver
import android.support.v4.media.session.PlaybackStateCompat
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import it.rcs.corriere.utils.spreaker.model.SpreakerEpisode

/**
 * Loads spreaker episodes into the shared player, for the player rows and for the media session
 * of PlayerService. Each item carries its SpreakerEpisode as tag, which the notification and the
 * rows read back.
 */
class PlaybackPreparer(private val exoPlayer: ExoPlayer) : MediaSessionConnector.PlaybackPreparer {

    companion object {
        const val EXTRA_EPISODE = "extra_spreaker_episode"
    }

    /**
     * Loads the episode's playback URL at the given second and prepares it.
     */
    fun prepare(episode: SpreakerEpisode, positionInSeconds: Int, playWhenReady: Boolean) {
        exoPlayer.setMediaItem(
            MediaItem.Builder().setUri(episode.playbackUrl).setTag(episode).build(),
            positionInSeconds * 1000L
        )
        exoPlayer.playWhenReady = playWhenReady
        exoPlayer.prepare()
    }

    override fun getSupportedPrepareActions(): Long =
        PlaybackStateCompat.ACTION_PREPARE or PlaybackStateCompat.ACTION_PREPARE_FROM_URI or PlaybackStateCompat.ACTION_PLAY_FROM_URI

    override fun onPrepare(playWhenReady: Boolean) {
        exoPlayer.playWhenReady = playWhenReady
        exoPlayer.prepare()
    }

    /**
     * A session client may pass the episode in the extras (EXTRA_EPISODE); the item then keeps it
     * as tag.
     */
    override fun onPrepareFromUri(uri: Uri, playWhenReady: Boolean, extras: Bundle?) {
        val episode = extras?.getSerializable(EXTRA_EPISODE) as? SpreakerEpisode
        exoPlayer.setMediaItem(MediaItem.Builder().setUri(uri).setTag(episode).build())
        exoPlayer.playWhenReady = playWhenReady
        exoPlayer.prepare()
    }

    override fun onPrepareFromMediaId(mediaId: String, playWhenReady: Boolean, extras: Bundle?) {}

    override fun onPrepareFromSearch(query: String, playWhenReady: Boolean, extras: Bundle?) {}

    override fun onCommand(player: Player, command: String, extras: Bundle?, cb: ResultReceiver?): Boolean = false
}
