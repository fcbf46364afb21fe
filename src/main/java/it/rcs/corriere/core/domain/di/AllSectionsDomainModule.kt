/*
 * Koin module that builds a fresh GetAllSectionsContentUseCase per injection, resolving its
 * dependency via get().
 */
package it.rcs.corriere.core.domain.di

import it.rcs.corriere.core.domain.allsections.usecase.GetAllSectionsContentUseCase
import org.koin.dsl.module

val allSectionsDomainModule = module {
    factory { GetAllSectionsContentUseCase(get()) }
}
