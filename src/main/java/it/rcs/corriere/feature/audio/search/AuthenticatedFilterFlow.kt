/*
 * Wraps an auth-state flow so that each collection runs the source through
 * AuthenticatedFilterCollector, giving a flow of just Authenticated states.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.domain.auth.model.AuthState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class AuthenticatedFilterFlow(
    private val source: Flow<AuthState>,
) : Flow<AuthState.Authenticated> {
    override suspend fun collect(collector: FlowCollector<AuthState.Authenticated>) {
        source.collect(AuthenticatedFilterCollector(collector))
    }
}
