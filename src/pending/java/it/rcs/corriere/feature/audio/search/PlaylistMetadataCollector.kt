/*
 * Writes each emitted map of listening metadata, keyed by string, into the view model state as
 * playlistMetadata, replacing the old map.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata

import kotlinx.coroutines.flow.FlowCollector

private class PlaylistMetadataCollector(
    private val viewModel: AudioSearchViewModel,
) : FlowCollector<Map<String, ListeningMetadata>> {
    override suspend fun emit(value: Map<String, ListeningMetadata>) {
        viewModel.updateState(transform = { it.copy(playlistMetadata = value) })
    }
}
