package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.model.DeleteAccountResult
import it.rcs.corriere.core.domain.auth.repository.AuthRepository

/**
 * Use case Clean Architecture: cancella l'account utente corrente.
 */
class DeleteAccountUseCase(
    private val authRepository: AuthRepository
) {
    /**
     * No arguments are taken, so the account removed is whichever one the repository treats as
     * current.
     */
    suspend operator fun invoke(): Result<DeleteAccountResult> = authRepository.deleteAccount()
}
