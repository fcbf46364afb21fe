package it.rcs.corriere.feature.giochi

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.subscription.model.SubscriptionState
import it.rcs.corriere.core.inapp.model.subscription.Subscriptions

// Pairs the current subscriptions with the logged-in flag; the subscription state only triggers re-emission.
internal suspend fun pairSubscriptionWithAuth(
    subscriptionState: SubscriptionState,
    subscriptions: Subscriptions,
    authState: AuthState,
): Pair<Subscriptions, Boolean> = subscriptions to (authState is AuthState.Authenticated)
