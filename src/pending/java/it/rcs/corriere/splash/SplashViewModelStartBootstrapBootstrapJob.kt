/*
 * Fetches master and structure configuration from masterUrl and returns them together as a Result
 * pair.
 */
package it.rcs.corriere.splash

import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.bootstrap.model.StructureConfig

internal suspend fun SplashViewModel.fetchBootstrapData(): Result<Pair<MasterConfig, StructureConfig>> {
    return with(this) { getBootstrapData(masterUrl) }
}
