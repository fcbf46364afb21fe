/*
 * Registers one Koin singleton that builds the cache background observer, with the cache resolved
 * from the graph.
 */
package it.rcs.corriere.foreground.di

import it.rcs.corriere.foreground.CustomVariablesCacheBackgroundObserver
import org.koin.dsl.module

/**
 * Wiring del [CustomVariablesCacheBackgroundObserver].
 */
val customVariablesCacheInvalidationModule = module {
    single {
        CustomVariablesCacheBackgroundObserver(
            cache = get(),
        )
    }
}
