/*
 * Writes each emitted id set into the view model state as savedIds, replacing the previous set.
 */
package it.rcs.corriere.feature.audio.search

import kotlinx.coroutines.flow.FlowCollector

private class SavedIdsCollector(
    private val viewModel: AudioSearchViewModel,
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        viewModel.updateState(transform = { it.copy(savedIds = value) })
    }
}
