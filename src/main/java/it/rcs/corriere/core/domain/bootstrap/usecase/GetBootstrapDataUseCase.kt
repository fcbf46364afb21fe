/*
 * Chains the two download use cases: the master must succeed before its structure URL is read and
 * downloaded. Any failure comes back as a Result failure, not a thrown exception.
 */
package it.rcs.corriere.core.domain.bootstrap.usecase

import it.rcs.corriere.core.domain.bootstrap.exception.MissingStructureUrlException
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig

/**
 * Orchestratore: scarica master, estrae structureUrl, scarica structure.
 */
class GetBootstrapDataUseCase(
    private val downloadMaster: DownloadMasterUseCase,
    private val downloadStructure: DownloadStructureUseCase
) {
    suspend operator fun invoke(masterUrl: String): Result<Pair<MasterConfig, StructureConfig>> {
        val masterResult = downloadMaster(masterUrl)
        // The return inside the inline onFailure lambda leaves invoke, so getOrThrow below runs
        // only on success.
        masterResult.onFailure { return Result.failure(it) }
        val master = masterResult.getOrThrow()

        // If appServiceUrls or its structure field is null, this fails with
        // MissingStructureUrlException and makes no second request.
        val structureUrl = master.appServiceUrls?.structure
            ?: return Result.failure(MissingStructureUrlException())

        val structureResult = downloadStructure(structureUrl)
        structureResult.onFailure { return Result.failure(it) }
        val structure = structureResult.getOrThrow()

        return Result.success(master to structure)
    }
}
