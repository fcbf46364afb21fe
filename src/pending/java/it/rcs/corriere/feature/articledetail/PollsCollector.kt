/*
 * Writes each emitted map of poll UI states into the view model state, replacing the previous map
 * entirely rather than merging entries.
 */
package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.feature.articledetail.poll.PollUiState

private class PollsCollector(
    private val viewModel: ArticleDetailViewModel,
) : kotlinx.coroutines.flow.FlowCollector<Map<String, PollUiState>> {
    override suspend fun emit(value: Map<String, PollUiState>) {
        viewModel.updateState {
            copy(
                pollStates = value,
            )
        }
    }
}
