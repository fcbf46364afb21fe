/*
 * Models the outcome of refresh: Success and OfflineFallback each carry a config, while Empty
 * carries none.
 */
package it.rcs.corriere.core.adv.dfp.repository

import it.rcs.corriere.core.adv.dfp.model.AdvDfpConfig

sealed interface DfpConfigResult {
    data class Success(val config: AdvDfpConfig) : DfpConfigResult
    data class OfflineFallback(val config: AdvDfpConfig) : DfpConfigResult
    data object Empty : DfpConfigResult
}
