/*
 * Gives callers the repository's read-only subscription state to observe, without exposing the
 * repository itself.
 */
package it.rcs.corriere.core.domain.subscription.usecase

import it.rcs.corriere.core.domain.subscription.model.SubscriptionState
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes the reactive subscription state as a [StateFlow].
 */
class GetSubscriptionStateUseCase(
    private val subscriptionRepository: SubscriptionRepository,
) {
    /**
     * This call does not suspend, so it can run outside a coroutine; collecting the flow still
     * needs one.
     */
    operator fun invoke(): StateFlow<SubscriptionState> = subscriptionRepository.subscriptionState
}
