/*
 * Registers the bootstrap data sources and repository implementations as Koin singletons, each
 * bound to its domain interface. Each definition is built lazily on first request and then reused,
 * and `get()` resolves constructor arguments by type from every loaded module. The local data
 * source reads the DataStore through `androidContext()`, so Koin must be started with an Android
 * context.
 */
package it.rcs.corriere.core.data.di

import it.rcs.corriere.core.data.bootstrap.datasource.BootstrapLocalDataSource
import it.rcs.corriere.core.data.bootstrap.datasource.BootstrapRemoteDataSource
import it.rcs.corriere.core.data.bootstrap.datasource.bootstrapDataStore
import it.rcs.corriere.core.data.bootstrap.repository.AppCarConfigRepositoryImpl
import it.rcs.corriere.core.data.bootstrap.repository.BootstrapRepositoryImpl
import it.rcs.corriere.core.data.bootstrap.repository.VersionControlRepositoryImpl
import it.rcs.corriere.core.data.structure.pinned.PinnedSectionsStateHolder
import it.rcs.corriere.core.data.structure.repository.StructureSearchRepositoryImpl
import it.rcs.corriere.core.domain.bootstrap.repository.AppCarConfigRepository
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.bootstrap.repository.VersionControlRepository
import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsSource
import it.rcs.corriere.core.domain.structure.repository.StructureSearchRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Wiring del layer data bootstrap: registra data source e implementazioni dei `Repository`s
 * `BootstrapRepository`, `StructureSearchRepository`, `PinnedSectionsSource`,
 * `AppCarConfigRepository` e `VersionControlRepository`.
 */
val bootstrapDataModule = module {

    // DataSources
    single { BootstrapLocalDataSource(androidContext().bootstrapDataStore) }
    // `get()` resolves the constructor argument by its declared type, and resolution fails on
    // first use if no loaded module provides it.
    single { BootstrapRemoteDataSource(get()) }

    // Repositories (impl)
    single<BootstrapRepository> { BootstrapRepositoryImpl(get(), get()) }
    // Because `single<T>` registers under `T`, callers can request `StructureSearchRepository` but
    // not the concrete `Impl` type.
    single<StructureSearchRepository> { StructureSearchRepositoryImpl(get()) }

    // Pinned state holder. Singola istanza per process.
    single<PinnedSectionsSource> { PinnedSectionsStateHolder() }

    // Repositories (app-car-config / version-control)
    single<AppCarConfigRepository> { AppCarConfigRepositoryImpl(get(), get()) }
    // Declaration order does not matter, because each `get()` runs only when its repository is
    // first requested, after all modules are loaded.
    single<VersionControlRepository> { VersionControlRepositoryImpl(get()) }
}
