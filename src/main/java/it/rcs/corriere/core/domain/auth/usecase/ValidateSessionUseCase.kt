package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.repository.AuthRepository

/**
 * Domain use case for validating the current session.
 * Delegates the check to the repository.
 */
class ValidateSessionUseCase(
    private val authRepository: AuthRepository
) {

    /**
     * Any result, including a failure, comes straight from the repository, with no caching here.
     */
    suspend operator fun invoke(): AuthResult {
        return authRepository.validateSession()
    }
}
