package it.rcs.corriere.shell.userlocal.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository
import it.rcs.corriere.core.domain.userlocal.usecase.RefreshUserLocalUseCase
import it.rcs.corriere.shell.userlocal.UserLocalCitySelectorViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

/**
 * Koin module for the user-local city selector. Binds [UserLocalCitySelectorViewModel]
 * as a factory, injecting the [UserLocalRepository], the [RefreshUserLocalUseCase],
 * the [AuthStateHolder] and the [TrackEventUseCase].
 */
val userLocalCitySelectorModule: Module = module {
    // Each get() resolves a binding from the loaded Koin modules when the view model is created.
    // All four dependencies must be declared somewhere in the graph, or resolution fails the first
    // time the selector is requested.
    viewModel {
        UserLocalCitySelectorViewModel(
            userLocalRepository = get(),
            refreshUserLocalUseCase = get(),
            authStateHolder = get(),
            trackEvent = get(),
        )
    }
}
