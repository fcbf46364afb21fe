/*
 * Replaces the state's savedIds with each emitted id set, so an empty set clears them all.
 */
package it.rcs.corriere.feature.audio.feed

import kotlinx.coroutines.flow.FlowCollector

internal class SavedIdsCollector(private val viewModel: AudioFeedViewModel) : FlowCollector<Set<String>> {
    override suspend fun emit(value: Set<String>) { viewModel.updateState { it.copy(savedIds = value) } }
}
