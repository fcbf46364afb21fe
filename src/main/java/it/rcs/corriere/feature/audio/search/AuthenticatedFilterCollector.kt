/*
 * Passes on just the Authenticated auth states to the wrapped collector and drops every other
 * state without emitting anything.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.domain.auth.model.AuthState

import kotlinx.coroutines.flow.FlowCollector

internal class AuthenticatedFilterCollector(
    private val collector: FlowCollector<AuthState.Authenticated>,
) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        if (value is AuthState.Authenticated) collector.emit(value)
    }
}
