/*
 * Refreshes subscription state for an anonymous user, passing the device ID as both user and
 * device identifier.
 */
package it.rcs.corriere.core.data.auth.repository

import it.rcs.corriere.core.domain.subscription.model.SubscriptionState

internal suspend fun refreshAnonymousSubscription(
    impl: AuthRepositoryImpl,
    deviceId: String
): Result<SubscriptionState> =
    impl.subscriptionRepository.refreshSubscription(deviceId, null, deviceId, null)
