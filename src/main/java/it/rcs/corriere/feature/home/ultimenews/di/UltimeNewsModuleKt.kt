@file:JvmName("UltimeNewsModuleKt")

package it.rcs.corriere.feature.home.ultimenews.di

import it.rcs.corriere.feature.home.ultimenews.UltimeNewsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module for the Ultime News variant of the home screen.
 */
val ultimeNewsModule = module {
    // Twelve constructor arguments are resolved by type from the Koin graph; each needs a binding,
    // or creation fails.
    viewModel {
        UltimeNewsViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
