/*
 * Registers the bootstrap use cases with Koin as factories, so each injection gets a new instance.
 * The repositories they take are not declared here, so another loaded module must provide them.
 */
package it.rcs.corriere.core.domain.di

import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.bootstrap.repository.VersionControlRepository
import it.rcs.corriere.core.domain.bootstrap.usecase.CheckAppUpdateUseCase
import it.rcs.corriere.core.domain.bootstrap.usecase.DownloadMasterUseCase
import it.rcs.corriere.core.domain.bootstrap.usecase.DownloadStructureUseCase
import it.rcs.corriere.core.domain.bootstrap.usecase.GetBootstrapDataUseCase
import org.koin.dsl.module

val bootstrapDomainModule = module {
    factory { DownloadMasterUseCase(get<BootstrapRepository>()) }
    factory { DownloadStructureUseCase(get<BootstrapRepository>()) }

    // Resolving this also builds new download use cases through the two factories above. A
    // BootstrapRepository binding must therefore exist whenever it is requested.
    factory { GetBootstrapDataUseCase(get<DownloadMasterUseCase>(), get<DownloadStructureUseCase>()) }

    factory { CheckAppUpdateUseCase(get<VersionControlRepository>()) }
}
