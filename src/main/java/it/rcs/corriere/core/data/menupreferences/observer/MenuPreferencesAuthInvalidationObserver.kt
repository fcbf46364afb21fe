package it.rcs.corriere.core.data.menupreferences.observer

import android.util.Log
import it.rcs.corriere.core.data.auth.holder.AuthStateHolder
import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import it.rcs.corriere.core.domain.menupreferences.repository.MenuPreferencesRepository
import it.rcs.corriere.core.domain.menupreferences.usecase.ResolveMenuPreferencesUseCase
import it.rcs.corriere.core.domain.structure.pinned.PinnedSectionsSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

private const val TAG = "MenuPreferences"

// Orchestrates the menu-preferences lifecycle in response to auth
// transitions.
//
// | Transition                       | Action                                        |
// |----------------------------------|-----------------------------------------------|
// | `<prev> -> Anonymous`            | clear the repository + emit empty PinnedSectionsSource snapshot. |
// | `<prev> -> Authenticated(uid)` (uid != prev.uid, or prev != Authenticated) | resolve menu preferences against the cached master. |
// | `Authenticated(uid) -> Authenticated(uid)` (same uid) | no-op. |
class MenuPreferencesAuthInvalidationObserver(
    private val authStateHolder: AuthStateHolder,
    private val bootstrapRepository: BootstrapRepository,
    private val resolveMenuPreferences: ResolveMenuPreferencesUseCase,
    private val menuPreferencesRepository: MenuPreferencesRepository,
    private val pinnedSectionsSource: PinnedSectionsSource,
    private val appScope: CoroutineScope,
) {

    private var job: Job? = null

    /**
     * Subscribe to `AuthStateHolder.authState`. Safe to call multiple
     * times: subsequent calls are ignored if a job is already active.
     */
    fun start() {
        // A finished or cancelled job does not block this check, so start can subscribe again.
        if (job?.isActive == true) return
        job = appScope.launch {
            // Pair each emission with the previous one to detect transitions.
            // The current value at subscription time is only recorded as
            // prev because there is no transition to react to, so the first transition
            // collected is compared against the user signed in at subscription time.
            var prev: AuthState? = null
            authStateHolder.authState
                .collect { current ->
                    prev?.let { handleTransition(it, current) }
                    // prev only changes after the handler returns, and collect runs handlers one
                    // at a time, so a slow resolve delays the next auth change.
                    prev = current
                }
        }
    }

    private suspend fun handleTransition(prev: AuthState?, current: AuthState) {
        when (current) {
            AuthState.Anonymous -> handleLogout()
            is AuthState.Authenticated -> handleAuthenticated(prev, current)
        }
    }

    private suspend fun handleLogout() {
        Log.d(TAG, "Auth transition → Anonymous: clearing menu preferences + pinned source")
        // Clear the repository first, then empty `PinnedSectionsSource`.
        menuPreferencesRepository.clear()
        pinnedSectionsSource.replaceOrdered(emptyList())
    }

    private suspend fun handleAuthenticated(
        prev: AuthState?,
        current: AuthState.Authenticated,
    ) {
        // Only userId is compared, so a new session for the same user does not refetch.
        if (prev is AuthState.Authenticated && prev.session.userId == current.session.userId) {
            // Same user: nothing to do.
            return
        }

        // When prev is null or Anonymous, nothing is cleared here; the logout path clears on
        // Anonymous.
        if (prev is AuthState.Authenticated) {
            // We're switching from one user to another without going
            // through logout. Wipe eagerly so the next read does not
            // observe the old user's preferences.
            menuPreferencesRepository.clear()
        }

        val master = bootstrapRepository.getCachedMaster()
        if (master == null) {
            // No master to reconcile against: skip the refresh.
            Log.w(TAG, "Cached master missing — skipping auth-triggered menu-prefs refresh")
            // After a user switch the repository was already cleared above, so it stays empty
            // until a later auth transition.
            return
        }

        Log.d(TAG, "Auth transition → Authenticated: triggering menu-prefs refresh")
        resolveMenuPreferences(current, master)
    }
}
