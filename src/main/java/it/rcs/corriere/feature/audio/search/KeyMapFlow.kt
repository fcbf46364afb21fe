/*
 * Maps auth states to string keys: every collection subscribes to the source afresh and routes
 * each state through KeyMapCollector with the shared owner.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.domain.audio.audiosearch.recent.RecentAudioSearchOwner
import it.rcs.corriere.core.domain.auth.model.AuthState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class KeyMapFlow(
    private val source: Flow<AuthState>,
    private val owner: RecentAudioSearchOwner,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(KeyMapCollector(collector, owner))
    }
}
