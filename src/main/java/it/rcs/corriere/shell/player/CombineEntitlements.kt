package it.rcs.corriere.shell.player

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

// Bridges auth state + subscriptions into a single Pair emission for
// the pending playback retry flow.
internal suspend fun combineEntitlements(
    state: AuthState,
    subscriptions: Subscriptions,
): Pair<AuthState, Subscriptions> = state to subscriptions
