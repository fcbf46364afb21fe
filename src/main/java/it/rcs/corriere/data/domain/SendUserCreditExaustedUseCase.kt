/*
 * Contract for reporting that a user's credits are exhausted, given a signal request.
 */
package it.rcs.corriere.data.domain

import it.rcs.corriere.data.domain.model.UserSignalRequest
import it.rcs.corriere.data.domain.model.UserSignalResponse

interface SendUserCreditExaustedUseCase {
    suspend operator fun invoke(request: UserSignalRequest): Result<UserSignalResponse>
}
