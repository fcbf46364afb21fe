/*
 * Launches the remote logout for a saved session and, for non-standard logins, the provider
 * sign-out as separate fire-and-forget coroutines whose failures are swallowed.
 */
package it.rcs.corriere.core.data.auth.repository

import it.rcs.corriere.core.domain.auth.model.LoginType
import it.rcs.corriere.core.domain.auth.repository.SavedSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchLogoutJobs(
    impl: AuthRepositoryImpl,
    savedSession: SavedSession
) {
    launch { runCatching { impl.runaApi.logout(savedSession.sessionId) } }
    if (savedSession.loginType != LoginType.STANDARD) {
        // Login types without a registered provider skip sign-out silently.
        impl.socialProviders[savedSession.loginType]?.let { provider ->
            launch { runCatching { provider.signOut() } }
        }
    }
}
