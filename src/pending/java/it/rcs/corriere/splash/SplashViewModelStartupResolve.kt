package it.rcs.corriere.splash

import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig

/**
 * Resolves the active user's local data at app startup with the current auth state and [masterConfig].
 */
internal suspend fun SplashViewModel.resolveUserLocalAtStartup(masterConfig: MasterConfig) {
    // Reads the auth state once, at call time; later auth changes don't trigger it again.
    resolveUserLocal(authStateHolder.authState.value, masterConfig)
}
