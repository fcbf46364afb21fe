/*
 * Turns the current sign-in state into a poll voter, both as a snapshot and as a stream that
 * follows the auth StateFlow.
 */
package it.rcs.corriere.core.domain.poll.usecase

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.poll.PollVoter

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

class ResolvePollVoterUseCase(
    private val authStateFlow: StateFlow<AuthState>,
) {
    operator fun invoke(): PollVoter = authStateFlow.value.toVoter()

    /**
     * distinctUntilChanged drops repeats, so a new Authenticated state with the same user id emits
     * nothing.
     */
    val changes: Flow<PollVoter> =
        authStateFlow
            .map { it.toVoter() }
            .distinctUntilChanged()

    private fun AuthState.toVoter(): PollVoter =
        when (this) {
            is AuthState.Authenticated -> PollVoter.User(session.userId)
            AuthState.Anonymous -> PollVoter.Anonymous
        }
}
