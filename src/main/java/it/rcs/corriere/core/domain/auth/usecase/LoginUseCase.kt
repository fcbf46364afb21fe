package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.repository.AuthRepository

/**
 * Use case Clean Architecture: esegue il login con email e password.
 */
class LoginUseCase(
    private val authRepository: AuthRepository
) {
    /**
     * Email and password are both Strings passed by position, so their order must match the
     * repository signature.
     */
    suspend operator fun invoke(email: String, password: String): AuthResult {
        return authRepository.login(email, password)
    }
}
