package it.rcs.corriere.feature.audio.search

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that forwards each search-enabled emission to
 * [AudioSearchViewModel.onSearchEnabledChanged].
 */
internal class SearchEnabledCollector(
    private val viewModel: AudioSearchViewModel,
) : FlowCollector<Boolean> {
    /**
     * Runs in the collecting coroutine, so the next value waits for this call.
     */
    override suspend fun emit(value: Boolean) = viewModel.onSearchEnabledChanged(value)
}
