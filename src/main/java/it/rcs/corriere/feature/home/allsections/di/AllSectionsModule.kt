/*
 * Registers AllSectionsViewModel with Koin as a factory, so each request builds a new instance
 * with three injected dependencies.
 */
package it.rcs.corriere.feature.home.allsections.di

import it.rcs.corriere.feature.home.allsections.AllSectionsViewModel
import org.koin.dsl.module

val allSectionsModule = module {
    factory { AllSectionsViewModel(get(), get(), get()) }
}
