/*
 * Fetches the bootstrap master and structure from a URL given by the caller, delegating straight
 * to the API service and returning its DTOs. Errors from the service reach the caller, since none
 * are caught here.
 */
package it.rcs.corriere.core.data.bootstrap.datasource

import it.rcs.corriere.core.network.bootstrap.api.BootstrapApiService
import it.rcs.corriere.core.network.bootstrap.dto.MasterResponseDto
import it.rcs.corriere.core.network.bootstrap.dto.StructureResponseDto

class BootstrapRemoteDataSource(
    private val apiService: BootstrapApiService,
) {

    /**
     * Scarica il master da [url].
     */
    suspend fun downloadMaster(url: String): MasterResponseDto {
        return apiService.getMaster(url)
    }

    /**
     * Scarica la struttura da [url].
     */
    suspend fun downloadStructure(url: String): StructureResponseDto {
        return apiService.getStructure(url)
    }
}
