package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.repository.AuthRepository

/**
 * Use case Clean Architecture: registra un nuovo utente.
 *
 * @param doubleOptinEnabled Abilita il double opt-in; default true.
 * @param doubleOptinExpiration Scadenza per l'attivazione double opt-in; default null.
 */
class RegisterUseCase(
    private val authRepository: AuthRepository
) {
    /**
     * With the defaults, a call without the last two arguments registers with double opt-in
     * enabled and a null expiration.
     */
    suspend operator fun invoke(
        email: String,
        password: String,
        privacyOthers: Boolean,
        privacyRcs: Boolean,
        privacyTracking: Boolean,
        doubleOptinEnabled: Boolean = true,
        doubleOptinExpiration: Long? = null
    ): AuthResult {
        // Named arguments keep the three privacy flags bound correctly even if either parameter
        // list is reordered.
        return authRepository.register(
            email = email,
            password = password,
            privacyOthers = privacyOthers,
            privacyRcs = privacyRcs,
            privacyTracking = privacyTracking,
            doubleOptinEnabled = doubleOptinEnabled,
            doubleOptinExpiration = doubleOptinExpiration
        )
    }
}
