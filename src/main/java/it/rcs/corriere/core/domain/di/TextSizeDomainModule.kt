/*
 * Declares a Koin module that builds the text-size use-cases on demand. Each is registered with
 * factory, so every injection creates a new instance, and constructor arguments are looked up by
 * type when that instance is built.
 */
package it.rcs.corriere.core.domain.di

import it.rcs.corriere.core.domain.textsize.repository.ActiveTextSizePreferenceSource
import it.rcs.corriere.core.domain.textsize.repository.TextSizePreferenceRepository
import it.rcs.corriere.core.domain.textsize.usecase.GetActiveTextSizePreferenceUseCase
import it.rcs.corriere.core.domain.textsize.usecase.ObserveTextSizePreferenceUseCase
import it.rcs.corriere.core.domain.textsize.usecase.ResolveInitialCustomStepUseCase
import it.rcs.corriere.core.domain.textsize.usecase.SetTextSizePreferenceUseCase
import org.koin.dsl.module

/**
 * Koin factory for text-size preference use-cases.
 * Depends on [TextSizePreferenceRepository] and
 * [ActiveTextSizePreferenceSource].
 */
val textSizeDomainModule = module {
    // The observe and set use-cases each resolve the repository type on their own, so whether they
    // share one instance depends on how that binding is scoped.
    factory {
        ObserveTextSizePreferenceUseCase(
            repository = get(),
        )
    }

    factory {
        SetTextSizePreferenceUseCase(
            repository = get(),
        )
    }

    // Pure resolver — no dependencies.
    factory { ResolveInitialCustomStepUseCase() }

    factory { GetActiveTextSizePreferenceUseCase(source = get()) }
}
