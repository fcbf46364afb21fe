/*
 * Suspending wrapper that passes the master URL to BootstrapRepository and returns its Result
 * unchanged, with no logic of its own.
 */
package it.rcs.corriere.core.domain.bootstrap.usecase

import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository

class DownloadMasterUseCase(
    private val repository: BootstrapRepository
) {
    suspend operator fun invoke(masterUrl: String): Result<MasterConfig> =
        repository.fetchMaster(masterUrl)
}
