/*
 * Registers with Koin a single shared SettingsRepository that is built from the
 * BootstrapRepository already in the graph.
 */
package it.rcs.corriere.core.data.settings.di

import it.rcs.corriere.core.data.settings.repository.SettingsRepositoryImpl
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.settings.repository.SettingsRepository
import org.koin.dsl.module

/**
 * Modulo Koin per il livello Data del modulo Settings.
 */
val settingsDataModule = module {
    // One instance is created on first request and reused by every later lookup.
    single<SettingsRepository> {
        SettingsRepositoryImpl(
            bootstrapRepository = get<BootstrapRepository>()
        )
    }
}
