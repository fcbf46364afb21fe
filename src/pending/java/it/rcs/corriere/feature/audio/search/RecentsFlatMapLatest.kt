/*
 * Forwards every list that viewModel.recents emits for the given key into this collector until
 * that flow ends.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.domain.audio.audiosearch.model.AudioSearchItem

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll

private suspend fun FlowCollector<List<AudioSearchItem>>.emitRecents(viewModel: AudioSearchViewModel, key: String) {
    emitAll(viewModel.recents.observe(key))
}
