package it.rcs.corriere.feature.audio.search

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that forwards each query emitted after typing pauses to
 * [AudioSearchViewModel.onTypingPaused].
 */
internal class SearchTypingCollector(
    private val viewModel: AudioSearchViewModel,
) : FlowCollector<String> {
    /**
     * Queries are handled one at a time; the next waits until this returns.
     */
    override suspend fun emit(value: String) = viewModel.onTypingPaused(value)
}
