/*
 * Registers the text-size data layer as Koin singletons: a data store built from the Android
 * context, the repository implementation, and a state holder that receives that repository.
 */
package it.rcs.corriere.core.data.textsize.di

import it.rcs.corriere.core.data.textsize.TextSizePreferenceDataStore
import it.rcs.corriere.core.data.textsize.TextSizePreferenceRepositoryImpl
import it.rcs.corriere.core.data.textsize.TextSizeStateHolder
import it.rcs.corriere.core.domain.textsize.repository.ActiveTextSizePreferenceSource
import it.rcs.corriere.core.domain.textsize.repository.TextSizePreferenceRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.module

val textSizeDataModule = module {
    single { TextSizePreferenceDataStore(androidContext()) }
    single<TextSizePreferenceRepository> { TextSizePreferenceRepositoryImpl(get()) }
    // bind exposes this same instance as ActiveTextSizePreferenceSource, so both lookups share one
    // collector.
    single { TextSizeStateHolder(get()) } bind ActiveTextSizePreferenceSource::class
}
