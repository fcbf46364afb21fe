/*
 * Declares the DFP config repository: a StateFlow of DfpConfigState, suspending get and refresh,
 * plus a non-suspending, nullable lastKnownConfig.
 */
package it.rcs.corriere.core.adv.dfp.repository

import it.rcs.corriere.core.adv.dfp.model.AdvDfpConfig
import kotlinx.coroutines.flow.StateFlow

/**
 * Public contract of the DFP config repository.
 */
interface DfpConfigRepository {

    val state: StateFlow<DfpConfigState>

    suspend fun get(): AdvDfpConfig?

    suspend fun refresh(): DfpConfigResult

    val lastKnownConfig: AdvDfpConfig?
}
