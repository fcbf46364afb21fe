/*
 * Refreshes subscription state for a logged-in session using its user and session IDs plus the
 * provider's current device ID, with the last argument passed as null.
 */
package it.rcs.corriere.core.data.auth.repository

import it.rcs.corriere.core.domain.auth.model.AuthSession
import it.rcs.corriere.core.domain.subscription.model.SubscriptionState

internal suspend fun refreshSubscriptionForSession(
    impl: AuthRepositoryImpl,
    session: AuthSession
): Result<SubscriptionState> =
    impl.subscriptionRepository.refreshSubscription(
        session.userId,
        session.sessionId,
        impl.deviceIdProvider.deviceId,
        null,
    )
