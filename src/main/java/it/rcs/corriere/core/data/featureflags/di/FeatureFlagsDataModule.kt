/*
 * Registers feature-flag singletons with Koin: one state holder, shared as FeatureFlagsSource, and
 * one observer fed by the bootstrap repository, that holder and the named app scope.
 */
package it.rcs.corriere.core.data.featureflags.di

import it.rcs.corriere.core.data.featureflags.holder.FeatureFlagsStateHolder
import it.rcs.corriere.core.data.featureflags.observer.FeatureFlagsObserver
import it.rcs.corriere.core.domain.featureflags.repository.FeatureFlagsSource

import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Resolving the observer fails unless a CoroutineScope is registered under this exact qualifier.
 */
private const val APP_SCOPE_QUALIFIER = "appScope"

val featureFlagsDataModule =
    module {
        // bind exposes this same instance under the interface, so readers see what the observer
        // writes.
        single { FeatureFlagsStateHolder() } bind FeatureFlagsSource::class
        single {
            FeatureFlagsObserver(
                bootstrapRepository = get(),
                holder = get(),
                appScope = get(qualifier = named(APP_SCOPE_QUALIFIER)),
            )
        }
    }
