/*
 * Each Authenticated state makes the view model rerun its personalization checks; the state's
 * contents are ignored.
 */
package it.rcs.corriere.feature.audio.search

import it.rcs.corriere.core.domain.auth.model.AuthState

import kotlinx.coroutines.flow.FlowCollector

private class AuthenticatedCollector(
    private val viewModel: AudioSearchViewModel,
) : FlowCollector<AuthState.Authenticated> {
    override suspend fun emit(value: AuthState.Authenticated) {
        viewModel.triggerPersonalizationChecks()
    }
}
