/*
 * Registers Koin singletons for consent state, the consent manager and third-party SDK
 * bootstrapping.
 */
package it.rcs.corriere.core.common.consent.di

import it.rcs.corriere.core.common.consent.ConsentManager
import it.rcs.corriere.core.common.consent.ConsentReadyStateHolder
import it.rcs.corriere.core.common.consent.DidomiManager
import it.rcs.corriere.core.common.consent.ThirdPartySdkBootstrapRunner
import org.koin.core.module.Module
import org.koin.dsl.bind
import org.koin.dsl.module

val consentModule: Module = module {
    single { ConsentReadyStateHolder() }

    single {
        // Koin resolves both arguments, and bind also serves this single instance for
        // ConsentManager requests.
        DidomiManager(get(), get())
    } bind ConsentManager::class

    single { ThirdPartySdkBootstrapRunner() }
}
