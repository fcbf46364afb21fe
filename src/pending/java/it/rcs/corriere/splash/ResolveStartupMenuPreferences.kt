package it.rcs.corriere.splash

import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig

/** Startup follow-up that resolves menu preferences for the current auth state and the given master config. */
internal suspend fun SplashViewModel.resolveStartupMenuPreferences(masterConfig: MasterConfig) {
    // Takes the auth state value at call time; later changes are not seen here.
    val authState = authStateHolder.authState.value
    resolveMenuPreferences(authState, masterConfig)
}
