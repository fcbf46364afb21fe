/*
 * Wraps a Player so listeners and getPlayerError see an app-specific PlaybackException instead of
 * the wrapped player's error. Each added listener goes to super wrapped in NotResentCallbacks and
 * is also kept in a local list. An inner listener, registered on the wrapped player at
 * construction, re-sends errors, playback state, isPlaying, playWhenReady, metadata and onEvents
 * to that list. Before sending an error it builds the replacement and stores it in the field that
 * getPlayerError returns, so listeners reading the error back get the same object. The message and
 * "button_label" extra depend on whether the current item's URI scheme is "error".
 */
package it.rcs.corriere.views.audio.player

import android.content.Context
import android.os.Bundle
import androidx.media3.common.ForwardingPlayer
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import it.rcs.corriere.R
import it.rcs.corriere.core.audioplayer.internal.NotResentCallbacks
import it.rcs.corriere.views.audio.domain.AudioContentPriceManager
import org.koin.java.KoinJavaComponent

class ErrorForwardingPlayer(player: Player, val context: Context) : ForwardingPlayer(player) {

    /**
     * Koin's inject is lazy, so the price manager is resolved on the first customized error, not
     * at construction.
     */
    private val audioContentPriceManager : AudioContentPriceManager by KoinJavaComponent.inject(AudioContentPriceManager::class.java)

    /**
     * Listeners are tracked here as well as passed to super, so CompletePlayerListener can re-send
     * error events with the customized exception; super passes them only the callbacks it does not
     * re-send.
     */
    private val listeners: MutableList<Player.Listener> = ArrayList()
    /**
     * Null until the first error, and reset to null when the wrapped player clears its error.
     */
    private var customizedPlaybackException: PlaybackException? = null

    override fun addListener(listener: Player.Listener) {
        super.addListener(NotResentCallbacks(listener))
        // The list allows duplicates: a listener added twice gets each re-sent event twice, and
        // one removal drops only the first copy.
        listeners.add(listener)
    }

    override fun removeListener(listener: Player.Listener) {
        // A fresh wrapper is built here, so removal from super depends on how NotResentCallbacks
        // defines equality.
        super.removeListener(NotResentCallbacks(listener))
        listeners.remove(listener)
    }

    /**
     * Never returns the wrapped player's raw error, only the copy built by the inner listener.
     */
    override fun getPlayerError(): PlaybackException? {
        return customizedPlaybackException
    }


    /**
     * Receives events straight from the wrapped player and fans them out to the tracked listeners.
     */
    private inner class CompletePlayerListener : Player.Listener {

        override fun onPlayerErrorChanged(error: PlaybackException?) {
            customizedPlaybackException = if (error != null) {
                customizePlaybackException(error)
            } else {
                null
            }
            for (listener in listeners) {
                // playerError resolves to getPlayerError, i.e. the value assigned just above.
                listener.onPlayerErrorChanged(playerError)
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            customizedPlaybackException = customizePlaybackException(error)
            for (listener in listeners) {
                // The field was assigned a non-null value on the line above.
                listener.onPlayerError(customizedPlaybackException!!)
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            for (listener in listeners) {
                listener.onPlaybackStateChanged(playbackState)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            for (listener in listeners) {
                listener.onIsPlayingChanged(isPlaying)
            }
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            for (listener in listeners) {
                listener.onPlayWhenReadyChanged(playWhenReady, reason)
            }
        }

        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
            for (listener in listeners) {
                listener.onMediaMetadataChanged(mediaMetadata)
            }
        }

        override fun onEvents(player: Player, events: Player.Events) {
            // Passes this forwarder, as super does, so listeners querying it get the customized error.
            for (listener in listeners) {
                listener.onEvents(this@ErrorForwardingPlayer, events)
            }
        }


        private fun customizePlaybackException(error: PlaybackException): PlaybackException {
            // Null when there is no item or no local configuration, which takes the generic
            // branch.
            val scheme = this@ErrorForwardingPlayer.currentMediaItem?.localConfiguration?.uri?.scheme

            val message: String
            val buttonLabel : String
            // Example: an item URI "error:..." has scheme "error", so the price manager's message
            // is used, falling back to the generic string when it returns null.
            if (scheme == "error") {
                message = audioContentPriceManager.getAppCarPriceErrorMessage() ?: context.getString(R.string.app_car_generic_error_message)
                buttonLabel = "Contenuto non disponibile"
            } else {
                message = context.getString(R.string.app_car_generic_error_message)
                buttonLabel = "Errore generico"
            }
            val extras = Bundle().apply {
                putString("button_label", buttonLabel)
            }
            // Keeps the original cause and error code so listeners branching on errorCode behave
            // as before; only the message and extras change.
            return PlaybackException(message, error.cause, error.errorCode, extras)
        }
    }

    init {
        // Added to the wrapped player directly, not through addListener, so it never enters the
        // tracked list and is never removed.
        player.addListener(CompletePlayerListener())
    }
}
