package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.model.AuthResult
import it.rcs.corriere.core.domain.auth.repository.AuthRepository

/**
 * Use case Clean Architecture: attiva l'account tramite token e URL di attivazione.
 *
 * La logica resta nel repository; qui solo l'invocazione.
 */
class ActivateAccountUseCase(
    private val authRepository: AuthRepository
) {
    /**
     * Token and URL are both Strings passed by position, so swapping them still compiles but sends
     * wrong values.
     */
    suspend operator fun invoke(token: String, url: String): AuthResult {
        return authRepository.activateAccount(token, url)
    }
}
