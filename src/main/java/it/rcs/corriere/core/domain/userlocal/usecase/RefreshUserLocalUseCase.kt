/*
 * Re-resolves the user's local from the cached master config and the current auth state.
 */
package it.rcs.corriere.core.domain.userlocal.usecase

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.bootstrap.repository.BootstrapRepository
import kotlinx.coroutines.flow.StateFlow

class RefreshUserLocalUseCase(
    private val authStateFlow: StateFlow<AuthState>,
    private val bootstrapRepository: BootstrapRepository,
    private val resolveUserLocal: ResolveUserLocalUseCase,
) {
    suspend operator fun invoke() {
        // Without a cached master config nothing is fetched and the refresh silently does nothing.
        val config = bootstrapRepository.getCachedMaster() ?: return
        resolveUserLocal(authStateFlow.value, config)
    }
}
