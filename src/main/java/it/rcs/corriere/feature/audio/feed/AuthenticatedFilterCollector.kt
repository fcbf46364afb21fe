/*
 * Forwards only Authenticated values of an AuthState stream to the wrapped collector, and silently
 * drops any other state.
 */
package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.auth.model.AuthState
import kotlinx.coroutines.flow.FlowCollector

class AuthenticatedFilterCollector(private val collector: FlowCollector<AuthState.Authenticated>) : FlowCollector<AuthState> { override suspend fun emit(value: AuthState) { if (value is AuthState.Authenticated) collector.emit(value) } }
