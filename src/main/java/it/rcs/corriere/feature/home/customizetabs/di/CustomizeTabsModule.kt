/*
 * Registers a Koin module that builds CustomizeTabsViewModel from six injected dependencies, one
 * of them a CoroutineScope chosen by a string qualifier rather than by type alone.
 */
package it.rcs.corriere.feature.home.customizetabs.di

import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.menupreferences.usecase.SaveMenuPreferencesUseCase
import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsSource
import it.rcs.corriere.core.domain.tracking.usecase.TrackEventUseCase
import it.rcs.corriere.core.domain.userlocal.decorator.StructureLocalDecorator
import it.rcs.corriere.feature.home.customizetabs.CustomizeTabsViewModel
import kotlinx.coroutines.CoroutineScope
import org.koin.core.module.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * This name must match the qualifier used where the CoroutineScope is bound; if no scope is bound
 * under it, Koin fails when the view model is resolved.
 */
private const val APP_SCOPE_QUALIFIER = "appScope"

val customizeTabsModule = module {
    viewModel {
        // Arguments are positional, so their order must follow the constructor's parameter order.
        CustomizeTabsViewModel(
            get<StructureLocalDecorator>(),
            get<PinnedSectionsSource>(),
            get<SaveMenuPreferencesUseCase>(),
            get<AuthStateHolder>(),
            get<CoroutineScope>(named(APP_SCOPE_QUALIFIER)),
            get<TrackEventUseCase>(),
        )
    }
}
