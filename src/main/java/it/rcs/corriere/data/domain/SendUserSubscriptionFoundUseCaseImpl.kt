/*
 * Reports a found subscription by converting the request to a DTO tagged with SIGNAL_TYPE, sending
 * it through the repository and mapping a successful response back to the domain.
 */
package it.rcs.corriere.data.domain

import it.rcs.corriere.data.domain.model.UserSignalRequest
import it.rcs.corriere.data.domain.model.UserSignalResponse
import it.rcs.corriere.data.domain.model.toDomain
import it.rcs.corriere.data.domain.model.toDto
import it.rcs.corriere.data.repository.UserCreditInfoRepository

class SendUserSubscriptionFoundUseCaseImpl(
    private val repository: UserCreditInfoRepository
) : SendUserSubscriptionFoundUseCase {

    /**
     * Type string written into each outgoing DTO; it is the only difference from the
     * credits-exhausted use case.
     */
    val SIGNAL_TYPE = "user.subscription_found"

    override suspend fun invoke(request: UserSignalRequest): Result<UserSignalResponse> {
        val dto = request.toDto(SIGNAL_TYPE)
        return repository.sendUserSignal(dto).map { it.toDomain() }
    }
}
