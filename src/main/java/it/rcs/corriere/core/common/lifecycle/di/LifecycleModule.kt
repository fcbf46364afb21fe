/*
 * Registers AppLifecycleStateHolder as a Koin singleton, so every injection shares one foreground
 * state.
 */
package it.rcs.corriere.core.common.lifecycle.di

import it.rcs.corriere.core.common.lifecycle.AppLifecycleStateHolder
import org.koin.core.module.Module
import org.koin.dsl.module

val lifecycleModule: Module = module {
    single { AppLifecycleStateHolder() }
}
