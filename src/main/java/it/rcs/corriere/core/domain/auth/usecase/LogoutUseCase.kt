package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.repository.AuthRepository

/**
 * Use case Clean Architecture: esegue il logout.
 */
class LogoutUseCase(
    private val authRepository: AuthRepository
) {
    /**
     * Result<Unit> tells the caller only whether logout succeeded or failed.
     */
    suspend operator fun invoke(): Result<Unit> = authRepository.logout()
}
