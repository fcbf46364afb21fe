/*
 * Contract for reporting that a subscription was found for a user, given a signal request.
 */
package it.rcs.corriere.data.domain

import it.rcs.corriere.data.domain.model.UserSignalRequest
import it.rcs.corriere.data.domain.model.UserSignalResponse

interface SendUserSubscriptionFoundUseCase {
    suspend operator fun invoke(request: UserSignalRequest): Result<UserSignalResponse>
}
