/*
 * Refreshes the user's local only for an authenticated user whose local is already resolved
 * without a fallback reason, reading both current snapshots once before delegating to
 * RefreshUserLocalUseCase.
 */
package it.rcs.corriere.core.domain.userlocal.usecase

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.userlocal.model.UserLocalState
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository
import kotlinx.coroutines.flow.StateFlow

class MaybeRefreshUserLocalUseCase(
    private val authStateFlow: StateFlow<AuthState>,
    private val userLocalRepository: UserLocalRepository,
    private val refreshUserLocal: RefreshUserLocalUseCase,
) {
    suspend operator fun invoke() {
        if (!hasExplicitPreference(authStateFlow.value, userLocalRepository.observeState().value)) return
        refreshUserLocal()
    }

    /**
     * A Resolved state carrying any fallbackReason is not treated as an explicit choice, so it is
     * skipped.
     */
    private fun hasExplicitPreference(authState: AuthState, state: UserLocalState): Boolean =
        authState is AuthState.Authenticated &&
            state is UserLocalState.Resolved &&
            state.fallbackReason == null
}
