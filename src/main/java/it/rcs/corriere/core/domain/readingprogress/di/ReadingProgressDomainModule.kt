/*
 * Registers four reading-progress use cases in a Koin module, each getting its one constructor
 * dependency from the container.
 */
package it.rcs.corriere.core.domain.readingprogress.di

import it.rcs.corriere.core.domain.readingprogress.usecase.ObserveContinueReadingUseCase
import it.rcs.corriere.core.domain.readingprogress.usecase.PruneExpiredReadingProgressUseCase
import it.rcs.corriere.core.domain.readingprogress.usecase.RemoveReadingProgressEntriesUseCase
import it.rcs.corriere.core.domain.readingprogress.usecase.UpdateReadingProgressUseCase
import org.koin.dsl.module

val readingProgressDomainModule = module {
    // Koin's factory builds a new instance on every injection, so none of these use cases is
    // shared or cached.
    factory { ObserveContinueReadingUseCase(get()) }
    factory { UpdateReadingProgressUseCase(get()) }
    factory { PruneExpiredReadingProgressUseCase(get()) }
    factory { RemoveReadingProgressEntriesUseCase(get()) }
}
