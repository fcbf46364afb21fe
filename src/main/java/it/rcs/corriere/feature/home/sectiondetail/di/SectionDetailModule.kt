package it.rcs.corriere.feature.home.sectiondetail.di

import it.rcs.corriere.feature.home.sectiondetail.SectionDetailViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Koin module for the section detail screen: provides a new [SectionDetailViewModel] per request,
 * with its 14 dependencies resolved from the container with `get()`.
 */
val sectionDetailModule: Module = module {
    // A factory, so every request builds a new view model and no state is shared between screens.
    factory {
        SectionDetailViewModel(
            get(), get(), get(), get(), get(), get(), get(),
            get(), get(), get(), get(), get(), get(), get(),
        )
    }
}
