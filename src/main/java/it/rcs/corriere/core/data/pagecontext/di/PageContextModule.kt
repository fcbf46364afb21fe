/*
 * Koin module giving every injection point the same PageContextStateHolder instance.
 */
package it.rcs.corriere.core.data.pagecontext.di

import it.rcs.corriere.core.data.pagecontext.holder.PageContextStateHolder
import org.koin.dsl.module

val pageContextModule = module {
    single { PageContextStateHolder() }
}
