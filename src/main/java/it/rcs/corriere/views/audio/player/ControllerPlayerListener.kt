/*
 * Turns media3 controller events into the manager's player status and progress updates. Both
 * playback-state changes and play/pause changes go through updatePlayerState, which asks the price
 * manager whether the audio may play. It passes a callback that launches sendSubscriptionSignal in
 * the session scope. The result sets _playerState, and buffering or ready states also post a
 * (position, duration) pair in milliseconds, cut to Int, to _progressStatus. An ended item whose
 * metadata has extras is marked completed in a coroutine before the status becomes STOPPED.
 * Position jumps post progress directly, without a state change.
 */
package it.rcs.corriere.views.audio.player

import android.content.Context
import android.util.Log
import android.util.Pair
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Player.DiscontinuityReason
import androidx.media3.common.Player.MediaItemTransitionReason
import androidx.media3.session.MediaController
import it.rcs.corriere.utils.PersistentData
import it.rcs.corriere.utils.incrementAppCarPlaybackCount
import kotlinx.coroutines.launch

internal class ControllerPlayerListener(
    private val audioPlayerManager: AudioPlayerManager,
    private val context: Context,
    private val mediaController: MediaController
) : Player.Listener {
    override fun onPlaybackStateChanged(playbackState: Int) {
        updatePlayerState(playbackState, countPlayback = true)
    }

    /**
     * countPlayback is true only for real playback-state changes, so onIsPlayingChanged can reuse
     * the mapping without touching the car playback count.
     */
    private fun updatePlayerState(playbackState: Int, countPlayback: Boolean) {
        val isAudioPlayable = audioPlayerManager.audioContentPriceManager.isAudioPlayable(context) {
            // runCatching keeps an exception thrown while launching the coroutine from escaping
            // into the price manager's check.
            runCatching {
                audioPlayerManager.sessionScope.launch {
                    audioPlayerManager.sendSubscriptionSignal(context)
                }
            }
        }
        val newStatus = when (playbackState) {
            Player.STATE_IDLE -> AudioPlayerStatus.IDLE
            Player.STATE_BUFFERING, Player.STATE_READY -> {
                // Buffering and ready both count as PLAYING only while the controller is playing
                // and the content is playable. The car playback count goes up on every such
                // state change, not once per item, but not on a pause or resume.
                if (mediaController.isPlaying && isAudioPlayable) {
                    if (countPlayback) PersistentData.incrementAppCarPlaybackCount(c = context)
                    AudioPlayerStatus.PLAYING
                } else {
                    AudioPlayerStatus.PAUSED
                }
            }

            Player.STATE_ENDED -> {
                // Reads the item from the manager's ExoPlayer, not from the controller; an item
                // without metadata extras is left unmarked but still yields STOPPED.
                audioPlayerManager.getExoPlayer().currentMediaItem?.let { mediaItem ->
                    mediaItem.mediaMetadata.extras?.let { extras ->
                        audioPlayerManager.sessionScope.launch {
                            audioPlayerManager.markCurrentAsCompleted(
                                mediaItem, extras
                            )
                        }
                    }
                }
                AudioPlayerStatus.STOPPED
            }

            else -> AudioPlayerStatus.IDLE
        }
        audioPlayerManager._playerState.value = newStatus
        if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) {
            // Example: 12.3 s into a 5 min item posts (12300, 300000); postValue lets this
            // listener run off the main thread.
            audioPlayerManager._progressStatus.postValue(
                Pair(
                    mediaController.currentPosition.toInt(), mediaController.duration.toInt()
                )
            )
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        Log.d(TAG, "onIsPlayingChanged, isPlaying:$isPlaying")
        // A pause or resume leaves the playback state as it is, so the status is recomputed here.
        val playbackState = mediaController.playbackState
        // Idle and ended states have no play/pause meaning, so their status is left as the last
        // playback-state change set it.
        if (playbackState == Player.STATE_BUFFERING || playbackState == Player.STATE_READY) {
            updatePlayerState(playbackState, countPlayback = false)
        }
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, @MediaItemTransitionReason reason : Int) {
        Log.d(TAG, "onMediaItemTransition, mediaItem:$mediaItem")
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        @DiscontinuityReason reason: Int
    ) {
        // Seeks and other jumps publish the new position at once; duration still comes from the
        // controller.
        audioPlayerManager._progressStatus.postValue(
            Pair(newPosition.positionMs.toInt(), mediaController.duration.toInt())
        )
    }

    companion object {
        /**
         * Logs from this listener appear under the manager's tag.
         */
        private const val TAG = "AudioPlayerManager"
    }
}
