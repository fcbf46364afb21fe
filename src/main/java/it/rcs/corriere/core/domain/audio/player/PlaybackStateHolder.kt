/*
 * Exposes the shared player's state as a StateFlow of AudioPlaybackSnapshot for observers.
 */
package it.rcs.corriere.core.domain.audio.player

import kotlinx.coroutines.flow.StateFlow

interface PlaybackStateHolder {
    val snapshot: StateFlow<AudioPlaybackSnapshot>
}
