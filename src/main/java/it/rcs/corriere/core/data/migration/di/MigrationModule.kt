/*
 * Registers the legacy v1 migration pieces with Koin. The reader, guard and migrator are
 * singletons built from the Android context or from other bindings. The use case is a factory, so
 * each injection gets a new instance.
 */
package it.rcs.corriere.core.data.migration.di

import it.rcs.corriere.core.data.migration.LegacyMigrationGuardImpl
import it.rcs.corriere.core.data.migration.LegacyMigratorImpl
import it.rcs.corriere.core.data.migration.LegacyV1Reader
import it.rcs.corriere.core.domain.migration.LegacyMigrationGuard
import it.rcs.corriere.core.domain.migration.LegacyMigrator
import it.rcs.corriere.core.domain.migration.usecase.MigrateLegacyIfNeededUseCase
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Bindings for migrating legacy v1 data into the current repositories.
 */
val migrationModule = module {
    single { LegacyV1Reader(androidContext()) }
    single<LegacyMigrationGuard> { LegacyMigrationGuardImpl(androidContext()) }
    // Koin fills each get() from the type of the matching LegacyMigratorImpl constructor
    // parameter, so every one of those types must be bound in a loaded module.
    single<LegacyMigrator> {
        LegacyMigratorImpl(
            get(),
            get(),
            get(),
            get()
        )
    }
    factory {
        MigrateLegacyIfNeededUseCase(
            get(),
            get(),
            get()
        )
    }
}
