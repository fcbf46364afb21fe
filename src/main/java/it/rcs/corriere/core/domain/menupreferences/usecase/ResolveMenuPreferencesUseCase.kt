/*
 * Thin use case that passes auth state and a non-null master config straight to the repository's
 * resolveAndPublish, with no logic of its own.
 */
package it.rcs.corriere.core.domain.menupreferences.usecase

import it.rcs.corriere.core.domain.auth.model.AuthState
import it.rcs.corriere.core.domain.bootstrap.model.MasterConfig
import it.rcs.corriere.core.domain.menupreferences.repository.MenuPreferencesRepository

class ResolveMenuPreferencesUseCase(
    private val repository: MenuPreferencesRepository,
) {
    suspend operator fun invoke(
        authState: AuthState,
        master: MasterConfig,
    ) {
        repository.resolveAndPublish(authState, master)
    }
}
