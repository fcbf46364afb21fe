/*
 * Gates the credits lookup on sign-in state, querying the repository only for an authenticated
 * user.
 */
package it.rcs.corriere.core.domain.audio.appcar.usecase

import it.rcs.corriere.core.domain.audio.appcar.model.AppCarCreditsStatus
import it.rcs.corriere.core.domain.audio.appcar.repository.AppCarCreditsRepository
import it.rcs.corriere.core.domain.auth.model.AuthState

class CheckAppCarCreditsUseCase(
    private val repository: AppCarCreditsRepository,
) {
    suspend operator fun invoke(authState: AuthState): Result<AppCarCreditsStatus>? {
        return when (authState) {
            // Null, not a failed Result, marks a skipped check, distinct from a failed lookup.
            !is AuthState.Authenticated -> null
            else -> repository.checkCredits()
        }
    }
}
