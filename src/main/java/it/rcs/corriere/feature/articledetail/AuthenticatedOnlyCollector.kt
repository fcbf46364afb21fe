package it.rcs.corriere.feature.articledetail

import it.rcs.corriere.core.domain.auth.model.AuthState

/** Inoltra a valle solo i valori di tipo [AuthState.Authenticated]. */
private class AuthenticatedOnlyCollector<T : Any>(
    private val downstream: kotlinx.coroutines.flow.FlowCollector<T>,
) : kotlinx.coroutines.flow.FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Non-authenticated values are dropped silently; with a T unrelated to AuthState nothing
        // ever passes.
        if (value is AuthState.Authenticated) {
            downstream.emit(value)
        }
    }
}
