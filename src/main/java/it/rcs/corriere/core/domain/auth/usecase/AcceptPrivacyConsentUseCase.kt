/*
 * Records a user's privacy consent by passing the session, both URLs, the email and three consent
 * flags to AuthRepository and returning its Result unchanged.
 */
package it.rcs.corriere.core.domain.auth.usecase

import it.rcs.corriere.core.domain.auth.repository.AuthRepository

/**
 * Use case Clean Architecture: accetta le preferenze privacy per un utente.
 */
class AcceptPrivacyConsentUseCase(private val repository: AuthRepository) {
    suspend operator fun invoke(
        sessionId: String,
        getUserDataUrl: String,
        subscribeAndUpdateUrl: String,
        email: String,
        privacyOthers: Boolean,
        privacyRcs: Boolean,
        privacyTracking: Boolean
    ): Result<Unit> {
        // Arguments are positional, so swapping two Booleans or two URL strings would still
        // compile but send the wrong values.
        return repository.acceptPrivacyConsent(
            sessionId, getUserDataUrl, subscribeAndUpdateUrl, email,
            privacyOthers, privacyRcs, privacyTracking
        )
    }
}
