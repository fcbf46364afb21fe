/*
 * Suspending wrapper that passes the structure URL to BootstrapRepository and returns its Result
 * unchanged, with no logic of its own.
 */
package it.rcs.corriere.core.domain.bootstrap.usecase

import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository

class DownloadStructureUseCase(
    private val repository: BootstrapRepository
) {
    suspend operator fun invoke(structureUrl: String): Result<StructureConfig> =
        repository.fetchStructure(structureUrl)
}
