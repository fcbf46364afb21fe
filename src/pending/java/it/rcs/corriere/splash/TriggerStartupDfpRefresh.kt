package it.rcs.corriere.splash

import it.rcs.corriere.core.adv.dfp.repository.DfpConfigResult

/**
 * Refreshes the DFP ad configuration at startup through [dfpConfigRepository] and returns its result.
 */
internal suspend fun SplashViewModel.refreshDfpConfig(): DfpConfigResult {
    // The repository result is returned unchanged; callers handle any failure.
    return dfpConfigRepository.refresh()
}
