/*
 * Keeps the current playback snapshot in memory and exposes it as a read-only state flow that
 * starts idle. Publishing replaces the value for all collectors.
 */
package it.rcs.corriere.core.data.audio.player

import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot
import it.rcs.corriere.core.domain.audio.player.PlaybackStateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * In-memory [PlaybackStateHolder] backed by one [MutableStateFlow], starting at
 * [AudioPlaybackSnapshot.IDLE].
 */
internal class DefaultPlaybackStateHolder : PlaybackStateHolder {

    private val _snapshot = MutableStateFlow(AudioPlaybackSnapshot.IDLE)
    override val snapshot: StateFlow<AudioPlaybackSnapshot> = _snapshot.asStateFlow()

    /** Replace the whole snapshot. */
    fun publish(snapshot: AudioPlaybackSnapshot) {
        // StateFlow skips equal values, so republishing an equal snapshot emits nothing.
        _snapshot.value = snapshot
    }
}
