/*
 * Contract for fetching master and structure configs by URL as Result values, observing each as a
 * Flow of nullable values, and reading cached copies that may be null.
 */
package it.rcs.corriere.core.domain.bootstrap.repository

import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig
import kotlinx.coroutines.flow.Flow

interface BootstrapRepository {
    suspend fun fetchMaster(masterUrl: String): Result<MasterConfig>
    suspend fun fetchStructure(structureUrl: String): Result<StructureConfig>

    fun observeMaster(): Flow<MasterConfig?>
    fun observeStructure(): Flow<StructureConfig?>

    suspend fun getCachedMaster(): MasterConfig?
    suspend fun getCachedStructure(): StructureConfig?
}
