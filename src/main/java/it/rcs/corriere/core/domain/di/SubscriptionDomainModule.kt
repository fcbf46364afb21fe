/*
 * Registers the subscription use cases as Koin factories, each built new on every injection around
 * a subscription repository resolved with get().
 */
package it.rcs.corriere.core.domain.di

import it.rcs.corriere.core.domain.subscription.usecase.CheckSubscriptionUseCase
import it.rcs.corriere.core.domain.subscription.usecase.GetSubscriptionStateUseCase
import it.rcs.corriere.core.domain.subscription.usecase.RefreshAnonymousSubscriptionUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/** Modulo di dominio Subscription: controllo, stato e refresh anonimo. */
val subscriptionDomainModule: Module = module {
    factory {
        CheckSubscriptionUseCase(
            subscriptionRepository = get(),
        )
    }

    factory { GetSubscriptionStateUseCase(subscriptionRepository = get()) }

    // The anonymous refresh is the only use case here that also needs an anonymous id provider,
    // resolved from the same graph.
    factory { RefreshAnonymousSubscriptionUseCase(subscriptionRepository = get(), anonymousIdProvider = get()) }
}
