/*
 * Registers the structure use cases as Koin factories, so each injection builds a new instance
 * whose constructor arguments are resolved by type with get(). GetHomeSectionsUseCase depends on
 * the seed use case defined just above.
 */
package it.rcs.corriere.core.domain.di

import it.rcs.corriere.core.domain.structure.pinned.SeedDefaultPinnedSectionsUseCase
import it.rcs.corriere.core.domain.structure.usecase.GetAudioPillsUseCase
import it.rcs.corriere.core.domain.structure.usecase.GetHomeSectionsUseCase
import it.rcs.corriere.core.domain.structure.usecase.ObserveAudioSearchEnabledUseCase
import org.koin.core.module.Module
import org.koin.dsl.module

/** StructureDomainModule — wiring degli use case della Struttura. */
val structureDomainModule: Module = module {

    // Seed locale dei defaultPinned, usato da GetHomeSectionsUseCase.
    factory { SeedDefaultPinnedSectionsUseCase(pinnedSectionsSource = get()) }

    // StructureLocalDecorator (locale) + PinnedSectionsSource + seed.
    factory {
        // Each get() resolves when the use case is created, so the seed argument is a new instance
        // from the factory above.
        GetHomeSectionsUseCase(
            structureLocalDecorator = get(),
            pinnedSectionsSource = get(),
            seedDefaultPinnedSections = get(),
        )
    }

    factory { GetAudioPillsUseCase(structureLocalDecorator = get()) }

    factory { ObserveAudioSearchEnabledUseCase(structureLocalDecorator = get()) }
}
