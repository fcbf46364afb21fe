package it.rcs.corriere.feature.home.hp

import kotlinx.coroutines.flow.FlowCollector

/**
 * Propaga nello stato UI l'insieme di tag ricevuto.
 */
private class TagsCollector(
    private val viewModel: HomeFeedViewModel
) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) {
        // Each emission replaces the whole homeTags set instead of merging with it.
        viewModel.updateState { it.copy(homeTags = value) }
    }
}
