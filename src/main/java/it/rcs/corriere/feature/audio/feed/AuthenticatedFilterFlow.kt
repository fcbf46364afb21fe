/*
 * Narrows an AuthState flow to its Authenticated values: each collect runs the source once through
 * an AuthenticatedFilterCollector wrapping the caller's collector.
 */
package it.rcs.corriere.feature.audio.feed

import it.rcs.corriere.core.domain.auth.model.AuthState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AuthenticatedFilterFlow(private val source: Flow<AuthState>) : Flow<AuthState.Authenticated> { override suspend fun collect(collector: FlowCollector<AuthState.Authenticated>) { source.collect(AuthenticatedFilterCollector(collector)) } }
