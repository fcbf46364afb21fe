package it.rcs.corriere.core.domain.audio.listening.di

import it.rcs.corriere.core.domain.audio.listening.usecase.CheckListeningStatusUseCase
import it.rcs.corriere.core.domain.audio.listening.usecase.GetContinueListeningUseCase
import it.rcs.corriere.core.domain.audio.listening.usecase.GetRecentlyListenedUseCase
import it.rcs.corriere.core.domain.audio.listening.usecase.ObserveListeningStatusUseCase
import org.koin.dsl.module

/**
 * Koin module for listening domain use cases.
 *
 * UseCases are registered as [factory], so each injection creates a fresh instance.
 */
val listeningDomainModule = module {

    // get() resolves the constructor's parameter type from loaded modules; a missing definition
    // fails only when a use case is injected, not at startup.
    factory { GetContinueListeningUseCase(get()) }

    factory { GetRecentlyListenedUseCase(get()) }

    factory { CheckListeningStatusUseCase(get()) }

    factory { ObserveListeningStatusUseCase(get()) }
}
