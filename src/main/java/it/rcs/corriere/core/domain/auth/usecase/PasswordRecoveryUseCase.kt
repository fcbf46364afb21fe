package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.repository.AuthRepository

/**
 * Use case Clean Architecture: richiede il reset della password per l'email indicata.
 */
class PasswordRecoveryUseCase(
    private val authRepository: AuthRepository
) {
    /**
     * Result<Unit> reports only success or failure. No token or other data is returned.
     */
    suspend operator fun invoke(email: String): Result<Unit> {
        return authRepository.passwordRecovery(email)
    }
}
