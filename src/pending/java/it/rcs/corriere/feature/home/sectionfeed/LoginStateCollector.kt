/*
 * Copies the auth state into the feed state as a boolean that is true only for
 * `AuthState.Authenticated`, and false for every other state.
 */
package it.rcs.corriere.feature.home.sectionfeed

import it.rcs.corriere.core.domain.auth.model.AuthState
import kotlinx.coroutines.flow.FlowCollector

internal class LoginStateCollector(private val viewModel: SectionFeedViewModel) :
    FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) = viewModel.updateState {
        copy(isAuthenticated = value is AuthState.Authenticated)
    }
}
