/*
 * Stores each emitted playback snapshot in the view model state's playbackSnapshot field, so a
 * newer snapshot replaces the one before it.
 */
package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot
import kotlinx.coroutines.flow.FlowCollector

internal class PlaybackSnapshotCollector(private val viewModel: AudioFeedViewModel) : FlowCollector<AudioPlaybackSnapshot> {
    override suspend fun emit(value: AudioPlaybackSnapshot) { viewModel.updateState { it.copy(playbackSnapshot = value) } }
}
