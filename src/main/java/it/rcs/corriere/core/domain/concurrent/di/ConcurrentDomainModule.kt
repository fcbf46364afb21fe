/*
 * Koin module that builds a new GetConcurrentAccessParamsUseCase on each request and resolves its
 * subscription repository from the container.
 */
package it.rcs.corriere.core.domain.concurrent.di

import it.rcs.corriere.core.domain.concurrent.usecase.GetConcurrentAccessParamsUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

val concurrentDomainModule: Module = module {
    factory {
        GetConcurrentAccessParamsUseCase(
            subscriptionRepository = get(),
        )
    }
}
