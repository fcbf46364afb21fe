/*
 * Turns every Authenticated auth value it receives into a debug log line and a call asking the
 * view model to rerun its savable checks.
 */
package it.rcs.corriere.feature.audio.feed

import android.util.Log
import it.rcs.corriere.core.domain.auth.model.AuthState
import kotlinx.coroutines.flow.FlowCollector

internal class AuthenticatedCollector(private val viewModel: AudioFeedViewModel) : FlowCollector<AuthState.Authenticated> {
    override suspend fun emit(state: AuthState.Authenticated) {
        Log.d("AudioFeedVM", "Auth transition to Authenticated — re-triggering checks")
        viewModel.triggerSavableChecks()
    }
}
