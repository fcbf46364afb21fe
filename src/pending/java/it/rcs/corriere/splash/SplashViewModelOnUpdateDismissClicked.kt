/*
 * Handles dismissing an update prompt: a forced update closes the app, otherwise the error is
 * cleared and any held navigation effect is sent.
 */
package it.rcs.corriere.splash

import it.rcs.corriere.core.domain.bootstrap.model.VersionControlConfig

internal suspend fun SplashViewModel.handleUpdateDismissClicked(prompt: VersionControlConfig) {
    if (prompt.forceUpdate) {
        sendEffect(SplashEffect.CloseApp)
        return
    }

    updateState { state -> state.copy(errorMessage = null) }
    pendingNavigationEffect?.let {
        sendEffect(it)
    }
    // Cleared after sending so a later dismissal does not replay the same effect.
    pendingNavigationEffect = null
}
