/*
 * Copies each audio playback snapshot into the view model state, so the latest snapshot always
 * replaces the previous one.
 */
package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.domain.audio.player.AudioPlaybackSnapshot

private class AudioPlaybackCollector(
    private val viewModel: ArticleDetailViewModel,
) : kotlinx.coroutines.flow.FlowCollector<AudioPlaybackSnapshot> {
    override suspend fun emit(value: AudioPlaybackSnapshot) {
        viewModel.updateState { copy(audioPlaybackSnapshot = value) }
    }
}
