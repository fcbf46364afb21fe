/*
 * Allows autoplay only when the playback snapshot has no current item id, meaning nothing is being
 * listened to.
 */
package it.rcs.corriere.core.domain.audio.autoplay

import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot

object AudioAutoplayPolicy {
    fun hasListeningInProgress(snapshot: AudioPlaybackSnapshot): Boolean =
        snapshot.currentItemId != null

    fun canAutoplay(snapshot: AudioPlaybackSnapshot): Boolean =
        !hasListeningInProgress(snapshot)
}
