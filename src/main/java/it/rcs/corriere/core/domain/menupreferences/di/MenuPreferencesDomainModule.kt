/*
 * Registers the three menu preference use cases in Koin as factories, so every injection creates a
 * fresh instance.
 */
package it.rcs.corriere.core.domain.menupreferences.di

import it.rcs.corriere.core.domain.menupreferences.usecase.ResolveMenuOrderUseCase
import it.rcs.corriere.core.domain.menupreferences.usecase.ResolveMenuPreferencesUseCase
import it.rcs.corriere.core.domain.menupreferences.usecase.SaveMenuPreferencesUseCase

import org.koin.dsl.module

val menuPreferencesDomainModule = module {
    factory {
        // get() resolves the repository at creation time and fails if no definition matches.
        ResolveMenuPreferencesUseCase(
            repository = get(),
        )
    }

    factory {
        SaveMenuPreferencesUseCase(
            repository = get(),
        )
    }

    factory {
        ResolveMenuOrderUseCase()
    }
}
