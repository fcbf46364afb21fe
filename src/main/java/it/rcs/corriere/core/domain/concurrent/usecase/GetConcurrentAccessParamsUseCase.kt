package it.rcs.corriere.core.domain.concurrent.usecase

import it.rcs.corriere.core.domain.concurrent.model.ConcurrentAccessParams
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository

/**
 * Private to this file, so no other file can read this price type.
 */
private const val CONCURRENT_ACCESS_PRICE_TYPE = "FR"

/**
 * Reads the concurrent-access parameters (category and device limit) of the user's full reading
 * subscription, or null when the user has none or the last subscription check is not available.
 */
class GetConcurrentAccessParamsUseCase(
    private val subscriptionRepository: SubscriptionRepository,
) {
    suspend operator fun invoke(): ConcurrentAccessParams? =
        subscriptionRepository.getConcurrentAccessParams(CONCURRENT_ACCESS_PRICE_TYPE)
}
