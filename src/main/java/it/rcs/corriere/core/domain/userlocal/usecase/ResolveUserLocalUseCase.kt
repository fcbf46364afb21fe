/*
 * Forwards the auth state and master config to the repository's resolveAndPublishUserLocal
 * unchanged; unlike that method, this entry point requires a non-null master.
 */
package it.rcs.corriere.core.domain.userlocal.usecase

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.userlocal.repository.UserLocalRepository

class ResolveUserLocalUseCase(
    private val repository: UserLocalRepository,
) {
    suspend operator fun invoke(
        authState: AuthState,
        master: MasterConfig,
    ) {
        repository.resolveAndPublishUserLocal(authState, master)
    }
}
