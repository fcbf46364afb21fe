package it.rcs.corriere.core.data.browserid.di

import it.rcs.corriere.core.data.browserid.BrowserIdDataStore
import it.rcs.corriere.core.data.browserid.BrowserIdRepositoryImpl
import it.rcs.corriere.core.domain.browserid.BrowserIdRepository

import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for BrowserId — registers the DataStore binding and its
 * domain-layer repository implementation.
 */
val browserIdModule: Module = module {
    single { BrowserIdDataStore(androidContext()) }
    // Must stay single. The cache and mutex live per instance, so separate instances could each
    // generate a different ID.
    single<BrowserIdRepository> { BrowserIdRepositoryImpl(get()) }
}
