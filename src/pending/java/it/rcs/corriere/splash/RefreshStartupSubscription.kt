package it.rcs.corriere.splash

import it.rcs.corriere.core.domain.subscription.model.SubscriptionState

/**
 * Refreshes the subscription state at startup through [subscriptionRepository], using [deviceId]
 * for both identifier arguments.
 */
internal suspend fun SplashViewModel.refreshStartupSubscription(deviceId: String): Result<SubscriptionState> {
    // The second and fourth arguments are always null, so the device id alone identifies the
    // refresh.
    return subscriptionRepository.refreshSubscription(
        deviceId,
        null,
        deviceId,
        null,
    )
}
