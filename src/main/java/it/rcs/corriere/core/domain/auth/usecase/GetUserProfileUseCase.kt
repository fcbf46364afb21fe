package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.model.AuthUser
import it.rcs.corriere.core.domain.auth.repository.AuthRepository

/**
 * Use case Clean Architecture: fornisce i dati del profilo utente correntemente autenticato
 * tramite il repository di autenticazione.
 */
class GetUserProfileUseCase(
    private val authRepository: AuthRepository
) {
    /**
     * No user identifier is taken, so the profile returned belongs to whichever user the
     * repository holds as authenticated.
     */
    suspend operator fun invoke(): Result<AuthUser> {
        return authRepository.getUserProfile()
    }
}
