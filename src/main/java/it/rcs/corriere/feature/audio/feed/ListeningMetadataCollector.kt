/*
 * Copies each emitted map of listening metadata, keyed by string id, into the view model state's
 * listeningById, replacing the previous map whole.
 */
package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.audio.listening.model.ListeningMetadata
import kotlinx.coroutines.flow.FlowCollector

internal class ListeningMetadataCollector(private val viewModel: AudioFeedViewModel) : FlowCollector<Map<String, ListeningMetadata>> {
    override suspend fun emit(value: Map<String, ListeningMetadata>) { viewModel.updateState { it.copy(listeningById = value) } }
}
