package it.rcs.corriere.feature.savedcollections

import it.rcs.corriere.core.domain.auth.model.AuthState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collapses an [AuthState] flow to a Boolean "is the user signed in?" flow.
 */
private class AuthenticatedFlow(private val source: Flow<AuthState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect starts a fresh collection of source and maps every emission, repeats
        // included.
        source.collect(AuthenticatedMapCollector<AuthState>(collector))
    }
}
