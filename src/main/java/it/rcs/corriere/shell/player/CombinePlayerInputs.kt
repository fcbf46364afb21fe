/*
 * Packs playback state, queue tracking maps and a string set into one
 * AudioPlayerViewModel.PlayerInputs value.
 */
package it.rcs.corriere.shell.player

import it.rcs.corriere.core.audioplayer.api.AudioPlaybackState

internal suspend fun combinePlayerInputs(
    state: AudioPlaybackState,
    maps: QueueTrackingMaps,
    set: Set<String>,
): AudioPlayerViewModel.PlayerInputs =
    AudioPlayerViewModel.PlayerInputs(state, maps, set)
