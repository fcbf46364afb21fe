/*
 * Turns each incoming auth state into a string key through the owner's keyOf and forwards it
 * downstream, one key per state, repeats included.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.domain.audio.audiosearch.recent.RecentAudioSearchOwner
import it.rcs.corriere.core.domain.auth.model.AuthState

import kotlinx.coroutines.flow.FlowCollector

internal class KeyMapCollector(
    private val collector: FlowCollector<String>,
    private val owner: RecentAudioSearchOwner,
) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        val key = owner.keyOf(value)
        collector.emit(key)
    }
}
