package it.rcs.corriere.core.data.auth.holder

import it.rcs.corriere.core.domain.auth.model.AuthState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds and exposes the reactive auth state of the application.
 *
 * The state starts as [AuthState.Anonymous] and changes only through [updateState].
 */
class AuthStateHolder {
    private val _authState = MutableStateFlow<AuthState>(AuthState.Anonymous)

    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    fun updateState(state: AuthState) {
        // StateFlow skips a value equal to the current one, so setting the same state again emits
        // nothing to collectors.
        _authState.value = state
    }
}
