/*
 * Tells Koin how to build the text-size settings view model from four text-size use cases, each
 * looked up by type when the view model is created.
 */
package it.rcs.corriere.settings.textsize.di

import it.rcs.corriere.core.domain.textsize.usecase.GetActiveTextSizePreferenceUseCase
import it.rcs.corriere.core.domain.textsize.usecase.ObserveTextSizePreferenceUseCase
import it.rcs.corriere.core.domain.textsize.usecase.ResolveInitialCustomStepUseCase
import it.rcs.corriere.core.domain.textsize.usecase.SetTextSizePreferenceUseCase
import it.rcs.corriere.settings.textsize.TextSizeSettingsViewModel

import org.koin.core.module.Module
import org.koin.dsl.module

/** Koin module providing Settings text-size presentation-layer bindings. */
val textSizeSettingsModule: Module = module {
    // factory yields a new view model on each request, and get() fails at that point unless
    // another loaded module binds each use case.
    factory {
        TextSizeSettingsViewModel(
            getActiveTextSizePreference = get<GetActiveTextSizePreferenceUseCase>(),
            observeTextSizePreference = get<ObserveTextSizePreferenceUseCase>(),
            setTextSizePreference = get<SetTextSizePreferenceUseCase>(),
            resolveInitialCustomStep = get<ResolveInitialCustomStepUseCase>(),
        )
    }
}
