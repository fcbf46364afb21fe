package it.rcs.corriere.shell.player

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions
import kotlinx.coroutines.flow.FlowCollector

// Collects the combined entitlements flow (auth changes or subscription
// updates) and retries the pending playback on every emission.
internal class PendingPlaybackRetrier(
    private val viewModel: AudioPlayerViewModel,
) : FlowCollector<Pair<AuthState, Subscriptions>> {
    /**
     * The pair's values are ignored; every emission, even a repeat of identical values, triggers a
     * retry.
     */
    override suspend fun emit(value: Pair<AuthState, Subscriptions>) {
        viewModel.retryPendingPlayback()
    }
}
