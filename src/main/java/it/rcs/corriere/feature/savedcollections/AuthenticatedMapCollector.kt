package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.auth.model.AuthState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each [AuthState] emission to whether the user is authenticated.
 */
internal class AuthenticatedMapCollector<T>(private val downstream: FlowCollector<Boolean>) :
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A null or non-Authenticated state maps to false; a value that is not an AuthState throws
        // on the cast.
        val raw = value as AuthState?
        val isAuth = raw is AuthState.Authenticated
        downstream.emit(isAuth)
    }
}
