/*
 * Passes the four nullable identity values unchanged to the repository's refreshSubscription and
 * returns its Result, adding no checks or state.
 */
package it.rcs.corriere.core.domain.subscription.usecase

import it.rcs.corriere.core.domain.subscription.model.SubscriptionState
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository

/**
 * Triggers a subscription fetch for the given identity parameters.
 */
class CheckSubscriptionUseCase(
    private val subscriptionRepository: SubscriptionRepository,
) {
    /**
     * Nulls are forwarded as they are; how a missing identity is handled rests with the
     * repository.
     */
    suspend operator fun invoke(
        userId: String?,
        sessionId: String?,
        deviceId: String?,
        rcsLogin: String?,
    ): Result<SubscriptionState> = subscriptionRepository.refreshSubscription(
        userId = userId,
        sessionId = sessionId,
        deviceId = deviceId,
        rcsLogin = rcsLogin,
    )
}
