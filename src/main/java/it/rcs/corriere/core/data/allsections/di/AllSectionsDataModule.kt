/*
 * Registers one AllSectionsRepositoryImpl as the AllSectionsRepository in Koin, resolving its
 * three constructor arguments by type from what the container already provides.
 */
package it.rcs.corriere.core.data.allsections.di

import it.rcs.corriere.core.data.allsections.repository.AllSectionsRepositoryImpl
import it.rcs.corriere.core.domain.allsections.repository.AllSectionsRepository
import org.koin.dsl.module

val allSectionsDataModule = module {
    single<AllSectionsRepository> {
        AllSectionsRepositoryImpl(
            get(),
            get(),
            get(),
        )
    }
}
