/*
 * Models the repository's observable state; only Loaded carries a config, and only Failed carries
 * the Throwable cause.
 */
package it.rcs.corriere.core.adv.dfp.repository

import it.rcs.corriere.core.adv.dfp.model.AdvDfpConfig

sealed interface DfpConfigState {
    data object Idle : DfpConfigState
    data object Loading : DfpConfigState
    data class Loaded(val config: AdvDfpConfig) : DfpConfigState
    data class Failed(val cause: Throwable) : DfpConfigState
}
