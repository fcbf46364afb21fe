package it.rcs.corriere.core.domain.subscription.usecase

import it.rcs.corriere.core.domain.subscription.model.SubscriptionState
import it.rcs.corriere.core.domain.subscription.repository.SubscriptionRepository
import it.rcs.corriere.core.domain.webview.auth.AnonymousIdProvider

/**
 * Fetches the subscription state for the current anonymous session.
 *
 * The anonymous id from [AnonymousIdProvider.getAnonymousId] is used both as user id
 * and as device id.
 */
class RefreshAnonymousSubscriptionUseCase(
    private val subscriptionRepository: SubscriptionRepository,
    private val anonymousIdProvider: AnonymousIdProvider,
) {
    suspend operator fun invoke(): Result<SubscriptionState> {
        val anonymousId = anonymousIdProvider.getAnonymousId()
        // Session id and login token are always null here. The anonymous id, read on each
        // invocation, fills both the user and device slots.
        return subscriptionRepository.refreshSubscription(
            userId = anonymousId,
            sessionId = null,
            deviceId = anonymousId,
            rcsLogin = null,
        )
    }
}
