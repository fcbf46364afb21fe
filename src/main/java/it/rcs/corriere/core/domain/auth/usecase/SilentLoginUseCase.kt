package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.repository.AuthRepository

/**
 * Use case Clean Architecture: esegue il login silente per recuperare
 * lo stato di autenticazione.
 */
class SilentLoginUseCase(
    private val authRepository: AuthRepository
) {
    /**
     * No credentials are taken, so the outcome depends only on the state the repository already
     * holds.
     */
    suspend operator fun invoke(): AuthResult {
        return authRepository.silentLogin()
    }
}
