/*
 * Stores each emitted list of search items in the view model state, then, if the recents surface
 * is active in that state, starts a recents listening check.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem

import kotlinx.coroutines.flow.FlowCollector

private class ItemsCollector(
    private val viewModel: AudioSearchViewModel,
) : FlowCollector<List<AudioSearchItem>> {
    override suspend fun emit(list: List<AudioSearchItem>) {
        viewModel.updateState(transform = { it.copy(items = list) })
        // Listening progress is re-checked only while the recents surface is active.
        if (viewModel.state.value.isRecentsSurfaceActive) {
            viewModel.triggerRecentsListeningCheck()
        }
    }
}
