/*
 * Checks the session through ensureValidSession with its flag set to true and returns the
 * AuthResult.
 */
package it.rcs.corriere.splash

import it.rcs.corriere.core.domain.auth.model.AuthResult

internal suspend fun SplashViewModel.validateSession(): AuthResult {
    return with(this) { ensureValidSession(true) }
}
